/*
 * Supplies one process-wide CloudConfigAdapter and uses it to remember when each cloud command
 * last ran. getConfigAdapter prefers a service registered with AppManifest and otherwise falls
 * back to a default backed by SharedPreferences, caching whichever one it gets. setCmdExecuteOK
 * stores the current time under a per-command key, and needForceExeBusiniss compares that stored
 * time with an interval measured in days.
 */
package com.tencent.mtt.base.wup;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.multiproc.QBSharedPreferences;

public class CloudConfigAdapterHolder {
    private static CloudConfigAdapter sConfigAdapter = null;
    public static final String KEY_CMD_EXECUTE_NAME_PREFIX = "key_cmd_ex_t_";
    /**
     * Number of milliseconds in one day: 86,400,000.
     */
    private static long ONE_DAY = 1000l * 60 * 60 * 24;



    /**
     * Synchronized so that concurrent first calls create only one adapter; once set, it is never
     * replaced and never null.
     */
    public static synchronized CloudConfigAdapter getConfigAdapter() {
        if (sConfigAdapter == null) {
            CloudConfigAdapter sservice = AppManifest.getInstance().queryService(CloudConfigAdapter.class);
            if (null != sservice)
                sConfigAdapter = sservice;
        }

        if (sConfigAdapter == null) {
            sConfigAdapter = new DefaultCloudConfigAdapter(ContextHolder.getAppContext());
        }
        return sConfigAdapter;
    }

    /**
     * needforceSecond is multiplied by ONE_DAY, so it counts days: 3 gives 259,200,000 ms. A
     * command with no stored time reads -1 and is always due. A value of 0 makes the command due
     * whenever the clock has not moved backwards. Because ONE_DAY is a long, the product cannot
     * overflow int.
     */
    static boolean needForceExeBusiniss(String cloudBusCmd ,int needforceSecond)
    {
        boolean bnedForce = false;
        long lastExeTime = CloudConfigAdapterHolder.getConfigAdapter().getLongConfig(KEY_CMD_EXECUTE_NAME_PREFIX + cloudBusCmd,-1);
        bnedForce = (System.currentTimeMillis() - lastExeTime) >= (needforceSecond * ONE_DAY) ;
        return bnedForce;
    }

    static void setCmdExecuteOK(String cloudBusCmd)
    {
        // Writes the key that needForceExeBusiniss reads, stamping it with the current time.
        CloudConfigAdapterHolder.getConfigAdapter().putLongConfig(KEY_CMD_EXECUTE_NAME_PREFIX + cloudBusCmd,System.currentTimeMillis());
    }

    /**
     * The fallback adapter keeps every value in one named SharedPreferences file. Its writes use
     * apply, so they are queued asynchronously and may not be written yet when the method returns.
     */
    private static class DefaultCloudConfigAdapter implements CloudConfigAdapter {
        private SharedPreferences mPreference = null;

        public DefaultCloudConfigAdapter(Context context) {
            final String key="q_cloud_config_shared_prefs";
            mPreference = QBSharedPreferences.getSharedPreferences(context, key, 4);
        }

        @Override
        public int getIntConfig(String key, int defValue) {

            return mPreference.getInt(key, defValue);
        }

        @Override
        public long getLongConfig(String key, long defValue) {
            return mPreference.getLong(key, defValue);
        }

        @Override
        public String getStringConfig(String key, String defValue) {

            return mPreference.getString(key, defValue);
        }

        @Override
        public void putIntConfig(String key, int value) {

            SharedPreferences.Editor editor = mPreference.edit();
            if (editor != null) {
                editor.putInt(key, value);
                editor.apply();
            }
        }

        @Override
        public void putLongConfig(String key, long value) {
            SharedPreferences.Editor editor = mPreference.edit();
            if (editor != null) {
                editor.putLong(key, value);
                editor.apply();
            }
        }

        @Override
        public void putStringConfig(String key, String value) {
            SharedPreferences.Editor editor = mPreference.edit();
            if (editor != null) {
                editor.putString(key, value);
                editor.apply();
            }
        }
    }
}
