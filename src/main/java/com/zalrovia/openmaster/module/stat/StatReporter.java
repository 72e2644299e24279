package com.zalrovia.openmaster.module.stat;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class StatReporter {

    /**
     * Reports an event with its value, for example the tab index of "PageTabClicks".
     */
    public static void trackEvent(Context context, String event, int value) {
        MobclickAgent.onEvent(context, event + "_" + value);
    }

    /**
     * Reports an event with its label, for example the filter tab name of "DocTypeClick".
     */
    public static void trackEvent(Context context, String event, String label) {
        MobclickAgent.onEvent(context, event + "_" + label);
    }
}
