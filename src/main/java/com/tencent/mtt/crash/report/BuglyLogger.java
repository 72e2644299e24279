/*
 * Declares a single load method that sets up the crash reporter.
 */
package com.tencent.mtt.crash.report;

/**
 * A crash reporter that is set up when load is called.
 */
public interface BuglyLogger {
    public void load();
}
