/*
 * Builds a GridView or ListView around a private adapter that reads straight from the ListContent,
 * and registers itself as the content's load listener. Each load refreshes the adapter, records
 * whether more can be loaded and recomputes the summed row height, telling the height listener
 * only on change. Scrolling to the end calls the content's onLoad again, and onActive, onDeactive
 * and onDestroy pass the page's lifecycle on to the content and its ListItem rows.
 */
package com.tencent.mtt.pageframe.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.tencent.mtt.ui.list.BaseViewItem;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

/**
 * Shows the items of a ListContent in a list, or in a grid when the config asks for more than one
 * column, and passes clicks on clickable rows to the item click listener. A row's view tells its
 * item when it is attached to and detached from the window. When the last row comes into view and
 * the content's last load was not finished, the content is asked to load more.
 */
public class ListPage implements ListContent.LoadListener {

    private final ListContent content;
    private final AbsListView listView;
    private final ItemsAdapter adapter = new ItemsAdapter();
    private ItemClickListener itemClickListener;
    private OnContentHeightChangeListener heightListener;
    private final int columnCount;
    private final int verticalSpacing;
    private int contentHeight;
    private boolean hasMore;

    public ListPage(Context context, PageConfig config) {
        // With no content in the config the page uses an empty default content, whose load ends at
        // once.
        this.content = config.content != null ? config.content : new ListContent();
        // Kept at least 1 for the height sum, where it groups items into rows; only a count above
        // 1 builds a grid.
        this.columnCount = Math.max(config.columnCount, 1);
        this.verticalSpacing = config.verticalSpacing;
        if (config.columnCount > 1) {
            GridView grid = new GridView(context);
            grid.setNumColumns(config.columnCount);
            grid.setHorizontalSpacing(config.horizontalSpacing);
            grid.setVerticalSpacing(config.verticalSpacing);
            listView = grid;
        } else {
            ListView list = new ListView(context);
            list.setDivider(null);
            listView = list;
        }
        listView.setPadding(config.paddingLeft, 0, config.paddingRight, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row view carries its Row in the tag set in getView, so the cast holds;
                // rows whose holder is marked unclickable, such as disabled ListItem rows, are
                // ignored.
                ItemContentHolder holder = ((Row) view.getTag()).holder;
                if (itemClickListener != null && holder.isItemClickable()) {
                    itemClickListener.onItemClick(content.getItem(position));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row in view asks the content for more while its last load was not finished.
                if (hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Cleared before asking, so further scroll events request nothing until the
                    // next onLoaded sets it again.
                    hasMore = false;
                    content.onLoad();
                }
            }
        });
        // The page takes the content's single load listener slot, so a content shown by two pages
        // reports only to the last one built.
        content.setLoadListener(this);
        // Clicks go to the config's host until setOnItemClickListener replaces it.
        itemClickListener = config.host;
    }

    /**
     * Called by ListPageFactory right after building the page; a page built with the constructor
     * alone never starts its first load.
     */
    void load() {
        content.onLoad();
    }

    public View getView() {
        return listView;
    }

    public ListContent getContent() {
        return content;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnContentHeightChangeListener(OnContentHeightChangeListener listener) {
        this.heightListener = listener;
    }

    public void onActive() {
        content.onStart();
        for (int i = 0; i < content.getItemCount(); i++) {
            if (content.getItem(i) instanceof ListItem) {
                ((ListItem) content.getItem(i)).onShow();
            }
        }
    }

    public void onDeactive() {
        content.onStop();
        for (int i = 0; i < content.getItemCount(); i++) {
            if (content.getItem(i) instanceof ListItem) {
                ((ListItem) content.getItem(i)).onHide();
            }
        }
    }

    public void onDestroy() {
        content.onDestroy();
    }

    @Override
    public void onLoaded(boolean success, boolean finished) {
        // A load reported as not finished arms the scroll check to ask for more.
        hasMore = !finished;
        adapter.notifyDataSetChanged();
        int height = measureContentHeight();
        if (height != contentHeight) {
            contentHeight = height;
            if (heightListener != null) {
                heightListener.onContentHeightChanged(height);
            }
        }
    }

    /**
     * The height of all rows: each row of cells is as tall as its tallest item.
     */
    private int measureContentHeight() {
        // For 5 items in 2 columns with heights 100, 120, 80, 80 and 50 and spacing 10, the rows
        // are 120, 80 and 50, and the sum is 120 + 90 + 60 = 270.
        int height = 0;
        int count = content.getItemCount();
        for (int row = 0; row * columnCount < count; row++) {
            int rowHeight = 0;
            for (int i = row * columnCount; i < Math.min(count, (row + 1) * columnCount); i++) {
                rowHeight = Math.max(rowHeight, content.getItem(i).getItemHeight());
            }
            // Spacing is added only between rows, never above the first.
            height += row > 0 ? rowHeight + verticalSpacing : rowHeight;
        }
        return height;
    }

    /**
     * Tag of each row view: the item class it was made for, its holder, and the item bound to it
     * now, which the attach callbacks report to.
     */
    private static class Row implements View.OnAttachStateChangeListener {
        Class<?> itemClass;
        ItemContentHolder holder;
        PageItem item;

        @Override
        public void onViewAttachedToWindow(View v) {
            if (item instanceof BaseViewItem) {
                ((BaseViewItem) item).onItemAttached();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (item instanceof BaseViewItem) {
                ((BaseViewItem) item).onItemDetached();
            }
        }
    }

    private class ItemsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return content.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return content.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PageItem item = content.getItem(position);
            // A convertView, when given, always has a Row tag, since every view this adapter
            // returns got one when it was made.
            Row row = convertView != null ? (Row) convertView.getTag() : null;
            // A row view is reused only for an item of the same class, since each class makes its own view.
            if (row == null || row.itemClass != item.getClass()) {
                row = new Row();
                row.itemClass = item.getClass();
                row.holder = new ItemContentHolder();
                row.holder.mContentView = item.createItemView(parent.getContext());
                row.holder.mContentView.setTag(row);
                // Added once per view; because row.item changes on reuse, attach events go to
                // whichever item is bound at the time.
                row.holder.mContentView.addOnAttachStateChangeListener(row);
            }
            row.item = item;
            ItemContentHolder holder = row.holder;
            // Reset to clickable on every bind, so a disabled ListItem on a reused view does not
            // leave a later item unclickable; ListItem rows set their own value during the bind.
            holder.setItemClickable(true);
            item.bindDataToView(holder);
            return holder.mContentView;
        }
    }
}
