/*
 * A dialog with one message and one button; the button closes the dialog and opens the
 * notification settings through NotifyPermissionHelper, with a result listener that waits for that
 * request's result before checking the permission.
 */
package com.tencent.mtt.fileclean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.fileclean.utils.NotifyPermissionHelper;

/**
 * Asks the user to allow notifications, opens the system screen for it and tells the callback
 * whether they are allowed once the user comes back.
 */
public class PermissionGuideDialog extends Dialog {
    public interface Callback {
        void onResult(boolean isSuccess);
    }

    public PermissionGuideDialog(final Context context, final Callback callback) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ResourceUtils.dip2px(20);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText("开启通知权限，及时提醒清理垃圾");
        layout.addView(message);
        Button button = new Button(context);
        button.setText("去开启");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the dialog is not still showing when the user returns; the
                // listener, not the dialog, carries the rest of the flow.
                dismiss();
                NotifyPermissionHelper.getInstance(context).openNotificationSettings(new FunctionWindowManager.ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // Results for other request codes are passed over and the listener stays
                        // registered; on a match it unregisters itself, so the callback fires once
                        // per match.
                        if (requestCode == NotifyPermissionHelper.REQUEST_NOTIFY_SETTINGS) {
                            FunctionWindowManager.getInstance().removeActivityResultListener(this);
                            // resultCode is ignored; the permission state is read again with
                            // isAuthorized, so the callback reports what the user actually set.
                            callback.onResult(NotifyPermissionHelper.getInstance(context).isAuthorized());
                        }
                    }
                });
            }
        });
        layout.addView(button);
        setContentView(layout);
    }
}
