/*
 * Keeps items in a list that subclasses fill, and reports each load's outcome to one listener,
 * which a list page sets to itself. The default onLoad adds nothing and reports a finished load at
 * once, so a list page showing a plain content never asks for more.
 */
package com.tencent.mtt.pageframe.list;

import java.util.ArrayList;

/**
 * The items of a list page. onLoad fills them (subclasses add their items there) and
 * notifyLoaded tells the list page to show them.
 */
public class ListContent {

    public interface LoadListener {
        void onLoaded(boolean success, boolean finished);
    }

    protected final ArrayList<PageItem> items = new ArrayList<>();
    private LoadListener loadListener;

    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void onLoad() {
        notifyLoaded(true, true);
    }

    public void addItem(PageItem item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public int getItemCount() {
        return items.size();
    }

    public PageItem getItem(int position) {
        // A position outside 0 to getItemCount() - 1 throws, as ArrayList does.
        return items.get(position);
    }

    /**
     * Told when the list page showing the content is shown.
     */
    public void onStart() {
    }

    /**
     * Told when the list page showing the content is hidden.
     */
    public void onStop() {
    }

    public void onDestroy() {
    }

    public void notifyLoaded(boolean success, boolean finished) {
        // With no listener set, the outcome is dropped.
        if (loadListener != null) {
            loadListener.onLoaded(success, finished);
        }
    }
}
