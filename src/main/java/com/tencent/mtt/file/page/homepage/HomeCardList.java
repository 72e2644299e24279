/*
 * Vertical list of home cards that HomeTabSelector drives: it registers as a listener when
 * constructed and rebuilds every card whenever the selection changes. GridFactory makes each card
 * from a selected id; the card gets the page context and this list as its refresh callback, and is
 * shown through its adapter's first view. The last url and extras are kept so rebuilt cards
 * receive them too. Show, hide and destroy are passed on to every card.
 */
package com.tencent.mtt.file.page.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.file.page.homepage.cards.CardAdapter;
import com.tencent.mtt.file.page.homepage.cards.HomepageRefreshCallback;
import com.tencent.mtt.file.page.homepage.selection.HomeTabSelector;
import com.tencent.mtt.file.page.homepage.tab.GridFactory;
import com.tencent.mtt.file.pagecommon.filepick.base.BasePagePresenter;
import com.tencent.mtt.page.base.PageContext;

import java.util.ArrayList;

/**
 * The cards of the file home, one under another in the order of their ids, as HomeTabSelector
 * selects them; the list is built again when the selection changes. A card that tells of a change
 * gets the height it asks for (none hides it).
 */
public class HomeCardList extends LinearLayout implements BasePagePresenter.Item, HomeTabSelector.SelectionListener,
        HomepageRefreshCallback {
    private final PageContext pageContext;
    private final ArrayList<CardAdapter> adapters = new ArrayList<>();
    private String url;
    private Bundle extras;

    public HomeCardList(PageContext pageContext) {
        super(pageContext.context);
        this.pageContext = pageContext;
        setOrientation(VERTICAL);
        HomeTabSelector.getInstance().addListener(this);
        buildCards();
    }

    private void buildCards() {
        // Old cards are destroyed before the lists are cleared, so a rebuild leaves no old card
        // running.
        for (CardAdapter adapter : adapters) {
            adapter.card.onDestroy();
        }
        adapters.clear();
        removeAllViews();
        for (Integer id : HomeTabSelector.getInstance().getSelectedIds()) {
            CardAdapter adapter = GridFactory.createAdapter(id);
            // An id with no adapter is skipped in both lists, so adapters and child views stay
            // aligned by index.
            if (adapter == null) {
                continue;
            }
            adapter.card.setHost(pageContext);
            adapter.card.setCallback(this);
            adapters.add(adapter);
            // Asks for position 0 with no recycled view, so each adapter supplies exactly one
            // view.
            addView(adapter.getView(0, null, this), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    cardHeight(adapter)));
            // Replays the last url so cards built after handleUrl start with it. Before any url
            // arrives, nothing is sent.
            if (url != null) {
                adapter.card.onUrlChanged(url, extras);
            }
        }
    }

    private static int cardHeight(CardAdapter adapter) {
        int height = adapter.card.getHeight();
        // At build time a height of 0 or less means wrap content, so a card that reports 0 is
        // sized to its content.
        return height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void refresh() {
        // Index i is the same card in both lists, because cards and views are added together.
        for (int i = 0; i < adapters.size() && i < getChildCount(); i++) {
            View view = getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Unlike cardHeight, the raw height is applied here: 0 collapses the card, and -1 or
            // -2 pass through as MATCH_PARENT or WRAP_CONTENT.
            params.height = adapters.get(i).card.getHeight();
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onSelectionChanged() {
        buildCards();
    }

    @Override
    public void handleUrl(String url, Bundle extras) {
        this.url = url;
        this.extras = extras;
        for (CardAdapter adapter : adapters) {
            adapter.card.onUrlChanged(url, extras);
        }
    }

    @Override
    public void onShow() {
        for (CardAdapter adapter : adapters) {
            // Each card is resumed before it is told it is visible. onHide reverses this: pause
            // first, then visibility false.
            adapter.card.onResume();
            adapter.card.onVisibilityChanged(true);
        }
    }

    @Override
    public void onHide() {
        for (CardAdapter adapter : adapters) {
            adapter.card.onPause();
            adapter.card.onVisibilityChanged(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops a selection change from rebuilding cards during or after
        // destroy.
        HomeTabSelector.getInstance().removeListener(this);
        for (CardAdapter adapter : adapters) {
            adapter.card.onDestroy();
        }
    }
}
