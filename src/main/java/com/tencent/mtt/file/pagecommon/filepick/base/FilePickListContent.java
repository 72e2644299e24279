/*
 * Holds one FrameLayout as its view. Every loadUrl builds a new list page from createPageConfig,
 * with the current model as its content, and replaces whatever list was shown before. The host and
 * model must be set before loadUrl: the config reads the host when it is created, and a setModel
 * after a load has no effect until the next load.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mtt.file.pagecommon.model.BaseFileModel;
import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.ItemClickListener;
import com.tencent.mtt.pageframe.list.ListPage;
import com.tencent.mtt.pageframe.list.ListPageFactory;
import com.tencent.mtt.pageframe.list.PageConfig;

/**
 * The file list of a file page: loading a url shows the items of the model in a list page built
 * from createPageConfig, with clicks going to the host.
 */
public class FilePickListContent extends BasePage {

    protected final boolean pickMode;
    private final FrameLayout container;
    private BaseFileModel model;
    private ItemClickListener host;

    public FilePickListContent(PageContext pageContext, boolean pickMode) {
        super(pageContext);
        this.pickMode = pickMode;
        container = new FrameLayout(pageContext.context);
    }

    protected PageConfig createPageConfig() {
        PageConfig config = new PageConfig();
        // Read through getHost, so a subclass that overrides createPageConfig and calls super
        // still gets the host.
        config.host = getHost();
        return config;
    }

    public ItemClickListener getHost() {
        return host;
    }

    public void setHost(ItemClickListener host) {
        this.host = host;
    }

    public void setModel(BaseFileModel model) {
        this.model = model;
    }

    public BaseFileModel getModel() {
        return model;
    }

    @Override
    public View getContentView() {
        return container;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        PageConfig config = createPageConfig();
        config.content = model;
        ListPage listPage = ListPageFactory.create(pageContext.context, config);
        // The old list is removed so repeated loads show one list rather than a stack of them.
        container.removeAllViews();
        container.addView(listPage.getView());
    }
}
