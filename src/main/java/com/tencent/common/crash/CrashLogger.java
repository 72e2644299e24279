/*
 * Takes three kinds of report input: a native library name, an int user action code and a tagged
 * log line.
 */
package com.tencent.common.crash;

/**
 * Receives what a crash report should carry: the loaded native libraries, the user's last
 * actions and log lines.
 */
public interface CrashLogger {
    public void addSoFile(String soFile);

    public void addUserAction(int action);

    public void rqdLog(String tag, String log);
}
