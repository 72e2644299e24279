/*
 * Asks for the cloud disk's separate password in a dialog whose custom view is a masked text
 * field. On a button click the typed text is passed to WeiyunManager to be checked.
 */
package com.tencent.mtt.browser.file.export;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.tencent.mtt.browser.file.export.weiyun.WeiyunManager;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;

import qb.file.R;

/**
 * The business of a file page: here, asking the user for the cloud disk's own password when the
 * disk wants it, and handing it to the cloud disk to check.
 */
public class FileManagerBusiness {

    public Context context;

    public FileManagerBusiness(Context context) {
        this.context = context;
    }

    public void onIndependentPasswordRequired() {
        final EditText input = new EditText(context);
        // The password variation masks the characters and needs TYPE_CLASS_TEXT beside it.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle(context.getString(R.string.weiyun_independent_password_title));
        builder.setPositiveButtonRes(android.R.string.ok, 1);
        builder.setNegativeButtonRes(android.R.string.cancel);
        builder.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click from the view with id 100 sends the text; any other button does
                // nothing in this listener.
                if (v.getId() == 100) {
                    // The text is read at click time, so it is what the user last typed, not what
                    // the field held when the dialog was built.
                    WeiyunManager.getInstance().verfifyIndependentPassword(input.getText().toString());
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCustomView(input);
        dialog.show();
    }
}
