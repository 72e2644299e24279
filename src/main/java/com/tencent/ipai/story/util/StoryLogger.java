/*
 * Lazily created singleton that sends debug lines through FLogger under one fixed tag.
 */
package com.tencent.ipai.story.util;

import com.tencent.basesupport.FLogger;

/**
 * The story album's log: one tag for every line, so the album's work can be followed apart from
 * the rest of the app.
 */
public class StoryLogger {

    private static final String TAG = "StoryLogger";
    private static StoryLogger instance = null;

    public static synchronized StoryLogger getInstance() {
        if (instance == null) {
            instance = new StoryLogger();
        }
        return instance;
    }

    public void log(String msg) {
        FLogger.d(TAG, msg);
    }

    public void logTagged(String tag, String msg) {
        // The caller's tag becomes a prefix of the message, so tag "Upload" and message "done" log
        // "Upload done" under the shared tag.
        FLogger.d(TAG, tag + " " + msg);
    }
}
