/*
 * Builds its layout in code as a vertical column, with a padded message over a single button, and
 * sets that column as the dialog's content.
 */
package com.tencent.mtt.external.tencentsim.ui;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;

import qb.business.R;

/**
 * Tells that the carrier card was found on this phone by itself; its button closes it.
 */
public class AutoIdentifySuccessDialog extends BaseDialog {

    public AutoIdentifySuccessDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView; Android throws if it is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels and applied on all four sides of the message only; the button
        // keeps its default padding.
        int pad = ResourceUtils.dp2px(16);
        TextView message = new TextView(context);
        message.setText(ResourceUtils.getString(R.string.tencentsim_auto_identify_success));
        message.setPadding(pad, pad, pad, pad);
        root.addView(message);
        Button button = new Button(context);
        button.setText(ResourceUtils.getString(R.string.tencentsim_auto_identify_ok));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(button);
        setContentView(root);
    }
}
