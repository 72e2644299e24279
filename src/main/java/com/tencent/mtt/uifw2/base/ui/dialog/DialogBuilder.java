/*
 * Collects a title, a message and button texts, then create() builds a new BaseDialog with a
 * vertical layout of text views and an optional row of buttons. Button clicks call back through
 * the builder's listener field, which is read at the moment of the click. Each create() call makes
 * a fresh dialog from the current settings, and the settings stay in the builder.
 */
package com.tencent.mtt.uifw2.base.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a dialog with a title, a message and up to two buttons. The button listener may be set
 * before or after create(): a click goes to whichever listener is set at that time.
 */
public class DialogBuilder {

    /**
     * These values are passed to onButtonClick to tell which button was clicked.
     */
    public static final int BUTTON_POSITIVE = 0;
    public static final int BUTTON_NEGATIVE = 1;

    public interface OnButtonClickListener {
        void onButtonClick(int which);
    }

    private final Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * Buttons appear only after applyButtons is called; setting button texts alone adds nothing.
     */
    private boolean buttonsApplied;
    private OnButtonClickListener listener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButton(String text) {
        this.positiveText = text;
    }

    public void setNegativeButton(String text) {
        this.negativeText = text;
    }

    /**
     * The buttons named so far are shown in the dialog that create() makes.
     */
    public void applyButtons() {
        buttonsApplied = true;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public BaseDialog create() {
        BaseDialog dialog = new BaseDialog(context);
        // The window gets no title bar; the title text, if any, is placed in the content instead.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This is 16dp in pixels, for example 48 on a screen of density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // A null title or message adds no view.
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            root.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(messageView);
        }
        // If applyButtons was called but neither button text is set, an empty row is still added.
        if (buttonsApplied) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The negative button is added first, so it sits to the left of the positive one; each
            // takes an equal weighted share of the row.
            if (negativeText != null) {
                buttons.addView(makeButton(negativeText, BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            if (positiveText != null) {
                buttons.addView(makeButton(positiveText, BUTTON_POSITIVE),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons);
        }
        dialog.setContentView(root);
        return dialog;
    }

    private Button makeButton(String text, final int which) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no listener set does nothing, and the dialog stays open either way
                // because nothing here dismisses it.
                if (listener != null) {
                    listener.onButtonClick(which);
                }
            }
        });
        return button;
    }
}
