/*
 * Turns splash request and answer objects, and server times given in seconds, into text for
 * logging. A null object is written as a fixed marker rather than failing.
 */
package com.tencent.mtt.boot.browser.splash;

import MTT.GetOperateInfoBatchReq;
import MTT.GetOperateReqItem;
import MTT.UserOperateItemBatch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Readable text of the splash requests, answers and server times (seconds) for the logs.
 */
public class LogFormatter {

    public static String format(long seconds) {
        // Seconds are scaled to milliseconds for Date, so 90 becomes 90000 ms. Locale.US keeps the
        // digits ASCII, and a new formatter per call avoids sharing a SimpleDateFormat between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000L));
    }

    public static String format(GetOperateInfoBatchReq req) {
        if (req == null) {
            return "req: null";
        }
        StringBuilder text = new StringBuilder("guid: ");
        text.append(req.userInfo == null ? "" : req.userInfo.guid);
        if (req.reqItems != null) {
            for (GetOperateReqItem item : req.reqItems) {
                // Writes one CRLF-separated line per request item after the guid; a null userInfo
                // leaves the guid empty.
                text.append("\r\nsource: ").append(item.sourceType).append(", force: ").append(item.forcePull)
                        .append(", md5: ").append(item.md5Info);
            }
        }
        return text.toString();
    }

    public static String format(UserOperateItemBatch batch) {
        if (batch == null) {
            return "batch: null";
        }
        return "source: " + batch.sourceType + ", states: " + batch.sourceState + ", items: "
                + (batch.sourceItems == null ? 0 : batch.sourceItems.size());
    }
}
