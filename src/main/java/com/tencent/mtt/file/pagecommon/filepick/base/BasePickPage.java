/*
 * The constructor sets pickMode on the shared page context and builds the title bar and the done
 * bar; both of their actions go back through the navigator. The first loadUrl calls onPageCreate
 * with the page's extras exactly once; later loads only reach the base class. Activation,
 * deactivation and destruction are passed to contentFrame once a subclass has set it.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.file.pagecommon.items.ActionBarItem;
import com.tencent.mtt.file.pagecommon.items.PickBarItem;
import com.tencent.mtt.file.pagecommon.items.SelectAllActionBar;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.bar.BarActionListener;
import com.tencent.mtt.pageframe.layout.PageFrameLayout;

/**
 * A page of the file pick: its context is in pick mode, its title bar (topBar) and its done bar
 * (bottomBar) both leave the page, and its content, made in onPageCreate when the page is first
 * loaded, goes into contentFrame, which hears the page's show, hide and destroy.
 */
public abstract class BasePickPage extends BaseLogicPage {

    protected final PickBarItem topBar;
    protected final IEditBar bottomBar;
    protected PageFrameLayout contentFrame;
    private View contentView;
    private boolean created;

    public BasePickPage(final PageContext pageContext) {
        super(pageContext);
        // Set on the shared context object, so everything that holds this same context sees pick
        // mode as on.
        pageContext.pickMode = true;
        topBar = new PickBarItem(pageContext.context);
        topBar.setActionListener(new BarActionListener() {
            @Override
            public void onAction() {
                pageContext.navigator.back();
            }
        });
        bottomBar = new ActionBarItem(pageContext.context);
        // The select-all toggle starts hidden.
        bottomBar.showSelectAll(false);
        bottomBar.setDoneListener(new SelectAllActionBar.DoneListener() {
            @Override
            public void onDone() {
                pageContext.navigator.back();
            }
        });
    }

    /**
     * getContentView returns whatever was last set here, null until a subclass sets it.
     */
    protected void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public void setTitle(String title) {
        topBar.setTitle(title);
    }

    protected abstract void onPageCreate(Bundle args);

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // The flag limits onPageCreate to the first load even when the page loads again;
        // onPageCreate runs after super.loadUrl.
        if (!created) {
            created = true;
            onPageCreate(extras);
        }
    }

    @Override
    public void onActive() {
        super.onActive();
        // contentFrame stays null unless a subclass assigns it, and these checks let the page be
        // shown, hidden or destroyed without one.
        if (contentFrame != null) {
            contentFrame.onActive();
        }
    }

    @Override
    public void onDeactive() {
        super.onDeactive();
        if (contentFrame != null) {
            contentFrame.onDeactive();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentFrame != null) {
            contentFrame.onDestroy();
        }
    }
}
