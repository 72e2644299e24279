package com.tencent.mtt.file.page.weChatPage.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Groups WeChat files by the day they were last modified.
 */
public class WeChatFileClassifier {

    /**
     * The day of the time as the title of its group, e.g. "2026-12-14".
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
