/*
 * Shows one splash at a time over the activity's content and ends it by timeout, click, background
 * or explicit removal. show builds the view from the current config, sets state to its type and
 * starts a countdown; pause and resume carry that countdown across focus changes by keeping the
 * milliseconds left. Every ending path goes through end, which detaches the view, clears state and
 * callbacks, then reports to SplashManager.onSplashEnd. While the attachWindow cover is up,
 * show(Context) refuses, so releasePending must remove the cover first.
 */
package com.tencent.mtt.boot.browser.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.boot.browser.splash.facade.SplashShowCallback;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.ArrayList;

/**
 * Puts the current splash on the activity's window and takes it off when its time is up, when
 * the program goes to the background or when it is clicked. The state is the type of the splash
 * on the window (0 when none).
 */
public class SplashController {
    /**
     * Used when there is no config or the config gives no positive duration.
     */
    private static final long DEFAULT_DISPLAY_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<SplashShowCallback> callbacks = new ArrayList<SplashShowCallback>();
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private SplashConfig config;
    private View view;
    /**
     * Milliseconds still to show; a pause subtracts the time already seen, so 3000 left and a
     * pause after 1200 leaves 1800 for the next count.
     */
    private long remainingMillis;
    private long shownAt;
    /**
     * True while a timeout is posted; it keeps pause from subtracting twice and resume from
     * restarting a live count.
     */
    private boolean counting;
    /**
     * Type of the splash on the window; 0 while nothing, or only the attachWindow cover, is up.
     */
    int state = 0;
    boolean versionSplashShow = false;

    /**
     * Every splash keeps its picture's aspect but the snapshot, which is the screen itself.
     */
    public static boolean getKeepAspect(byte type) {
        return type != 7;
    }

    public void setConfig(SplashConfig config) {
        this.config = config;
    }

    public SplashConfig getCurrentSplash() {
        return config;
    }

    public void addCallback(SplashShowCallback callback) {
        // Null and duplicate callbacks are ignored; all callbacks are dropped when the splash
        // ends.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(SplashShowCallback callback) {
        callbacks.remove(callback);
    }

    public View getView() {
        return view;
    }

    public int getState() {
        return state;
    }

    public boolean isShowing() {
        // A view that some other code detached counts as not showing.
        return view != null && view.getParent() != null;
    }

    public boolean isVersionShowing() {
        return isShowing() && state == 4;
    }

    public boolean isBeginnerShowing() {
        return isShowing() && view instanceof BeginnerPage;
    }

    /**
     * The longest the current splash stays: its own duration, else its seconds, else three
     * seconds.
     */
    public long getMaxDisplayMillis() {
        if (config != null) {
            if (config.durationMs > 0) {
                return config.durationMs;
            }
            if (config.showDuration > 0) {
                return config.showDuration;
            }
            if (config.showSeconds > 0) {
                // Example: with both durations at 0 and showSeconds at 5, the splash stays for
                // 5000 ms.
                return config.showSeconds * 1000L;
            }
        }
        return DEFAULT_DISPLAY_MILLIS;
    }

    public boolean show(Context context) {
        // A context that is not an activity falls back to the current activity; a missing config,
        // a missing activity or a view already up means nothing is shown.
        Activity activity = context instanceof Activity ? (Activity) context
                : FunctionWindowManager.getInstance().getCurrentActivity();
        if (config == null || activity == null || isShowing()) {
            return false;
        }
        view = createView(activity, config);
        // The splash view is added before the wait cover goes below, so the activity content is
        // never uncovered between the two.
        activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        state = config.type;
        versionSplashShow = config.type == 4;
        if (config.waitController != null) {
            config.waitController.stop();
        }
        SplashManager.getInstance().reportSplashShown(config.id);
        remainingMillis = getMaxDisplayMillis();
        // The commercial view gets its content block instead of a timer and the beginner page gets
        // no timer, so neither is ended by this class's timeout.
        if (view instanceof OmgSplashView) {
            ((OmgSplashView) view).buildContentBlock();
        } else if (!(view instanceof BeginnerPage)) {
            startCounting();
        }
        return true;
    }

    /**
     * Shows the current splash again: a view still on the window (after reset) counts its time
     * anew, else the splash is put on the current activity.
     */
    public boolean show() {
        if (isShowing()) {
            remainingMillis = getMaxDisplayMillis();
            startCounting();
            return true;
        }
        return show(FunctionWindowManager.getInstance().getCurrentActivity());
    }

    /**
     * While the splash data is checked, the window is covered with a plain splash view that the
     * shown splash replaces; the cover goes after the longest display time if none comes.
     */
    public void attachWindow(QbActivityBase window) {
        if (window == null || isShowing()) {
            return;
        }
        view = new SplashBaseView(window);
        window.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // state stays 0, so releasePending can tell this cover from a real splash; if the timeout
        // fires first, end reports a null splash to onSplashEnd.
        remainingMillis = getMaxDisplayMillis();
        startCounting();
    }

    /**
     * The data check has ended: the cover of attachWindow leaves so the splash can show.
     */
    void releasePending() {
        if (state == 0) {
            removeView();
        }
    }

    /**
     * Stops the splash's time; the view stays for show() to count again.
     */
    public void reset() {
        handler.removeCallbacks(timeout);
        counting = false;
    }

    /**
     * The window behind the splash has drawn: the splash's time starts when a cover was waiting.
     */
    public void onAfterDraw() {
        if (isShowing() && !counting && !(view instanceof BeginnerPage)) {
            startCounting();
        }
    }

    public void pause() {
        if (counting) {
            handler.removeCallbacks(timeout);
            remainingMillis -= System.currentTimeMillis() - shownAt;
            counting = false;
        }
    }

    public void resume() {
        if (view instanceof BaseSplashPage) {
            ((BaseSplashPage) view).onResume();
        }
        // The beginner page never counts; any other view restarts from remainingMillis, not from
        // the full time.
        if (isShowing() && !counting && !(view instanceof BeginnerPage)) {
            startCounting();
        }
    }

    public void setFocus(boolean hasFocus) {
        if (hasFocus) {
            resume();
        } else {
            pause();
        }
    }

    public void onBackground() {
        // Going to the background ends the splash at once, with no fade.
        removeNow();
    }

    public void onClick() {
        // The key carries the type, for example SPLASH_CLICK_11 for the commercial splash.
        StatManager.getInstance().userBehaviorStatistics("SPLASH_CLICK_" + state);
        dismiss();
    }

    public void dismiss() {
        final View old = view;
        if (old == null) {
            return;
        }
        // Fades over 300 ms, then ends only if the same view is still current, so a removal or a
        // new splash during the fade makes the end action do nothing.
        old.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (view == old) {
                    end();
                }
            }
        }).start();
    }

    public void removeNow() {
        end();
    }

    public void removeNowWithoutAnimation() {
        if (view != null) {
            // Stops any running fade first; its end action would also find the view changed.
            view.animate().cancel();
        }
        end();
    }

    private void startCounting() {
        // Only one timeout is ever pending, and a negative remainder fires at once.
        handler.removeCallbacks(timeout);
        shownAt = System.currentTimeMillis();
        counting = true;
        handler.postDelayed(timeout, Math.max(0, remainingMillis));
    }

    private void end() {
        // Read before state is cleared; it is null when only the cover was up.
        SplashConfig shown = state != 0 ? config : null;
        boolean wasShowing = view != null;
        removeView();
        state = 0;
        versionSplashShow = false;
        callbacks.clear();
        if (wasShowing) {
            // Called last, when the view is gone and state is 0, so a splash shown from
            // onSplashEnd is not refused by isShowing.
            SplashManager.getInstance().onSplashEnd(shown);
        }
    }

    private void removeView() {
        handler.removeCallbacks(timeout);
        counting = false;
        // The page's onFinish runs while the page is still attached.
        if (view instanceof BaseSplashPage) {
            ((BaseSplashPage) view).onFinish();
        }
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    /**
     * The version splash, and the boot's splash on the first boot, are the beginner page, which
     * stays until its button is pressed; the commercial splash (11) asks the ad SDK; any other
     * splash is its picture.
     */
    private static View createView(Activity activity, SplashConfig config) {
        IBootService boot = QBContext.getInstance().getService(IBootService.class);
        // Type 4 always gives the beginner page, so isFirstBoot is asked only for other types.
        if (config.type == 4 || (config.showFrom == 0 && boot.isFirstBoot())) {
            BeginnerPage page = new BeginnerPage(activity);
            page.showBeginnerPage(config.type);
            return page;
        }
        SplashBaseView splashView;
        if (config.type == 11) {
            int launchType = SplashManager.getInstance().launchType;
            // Passes launchType == 1 as the flag and the launch type itself as the last argument.
            splashView = new OmgSplashView(activity, launchType == 1, launchType);
        } else {
            splashView = new SplashBaseView(activity);
        }
        splashView.setConfig(config);
        return splashView;
    }
}
