/*
 * Two opposite calls; the interface keeps no state that would pair them.
 */
package com.tencent.mtt.browser.bra.toolbar;

/**
 * Builds the message toolbar; its buttons hide while the menu shows.
 */
public interface IMessageToolBarBuilder {

    void showAllButton();

    void hideAllButton();
}
