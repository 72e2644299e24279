package com.tencent.mtt.file.page.homepage.cards;

/**
 * Told by a card when its height or content changed, so the list holding it lays it out again.
 */
public interface HomepageRefreshCallback {
    void refresh();
}
