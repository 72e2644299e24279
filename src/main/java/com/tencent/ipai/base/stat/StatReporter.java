/*
 * A static pass-through: the key goes unchanged to the StatManager instance's
 * userBehaviorStatistics.
 */
package com.tencent.ipai.base.stat;

import com.tencent.mtt.base.stat.StatManager;

/**
 * Counts one user action of the story album pages under its key.
 */
public class StatReporter {
    public static void report(String key) {
        StatManager.getInstance().userBehaviorStatistics(key);
    }
}
