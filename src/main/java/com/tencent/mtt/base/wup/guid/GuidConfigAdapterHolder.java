/*
 * Supplies the GuidConfigAdapter that GUID code uses to read and write string settings.
 * getConfigAdapter first asks AppManifest for a registered adapter. If none is found, it falls
 * back to a private default backed by a multi-process SharedPreferences file.
 */
package com.tencent.mtt.base.wup.guid;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.GuidConfigAdapter;
import com.tencent.mtt.multiproc.QBSharedPreferences;

/**
 * 使用适配器模式，Guid模块不直接依赖SP等模块
 * 可以由外部提供一个ConfigAdapter由此类管理；若外部没提供，使用内部默认实现
 */
public class GuidConfigAdapterHolder {

    private static GuidConfigAdapter sConfigAdapter;

    /**
     * Synchronized, so concurrent first calls settle on one adapter. Once the field is set,
     * neither the lookup nor the fallback runs again, so a service registered later is not picked
     * up.
     */
    public static synchronized GuidConfigAdapter getConfigAdapter() {
        if (sConfigAdapter == null) {
            GuidConfigAdapter adapter = AppManifest.getInstance().queryService(GuidConfigAdapter.class);
            if (adapter != null) {
                sConfigAdapter = adapter;
            }
        }

        if (sConfigAdapter == null) {
            sConfigAdapter = new DefaultConfigAdapter(ContextHolder.getAppContext());
        }
        return sConfigAdapter;
    }

    private static class DefaultConfigAdapter implements GuidConfigAdapter {

        private SharedPreferences mPreference;

        public DefaultConfigAdapter(Context context) {
            // Uses its own file, q_guid_shared_prefs, opened in MODE_MULTI_PROCESS through
            // QBSharedPreferences.
            mPreference = QBSharedPreferences.getSharedPreferences(context, "q_guid_shared_prefs", Context.MODE_MULTI_PROCESS);
        }

        @Override
        public String getString(String key, String defValue) {
            return mPreference.getString(key, defValue);
        }

        @Override
        public void putString(String key, String value) {
            SharedPreferences.Editor editor = mPreference.edit();
            if (editor != null) {
                editor.putString(key, value);
                // apply updates the in-memory values at once and writes to disk asynchronously;
                // with a null editor, the value is dropped without notice.
                editor.apply();
            }
        }
    }

}
