package com.tencent.mtt.file.page.weChatPage.list;

import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.file.pagecommon.filepick.base.BaseLogicPage;
import com.tencent.mtt.page.base.PageContext;

/**
 * Page of the WeChat/QQ picture or video grid: it loads its url into the grid view, shows the
 * files again when it is shown again, and leaves the grid's selection first on back.
 */
public class WeChatFilePage extends BaseLogicPage {
    final WeChatFileView contentView;

    public WeChatFilePage(PageContext pageContext, boolean isVideo) {
        super(pageContext);
        this.contentView = new WeChatFileView(pageContext, isVideo);
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void loadUrl(String url, Bundle extras) {
        super.loadUrl(url, extras);
        this.contentView.loadUrl(url, extras);
    }

    @Override
    public void onActive() {
        super.onActive();
        this.contentView.refreshData();
    }

    @Override
    public boolean onBackPressed() {
        return this.contentView.exitSelection() || super.onBackPressed();
    }
}
