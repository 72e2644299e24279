/*
 * Each view added with addItem is kept in the items list and placed, in the same order, in the
 * vertical column inside contentView's ScrollView. handleUrl, onShow, onHide and onDestroy walk
 * items in that order and pass the call to each view that implements Item. Other views are laid
 * out but never told; the owner makes these calls and this class only relays them.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.view.layout.QBFrameLayout;

import java.util.ArrayList;

/**
 * A page whose content is a column of views scrolled as one, in the order they are added; views
 * may also float over it (added to the content view itself). The url, show, hide and destroy of
 * the page are passed on to the views that are an Item.
 */
public class BasePagePresenter {

    /**
     * A view of the page that hears the page's url and its show, hide and destroy.
     */
    public interface Item {
        void handleUrl(String url, Bundle extras);

        void onShow();

        void onHide();

        void onDestroy();
    }

    protected PageContext pageContext;
    protected ContentView contentView;
    /**
     * Only views added through addItem are listed here, so views added straight to contentView to
     * float over the column get none of the page's calls.
     */
    private final ArrayList<View> items = new ArrayList<>();

    public BasePagePresenter(PageContext pageContext) {
        this.pageContext = pageContext;
        contentView = new ContentView(pageContext.context);
    }

    public View getView() {
        return contentView;
    }

    public void addItem(View item) {
        items.add(item);
        // Full width and its own height, so the column grows with its items and the ScrollView
        // scrolls once the column is taller than the page.
        contentView.itemsView.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void handleUrl(String url, Bundle extras) {
        for (View item : items) {
            if (item instanceof Item) {
                ((Item) item).handleUrl(url, extras);
            }
        }
    }

    public void onShow() {
        for (View item : items) {
            if (item instanceof Item) {
                ((Item) item).onShow();
            }
        }
    }

    public void onHide() {
        for (View item : items) {
            if (item instanceof Item) {
                ((Item) item).onHide();
            }
        }
    }

    public void onDestroy() {
        for (View item : items) {
            if (item instanceof Item) {
                ((Item) item).onDestroy();
            }
        }
    }

    /**
     * The page's frame: the scrolled column of items, with room for views floating over it. A pull
     * past the top of the column shows (over-scrolls) only while both the header and the pull
     * refresh are enabled.
     */
    public static class ContentView extends QBFrameLayout {
        final ScrollView scrollView;
        final LinearLayout itemsView;
        private boolean headerEnabled = true;
        private boolean pullRefreshEnabled = true;

        public ContentView(Context context) {
            super(context);
            scrollView = new ScrollView(context);
            // Fill viewport stretches a short column to the page's height, so a few items still
            // fill the page.
            scrollView.setFillViewport(true);
            itemsView = new LinearLayout(context);
            itemsView.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(itemsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Added first, so views added to this frame later are drawn above the scrolled column.
            addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public void setHeaderEnabled(boolean enabled) {
            headerEnabled = enabled;
            applyOverScroll();
        }

        public void setPullRefreshEnabled(boolean enabled) {
            pullRefreshEnabled = enabled;
            applyOverScroll();
        }

        private void applyOverScroll() {
            // Both flags start true, so over-scroll stays on until either setter turns one off;
            // header on with pull refresh off gives OVER_SCROLL_NEVER.
            scrollView.setOverScrollMode(headerEnabled && pullRefreshEnabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
        }
    }
}
