/*
 * Turns each call into one StatManager user-behaviour event. The event key joins the arguments
 * with underscores, and a null argument prints as "null".
 */
package com.tencent.mtt.operation.stat;

import com.tencent.mtt.base.stat.StatManager;

/**
 * Statistics of operation resources: the funnel a task passes (received, fetched, shown) and
 * the results reported per task.
 */
public class OperationStat {

    public static void statFunnel(int funnelType, String taskId, String step, int action, String value,
            boolean frequently, String qua) {
        // For example, type 2, task "t1", step "show", action 1 and value "ok" give
        // "OP_FUNNEL_2_t1_show_1_ok".
        String key = "OP_FUNNEL_" + funnelType + "_" + taskId + "_" + step + "_" + action + "_" + value;
        // frequently selects the three-argument call with count 1 and true. Otherwise the key is
        // sent alone.
        if (frequently) {
            StatManager.getInstance().userBehaviorStatistics(key, 1, true);
        } else {
            StatManager.getInstance().userBehaviorStatistics(key);
        }
    }

    public static void report(Integer sourceType, String taskId, Integer action, Integer status, Integer step) {
        // For example, 3, "t1", 1, 0 and 2 give "OP_REPORT_3_t1_1_0_2".
        StatManager.getInstance().userBehaviorStatistics("OP_REPORT_" + sourceType + "_" + taskId + "_" + action
                + "_" + status + "_" + step);
    }
}
