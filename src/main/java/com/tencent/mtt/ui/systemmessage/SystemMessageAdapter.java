/*
 * Adapts a list of DataHolder rows for a QBRecyclerView: the rows are the messages in list order,
 * and a footer is added whenever the loading status is not LOADING_STATUS_NONE. The page fills the
 * list through clearData, addData and insertData, then sets a loading status, which notifies the
 * view. Binding the footer while it has no status text posts a call to the page's onLoadMore. Each
 * message row is three stacked text views, created once per view holder and filled on every bind.
 */
package com.tencent.mtt.ui.systemmessage;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.db.pub.McSystemMessageBean;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;
import com.tencent.mtt.ui.base.IMessagePage;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;
import com.tencent.mtt.view.recyclerview.QBRecyclerAdapter;
import com.tencent.mtt.view.recyclerview.QBRecyclerView;

import java.util.ArrayList;

/**
 * The system messages of the list, one row each (title, time, content), and a footer row with the
 * loading state. While the page has not said that there is no more, showing the footer asks the
 * page to load more.
 */
public class SystemMessageAdapter extends QBRecyclerAdapter {
    /**
     * Status 0 means there is no footer row; any other value shows one, and the adapter reads
     * nothing else from the value.
     */
    static final int LOADING_STATUS_NONE = 0;
    /**
     * Positions below the data size are messages; the single position after them is the footer.
     */
    static final int TYPE_MESSAGE = 0;
    static final int TYPE_FOOTER = 1;

    /**
     * Messages in row order; the footer is never stored here.
     */
    private final ArrayList<RecyclerAdapter.DataHolder> dataHolders = new ArrayList<RecyclerAdapter.DataHolder>();
    private final QBRecyclerView recyclerView;
    /**
     * The page asked to load more; while it is null, no load-more call is made.
     */
    private IMessagePage messagePage;
    private int loadingStatus = LOADING_STATUS_NONE;
    /**
     * Null while more can load; a non-null text is shown in the footer and stops the load-more
     * calls.
     */
    private String loadingStatusText;
    /**
     * 0 means the adapter has no colour of its own, and the footer then falls back to the list's
     * loading colour.
     */
    private int footerTextColorId;

    public SystemMessageAdapter(QBRecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void setMessagePage(IMessagePage page) {
        this.messagePage = page;
    }

    /**
     * These three mutators don't notify the view, so callers must call notifyDataSetChanged or set
     * a loading status after changing the list.
     */
    public void clearData() {
        dataHolders.clear();
    }

    public void addData(RecyclerAdapter.DataHolder holder) {
        dataHolders.add(holder);
    }

    public void insertData(RecyclerAdapter.DataHolder holder, int index) {
        dataHolders.add(index, holder);
    }

    /**
     * An index out of range, including the footer position, gives null instead of throwing.
     */
    public RecyclerAdapter.DataHolder getDataHolder(int index) {
        return index >= 0 && index < dataHolders.size() ? dataHolders.get(index) : null;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the rows directly.
     */
    public ArrayList<RecyclerAdapter.DataHolder> getDataHolderList() {
        return dataHolders;
    }

    /**
     * Clearing the text means the next footer bind asks the page for more.
     */
    public void setLoadingStatus(int status) {
        this.loadingStatus = status;
        this.loadingStatusText = null;
        notifyDataSetChanged();
    }

    public void setLoadingStatusText(int status, String text) {
        this.loadingStatus = status;
        this.loadingStatusText = text;
        notifyDataSetChanged();
    }

    /**
     * The footer's text colour; when not enabled, the list's loading colour.
     */
    public void setFooterTextColor(boolean enabled, int colorId) {
        // Passing enabled false, or a colour id of 0, makes the footer use the list's colour at
        // bind time.
        this.footerTextColorId = enabled ? colorId : 0;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return loadingStatus != LOADING_STATUS_NONE;
    }

    @Override
    public int getItemCount() {
        // For example, 10 messages with a non-zero status give 11 items, and the last one is the
        // footer.
        return dataHolders.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < dataHolders.size() ? TYPE_MESSAGE : TYPE_FOOTER;
    }

    @Override
    public int getItemHeight(int position) {
        // The heights are fixed: 88dp for a message row and 48dp for the footer, both converted to
        // pixels.
        return ResourceUtils.dpToPx(getItemViewType(position) == TYPE_MESSAGE ? 88 : 48);
    }

    @Override
    public int getDividerHeight(int position) {
        // The footer position has no holder, so it never gets a divider.
        RecyclerAdapter.DataHolder holder = getDataHolder(position);
        return holder != null && holder.mHasDivider ? 1 : 0;
    }

    @Override
    public ItemContentHolder onCreateContentView(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ItemContentHolder holder = new ItemContentHolder();
        if (viewType == TYPE_FOOTER) {
            QBTextView footer = new QBTextView(context);
            footer.setGravity(Gravity.CENTER);
            holder.mContentView = footer;
            return holder;
        }
        // The row has 16dp of padding on the sides and half of that above and below.
        int padding = ResourceUtils.dpToPx(16);
        QBLinearLayout row = new QBLinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        // The first two views (title and time) are single lines and the third (content) may take
        // two lines; each ends with an ellipsis when cut.
        for (int i = 0; i < 3; i++) {
            QBTextView text = new QBTextView(context);
            text.setSingleLine(i < 2);
            text.setMaxLines(i < 2 ? 1 : 2);
            text.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        holder.mContentView = row;
        return holder;
    }

    @Override
    public void onBindContentView(ItemContentHolder holder, int position, int viewType) {
        super.onBindContentView(holder, position, viewType);
        if (viewType == TYPE_FOOTER) {
            QBTextView footer = (QBTextView) holder.mContentView;
            footer.setText(loadingStatusText);
            // The adapter's own colour comes first, then the list's; if both are 0, the text keeps
            // its current colour.
            int colorId = footerTextColorId != 0 ? footerTextColorId : recyclerView.mLoadingColorId;
            if (colorId != 0) {
                footer.setTextColorNormalIds(colorId);
            }
            if (loadingStatusText == null && messagePage != null) {
                // the list is laying out: the page adds the next messages after that
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both conditions are checked again when the runnable runs, because the
                        // status may change between the bind and the post; for example, a page
                        // that set an end text in the meantime gets no call.
                        if (hasFooter() && loadingStatusText == null) {
                            messagePage.onLoadMore();
                        }
                    }
                });
            }
            return;
        }
        // The holder's mData must be a SystemMessagePage.MessageHolder, or the cast throws.
        McSystemMessageBean message = ((SystemMessagePage.MessageHolder) dataHolders.get(position).mData).message;
        // Children 0, 1 and 2 get the title, the time formatted as yyyy-MM-dd HH:mm (empty when
        // there is no time), and the content, which falls back to the preview when the content is
        // empty.
        QBLinearLayout row = (QBLinearLayout) holder.mContentView;
        ((QBTextView) row.getChildAt(0)).setText(message.title);
        ((QBTextView) row.getChildAt(1)).setText(message.time == null ? "" : DateFormat.format("yyyy-MM-dd HH:mm", message.time));
        ((QBTextView) row.getChildAt(2)).setText(TextUtils.isEmpty(message.content) ? message.preview : message.content);
    }
}
