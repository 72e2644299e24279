/*
 * Keeps one url in SettingManager2 under key_recover_url. The boot step from getLoader overwrites
 * it with the current page, and cancelRecover deletes it. needRecover is true only when
 * BootServiceImpl has recovery enabled and a non-empty url is stored. isHomeRecover also requires
 * that url to be the home page.
 */
package com.tencent.mtt.browser.engine.recover;

import android.text.TextUtils;

import com.tencent.common.boot.BootLoader;
import com.tencent.common.boot.Loader;
import com.tencent.mtt.boot.BootServiceImpl;
import com.tencent.mtt.browser.engine.recover.facade.IRecover;
import com.tencent.mtt.host.page.BrowserUrlHolder;
import com.tencent.mtt.setting.SettingManager2;

/**
 * The window to bring back: the page that the last boot kept (until this run's boot keeps its
 * own, that of the last run). It is brought back while recovery is on and until it is cancelled.
 */
public class RecoverManager implements IRecover {

    private static final String KEY_RECOVER_URL = "key_recover_url";

    private static RecoverManager sInstance = null;

    public static synchronized RecoverManager getInstance() {
        if (sInstance == null) {
            sInstance = new RecoverManager();
        }
        return sInstance;
    }

    @Override
    public boolean needRecover() {
        return BootServiceImpl.getInstance().isRecoverEnable() && !TextUtils.isEmpty(recoverUrl());
    }

    @Override
    public boolean isHomeRecover() {
        // Short-circuits on needRecover, so no Page is ever built from an empty url.
        return needRecover() && new BrowserUrlHolder.Page(recoverUrl()).isHomePage();
    }

    @Override
    public void cancelRecover() {
        SettingManager2.getInstance().remove(KEY_RECOVER_URL);
    }

    /**
     * The boot step that keeps the page shown now for the next run to bring back.
     */
    public Loader getLoader() {
        return new BootLoader() {
            @Override
            public void load() {
                // Saves whatever page is current when the loader runs, replacing the url that the
                // next recovery check reads.
                SettingManager2.getInstance().setString(KEY_RECOVER_URL, BrowserUrlHolder.getInstance().getCurrentPage().getUrl());
            }
        };
    }

    private static String recoverUrl() {
        return SettingManager2.getInstance().getString(KEY_RECOVER_URL, "");
    }
}
