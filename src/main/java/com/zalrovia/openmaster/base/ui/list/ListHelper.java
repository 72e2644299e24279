/*
 * Sets the shared ListState.dirty flag on every call; the activity passed in is not read.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.app.Activity;

/**
 * After an activity started from a list (request 201) returns, the lists reload their files.
 */
public class ListHelper {

    public static void handleActivityResult(Activity activity) {
        ListState.dirty = true;
    }
}
