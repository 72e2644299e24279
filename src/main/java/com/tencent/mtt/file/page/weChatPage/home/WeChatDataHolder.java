package com.tencent.mtt.file.page.weChatPage.home;

import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.weChatPage.WeChatIntents;
import com.tencent.mtt.file.page.weChatPage.views.WeChatCategoryView;
import com.tencent.mtt.page.base.PageContext;

/**
 * Joins the WeChat/QQ file page's view to the list model of its category and tells the model when
 * the page is shown again. A click on the pictures of the category header opens the picture grid
 * of the source, on the QQ videos its video grid.
 */
public class WeChatDataHolder {

    private final WeChatDataHolderSource source;
    private final WeChatFileMainView contentView;

    public WeChatDataHolder(final PageContext pageContext, WeChatFileMainView contentView, int category, boolean isClassified) {
        this.contentView = contentView;
        this.source = new WeChatDataHolderSource(pageContext, category, isClassified);
        this.source.setHeaderListener(new WeChatCategoryView.CategoryClickListener() {
            @Override
            public void onCategoryClick(int source, int fileType) {
                if (fileType == 2) {
                    pageContext.navigator.open(WeChatIntents.createImagesIntent(null, source));
                } else if (fileType == 3 && source == 2) {
                    pageContext.navigator.open(new FunctionWindowParams("qb://filesdk/qq/videos"));
                }
            }
        });
    }

    public WeChatDataHolderSource getSource() {
        return source;
    }

    public void onActive() {
        contentView.onActive();
    }
}
