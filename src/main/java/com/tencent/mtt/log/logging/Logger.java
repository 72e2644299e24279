/*
 * Has one call, log, which writes the line at FLogger's info level.
 */
package com.tencent.mtt.log.logging;

import com.tencent.basesupport.FLogger;

/**
 * The app log under this package name; writes through {@link FLogger}.
 */
public class Logger {

    public static void log(String tag, String msg) {
        FLogger.i(tag, msg);
    }
}
