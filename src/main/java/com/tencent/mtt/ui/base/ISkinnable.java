/*
 * Contract for message center item views, which work on MCDetailMsg messages; it holds no state
 * and no default methods.
 */
package com.tencent.mtt.ui.base;

import com.tencent.mtt.base.MTT.MCDetailMsg;

/**
 * A message center item view: it shows a message, says how high it will be for one, gives the url
 * a click opens and follows a change of skin.
 */
public interface ISkinnable {
    String getJumpUrl();

    void bindData(MCDetailMsg message);

    int measureHeight(MCDetailMsg message);

    void switchSkin();
}
