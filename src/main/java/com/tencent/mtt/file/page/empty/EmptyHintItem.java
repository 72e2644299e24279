/*
 * A list item that fills a fixed 600dp slot with one gray 16sp hint line, placed 100dp below its
 * top and centered horizontally. createItemView builds the bare styled QBTextView, and
 * bindDataToView fills in the constructor's text and turns off click handling for the row.
 */
package com.tencent.mtt.file.page.empty;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

/**
 * 统一为中间内容为空时的提示
 */
public class EmptyHintItem extends PageItem {

    private String text = "";

    public EmptyHintItem(String text) {
        this.text = text;
    }

    @Override
    public int getItemHeight() {
        return ResourceUtils.dpToPx(600);
    }

    @Override
    public View createItemView(Context context) {
        QBTextView textView = new QBTextView(context);
        textView.setPadding(0, ResourceUtils.dpToPx(100), 0, 0);
        textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#999999"));
        return textView;
    }

    @Override
    public void bindDataToView(ItemContentHolder contentHolder) {
        super.bindDataToView(contentHolder);
        // The hint is not an action, so the row is made non-clickable; the cast below relies on
        // createItemView having built a QBTextView.
        contentHolder.setItemClickable(false);
        ((QBTextView) contentHolder.mContentView).setText(text);
    }

}
