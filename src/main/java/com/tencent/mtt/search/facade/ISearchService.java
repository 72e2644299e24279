package com.tencent.mtt.search.facade;

/**
 * The search page and the vertical searches (by kind of content).
 */
public interface ISearchService {

    String getVerticalEntranceNameFromType(int type);

    /**
     * The icon drawable id of the vertical search of that type.
     */
    int getVerticalSearchIcon(int type);

    /**
     * Whether pressing enter in the input bar goes back to the result page it came from.
     */
    boolean isBackStyleInputBar();

    void onActiveFromSearchEngineResultPage(String url);

    void closeSearchWindow();
}
