package com.tencent.mtt.file.page.weChatPage.home;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.ui.list.BaseViewItem;

/**
 * A blank full-width row that spaces the category header from the file list.
 */
public class WeChatSpaceItem extends BaseViewItem {

    @Override
    public View createItemView(Context ctx) {
        return new View(ctx);
    }

    @Override
    public int getItemHeight() {
        return ResourceUtils.dp2px(8);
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
