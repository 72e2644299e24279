/*
 * Every lifecycle callback first drops activities that are not QbActivityBase, then goes through
 * notifyActivityState, which records the state of the current activity and passes the event to the
 * activity listeners. Created activities are appended to activities, so index 0 is the oldest and
 * the last entry the newest. Started and stopped events move the started counter, and setState
 * turns that counter into foreground or background changes. A destroyed activity that leaves the
 * list empty turns the state into finish. Each listener list is copied under its own lock before
 * callbacks run, so a listener may add or remove listeners while it is being called.
 */
package com.tencent.mtt.base.functionwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.UserManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.lightwindow.framwork.LightBrowserWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the program's activities (each a QbActivityBase): which is current, which is the main
 * one (the oldest still alive), and whether the program is in the foreground. Listeners hear of activity states and of
 * the program going to the foreground, to the background, or finishing. init() registers it with
 * the application.
 */
public class FunctionWindowManager implements Application.ActivityLifecycleCallbacks {

    /**
     * setState tells listeners only when the value changes, so each change between these states is
     * reported once.
     */
    public enum FunctionWindowState {
        foreground, background, finish
    }

    /**
     * The platform has no restart callback; onActivityStarted reports onRestart when the activity
     * is found in the stopped list.
     */
    public enum ActivityState {
        onCreate, onStart, onRestart, onResume, onPause, onStop, onDestroy
    }

    public interface ApplicationStateListener {
        void onApplicationState(FunctionWindowState state);
    }

    /**
     * Adds nothing to ApplicationStateListener; addStateListener puts it in the same list, so
     * removeApplicationStateListener also takes it out.
     */
    public interface StateListener extends ApplicationStateListener {
    }

    public interface ActivityStateListener {
        void onActivityState(QbActivityBase activity, ActivityState state);
    }

    /**
     * Adds nothing to ActivityStateListener; it is kept in the same list as the plain listeners.
     */
    public interface ActivityStateCallback extends ActivityStateListener {
    }

    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Adds nothing to ActivityResultListener; it is kept in the same list, so either remove method
     * takes it out.
     */
    public interface WindowLifecycleCallback extends ActivityResultListener {
    }

    /**
     * Created lazily under the class lock by getInstance and kept for the process; init() resets
     * what it tracks.
     */
    private static FunctionWindowManager instance;

    /**
     * In creation order, with index 0 as the main activity and the last entry as the top one;
     * every read and write holds this list's monitor.
     */
    private final List<QbActivityBase> activities = new ArrayList<QbActivityBase>();
    /**
     * Activities stopped and not yet started again or destroyed; onActivityStarted uses it to tell
     * a restart from a first start.
     */
    private final List<QbActivityBase> stopped = new ArrayList<QbActivityBase>();
    private final List<ApplicationStateListener> stateListeners = new ArrayList<ApplicationStateListener>();
    private final List<ActivityStateListener> activityListeners = new ArrayList<ActivityStateListener>();
    private final List<ActivityResultListener> resultListeners = new ArrayList<ActivityResultListener>();
    private Application application;
    /**
     * The last activity created or resumed. It is cleared only when that activity is destroyed, so
     * after a pause it still names the paused activity.
     */
    private QbActivityBase current;
    /**
     * The last state recorded for current, or for any activity while current is null; isResumed
     * and isPaused read it.
     */
    private ActivityState currentActivityState;
    /**
     * Starting as background makes the first started activity produce a foreground notification.
     */
    private FunctionWindowState state = FunctionWindowState.background;
    /**
     * Counts activities between start and stop. Example: A starts (1), B starts (2), A stops (1)
     * and the program stays in the foreground; B stops (0) and it turns background.
     */
    private int started;

    public static synchronized FunctionWindowManager getInstance() {
        if (instance == null) {
            instance = new FunctionWindowManager();
        }
        return instance;
    }

    /**
     * Follows the activities of the application; a new application starts with none.
     */
    public synchronized void init(Application app) {
        // A second call with the same application keeps what is tracked and does not register the
        // callbacks twice.
        if (application == app) {
            return;
        }
        // The old application's registration is dropped so its events stop arriving here.
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        // Everything tracked belonged to the previous application, so it is reset; state is set
        // back to background directly, without telling listeners.
        synchronized (activities) {
            activities.clear();
        }
        stopped.clear();
        current = null;
        currentActivityState = null;
        started = 0;
        state = FunctionWindowState.background;
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public QbActivityBase getCurrentActivity() {
        return current;
    }

    /**
     * The current activity, else the application.
     */
    public Context getContext() {
        // current is read once, so the null check and the returned value refer to the same
        // activity.
        Activity activity = current;
        return activity != null ? activity : application;
    }

    /**
     * A snapshot of the main screen may not be shown when no main screen is up or its window is
     * secure.
     */
    public boolean isSnapshotDisabled() {
        // The main (oldest) activity is checked, not the current one; FLAG_SECURE on its window
        // makes the platform keep its contents out of screenshots.
        QbActivityBase main = getMainActivity();
        return main == null || (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /**
     * The newest activity still alive, or null when there is none; this need not be the resumed
     * activity, which is current.
     */
    public QbActivityBase getTopActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /**
     * When the oldest activity is destroyed, the next oldest becomes main.
     */
    public QbActivityBase getMainActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(0);
        }
    }

    /**
     * Opens the window that the params name: its host activity (the params' activity class, else
     * LightBrowserWindow for a "qb://lightwindow/" url, else MttFunctionActivity) starts from the
     * current activity with the url and the extras, for a result when the params carry a request
     * code.
     */
    public void openWindow(FunctionWindowParams params) {
        // With no current activity the application context starts the window, which needs
        // FLAG_ACTIVITY_NEW_TASK (added below) because it has no task of its own.
        Activity from = current;
        Context context = from != null ? from : application;
        Class<? extends Activity> host = params.activityClass != null ? params.activityClass
                : params.url != null && params.url.startsWith("qb://lightwindow/") ? LightBrowserWindow.class
                : MttFunctionActivity.class;
        Intent intent = new Intent(context, host);
        // The extras go in first, so the url extra written next overrides any "url" key they
        // carry.
        if (params.extras != null) {
            intent.putExtras(params.extras);
        }
        intent.putExtra(MttFunctionActivity.KEY_URL, params.url);
        if (params.singleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (!params.addToRecent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        // A request code is honoured only when an activity starts the window; a negative code
        // means no result is wanted.
        if (from == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (params.requestCode >= 0) {
            from.startActivityForResult(intent, params.requestCode);
        } else {
            from.startActivity(intent);
        }
    }

    /**
     * Finishes every activity of the program.
     */
    public void finishActivities() {
        // Iterating a snapshot keeps the loop apart from the list, which onActivityDestroyed
        // shrinks as the activities go.
        QbActivityBase[] all;
        synchronized (activities) {
            all = activities.toArray(new QbActivityBase[0]);
        }
        for (QbActivityBase activity : all) {
            activity.finish();
        }
    }

    /**
     * Whether the window of the url is the one in front and resumed.
     */
    public boolean isWindowShowing(String url) {
        QbActivityBase activity = current;
        // Requires current to be an MttFunctionActivity in the resumed state; url must not be
        // null, because equals is called on it.
        return activity instanceof MttFunctionActivity && isResumed()
                && url.equals(((MttFunctionActivity) activity).getWindowUrl());
    }

    /**
     * Whether a window of the url is open, in front or behind.
     */
    public boolean isWindowOpened(String url) {
        synchronized (activities) {
            for (QbActivityBase activity : activities) {
                // Finishing activities stay in the list until they are destroyed but will not show
                // again, so they do not count.
                if (activity instanceof MttFunctionActivity && !activity.isFinishing()
                        && url.equals(((MttFunctionActivity) activity).getWindowUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    public FunctionWindowState getCurrentState() {
        return state;
    }

    /**
     * Reflects the last state recorded for current; notifyActivityState decides when it is
     * updated.
     */
    public boolean isResumed() {
        return currentActivityState == ActivityState.onResume;
    }

    public boolean isPaused() {
        return currentActivityState == ActivityState.onPause;
    }

    /**
     * Whether the device user may not add or change accounts (a restricted profile), so no
     * sign-in through another app is offered.
     */
    public static boolean isRestrictedMode() {
        // A missing app context or service gives false instead of failing.
        Context context = ContextHolder.getAppContext();
        UserManager userManager = context == null ? null : (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager != null && userManager.hasUserRestriction(UserManager.DISALLOW_MODIFY_ACCOUNTS);
    }

    public boolean isInMultiWindow() {
        Activity activity = current;
        // isInMultiWindowMode exists from API 24, so older devices report false.
        return activity != null && Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode();
    }

    /**
     * Duplicates are ignored, so a listener added twice is called once and one remove takes it
     * out.
     */
    public void addApplicationStateListener(ApplicationStateListener listener) {
        synchronized (stateListeners) {
            if (!stateListeners.contains(listener)) {
                stateListeners.add(listener);
            }
        }
    }

    public void addStateListener(StateListener listener) {
        addApplicationStateListener(listener);
    }

    public void removeApplicationStateListener(ApplicationStateListener listener) {
        synchronized (stateListeners) {
            stateListeners.remove(listener);
        }
    }

    public void addActivityStateListener(ActivityStateListener listener) {
        synchronized (activityListeners) {
            if (!activityListeners.contains(listener)) {
                activityListeners.add(listener);
            }
        }
    }

    public void addActivityStateCallback(ActivityStateCallback callback) {
        addActivityStateListener(callback);
    }

    public void removeActivityStateCallback(ActivityStateCallback callback) {
        synchronized (activityListeners) {
            activityListeners.remove(callback);
        }
    }

    public void addActivityResultListener(ActivityResultListener listener) {
        synchronized (resultListeners) {
            if (!resultListeners.contains(listener)) {
                resultListeners.add(listener);
            }
        }
    }

    public void addWindowLifecycleCallback(WindowLifecycleCallback callback) {
        addActivityResultListener(callback);
    }

    public void removeActivityResultListener(ActivityResultListener listener) {
        synchronized (resultListeners) {
            resultListeners.remove(listener);
        }
    }

    public void removeWindowLifecycleCallback(WindowLifecycleCallback callback) {
        removeActivityResultListener(callback);
    }

    public void unregisterResultCallback(ActivityResultListener listener) {
        removeActivityResultListener(listener);
    }

    /**
     * An activity hands on the result it got, for the listeners waiting for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listeners are called outside the lock, so one can unregister itself inside the
        // callback without a ConcurrentModificationException.
        ActivityResultListener[] listeners;
        synchronized (resultListeners) {
            listeners = resultListeners.toArray(new ActivityResultListener[0]);
        }
        for (ActivityResultListener listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void notifyActivityState(QbActivityBase activity, ActivityState activityState) {
        // Events of other activities still reach listeners but leave the recorded state alone.
        // Example: A resumes (current A, onResume); B is created (current B, onCreate), so
        // isResumed is false until B resumes; A's later onPause records nothing.
        if (activity == current || current == null) {
            currentActivityState = activityState;
        }
        ActivityStateListener[] listeners;
        synchronized (activityListeners) {
            listeners = activityListeners.toArray(new ActivityStateListener[0]);
        }
        for (ActivityStateListener listener : listeners) {
            listener.onActivityState(activity, activityState);
        }
    }

    private void setState(FunctionWindowState newState) {
        // Every started activity calls setState(foreground), but listeners hear it only on the
        // change from background or finish.
        if (state == newState) {
            return;
        }
        state = newState;
        ApplicationStateListener[] listeners;
        synchronized (stateListeners) {
            listeners = stateListeners.toArray(new ApplicationStateListener[0]);
        }
        for (ApplicationStateListener listener : listeners) {
            listener.onApplicationState(newState);
        }
    }

    @Override
    public void onActivityCreated(Activity any, Bundle savedInstanceState) {
        // Other activities count neither toward started nor toward the activity list.
        if (!(any instanceof QbActivityBase)) {
            return;
        }
        QbActivityBase activity = (QbActivityBase) any;
        synchronized (activities) {
            activities.add(activity);
        }
        // an activity that opens a window or a dialog while it is created is the one they belong to
        current = activity;
        notifyActivityState(activity, ActivityState.onCreate);
    }

    @Override
    public void onActivityStarted(Activity any) {
        if (!(any instanceof QbActivityBase)) {
            return;
        }
        QbActivityBase activity = (QbActivityBase) any;
        started++;
        // remove returns true only when the activity had been stopped, which selects onRestart.
        boolean restarted = stopped.remove(activity);
        // Runs before the activity event, so activity listeners already see the foreground state.
        setState(FunctionWindowState.foreground);
        notifyActivityState(activity, restarted ? ActivityState.onRestart : ActivityState.onStart);
    }

    @Override
    public void onActivityResumed(Activity any) {
        if (!(any instanceof QbActivityBase)) {
            return;
        }
        QbActivityBase activity = (QbActivityBase) any;
        // Resume makes the activity current again, for instance an older activity that shows once
        // a newer one finishes.
        current = activity;
        notifyActivityState(activity, ActivityState.onResume);
    }

    @Override
    public void onActivityPaused(Activity any) {
        if (!(any instanceof QbActivityBase)) {
            return;
        }
        QbActivityBase activity = (QbActivityBase) any;
        // current stays unchanged, so a paused activity is still current and isPaused becomes true
        // for it.
        notifyActivityState(activity, ActivityState.onPause);
    }

    @Override
    public void onActivityStopped(Activity any) {
        if (!(any instanceof QbActivityBase)) {
            return;
        }
        QbActivityBase activity = (QbActivityBase) any;
        started--;
        // Remembered so that its next start is reported as onRestart.
        stopped.add(activity);
        notifyActivityState(activity, ActivityState.onStop);
        // Clamped at zero, so a stop without a counted start, such as an activity started before
        // init, cannot push the counter below zero and delay the next change to background.
        if (started <= 0) {
            started = 0;
            setState(FunctionWindowState.background);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity any) {
        if (!(any instanceof QbActivityBase)) {
            return;
        }
        QbActivityBase activity = (QbActivityBase) any;
        boolean last;
        synchronized (activities) {
            // Removal and the emptiness check share one lock, so last reflects this very removal.
            activities.remove(activity);
            last = activities.isEmpty();
        }
        stopped.remove(activity);
        // With current cleared, getContext falls back to the application and openWindow starts a
        // new task until another activity is created or resumed.
        if (current == activity) {
            current = null;
        }
        notifyActivityState(activity, ActivityState.onDestroy);
        // finish follows the destroy event and is sent only when no tracked activity is left; the
        // next start sets foreground again.
        if (last) {
            setState(FunctionWindowState.finish);
        }
    }
}
