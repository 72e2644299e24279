/*
 * Lets the search page report that its result hint changed, with how many results are visible now.
 */
package com.zalrovia.openmaster.base.ui.search;

public interface SearchResultListener {

    /**
     * updateFromWordView: the results follow a typed word; wantListText: they are the whole list
     * (no word); visibleCount: how many are shown.
     */
    void onHintUpdated(boolean updateFromWordView, boolean wantListText, int visibleCount);
}
