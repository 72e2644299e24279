/*
 * Builds a page view with a 48dp title bar on top and, once setContent is called, the content's
 * view below it. setContent also makes this page the content's host, so the list reports item
 * clicks to onItemClick. loadUrl lets the base page load first, then sets the title bar from
 * getTitle and loads the content with the same url and the page's extras. setContent must come
 * before loadUrl, which uses content without a null check.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import android.os.Bundle;
import android.view.View;

import com.tencent.common.data.FSFileInfo;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.file.page.action.FileActionHandler;
import com.tencent.mtt.file.pagecommon.toolbar.ToolbarInfo;
import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.ItemClickListener;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.pageframe.view.BasePageView;
import com.tencent.mtt.pageframe.view.OnBackClickListener;
import com.tencent.mtt.pageframe.view.TitleBarView;

import java.util.ArrayList;

/**
 * A file page: a title bar whose back button leaves the page, over the file list of its content,
 * whose item clicks come to onItemClick. The scene names the page in the statistics of the files
 * opened from it.
 */
public abstract class FilePickPresenter extends BasePage implements ItemClickListener {

    private final BasePageView pageView;
    private final TitleBarView titleBar;
    protected FilePickListContent content;
    protected FileActionHandler actionHandler;
    private String scene;
    private String title;

    public FilePickPresenter(final PageContext pageContext) {
        super(pageContext);
        pageView = new BasePageView(pageContext.context);
        titleBar = new TitleBarView(pageContext.context);
        titleBar.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                pageContext.navigator.back();
            }
        });
        pageView.setTopBarView(titleBar, null);
        pageView.setTopBarHeight(ResourceUtils.dip2px(48));
    }

    public void setActionHandler(FileActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void setContent(FilePickListContent content) {
        this.content = content;
        content.setHost(this);
        // Replaces the page's content view with the content's own view and then calls applyLayout
        // on the page view.
        pageView.setContentView(content.getContentView());
        pageView.applyLayout();
    }

    public void setTitle(String title) {
        // Kept as well as shown, so loadUrl can set the bar again from getTitle.
        this.title = title;
        titleBar.setTitle(title);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Whether the files of the page can be selected and edited.
     */
    public boolean isEditable() {
        return true;
    }

    /**
     * The toolbar for the selected items and their files: its actions are on while a file is
     * selected.
     */
    protected ToolbarInfo createToolbarInfo(ArrayList<PageItem> items, ArrayList<FSFileInfo> files) {
        ToolbarInfo info = new ToolbarInfo();
        info.files = files;
        // An empty file list turns the actions off; files must not be null.
        info.enabled = !files.isEmpty();
        return info;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public View getContentView() {
        return pageView;
    }

    @Override
    public void loadUrl(String url, Bundle extras) {
        super.loadUrl(url, extras);
        // Uses getTitle, so a subclass that overrides it decides the title shown after each load.
        titleBar.setTitle(getTitle());
        content.loadUrl(url, this.extras);
    }
}
