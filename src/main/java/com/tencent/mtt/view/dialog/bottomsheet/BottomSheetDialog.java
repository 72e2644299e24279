/*
 * Makes a titleless dialog with a vertical LinearLayout as its content. addContent appends views
 * to that layout, each as wide as the layout and as tall as it needs.
 */
package com.tencent.mtt.view.dialog.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A dialog at the bottom of the screen, as wide as it, holding the views added to it in order.
 */
public class BottomSheetDialog extends Dialog {

    private final LinearLayout content;

    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
        // Bottom gravity with a match-parent width makes the window span the screen at its foot,
        // while the height follows the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addContent(View view) {
        content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
