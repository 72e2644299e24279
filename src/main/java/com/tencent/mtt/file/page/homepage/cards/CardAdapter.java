package com.tencent.mtt.file.page.homepage.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows one home card as the single row of a list: the row is the card's view, made once.
 */
public class CardAdapter extends BaseAdapter {
    public final HomepageCardListener card;
    private View view;

    public CardAdapter(HomepageCardListener card) {
        this.card = card;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return card;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (view == null) {
            view = card.createView(parent.getContext());
            if (card instanceof HomepageCard) {
                ((HomepageCard) card).onViewCreated(view);
            }
        }
        return view;
    }
}
