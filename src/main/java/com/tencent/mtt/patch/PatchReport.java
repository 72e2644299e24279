package com.tencent.mtt.patch;

import com.tencent.mtt.base.stat.StatManager;

/**
 * Counts the steps and the result of applying a patch in the statistics: the patch's version, the
 * kind of the report, and on failure the error code, the result code and the details.
 */
public class PatchReport {
    private final PatchInfo info;
    private final String type;
    private final String extra;

    public PatchReport(PatchInfo info, String type, String extra) {
        this.info = info;
        this.type = type;
        this.extra = extra;
    }

    public static void reportStep(String step) {
        StatManager.getInstance().userBehaviorStatistics(step);
    }

    public void reportSuccess() {
        StatManager.getInstance().userBehaviorStatistics(action("ok"));
    }

    public void reportFailure(String errcode, String resultCode, String detail) {
        StatManager.getInstance().userBehaviorStatistics(action("fail_" + errcode + "_" + resultCode + "_" + detail));
    }

    private String action(String result) {
        String action = "patch_" + type + "_" + (info == null ? "" : info.version) + "_" + result;
        return extra == null ? action : action + "_" + extra;
    }
}
