// Stands in for the browser engine SDK's log: lines go to the system log, load errors are only
// logged (nothing is sent).
package com.tencent.smtt.utils;

import android.util.Log;

public class TbsLog {

    public static class TbsLogClient {
        public void reportLoadError(int code, String msg) {
            Log.e("TbsLog", "load error " + code + ": " + msg);
        }
    }

    private static final TbsLogClient sClient = new TbsLogClient();

    public static TbsLogClient getTbsLogClient() {
        return sClient;
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
