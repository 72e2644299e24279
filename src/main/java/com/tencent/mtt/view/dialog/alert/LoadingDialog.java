/*
 * Lays out a spinner and a text view side by side in a padded row, with no window title. The two
 * setters change them in place and work before or after show.
 */
package com.tencent.mtt.view.dialog.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog showing a spinning progress and a line of text while work goes on.
 */
public class LoadingDialog extends Dialog {

    private final ProgressBar progress;
    private final TextView loadingText;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        // 16dp in pixels around the row; the text gets the same gap from the spinner on its left.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context);
        root.addView(progress);
        loadingText = new TextView(context);
        loadingText.setPadding(pad, 0, 0, 0);
        root.addView(loadingText);
        setContentView(root);
    }

    public void setShowLoading(boolean show) {
        // GONE frees the spinner's room, so the text moves to the left edge.
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}
