package com.tencent.mtt.file.pagecommon.filepick.base;

import android.view.View;

import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;

/**
 * A page whose work is done by its content page: subclasses set contentPage, and the page shows
 * its view and hands it the url, the extras and the page's show, hide and destroy.
 */
public class FilePickPage extends BasePage {

    protected BasePage contentPage;

    public FilePickPage(PageContext pageContext) {
        super(pageContext);
    }

    @Override
    public View getContentView() {
        return contentPage.getContentView();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        contentPage.loadUrl(url, extras);
    }

    @Override
    public void onResume() {
        super.onResume();
        contentPage.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        contentPage.onPause();
    }

    @Override
    public void destroy() {
        super.destroy();
        contentPage.destroy();
    }
}
