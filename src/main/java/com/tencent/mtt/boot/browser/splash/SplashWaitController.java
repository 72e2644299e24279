/*
 * Puts a full-window picture over the activity during the wait and removes it on stop. Nothing is
 * added when cover is false or there is no activity. The picture is read from the splash data only
 * at start, so setSplashData must come first. SplashController.show calls stop once the real
 * splash view is on the window.
 */
package com.tencent.mtt.boot.browser.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * While the operation splash waits for the server's check, covers the activity with the splash
 * picture at hand (when asked to) until the splash shows or the wait ends.
 */
public class SplashWaitController {
    private final Activity mActivity;
    private final boolean mCover;
    private final int mBackgroundColor;
    private SplashConfig mSplashData;
    private ImageView mCoverView;

    public SplashWaitController(Activity activity, boolean cover, int backgroundColor) {
        mActivity = activity;
        mCover = cover;
        mBackgroundColor = backgroundColor;
    }

    public void setSplashData(SplashConfig splashData) {
        mSplashData = splashData;
    }

    public void start() {
        // A second start while the cover is up adds nothing, so at most one cover view exists.
        if (!mCover || mActivity == null || mCoverView != null) {
            return;
        }
        mCoverView = new ImageView(mActivity);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCoverView.setBackgroundColor(mBackgroundColor);
        // Without data or a bitmap, the cover is just the background color.
        if (mSplashData != null && mSplashData.bitmap != null) {
            mCoverView.setImageBitmap(mSplashData.bitmap);
        }
        mActivity.addContentView(mCoverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void stop() {
        if (mCoverView != null && mCoverView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCoverView.getParent()).removeView(mCoverView);
        }
        // Cleared even when the view was already detached, so a later start can cover again.
        mCoverView = null;
    }
}
