/*
 * Lazily provides one shared StatConfigAdapter: the implementation registered in the manifest if
 * one is found, otherwise a built-in default.
 */
package com.tencent.mtt.base.stat;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;

@SuppressWarnings("unused")
public class StatConfigAdapterHolder {

    private static StatConfigAdapter sConfigAdapter;

    private static class DefaultStatConfigAdapter implements StatConfigAdapter {
        public DefaultStatConfigAdapter(Context context){
        }
        @Override
        public boolean readIMeiPrivacyGranted(){
            // The default treats the IMEI privacy grant as given.
            return true;
        }
    }

    /**
     * Synchronized so that concurrent first calls settle on a single adapter. Once the default
     * fills the field, the manifest is never queried again.
     */
    public synchronized static StatConfigAdapter getConfigAdapter(){
        if(sConfigAdapter  == null) {
            StatConfigAdapter tAdapter = AppManifest.getInstance().queryService(StatConfigAdapter.class);
            if (tAdapter != null) {
                sConfigAdapter = tAdapter;
            }
        }

        if(sConfigAdapter  == null) {
            sConfigAdapter = new DefaultStatConfigAdapter(ContextHolder.getAppContext());
        }
        return sConfigAdapter;
    }
}
