/*
 * Declares two stateless callbacks, with result and target type passed as bare ints.
 */
package com.tencent.mtt.browser.share.facade;

/**
 * Hears the end of a share (its result, 0 for sent, and the kind of target) and changes of what
 * is being shared.
 */
public interface ShareListener {
    void onShareFinished(int result, int type);

    void onShareInfoUpdated();
}
