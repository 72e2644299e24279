/*
 * An EditText subclass with the context-only constructor and the attribute-set one used for
 * inflation, and no behaviour of its own.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class QBEditText extends EditText {

    public QBEditText(Context context) {
        super(context);
    }

    public QBEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
