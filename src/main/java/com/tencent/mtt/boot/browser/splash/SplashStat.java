/*
 * Turns splash events into StatManager user-behavior keys by joining a prefix with the given
 * values. Every method ends in the same stat call, and the class keeps no state.
 */
package com.tencent.mtt.boot.browser.splash;

import com.tencent.mtt.base.stat.StatManager;

/**
 * Splash statistics: events per splash type, reasons why no splash was shown, and the steps
 * each operation splash task passes.
 */
public class SplashStat {
    public static final int DEFAULT_TYPE = 0;

    /**
     * Event codes; with statEvent, type 11 and STAT_LOAD_OK give SPLASH_EVT_11_4.
     */
    public static final int STAT_IN_LIST = 1;
    public static final int STAT_NOT_IN_LIST = 2;
    public static final int STAT_DATA_READY = 3;
    public static final int STAT_LOAD_OK = 4;
    public static final int STAT_LOAD_FAIL = 5;
    public static final int STAT_CANNOT_SHOW = 6;
    public static final int STAT_FOREGROUND_FAIL = 7;
    public static final int STAT_FOREGROUND_CANCEL = 8;
    public static final int STAT_BACKGROUND_FAIL = 9;
    public static final int STAT_CMD = 10;
    public static final int STAT_CMD_FLAG = 11;
    public static final int STAT_PROC_FLAG = 12;
    public static final int STAT_PUSH_CMD = 13;
    public static final int STAT_PUSH_PROC = 14;

    /**
     * These groups reuse the numbers of the event codes above and of each other, so a number in a
     * key does not by itself tell which group it came from.
     */
    public static final int SELECTED = 1;
    public static final int SHOWN = 2;
    public static final int EXPIRED = 3;
    public static final int EXPIRED_REMOVED = 4;
    public static final int SHOW_LIMIT_REACHED = 5;
    public static final int SKIP_LIMIT_REACHED = 6;
    public static final String MONTH_SKIP_LIMIT_REACHED = "SPLASH_MONTH_SKIP_LIMIT";
    public static final int MULTI_WINDOW = 8;
    public static final int RES_NOT_READY = 9;
    public static final int RES_CHECK_FAILED = 10;
    public static final int RES_READY = 11;

    public static final int STATE_PULLED = 1;
    public static final int STATE_PARSED = 2;
    public static final int STATE_VIDEO = 3;
    public static final int STATE_DONE = 4;

    public static void statEvent(int type, int event) {
        stat("SPLASH_EVT_" + type + "_" + event);
    }

    public static void statReason(String reason) {
        stat("SPLASH_NOSHOW_" + reason);
    }

    public static void statFlag(String flag) {
        stat("SPLASH_FLAG_" + flag);
    }

    public static void statDuration(String key, long millis) {
        // Rounds down to whole 100 ms steps: 1234 ms gives SPLASH_DUR_key_1200, and 99 ms gives 0.
        stat("SPLASH_DUR_" + key + "_" + (millis / 100) * 100);
    }

    public static void recordTaskStep(int taskId, int step) {
        stat("SPLASH_TASK_" + taskId + "_" + step);
    }

    public static void recordReason(String reason) {
        stat("SPLASH_REASON_" + reason);
    }

    public static void recordEvent(String event) {
        stat("SPLASH_" + event);
    }

    public static void mark(String event) {
        stat("SPLASH_MARK_" + event);
    }

    public static void markTask(int taskId, int state) {
        // Differs from recordTaskStep only by prefix: task 7 in state 4 gives
        // SPLASH_TASK_STATE_7_4.
        stat("SPLASH_TASK_STATE_" + taskId + "_" + state);
    }

    private static void stat(String action) {
        // Every key ends up here, so changing how reporting works changes every method.
        StatManager.getInstance().userBehaviorStatistics(action);
    }
}
