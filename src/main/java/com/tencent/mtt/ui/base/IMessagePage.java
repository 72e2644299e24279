/*
 * Contract between the message center and each of its pages; SystemMessageAdapter calls onLoadMore
 * when its footer is bound and no status text has been set.
 */
package com.tencent.mtt.ui.base;

import com.tencent.mtt.browser.db.pub.McSystemMessageBean;

/**
 * A page of the message center: it hears the messages that arrive while it is open, loads more
 * when its list reaches the end and acts on the title bar's right button.
 */
public interface IMessagePage {
    String getPageTag();

    void onEvent(int event, Object data, int extra);

    /**
     * Shows a system message that just arrived; true when the page is active, so the user saw it.
     */
    boolean onSystemMessageReceived(McSystemMessageBean message);

    void onLoadMore();

    void onRightButtonClick();
}
