package com.tencent.mtt.search.facade;

import android.graphics.Bitmap;

import com.tencent.mtt.browser.bra.addressbar.view.AddressBarData;
import com.tencent.mtt.search.data.SearchEngineItem;
import com.tencent.mtt.view.dialog.base.DialogItemClickListener;

import MTT.SearchConfRule;

import java.util.ArrayList;

/**
 * The search engines: the one chosen, their icons, the rules that recognise their result pages,
 * and searching with them.
 */
public interface ISearchEngineService {

    ArrayList<SearchConfRule> getSearchRules();

    ArrayList<SearchEngineItem> getSearchItems();

    /**
     * The name of the engine recognised from the current page.
     */
    String getSearchEngineRecogName();

    Bitmap getDefaultIconBitmap();

    Bitmap getSearchIcon(AddressBarData data);

    void addSearchEngineSelectListener(SearchEngineSelectListener listener);

    void removeSearchEngineSelectListener(SearchEngineSelectListener listener);

    void showSearchEngineDialog(DialogItemClickListener listener);

    /**
     * The words searched for on a result page's url, or null when it is none.
     */
    String getSearchWord(String url);

    void doSearch(String word, byte from, int channel, int searchMode, String engine, boolean newWindow, String extra);

    /**
     * The engine whose result page has this title and url, or null.
     */
    String getSearchEngineByUrl(String title, String url);
}
