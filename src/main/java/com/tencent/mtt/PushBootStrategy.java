/*
 * Decides from the boot service's start intent whether the app was started from a notification,
 * and whether it should open a page directly.
 */
package com.tencent.mtt;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mtt.boot.BootServiceImpl;

/**
 * How a start that a notification made goes on: such a start carries the notification's login
 * type, 36, as the push tips put it on their intents.
 */
public class PushBootStrategy {

    private static final int LOGIN_TYPE_PUSH = 36;

    private static PushBootStrategy sInstance = null;

    public static synchronized PushBootStrategy getInstance() {
        if (sInstance == null) {
            sInstance = new PushBootStrategy();
        }
        return sInstance;
    }

    public boolean isBootFromPush() {
        Intent intent = BootServiceImpl.getInstance().getStartIntent();
        // A missing intent or extra counts as not from a notification, since the default 0 never
        // equals 36.
        return intent != null && intent.getIntExtra("login_type", 0) == LOGIN_TYPE_PUSH;
    }

    /**
     * A start from a notification that names a page goes straight to that page.
     */
    public boolean isDirectToFeeds() {
        // isBootFromPush runs first, so the data string is read only after a start intent with the
        // push login type was seen.
        return isBootFromPush() && !TextUtils.isEmpty(BootServiceImpl.getInstance().getStartIntent().getDataString());
    }
}
