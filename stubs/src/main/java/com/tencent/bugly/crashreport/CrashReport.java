// Stand-in for the bugly crash reporter: crashes and caught exceptions are logged on the device and sent nowhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {

    private static final String TAG = "CrashReport";

    private static UserStrategy sStrategy;
    private static String sUserId;

    public static abstract class CrashHandleCallback {
        public abstract Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                String errorStack);

        public abstract byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage,
                String errorStack);
    }

    public static class UserStrategy {
        private String mAppChannel;
        private boolean mEnableUserInfo = true;
        private CrashHandleCallback mCrashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
            mAppChannel = channel;
        }

        public void setEnableUserInfo(boolean enable) {
            mEnableUserInfo = enable;
        }

        /**
         * User info is only ever kept on the device here, so how often it is recorded changes nothing.
         */
        public void setRecordUserInfoOnceADay(boolean onceADay) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            mCrashHandleCallback = callback;
        }
    }

    public static void setUserId(Context context, String userId) {
        sUserId = userId;
    }

    /**
     * Installs a handler that logs each uncaught exception, with the callback's extra entries, and
     * then hands it to the handler that was there before.
     */
    public static synchronized void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        // appId and debug are ignored; Bugly sends its reports under the app id.
        sStrategy = strategy;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                log(0, thread, e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    /**
     * Only logged here; Bugly uploads caught exceptions.
     */
    public static void postCatchedException(Throwable e, Thread thread) {
        log(0, thread, e);
    }

    public static void testJavaCrash() {
        throw new RuntimeException("test java crash");
    }

    public static void testNativeCrash() {
        // Bugly's test call causes a real native crash; this throws a Java exception instead.
        throw new UnsupportedOperationException("no native crash handler in this build");
    }

    private static void log(int crashType, Thread thread, Throwable e) {
        String stack = Log.getStackTraceString(e);
        StringBuilder line = new StringBuilder();
        line.append("crash in ").append(thread != null ? thread.getName() : "?");
        UserStrategy strategy = sStrategy;
        if (sUserId != null && (strategy == null || strategy.mEnableUserInfo)) {
            line.append(", user ").append(sUserId);
        }
        if (strategy != null) {
            if (strategy.mAppChannel != null) {
                line.append(", channel ").append(strategy.mAppChannel);
            }
            if (strategy.mCrashHandleCallback != null) {
                // onCrashHandleStart2GetExtraDatas, which Bugly also calls for extra bytes, is
                // never called.
                Map<String, String> extra = strategy.mCrashHandleCallback.onCrashHandleStart(crashType,
                        e.getClass().getName(), e.getMessage(), stack);
                if (extra != null) {
                    line.append(", ").append(extra);
                }
            }
        }
        Log.e(TAG, line.toString() + "\n" + stack);
    }
}
