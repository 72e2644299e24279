/*
 * Every page built gets a PageContext that names this builder. A page's open then goes to
 * loadPage, and its back goes to back. The inner PageWindow adapts a BasePage to BrowserWindow. It
 * records the url, hands the builder's bundle to each load, and forwards active, deactive and
 * destroy to the page's onResume, onPause and destroy.
 */
package com.tencent.mtt.page.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.WindowContainerCallback;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.file.page.entrance.FilePageFactory;
import com.tencent.mtt.file.page.homepage.tab.FileHomeTab;
import com.tencent.mtt.pagekit.navigation.PageNavigator;
import com.tencent.mtt.qbcontext.core.QBContext;

/**
 * Builds the window of the entry page: the factory makes the page for the window's url, and the
 * page is loaded with the url and the bundle. The builder is the navigator of the pages it
 * builds: a url they open is loaded by loadPage, and back closes the activity that shows them.
 */
public class EntryPageBuilder implements PageNavigator {

    private final FilePageFactory factory;
    private final Context context;
    /**
     * The same bundle is handed to every page this builder loads.
     */
    private final Bundle bundle;

    public EntryPageBuilder(FilePageFactory factory, Context context, WindowContainerCallback callback, Bundle bundle) {
        this.factory = factory;
        this.context = context;
        this.bundle = bundle;
    }

    /**
     * The window of the page that the factory makes for the params' url, loaded with it; the home
     * url's page is the file home. Null when there is no page for the url.
     */
    public BrowserWindow buildEntryPage(FunctionWindowParams params) {
        // Each build gets a new context, so pages do not share one.
        PageContext pageContext = new PageContext(context, this);
        BasePage page = factory.createPage(pageContext, params.url);
        if (page == null && (params.url.startsWith("qb://tab/home") || params.url.startsWith("qb://home/"))) {
            page = new FileHomeTab(params, pageContext);
        }
        if (page == null) {
            return null;
        }
        PageWindow window = new PageWindow(page, bundle);
        // Records the url, then loads the page with it and the bundle.
        window.loadUrl(params.url);
        return window;
    }

    /**
     * Opens the params in the program's framework, which opens their url in a window of its own.
     */
    public void loadPage(FunctionWindowParams params) {
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
    }

    @Override
    public void open(FunctionWindowParams params) {
        loadPage(params);
    }

    @Override
    public void back() {
        // back does nothing when the context is not an Activity.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private static class PageWindow extends BrowserWindow {

        private final BasePage page;
        private final Bundle bundle;
        private String url;

        PageWindow(BasePage page, Bundle bundle) {
            this.page = page;
            this.bundle = bundle;
        }

        @Override
        public View getView() {
            // The page is asked for its view on every call.
            return page.getContentView();
        }

        @Override
        public void loadUrl(String url) {
            this.url = url;
            page.loadUrl(url, bundle);
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public boolean canGoBack() {
            // Reports no back history, because the window holds a single page.
            return false;
        }

        @Override
        public boolean pageUp(boolean top) {
            View view = getView();
            // Scrolls by one view height. It returns false when the view cannot scroll further up.
            if (!view.canScrollVertically(-1)) {
                return false;
            }
            view.scrollBy(0, -view.getHeight());
            return true;
        }

        @Override
        public boolean pageDown(boolean bottom) {
            View view = getView();
            // Scrolls down by one view height, and returns false at the bottom.
            if (!view.canScrollVertically(1)) {
                return false;
            }
            view.scrollBy(0, view.getHeight());
            return true;
        }

        @Override
        public void active() {
            page.onResume();
        }

        @Override
        public void deactive() {
            page.onPause();
        }

        @Override
        public void destroy() {
            page.destroy();
        }

        @Override
        public BussinessProxy getBussinessProxy() {
            // No business proxy is offered; callers get null.
            return null;
        }
    }
}
