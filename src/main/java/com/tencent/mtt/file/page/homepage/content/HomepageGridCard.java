package com.tencent.mtt.file.page.homepage.content;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.file.page.homepage.cards.HomepageCard;
import com.tencent.mtt.file.page.homepage.cards.HomepageRefreshCallback;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.ListItem;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

/**
 * A home card shown as a row of a list page: the row is the card's view, made once, as tall as the
 * card asks; the card handles its own clicks and is told when the list is shown and hidden.
 */
public class HomepageGridCard extends ListItem {

    private final HomepageCard card;
    private View view;

    public HomepageGridCard(HomepageCard card) {
        this.card = card;
    }

    public void setPageContext(PageContext pageContext) {
        card.attach(pageContext);
    }

    public void setRefreshCallback(HomepageRefreshCallback callback) {
        card.setRefreshCallback(callback);
    }

    @Override
    public View createItemView(Context context) {
        if (view == null) {
            view = card.createView(context);
            card.onViewCreated(view);
        }
        return view;
    }

    @Override
    public void bindView(ItemContentHolder holder) {
        holder.setItemClickable(false);
    }

    @Override
    public int getItemHeight() {
        return card.getCardHeight();
    }

    @Override
    public void onShow() {
        card.onResume();
    }

    @Override
    public void onHide() {
        card.onPause();
    }
}
