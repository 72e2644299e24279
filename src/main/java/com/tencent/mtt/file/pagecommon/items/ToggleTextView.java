/*
 * A two-state text button. Each click flips between unselected and selected, reports the new state
 * to an optional ToggleListener and then redraws the text. setState changes the state quietly,
 * without calling the listener.
 */
package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.view.common.QBTextView;

import qb.base.Colors;

public class ToggleTextView extends QBTextView implements View.OnClickListener {
    public static final int STATE_SELECTED = 2;
    public static final int STATE_UNSELECTED = 1;

    private String selectedText = "";
    private String unselectedText = "";

    private int state = STATE_UNSELECTED;

    ToggleListener listener = null;

    public ToggleTextView(Context context, String selectedText, String unselectedText) {
        super(context);
        setTextColorNormalIds(Colors.text_normal);
        setTextSize(ResourceUtils.dp2px(14));

        setOnClickListener(this);

        this.selectedText = selectedText;
        this.unselectedText = unselectedText;

        refreshText();
    }

    /**
     * Shows selectedText while unselected and unselectedText while selected, so the label names
     * what the next click will do.
     */
    public void refreshText() {
        if (state == STATE_UNSELECTED)
            setText(selectedText);
        else
            setText(unselectedText);
    }

    public void setState(int state) {
        // Any value other than STATE_SELECTED, such as 0, is stored as STATE_UNSELECTED.
        if (state == STATE_SELECTED)
            this.state = STATE_SELECTED;
        else
            this.state = STATE_UNSELECTED;
        refreshText();
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        //toggle
        if (state == STATE_UNSELECTED) {
            //由于之前并未全选，所以我们看作用户点击了全选按钮了
            state = STATE_SELECTED;
            if (listener != null) {
                listener.onSelected();
            }

        } else {
            //取消全选这里
            state = STATE_UNSELECTED;
            if (listener != null) {
                listener.onUnselected();
            }
        }

        // The state changes before the listener runs, but the text changes only after it returns,
        // so a listener reading getText still sees the old label.
        refreshText();
    }

    public static interface ToggleListener {
        void onSelected();

        void onUnselected();
    }
}
