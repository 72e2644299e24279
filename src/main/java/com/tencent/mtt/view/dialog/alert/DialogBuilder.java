/*
 * Setters store the title, message, image, button texts, styles and listener in fields, and
 * build() turns them into an AlertDialog in one pass. The many alias setters lead into setTitle,
 * setMessage, setCancelButton and setConfirmButton, and the Id and Res variants resolve strings
 * through the application context. build lays out image, title, message and button row from top to
 * bottom and wires each button to AlertDialog.onButtonClick. Each call makes a fresh dialog from
 * the current fields, so one builder can make several.
 */
package com.tencent.mtt.view.dialog.alert;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;

/**
 * Builds an AlertDialog over the current activity: an image, a title, a message, and a cancel and
 * a confirm button (ids 101 and 100).
 */
public class DialogBuilder {

    private String title;
    private String message;
    private String cancelText;
    /**
     * Only 1 has a meaning (a bold button); 0, the default, and any other value give a plain one.
     */
    private int cancelStyle;
    private String confirmText;
    private int confirmStyle;
    private View.OnClickListener buttonClickListener;
    private Drawable image;
    private boolean imageFullWidth;
    /**
     * Defaults to true, so the back key closes the dialog unless setCancelable(false) is called.
     */
    private boolean cancelable = true;

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setTitleId(int textId) {
        return setTitle(ContextHolder.getAppContext().getString(textId));
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setMessageId(int textId) {
        return setMessage(ContextHolder.getAppContext().getString(textId));
    }

    public DialogBuilder setCancelButton(String text) {
        this.cancelText = text;
        return this;
    }

    /**
     * style 1 shows the button as the dialog's main one.
     */
    public DialogBuilder setConfirmButton(String text, int style) {
        this.confirmText = text;
        this.confirmStyle = style;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, int style) {
        return setConfirmButton(text, style);
    }

    public DialogBuilder addPositiveButton(String text, int style) {
        return setConfirmButton(text, style);
    }

    /**
     * Keeps the style from an earlier call; if there was none, the style is 0 and the button
     * plain.
     */
    public DialogBuilder setPositiveButtonText(String text) {
        return setConfirmButton(text, confirmStyle);
    }

    public DialogBuilder setPositiveButtonId(int textId) {
        return setConfirmButton(ContextHolder.getAppContext().getString(textId), confirmStyle);
    }

    /**
     * The dialog's one button: the confirm button (id 100).
     */
    public DialogBuilder setButton(String text, int style) {
        return setConfirmButton(text, style);
    }

    /**
     * The dialog's one button, which only closes it: the cancel button (id 101).
     */
    public DialogBuilder setCloseButton(String text) {
        return setCancelButton(text);
    }

    public DialogBuilder setPositiveButtonRes(int textId, int style) {
        return setConfirmButton(ContextHolder.getAppContext().getString(textId), style);
    }

    public DialogBuilder setNegativeButtonRes(int textId) {
        return setCancelButton(ContextHolder.getAppContext().getString(textId));
    }

    public DialogBuilder setNegativeButtonId(int textId) {
        return setNegativeButtonRes(textId);
    }

    public DialogBuilder addNegativeButton(String text, int style) {
        return setNegativeButton(text, style);
    }

    /**
     * Leaves cancelStyle as set before, 0 unless a styled call came first.
     */
    public DialogBuilder setNegativeButton(String text) {
        return setCancelButton(text);
    }

    /**
     * style 1 shows the button as the dialog's main one.
     */
    public DialogBuilder setNegativeButton(String text, int style) {
        this.cancelStyle = style;
        return setCancelButton(text);
    }

    /**
     * The listener hears a click on either button, with the button as the view.
     */
    public DialogBuilder setOnButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
        return this;
    }

    /**
     * Whether the back key and a touch outside close the dialog.
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setImage(Drawable image, boolean fullWidth) {
        this.image = image;
        this.imageFullWidth = fullWidth;
        return this;
    }

    public AlertDialog build() {
        // The context for the dialog and all its views: the current activity if there is one, else
        // the application context.
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        Context context = activity != null ? activity : ContextHolder.getAppContext();
        final AlertDialog dialog = new AlertDialog(context);
        // Called before setContentView, as Dialog requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        if (buttonClickListener != null) {
            // With no listener set, button clicks only dismiss the dialog.
            dialog.setButtonClickListener(buttonClickListener);
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, truncated (24 at density 1.5), used for every padding and margin.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (image != null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(image);
            imageView.setAdjustViewBounds(true);
            // Full width stretches the image from edge to edge with no margin, and
            // adjustViewBounds scales the height to keep the aspect ratio. Otherwise the image
            // keeps its own width, inset by the padding on top and at both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    imageFullWidth ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (!imageFullWidth) {
                params.setMargins(pad, pad, pad, 0);
            }
            root.addView(imageView, params);
        }
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTypeface(titleView.getTypeface(), android.graphics.Typeface.BOLD);
            titleView.setPadding(pad, pad, pad, 0);
            root.addView(titleView);
            // Handing the view to the dialog lets setTitleColor reach it later.
            dialog.titleView = titleView;
        }
        // the message view is there even without a message, for AlertDialog.setMessage
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(pad, pad, pad, pad);
        // GONE rather than INVISIBLE, so an absent message takes no room until setMessage shows
        // it.
        messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
        root.addView(messageView);
        dialog.contentView = messageView;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Cancel is added first, so it sits left of confirm. Width 0 with weight 1 lets one button
        // fill the row and two share it equally.
        if (cancelText != null) {
            buttons.addView(makeButton(context, dialog, cancelText, AlertDialog.ID_CANCEL, cancelStyle == 1),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (confirmText != null) {
            buttons.addView(makeButton(context, dialog, confirmText, AlertDialog.ID_CONFIRM, confirmStyle == 1),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // The row is added even when both texts are null, and then it stays empty.
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    public AlertDialog create() {
        // Same as build; neither one shows the dialog, unlike show().
        return build();
    }

    public AlertDialog show() {
        AlertDialog dialog = build();
        dialog.show();
        return dialog;
    }

    /**
     * main makes the text bold. The click goes through the dialog rather than straight to the
     * user's listener, so auto dismiss is applied first.
     */
    private static Button makeButton(Context context, final AlertDialog dialog, String text, int id, boolean main) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        if (main) {
            button.setTypeface(button.getTypeface(), android.graphics.Typeface.BOLD);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.onButtonClick(v);
            }
        });
        return button;
    }
}
