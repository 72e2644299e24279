/*
 * DialogBuilder fills the package fields titleView and contentView, and the public setters change
 * those views after building. The builder's buttons call onButtonClick, which dismisses first and
 * then forwards the click. Views added later (an input, a custom view) go into the message's
 * parent, right after the message.
 */
package com.tencent.mtt.view.dialog.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;
import com.tencent.mtt.view.edittext.ui.InputView;

/**
 * A dialog made by DialogBuilder. A click on one of its buttons goes to the button click listener
 * with the button as the view: id 100 is the confirm button, 101 the cancel button. Either closes
 * the dialog, unless auto dismiss is off.
 */
public class AlertDialog extends BaseDialog {

    public static final int ID_CONFIRM = 100;
    public static final int ID_CANCEL = 101;

    private View.OnClickListener buttonClickListener;
    private boolean autoDismiss = true;
    /**
     * Set by DialogBuilder.build only when a title was given, hence the null check in
     * setTitleColor.
     */
    TextView titleView;
    /**
     * Always set by DialogBuilder.build, even with no message. The message, selectable and input
     * methods need a dialog built that way.
     */
    TextView contentView;
    private View customView;

    public AlertDialog(Context context) {
        super(context);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * Making the view visible is needed because the builder hides the message view when it gets no
     * message.
     */
    public void setMessage(String text) {
        contentView.setText(text);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * The message in the given colour and text size (in pixels).
     */
    public void setMessage(String text, int color, int textSize) {
        setMessage(text);
        contentView.setTextColor(color);
        contentView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Whether the message can be selected, to be copied.
     */
    public void setMessageSelectable(boolean selectable) {
        contentView.setTextIsSelectable(selectable);
    }

    /**
     * Adds a text field holding the given text below the message, and returns it.
     */
    public InputView addInput(String text) {
        InputView input = new InputView(getContext());
        input.setText(text);
        ViewGroup root = (ViewGroup) contentView.getParent();
        // Index plus one puts the field right after the message and above any custom view or the
        // button row. A second call puts the newer field above the older one.
        root.addView(input, root.indexOfChild(contentView) + 1);
        return input;
    }

    /**
     * Shows view below the message, in place of the view set before; a dialog made without
     * DialogBuilder shows only the view.
     */
    public void setCustomView(View view) {
        if (contentView == null) {
            customView = view;
            setContentView(view);
            return;
        }
        ViewGroup root = (ViewGroup) contentView.getParent();
        if (customView != null) {
            root.removeView(customView);
        }
        customView = view;
        root.addView(view, root.indexOfChild(contentView) + 1);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Fires through the dismiss listener, so it runs for an auto-dismissing button, the back key
     * or dismiss() alike. It also replaces any dismiss listener set before.
     */
    public void setEventListener(final DialogEvents.Listener listener) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onEvent();
            }
        });
    }

    void onButtonClick(View button) {
        // Dismissing comes first, so the listener runs with the dialog already closing. With auto
        // dismiss off, the listener must close it.
        if (autoDismiss) {
            dismiss();
        }
        if (buttonClickListener != null) {
            buttonClickListener.onClick(button);
        }
    }
}
