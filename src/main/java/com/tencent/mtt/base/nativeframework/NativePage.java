/*
 * Implements the BrowserWindow calls for pages the program draws itself. The view is a
 * QBFrameLayout built with the given layout params, and the protected contentView is there for
 * subclasses to fill. loadUrl only records the url, and active and deactive only flip a flag.
 * destroy clears the flag and empties the frame. Page up and page down scroll the frame by one
 * frame height.
 */
package com.tencent.mtt.base.nativeframework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.templayer.TempLayerContainer;
import com.tencent.mtt.view.layout.QBFrameLayout;

/**
 * A page of the program's own (not a web page) in a layer of pages: its view is a frame that the
 * page fills.
 */
public abstract class NativePage extends BrowserWindow {
    protected final QBFrameLayout contentView;
    protected final TempLayerContainer container;
    private String url;
    private boolean active;

    public NativePage(Context context, FrameLayout.LayoutParams params, TempLayerContainer container) {
        this.container = container;
        contentView = new QBFrameLayout(context);
        contentView.setLayoutParams(params);
    }

    public Context getContext() {
        return contentView.getContext();
    }

    public void setBackgroundNormalIds(int drawableId, int colorId) {
        contentView.setBackgroundNormalIds(drawableId, colorId);
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void loadUrl(String url) {
        // Nothing is loaded; getUrl returns what was passed here.
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void active() {
        active = true;
    }

    @Override
    public void deactive() {
        active = false;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void destroy() {
        active = false;
        // Only the child views go; the frame stays, so getView still returns it.
        contentView.removeAllViews();
    }

    @Override
    public boolean canGoBack() {
        // The page has no back history of its own.
        return false;
    }

    @Override
    public boolean pageUp(boolean top) {
        // canScrollVertically(-1) is false at the top; then nothing moves and false is returned,
        // otherwise the frame scrolls up one height.
        if (!contentView.canScrollVertically(-1)) {
            return false;
        }
        contentView.scrollBy(0, -contentView.getHeight());
        return true;
    }

    @Override
    public boolean pageDown(boolean bottom) {
        // The same at the bottom, using direction 1 and scrolling down.
        if (!contentView.canScrollVertically(1)) {
            return false;
        }
        contentView.scrollBy(0, contentView.getHeight());
        return true;
    }

    @Override
    public BussinessProxy getBussinessProxy() {
        return null;
    }
}
