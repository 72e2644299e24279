/*
 * At most one of these methods is called for each heads-up.
 */
package com.tencent.mtt.base.notification.facade;

/**
 * Told what became of a heads-up notification shown for a url.
 */
public interface HeadsUpListener {

    /**
     * Its time ran out.
     */
    void onDismiss(String url);

    /**
     * The user swiped it away.
     */
    void onClose(String url);

    void onClick(String url);
}
