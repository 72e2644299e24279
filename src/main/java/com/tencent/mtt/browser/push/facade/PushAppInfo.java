/*
 * Mutable record of one push app. The no-argument constructor leaves the id at 0 and the strings
 * empty, and the four-argument one leaves extraInfo empty. updateFrom merges another entry in
 * place and reports whether anything changed.
 */
package com.tencent.mtt.browser.push.facade;

import android.text.TextUtils;

/**
 * One app registered for push messages, with the flags that say whether its messages are shown
 * and sound.
 */
public class PushAppInfo {
    public int appId = 0;
    public String title = "";
    public int showFlag = 0;
    public int soundFlag = 0;
    public String extraInfo = "";

    public PushAppInfo() {
    }

    public PushAppInfo(int appId, String title, int showFlag, int soundFlag) {
        this.appId = appId;
        this.title = title;
        this.showFlag = showFlag;
        this.soundFlag = soundFlag;
    }

    /**
     * Takes over the other entry's title, flags and extra info; true when any of them changed.
     */
    public boolean updateFrom(PushAppInfo info) {
        // The change test runs before the fields are overwritten, and appId is neither compared
        // nor copied. TextUtils.equals counts two null titles as equal, so null against null is no
        // change, while showFlag 1 against 0 is a change.
        boolean changed = showFlag != info.showFlag || soundFlag != info.soundFlag
                || !TextUtils.equals(title, info.title) || !TextUtils.equals(extraInfo, info.extraInfo);
        title = info.title;
        showFlag = info.showFlag;
        soundFlag = info.soundFlag;
        extraInfo = info.extraInfo;
        return changed;
    }

    public boolean isEnabled() {
        // Any nonzero showFlag counts as enabled, not just 1.
        return showFlag != 0;
    }
}
