/*
 * Keeps one process-wide stack of orientation requests and applies the result to an activity after
 * each change. request pushes a pair and cancel removes the newest matching pair. apply maps the
 * top of the stack, or the stored setting when the stack is empty, to an ActivityInfo constant.
 * Listeners are notified only when the activity's requested orientation actually changes. The
 * stack and the listener list each use their own lock.
 */
package com.tencent.mtt.external.setting.inhost;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.external.setting.facade.IRotateScreenManagerService;
import com.tencent.mtt.external.setting.facade.ScreenChangeListener;
import com.tencent.mtt.setting.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the orientation: the last request still standing, else the "rotate" setting (1 follows
 * the sensor, 2 keeps the screen as it is). Orientations are 1 portrait and 2 landscape.
 */
public class RotateScreenManager implements IRotateScreenManagerService {

    /**
     * Read with default 1; any value other than 2 leaves the orientation to the system.
     */
    static final String KEY_ROTATE = "rotate";

    private static RotateScreenManager sInstance = null;

    /**
     * Each entry is {requester, orientation}; the last entry is the one in force.
     */
    private final List<int[]> mRequests = new ArrayList<int[]>();
    private final List<ScreenChangeListener> mListeners = new ArrayList<ScreenChangeListener>();

    public static synchronized RotateScreenManager getInstance() {
        if (sInstance == null) {
            sInstance = new RotateScreenManager();
        }
        return sInstance;
    }

    @Override
    public void request(Activity activity, int requester, int orientation) {
        synchronized (mRequests) {
            // Duplicates are kept, so asking twice needs two cancels to undo.
            mRequests.add(new int[]{requester, orientation});
        }
        apply(activity);
    }

    @Override
    public void cancel(Activity activity, int requester, int orientation) {
        synchronized (mRequests) {
            // Scans from the newest entry, so the latest match goes, and one call removes one
            // entry. For example, with [{5,2},{7,1},{5,2}], cancel(5,2) leaves [{5,2},{7,1}] and
            // portrait stays in force.
            for (int i = mRequests.size() - 1; i >= 0; i--) {
                int[] r = mRequests.get(i);
                if (r[0] == requester && r[1] == orientation) {
                    mRequests.remove(i);
                    break;
                }
            }
        }
        // apply runs even when nothing matched; it does nothing if the orientation is unchanged.
        apply(activity);
    }

    @Override
    public int getCurrentRequest() {
        synchronized (mRequests) {
            // Only the orientation of the newest entry counts; which requester made it does not
            // matter.
            return mRequests.isEmpty() ? 0 : mRequests.get(mRequests.size() - 1)[1];
        }
    }

    @Override
    public void notifySettingChanged() {
        // No activity is given, so apply uses FunctionWindowManager's current one, or returns when
        // there is none.
        apply(null);
    }

    @Override
    public void registerOnScreenChangeListner(ScreenChangeListener listener) {
        synchronized (mListeners) {
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    @Override
    public void unregisterOnScreenChangeListner(ScreenChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    private void apply(Activity activity) {
        if (activity == null) {
            // Falls back to the current activity; if there is none, nothing is applied and no
            // listener is told.
            activity = FunctionWindowManager.getInstance().getCurrentActivity();
        }
        if (activity == null) {
            return;
        }
        int request = getCurrentRequest();
        int screen;
        // A request wins over the setting: 1 maps to portrait and 2 to landscape. Any other value,
        // 0 included, falls through to the setting.
        if (request == 1) {
            screen = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (request == 2) {
            screen = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (AppSettings.getInstance().getInt(KEY_ROTATE, 1) == 2) {
            screen = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
        } else {
            screen = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        // Skips the set and the callbacks when the activity already has this orientation, so
        // repeated calls stay quiet.
        if (activity.getRequestedOrientation() == screen) {
            return;
        }
        activity.setRequestedOrientation(screen);
        List<ScreenChangeListener> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<ScreenChangeListener>(mListeners);
        }
        for (ScreenChangeListener listener : listeners) {
            // Listeners get the request value, 0 when the setting decided, not the ActivityInfo
            // constant.
            listener.onScreenChange(activity, request);
        }
    }
}
