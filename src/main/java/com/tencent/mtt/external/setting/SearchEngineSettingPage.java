/*
 * Setting page that lists the search service's engines by display name. It selects the one whose
 * full name is stored and saves the full name of any engine picked. The engines list keeps the
 * selector's order, so a selector index maps straight back to its engine.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.search.data.SearchEngineItem;
import com.tencent.mtt.search.facade.ISearchEngineService;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.widget.OptionSelector;

import java.util.ArrayList;

import qb.basebusiness.R;

/**
 * The search engines that the search service offers; the one picked is kept by its full name.
 */
final class SearchEngineSettingPage extends SettingItemPage implements OptionSelector.OnItemSelectedListener {

    static final String KEY_SEARCH_ENGINE = "key_search_engine_name";

    private final ArrayList<SearchEngineItem> engines = new ArrayList<SearchEngineItem>();

    public SearchEngineSettingPage(Context context, Bundle args) {
        super(context);
        ISearchEngineService service = QBContext.getInstance().getService(ISearchEngineService.class);
        // A missing service or a null item list leaves the list empty.
        if (service != null && service.getSearchItems() != null) {
            engines.addAll(service.getSearchItems());
        }
        if (engines.isEmpty()) {
            // With no engines only a note is shown and no selector is built, so onItemSelected is
            // never called.
            addDescription(R.string.setting_search_engine_none);
            return;
        }
        String[] names = new String[engines.size()];
        // Defaults to the first engine's full name when nothing is stored.
        String chosen = SettingManager2.getInstance().getString(KEY_SEARCH_ENGINE, engines.get(0).fullName);
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = engines.get(i).displayName;
            // If no full name matches, the first engine stays selected; if several match, the last
            // one wins.
            if (engines.get(i).fullName != null && engines.get(i).fullName.equals(chosen)) {
                selected = i;
            }
        }
        OptionSelector selector = createSelector(this, names);
        selector.setSelectedIndex(selected);
        addView(selector);
    }

    @Override
    public void onItemSelected(int index) {
        // Stores the full name rather than the index, so the choice survives the list being
        // reordered.
        SettingManager2.getInstance().setString(KEY_SEARCH_ENGINE, engines.get(index).fullName);
    }
}
