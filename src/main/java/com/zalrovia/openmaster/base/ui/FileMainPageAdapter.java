/*
 * Serves a fixed list of views as pager pages and builds a centered text label for each tab from
 * the tag of the view at the same position. Building the label for the last position calls the
 * PageReadyListener, which MainActivity uses to register the page with its managers. A page is
 * instantiated by adding the stored view itself to the container and returning that view, so
 * isViewFromObject compares by identity.
 */
package com.zalrovia.openmaster.base.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.tencent.mtt.uifw2.base.ui.viewpager.QBTabHostAdapter;
import com.tencent.mtt.uifw2.base.ui.widget.LabelView;

import java.util.ArrayList;

public class FileMainPageAdapter extends QBTabHostAdapter {
    private ArrayList items = new ArrayList();
    private Context context = null;
    private PageReadyListener pageReadyListener = null;

    public FileMainPageAdapter(ArrayList items, Context context,
            PageReadyListener listener) {
        this.context = context;
        this.items = items;
        this.pageReadyListener = listener;
    }

    @Override
    public View getTabView(int position) {
        // The page view's tag must be a String, or the cast throws.
        String label = (String) ((View) this.items.get(position)).getTag();
        LabelView labelView = new LabelView(this.context);
        labelView.setText(label);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        labelView.setLayoutParams(layoutParams);

        labelView.setGravity(Gravity.CENTER);

        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
                .getResources().getDimensionPixelOffset(R.dimen.tab_text_size));

        labelView.setTextColor(context.getResources().getColor(
                R.color.tab_text_color));

        // The listener fires every time the last position's label is requested, which can be more
        // than once if tab views are rebuilt.
        if (position == this.items.size() - 1) {
            if (this.pageReadyListener != null) {
                this.pageReadyListener.onPageReady();
            }
        }

        return labelView;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored view instance itself is added, and the same object is returned as the page
        // key.
        container.addView((View) this.items.get(position));

        return this.items.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
