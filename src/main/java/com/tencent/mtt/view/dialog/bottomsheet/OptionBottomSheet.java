/*
 * Builds a white sheet at the bottom of the screen, as wide as it, with a hidden title and a
 * column of option text views. addOption appends an option whose click listener holds its index.
 * markSelected restyles every option after each add and each selection change, so the bold mark is
 * right whatever order those calls come in.
 */
package com.tencent.mtt.view.dialog.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.view.dialog.alert.OnItemClickListener;

/**
 * A sheet at the bottom of the screen: a title over a list of options, the selected one in bold.
 * A click on an option goes to the item click listener with its index.
 */
public class OptionBottomSheet extends Dialog {

    private final TextView titleView;
    private final LinearLayout options;
    private OnItemClickListener itemClickListener;
    /**
     * -1 marks nothing. An index past the current options marks none until enough options are
     * added.
     */
    private int selectedIndex = -1;

    public OptionBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        // Hidden until setTitle, so a sheet without a title shows no empty row.
        titleView.setVisibility(View.GONE);
        content.addView(titleView);
        options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        content.addView(options);
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void addOption(String text, int gravity) {
        // The count before adding, so options are numbered 0, 1, 2 in the order added.
        final int index = options.getChildCount();
        TextView option = new TextView(getContext());
        option.setText(text);
        option.setGravity(gravity);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click neither closes the sheet nor changes the selection; both are left to
                // the listener.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            }
        });
        options.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        markSelected();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        markSelected();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Casts every child to TextView, which holds because only addOption adds to options.
     */
    private void markSelected() {
        for (int i = 0; i < options.getChildCount(); i++) {
            ((TextView) options.getChildAt(i)).setTypeface(null, i == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
