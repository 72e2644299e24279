package com.tencent.mtt.search.facade;

/**
 * Told when the user chose another search engine.
 */
public interface SearchEngineSelectListener {
    void onSearchEngineSelected();
}
