/*
 * Registers one lazily created instance as the ISplashService implementation; on request it
 * retargets a given intent at SplashActivity, marks it with a boolean extra and starts it from the
 * application context.
 */
package com.tencent.mtt;

import android.content.Intent;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.boot.facade.ISplashService;
import com.zalrovia.openmaster.SplashActivity;

@ServiceImpl(service = ISplashService.class, createMethod = CreateMethod.GET)
public class SplashServiceImpl implements ISplashService {

    private static SplashServiceImpl sInstance = null;

    private SplashServiceImpl() {}

    public static SplashServiceImpl getInstance() {
        synchronized (SplashServiceImpl.class) {
            if (sInstance == null) {
                sInstance = new SplashServiceImpl();
            }
        }
        return sInstance;
    }

    @Override
    public void handleSplashIntent(Intent intent) {
        // The caller's intent is changed in place, so any component it already named is replaced
        // and the caller should not reuse it expecting the old target.
        intent.setClass(ContextHolder.getAppContext(), SplashActivity.class);
        intent.putExtra("isIntentShown", true);
        ContextHolder.getAppContext().startActivity(intent);
    }
}
