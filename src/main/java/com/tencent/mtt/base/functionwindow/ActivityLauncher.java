/*
 * Singleton that starts an Intent from FunctionWindowManager's current activity when there is one,
 * optionally without a transition, and otherwise from the application context.
 */
package com.tencent.mtt.base.functionwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mtt.ContextHolder;

/**
 * Starts an activity from the activity in front, or as a new task when none is.
 */
public class ActivityLauncher {
    private static ActivityLauncher instance;

    public static synchronized ActivityLauncher getInstance() {
        if (instance == null) {
            instance = new ActivityLauncher();
        }
        return instance;
    }

    /**
     * Without animate the activity comes in without a transition.
     */
    public void start(boolean animate, Intent intent) {
        Activity current = FunctionWindowManager.getInstance().getCurrentActivity();
        if (current != null) {
            current.startActivity(intent);
            if (!animate) {
                // Must follow startActivity; overridePendingTransition(0, 0) removes both the
                // enter and the exit animation.
                current.overridePendingTransition(0, 0);
            }
        } else {
            Context context = ContextHolder.getAppContext();
            // The application context is not an Activity, so starting from it needs
            // FLAG_ACTIVITY_NEW_TASK; this changes the caller's intent in place.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
