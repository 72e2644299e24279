/*
 * Lets each subclass describe one share target through the abstract members, while the common
 * shareFiles step sends files to other apps through ShareImpl's sendFilesUsingLocalApps with no
 * mime type.
 */
package com.tencent.mtt.browser.share.export.socialshare;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.browser.share.export.ShareImpl;

/**
 * A target of the share panel (an app to share to): its name and icon, whether it needs a
 * sign-in first, and the files it hands to the apps of the device when it can't send them itself.
 */
public abstract class ShareTargetBase extends ShareControllerBase {

    public abstract boolean isLoggedIn();

    public abstract String getShareTitle();

    public abstract Bitmap getShareIcon();

    public abstract void loginForShare();

    public abstract boolean canHandleIntent(Intent intent);

    /**
     * Sends the files through the apps of the device that take them.
     */
    protected void shareFiles(String[] paths) {
        // The current activity is preferred; when there is none the application context is used,
        // so a context is always passed on.
        android.app.Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        ShareImpl.getInstance().sendFilesUsingLocalApps(activity != null ? activity : ContextHolder.getAppContext(), paths, null);
    }
}
