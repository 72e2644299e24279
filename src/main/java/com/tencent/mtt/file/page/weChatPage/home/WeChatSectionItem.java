package com.tencent.mtt.file.page.weChatPage.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.ui.list.BaseViewItem;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

/**
 * The title over the file list of the page: the WeChat files (category 1) or the QQ files
 * (category 2).
 */
public class WeChatSectionItem extends BaseViewItem {

    private final int category;

    public WeChatSectionItem(int category) {
        this.category = category;
    }

    @Override
    public View createItemView(Context ctx) {
        TextView title = new TextView(ctx);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        title.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResourceUtils.dp2px(16);
        title.setPadding(padding, 0, padding, 0);
        return title;
    }

    @Override
    public void bindDataToView(ItemContentHolder holder) {
        super.bindDataToView(holder);
        ((TextView) holder.mContentView).setText(category == 2 ? "QQ文件" : "微信文件");
    }

    @Override
    public int getItemHeight() {
        return ResourceUtils.dp2px(40);
    }

    @Override
    public boolean isFullSpan() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean hasDivider() {
        return false;
    }
}
