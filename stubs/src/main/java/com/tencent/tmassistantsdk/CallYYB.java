package com.tencent.tmassistantsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stands in for the app market's SDK, which is not available: hands a market link to the app
 * that opens such links, when one is installed.
 */
public class CallYYB {

    private static CallYYB sInstance = null;

    private Context mContext;

    public static synchronized CallYYB get() {
        if (sInstance == null) {
            sInstance = new CallYYB();
        }
        return sInstance;
    }

    public void init(Context context, boolean debug) {
        mContext = context.getApplicationContext();
    }

    /**
     * Asks the market app to download what the tmast:// link names; false when none is installed.
     */
    public boolean addDownloadTaskFromTmast(String url) {
        if (mContext == null || url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            return false;
        }
        mContext.startActivity(intent);
        return true;
    }
}
