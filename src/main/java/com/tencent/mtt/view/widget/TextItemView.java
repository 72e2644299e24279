/*
 * A single line of text, centred, that can be clicked and can take focus, for use as a row in a
 * page.
 */
package com.tencent.mtt.view.widget;

import android.content.Context;
import android.view.Gravity;

import com.tencent.mtt.view.common.QBTextView;

/**
 * A row of a page that is one tappable line of text.
 */
public class TextItemView extends QBTextView {

    public TextItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
    }
}
