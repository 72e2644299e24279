/*
 * Builds the file tab's window through EntryPageBuilder with a factory that always makes a
 * FileHomeTab for the given params, whatever url it is asked for.
 */
package com.tencent.mtt.file.page.entrance;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.home.IQBUrlTabExtension;
import com.tencent.mtt.file.page.homepage.tab.FileHomeTab;
import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.EntryPageBuilder;
import com.tencent.mtt.page.base.PageContext;

/**
 * The file tab of the home ("qb://tab/file..."): its page is the file home tab, built for the
 * window params it is opened with.
 */
public class FileHomeTabExtension implements IQBUrlTabExtension {

    @Override
    public BrowserWindow buildContainer(Context context, final FunctionWindowParams params) {
        // params must be non-null. A missing bundle becomes an empty one, so the builder always
        // gets a Bundle.
        Bundle bundle = params.getBundle();
        return new EntryPageBuilder(new FilePageFactory() {
            @Override
            public BasePage createPage(PageContext pageContext, String url) {
                return new FileHomeTab(params, pageContext);
            }
        }, context, null, bundle != null ? bundle : new Bundle()).buildEntryPage(params);
    }
}
