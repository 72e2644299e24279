/*
 * Full-window splash view that draws the config's background and picture in onDraw over a white
 * background. It also runs a logo timer: once a request is sent, the timer dismisses the splash
 * manager's splash view after its maximum display time. onPause drops the pending timeout but
 * keeps the running flag, so onResume posts it again with the full time. setConfig also decides
 * splash mode and redraws.
 */
package com.tencent.mtt.boot.browser.splash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Draws a splash picture as its config (the page) fits it to the screen: the background picture
 * stretched, then the picture at its offset and scale, on white. While an ad is asked for, the
 * logo timer ends the splash when no answer comes in the splash's time.
 */
public class SplashBaseView extends FrameLayout {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable logoTimeout = new Runnable() {
        @Override
        public void run() {
            logoTimerRunning = false;
            SplashManager.getInstance().getSplashView().dismiss();
        }
    };
    /**
     * Stays true through a pause so onResume knows to post again; cleared by the timeout itself or
     * by stopLogoTimer.
     */
    private boolean logoTimerRunning = false;
    SplashConfig page;
    boolean splashMode = false;

    public SplashBaseView(Context context) {
        super(context);
        // A ViewGroup skips onDraw unless this is cleared.
        setWillNotDraw(false);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * A page that the boot shows is in splash mode.
     */
    public void setConfig(SplashConfig config) {
        this.page = config;
        // A null config is never in splash mode.
        this.splashMode = config != null && config.showFrom == 0;
        invalidate();
    }

    public boolean isSplashMode() {
        return splashMode;
    }

    public void onRequestSent() {
        logoTimerRunning = true;
        handler.postDelayed(logoTimeout, SplashManager.getInstance().getSplashView().getMaxDisplayMillis());
    }

    public void stopLogoTimer() {
        logoTimerRunning = false;
        handler.removeCallbacks(logoTimeout);
    }

    public void onPause() {
        handler.removeCallbacks(logoTimeout);
    }

    public void onResume() {
        if (logoTimerRunning) {
            handler.postDelayed(logoTimeout, SplashManager.getInstance().getSplashView().getMaxDisplayMillis());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (page == null) {
            return;
        }
        if (page.backgroundBitmap != null) {
            // Stretched to the view's full size through the destination rectangle, so the bitmap's
            // aspect ratio is not kept.
            canvas.drawBitmap(page.backgroundBitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
        if (page.bitmap != null) {
            canvas.save();
            // Translation comes before scaling, so offsets are in view pixels: with offset (10,
            // 20) and scale 2, picture pixel (5, 5) lands at (20, 30).
            canvas.translate(page.offsetX, page.offsetY);
            canvas.scale(page.scale, page.scale);
            canvas.drawBitmap(page.bitmap, 0, 0, paint);
            // Restored so that children, which are drawn after onDraw, are not shifted or scaled.
            canvas.restore();
        }
    }
}
