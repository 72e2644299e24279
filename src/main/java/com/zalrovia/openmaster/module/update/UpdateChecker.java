package com.zalrovia.openmaster.module.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;

/**
 * Tells the user of a new version: a dialog with what is new, whose positive button opens the
 * download address.
 */
public class UpdateChecker {

    private final Context context;
    private BaseDialog dialog;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public void showUpdate(final ProtoLogin.UpdateMessage message) {
        if (message == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(MttResources.getString(R.string.update_dialog_title, message.getVersionName()));
        builder.setMessage(message.getUpdateContent());
        builder.setPositiveButton(MttResources.getString(R.string.update_now));
        builder.setNegativeButton(MttResources.getString(R.string.update_later));
        builder.applyButtons();
        dialog = builder.create();
        builder.setOnButtonClickListener(new DialogBuilder.OnButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                dialog.dismiss();
                if (which == DialogBuilder.BUTTON_POSITIVE && message.getApkUrl().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.getApkUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        dialog.show();
    }
}
