/*
 * Both methods only forward to FLogger; end passes its tag, stage and label on unchanged.
 */
package com.tencent.mtt.debug;

import com.tencent.basesupport.FLogger;

/**
 * Times the stages of the boot: begin marks a stage's start, end logs how long it took.
 */
public class BootTrace {

    public static void begin(String stage) {
        FLogger.startTiming(stage);
    }

    public static void end(String tag, String stage, String label) {
        FLogger.printCostTime(tag, stage, label);
    }
}
