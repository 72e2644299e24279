/*
 * A lazily created singleton that hands out one HostStatusProvider; each getWindowOffset call asks
 * FunctionWindowManager for the current activity and measures where that activity's content view
 * sits on the screen.
 */
package com.tencent.mtt.uifw2;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;

/**
 * The UI framework's engine: tells where the host's window lies on the screen.
 */
public class QBUIAppEngine {
    private static QBUIAppEngine instance;

    /**
     * Where the window of the host's front activity starts on the screen.
     */
    public interface HostStatusProvider {
        Point getWindowOffset();
    }

    /**
     * Each call returns a new Point, so callers may change it; the result is (0, 0) when there is
     * no current activity.
     */
    private final HostStatusProvider hostStatusProvider = new HostStatusProvider() {
        @Override
        public Point getWindowOffset() {
            Point offset = new Point();
            Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
            if (activity != null) {
                int[] location = new int[2];
                // The offset is that of the activity's content frame (android.R.id.content), not
                // of its decor view.
                View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                content.getLocationOnScreen(location);
                offset.set(location[0], location[1]);
            }
            return offset;
        }
    };

    /**
     * Synchronized so that threads racing on the first call all get the same instance.
     */
    public static synchronized QBUIAppEngine getInstance() {
        if (instance == null) {
            instance = new QBUIAppEngine();
        }
        return instance;
    }

    public HostStatusProvider getHostStatusProvider() {
        return hostStatusProvider;
    }
}
