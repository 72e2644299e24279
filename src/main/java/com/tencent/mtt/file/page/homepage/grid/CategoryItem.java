/*
 * Grid entry for one file category, holding a label, icon, count and target address that are
 * filled in from outside and shown through an IconCountView. createItemView builds that view at
 * the fixed height shared with FileCategoryCard. bindView copies the fields onto it, relying on
 * the holder's content view being the one created here.
 */
package com.tencent.mtt.file.page.homepage.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.pageframe.list.ListItem;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

public class CategoryItem extends ListItem {
    public int categoryId = 0;
    public String label = "";
    public Bitmap icon = null;
    public int count = 0;
    public String targetUrl = "";
    PageContext page;

    public CategoryItem(PageContext page) {
        this.page = page;
    }

    @Override
    public View createItemView(Context ctx) {
        // Type 0 makes the view start with a count of "0" until bindView sets the real value.
        IconCountView view = new IconCountView(ctx, 0);

        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()));

        return view;
    }

    @Override
    public void bindView(ItemContentHolder holder) {
        IconCountView view = (IconCountView) holder.mContentView;
        view.setTitle(label);
        view.setIcon(icon);
        view.setCount(count);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public int getItemHeight() {
        return FileCategoryCard.ITEM_HEIGHT;
    }
}
