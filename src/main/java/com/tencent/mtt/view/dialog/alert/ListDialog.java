/*
 * The constructor builds one padded TextView per item in a vertical list, so the items are fixed
 * from then on. Each view's click listener carries its array index to onItemClick. onItemClick
 * dismisses first when auto dismiss is on, then tells the listener.
 */
package com.tencent.mtt.view.dialog.alert;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;

/**
 * A dialog listing text items; a click on one goes to the item click listener with its position
 * and closes the dialog, unless auto dismiss is off.
 */
public class ListDialog extends BaseDialog {
    private OnListItemClickListener itemClickListener;
    private boolean autoDismiss = true;

    public ListDialog(Context context, String[] items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, e.g. 48 at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            // A final copy of i for the anonymous listener. Position 0 is the first item, and an
            // empty array gives an empty dialog.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }

    private void onItemClick(int position) {
        if (autoDismiss) {
            dismiss();
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setOnItemClickListener(OnListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * showDialog and dismissDialog are plain aliases of show and dismiss.
     */
    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
