/*
 * An empty Activity holding one public static int, shared process-wide and starting at 0.
 */
package com.tencent.FileManager.wxapi;

import android.app.Activity;

/**
 * Where the WeChat app answers the program; it keeps the scene of the last share sent there, for
 * that answer.
 */
public class WXEntryActivity extends Activity {
    public static int sWxShareType = 0;
}
