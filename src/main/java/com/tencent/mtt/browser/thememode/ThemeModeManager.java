/*
 * Chooses the home feeds mode from the install channel and persisted settings, and stores it
 * through SettingManager2. The constructor migrates legacy keys and maps each mode number to its
 * channel ids from string resources. It then compares the channel in channel.ini with the last one
 * seen, adopting the new channel on a change or applying a stored pending mode otherwise. Finally
 * it writes the tracked channel and sets the mode unless the user changed that mode and the
 * channel is unchanged. Every write of key_home_feeds_mode goes through setHomeFeedsMode, which
 * also emits THEME_MODE_CHANGED.
 */
package com.tencent.mtt.browser.thememode;

import android.text.TextUtils;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.boot.browser.FeatureGate;
import com.tencent.mtt.log.access.Logger;
import com.tencent.mtt.setting.SettingManager2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import qb.library.R;

public class ThemeModeManager
{
  private static String TAG = "ThemeModeManager";
  private static ThemeModeManager instance = null;
  private static String currentChannelId = null;
  /**
   * Mode number to the channel ids listed for it; filled once in the constructor.
   */
  private final HashMap<Integer, List> channelModes;

  private ThemeModeManager()
  {
    // Runs first so the migrated mode is in place before getHomeFeedsMode is read below.
    migrateLegacySettings();
    String[] modeNames = ResourceUtils.getStringArray(R.array.theme_mode_name);
    this.channelModes = new HashMap<>();
    // Each entry is "<mode>-<name of the array listing that mode's channel ids>"
    for (String modeName : modeNames)
    {
      // An entry without "-" or with a non-numeric prefix throws out of the constructor, since
      // nothing here catches it.
      String[] parts = modeName.split("-");
      int arrayId = ResourceUtils.getResources().getIdentifier(parts[1], "array", ContextHolder.getAppContext().getPackageName());
      this.channelModes.put(Integer.parseInt(parts[0]), Arrays.asList(ResourceUtils.getStringArray(arrayId)));
    }
    String assetsChannel = readChannelFromAssets();
    Logger.log(TAG, "asserts:" + assetsChannel);
    String lastChannel = SettingManager2.getInstance().getString("key_last_channel_id", "0");
    Logger.log(TAG, "last:" + lastChannel);
    String trackedChannel = SettingManager2.getInstance().getString("key_tracked_channel_id", "0");
    Logger.log(TAG, "tracked:" + trackedChannel);
    // lastChannel defaults to "0", the same fallback readChannelFromAssets uses. A first run
    // without channel.ini therefore counts as unchanged, while one with a channel value counts as
    // changed.
    boolean channelChanged = !TextUtils.equals(lastChannel, assetsChannel);
    if (channelChanged)
    {
      Logger.log(TAG, "channelChanged");
      for (Map.Entry<Integer, List> entry : this.channelModes.entrySet())
      {
        // currentChannelId is taken only when the new channel is listed under some mode; otherwise
        // it stays null and falls back to the tracked id below.
        if (entry.getValue().contains(assetsChannel))
        {
          currentChannelId = assetsChannel;
          break;
        }
      }
      SettingManager2.getInstance().setString("key_last_channel_id", assetsChannel);
      // A pending mode is dropped whenever the channel changed.
      SettingManager2.getInstance().remove("key_home_feeds_mode_pending");
    }
    else if (SettingManager2.getInstance().contains("key_home_feeds_mode_pending"))
    {
      int pendingMode = SettingManager2.getInstance().getInt("key_home_feeds_mode_pending", getHomeFeedsMode());
      SettingManager2.getInstance().remove("key_home_feeds_mode_pending");
      Logger.log(TAG, "pending mode:" + pendingMode);
      // switchChannel sets the mode and marks it user-changed. The loop below then keeps that
      // mode, because userChanged is true and channelChanged is false.
      switchChannel(pendingMode);
    }
    if (currentChannelId == null)
      currentChannelId = trackedChannel;
    Logger.log(TAG, "final:" + currentChannelId);
    // There is no break, so an id listed under several modes is handled once per mode in HashMap
    // order, and the last setHomeFeedsMode wins.
    for (Map.Entry<Integer, List> entry : this.channelModes.entrySet())
    {
      if (entry.getValue().contains(currentChannelId))
      {
        int mode = entry.getKey().intValue();
        String changedKey = "feeds_channel_mode_has_changed_" + mode;
        SettingManager2.getInstance().setString("key_tracked_channel_id", currentChannelId);
        boolean userChanged = SettingManager2.getInstance().getBoolean(changedKey, false);
        Logger.log(TAG, "user has change setting :" + userChanged);
        // Example: the user earlier switched to mode 2, so its flag is true. Under the same
        // channel, mode 2 is kept; after a channel change, the channel's mode overwrites it.
        if ((!userChanged) || (channelChanged))
          setHomeFeedsMode(mode);
        syncFontSizeForMode(mode);
      }
    }
  }

  public static synchronized ThemeModeManager getInstance()
  {
    if (instance == null)
      instance = new ThemeModeManager();
    return instance;
  }

  private void syncFontSizeForMode(int mode)
  {
    // The font size in use is saved only the first time mode 3 is seen, so later calls do not
    // overwrite it.
    if ((mode == 3) && (!SettingManager2.getInstance().contains("key_old_mode_restore_font_size")))
      SettingManager2.getInstance().setInt("key_old_mode_restore_font_size", getSavedFontSize());
    // Reads the stored mode, which can differ from the argument when setHomeFeedsMode was skipped
    // above. In mode 3, font_size takes the user's value, 4 when unset.
    if (getHomeFeedsMode() == 3)
    {
      int fontSize = SettingManager2.getInstance().getInt("key_old_mode_user_set_font_size", 4);
      SettingManager2.getInstance().setInt("font_size", fontSize);
    }
  }

  public boolean switchChannel(int mode)
  {
    boolean switched = false;
    try
    {
      // An unknown mode makes get return null and an empty list throws; both are caught before
      // anything is written, so false means nothing changed.
      currentChannelId = (String)this.channelModes.get(mode).get(0);
      setHomeFeedsMode(mode);
      SettingManager2.getInstance().setBoolean("feeds_channel_mode_has_changed_" + mode, true);
      Logger.log(TAG, "switch channelid:" + currentChannelId);
      SettingManager2.getInstance().setString("key_tracked_channel_id", currentChannelId);
      switched = true;
    }
    catch (Exception e)
    {
    }
    return switched;
  }

  public int getHomeFeedsMode()
  {
    // 4 when no mode has been stored yet.
    return SettingManager2.getInstance().getInt("key_home_feeds_mode", 4);
  }

  public int getModeForTrackedChannel()
  {
    String trackedChannel = SettingManager2.getInstance().getString("key_tracked_channel_id", "0");
    // Returns the first mode in HashMap order whose list holds the tracked id, falling back to the
    // stored mode.
    for (Map.Entry<Integer, List> entry : this.channelModes.entrySet())
    {
      if (entry.getValue().contains(trackedChannel))
        return entry.getKey().intValue();
    }
    return getHomeFeedsMode();
  }

  public void setHomeFeedsMode(int mode)
  {
    SettingManager2.getInstance().setInt("key_home_feeds_mode", mode);
    EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.browser.thememode.ThemeModeManager.THEME_MODE_CHANGED"));
  }

  public void applyTrackedChannel()
  {
    String trackedChannel = SettingManager2.getInstance().getString("key_tracked_channel_id", "0");
    for (Map.Entry<Integer, List> entry : this.channelModes.entrySet())
    {
      if (entry.getValue().contains(trackedChannel))
      {
        setHomeFeedsMode(entry.getKey().intValue());
        return;
      }
    }
    // Unlike getModeForTrackedChannel, an unlisted tracked id resets the mode to 0 here.
    setHomeFeedsMode(0);
  }

  // Carries settings stored under older keys over to the current ones
  private void migrateLegacySettings()
  {
    // Only when feature 4 is on and no mode is stored yet. An old value of 1 or 2 (or none) maps
    // to mode 0, and 3 maps to mode 1; any other value leaves the mode unset.
    if ((FeatureGate.isEnabled(4)) && (!SettingManager2.getInstance().contains("key_home_feeds_mode")))
    {
      switch (SettingManager2.getInstance().getInt("key_home_feeds_update_mode", 1))
      {
      case 1:
      case 2:
        setHomeFeedsMode(0);
        break;
      case 3:
        SettingManager2.getInstance().setInt("key_home_feeds_update_mode", 1);
        setHomeFeedsMode(1);
        break;
      default:
        break;
      }
    }
    // The old keys are copied but not removed, so these copies repeat each time the manager is
    // constructed.
    if (SettingManager2.getInstance().contains("feeds_channel_mode_has_changed"))
      SettingManager2.getInstance().setBoolean("feeds_channel_mode_has_changed_2", SettingManager2.getInstance().getBoolean("feeds_channel_mode_has_changed", false));
    if (SettingManager2.getInstance().contains("feeds_channel_mode_old_has_changed"))
      SettingManager2.getInstance().setBoolean("feeds_channel_mode_has_changed_3", SettingManager2.getInstance().getBoolean("feeds_channel_mode_old_has_changed", false));
    if (SettingManager2.getInstance().contains("key_home_channel_topop_id"))
      SettingManager2.getInstance().setString("key_home_channel_topop_id_2", SettingManager2.getInstance().getString("key_home_channel_topop_id", null));
    if (SettingManager2.getInstance().contains("key_home_channel_old_topop_id"))
      SettingManager2.getInstance().setString("key_home_channel_topop_id_3", SettingManager2.getInstance().getString("key_home_channel_old_topop_id", null));
  }

  // Reads CHANNEL from the bundled channel.ini, "0" when it is missing or empty
  private String readChannelFromAssets()
  {
    String channel = null;
    InputStream stream = null;
    try
    {
      stream = FileUtils.openAssetsInput("channel.ini");
      if (stream != null)
      {
        Properties properties = new Properties();
        properties.load(stream);
        channel = properties.getProperty("CHANNEL");
      }
    }
    catch (FileNotFoundException e)
    {
    }
    catch (Exception e)
    {
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          // A failure to close is ignored; the channel already read is still returned.
          stream.close();
        }
        catch (IOException e)
        {
        }
      }
    }
    return StringUtils.isEmpty(channel) ? "0" : channel;
  }

  private int getSavedFontSize()
  {
    int fontSize;
    if (SettingManager2.getInstance().getInt("font_size", -1) == -1)
      fontSize = 2;
    else
      fontSize = SettingManager2.getInstance().getInt("font_size", -1);
    // -1 marks an unset size and gives 2; anything outside 0 to 6 also gives 2. A stored 9 yields
    // 2, and a stored 5 yields 5.
    return (fontSize > 6) || (fontSize < 0) ? 2 : fontSize;
  }
}
