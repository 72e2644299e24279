/*
 * Posts a bare EVENT_REFRESH message on the default event emitter each time refresh is called. The
 * message carries no data, so listeners learn only that something changed.
 */
package com.tencent.mtt.browser.file.export.weiyun;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;

/**
 * Tells the cloud disk's views that their data changed, by the event EVENT_REFRESH.
 */
public class WeiyunRefresher {

    public static final String EVENT_REFRESH = "browser.file.weiyun.refresh";

    public static final WeiyunRefresher instance = new WeiyunRefresher();

    public void refresh() {
        EventEmiter.getDefault().emit(new EventMessage(EVENT_REFRESH));
    }
}
