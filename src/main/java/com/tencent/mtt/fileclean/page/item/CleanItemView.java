/*
 * Row view of the clean list, bound either to a typed CleanEntry or to an ExtraCleanEntry. A tap
 * on the row either opens the extra entry's url in a function window or reports the bound type to
 * the CleanItemClickListener. The size text is filled separately by setSize, only when the caller
 * has a size to show.
 */
package com.tencent.mtt.fileclean.page.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.format.FileSizeFormatter;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.fileclean.callback.CleanItemClickListener;
import com.tencent.mtt.view.layout.QBLinearLayout;

/**
 * A row of the clean list: its title and, for the app cleans, the size found.
 */
public class CleanItemView extends QBLinearLayout implements View.OnClickListener {
    private final TextView titleView;
    private final TextView sizeView;
    private CleanItemClickListener listener;
    /**
     * Type of the last bound CleanEntry; this is the value onClick reports.
     */
    private int type;
    /**
     * Non-null once bind(ExtraCleanEntry) has been called; from then on a tap opens its url
     * instead of reporting a type.
     */
    private ExtraCleanEntry extraEntry;

    public CleanItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResourceUtils.dip2px(16);
        setPadding(padding, 0, padding, 0);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sizeView = new TextView(context);
        sizeView.setTextSize(14);
        addView(sizeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The row listens to its own taps; the child text views set no listener, so taps on them
        // reach the row.
        setOnClickListener(this);
    }

    public void setListener(CleanItemClickListener listener) {
        this.listener = listener;
    }

    public void bind(CleanEntry entry) {
        type = entry.type;
        titleView.setText(entry.title);
    }

    public void bind(ExtraCleanEntry entry) {
        extraEntry = entry;
        titleView.setText(entry.title);
    }

    public void setSize(long size) {
        sizeView.setText(FileSizeFormatter.formatSize(size, 1));
    }

    @Override
    public void onClick(View v) {
        // Extra entries are checked first and need no listener; a typed row with no listener set
        // ignores the tap.
        if (extraEntry != null) {
            new FunctionWindowParams(extraEntry.url).load();
        } else if (listener != null) {
            listener.onItemClick(type);
        }
    }
}
