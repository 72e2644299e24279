/*
 * Process-wide singleton that reads and writes file-page preferences through AppSettings, one
 * fixed key per value. Each getter supplies its own default when the key is unset: 0 for the log
 * mode and the first-scan cost time, false for the first-scan and first-classify flags, and true
 * for both card flags.
 */
package com.tencent.mtt.file.page.setting;

import android.os.Build;

import com.tencent.mtt.setting.AppSettings;

public class SettingStore
{
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final SettingStore sInstance = new SettingStore();

    public static SettingStore getInstance()
    {
        return sInstance;
    }

    private SettingStore()
    {

    }

    public void setLogMode(int mode)
    {
        AppSettings.getInstance().setInt("setting_log_mode", mode);
    }

    public int getLogMode()
    {
        return AppSettings.getInstance().getInt("setting_log_mode", 0);
    }

    public boolean isFirstScanFinished()
    {
        return AppSettings.getInstance().getBoolean("setting_first_scan_finished", false);
    }

    public void setFirstScanFinished(boolean finished)
    {
        AppSettings.getInstance().setBoolean("setting_first_scan_finished", finished);
    }

    public void setFirstScanCostTime(long time)
    {
        AppSettings.getInstance().setLong("setting_first_scan_cost_time",time);
    }

    public long getFirstScanCostTime()
    {
        return AppSettings.getInstance().getLong("setting_first_scan_cost_time",0L);
    }

    public boolean isFirstClassifyFinished()
    {
        return AppSettings.getInstance().getBoolean("setting_first_classify_finished", false);
    }

    public void setFirstClassifyFinished(boolean finished)
    {
        AppSettings.getInstance().setBoolean("setting_first_classify_finished", finished);
    }

    public void setCardWx(boolean wx)
    {
        AppSettings.getInstance().setBoolean("setting_card_wx", wx);
    }

    public boolean isCardWx()
    {
        return AppSettings.getInstance().getBoolean("setting_card_wx", true);
    }

    public void setCardStory(boolean story)
    {
        AppSettings.getInstance().setBoolean("setting_card_story", story);
    }

    public boolean isCardStory()
    {
        // On API level 19 or lower the story card always reads as off, whatever setCardStory
        // stored; the setter still writes the value there.
        if (Build.VERSION.SDK_INT <= 19) return false;
        return AppSettings.getInstance().getBoolean("setting_card_story", true);
    }
}
