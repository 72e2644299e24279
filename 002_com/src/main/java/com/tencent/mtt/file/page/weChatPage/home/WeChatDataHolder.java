package com.tencent.mtt.file.page.weChatPage.home;

import com.tencent.mtt.page.base.PageContext;

/**
 * Joins the WeChat/QQ file page's view to the list model of its category and tells the model when
 * the page is shown again.
 */
public class WeChatDataHolder {

    private final WeChatDataHolderSource source;
    private final WeChatFileMainView contentView;

    public WeChatDataHolder(PageContext pageContext, WeChatFileMainView contentView, int category, boolean isClassified) {
        this.contentView = contentView;
        this.source = new WeChatDataHolderSource(pageContext, category, isClassified);
    }

    public WeChatDataHolderSource getSource() {
        return source;
    }

    public void onActive() {
        contentView.onActive();
    }
}
