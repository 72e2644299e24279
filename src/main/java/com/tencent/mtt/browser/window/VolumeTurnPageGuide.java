/*
 * Singleton that builds and shows a two-button dialog over the current activity. show keeps the
 * last dialog, so a second call while it still shows does nothing. Either button writes the same
 * user setting as true and dismisses the dialog; only the positive button then calls the caller's
 * listener.
 */
package com.tencent.mtt.browser.window;

import android.app.Activity;
import android.view.View;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.setting.manager.UserSettingManager;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;
import com.zalrovia.openmaster.R;

/**
 * Asks once whether the volume keys should turn the page. Either answer is kept, so the guide
 * does not come again; "turn on" hands over to the caller's listener.
 */
public class VolumeTurnPageGuide {

    private static VolumeTurnPageGuide instance;

    private BaseDialog dialog;

    public static synchronized VolumeTurnPageGuide getInstance() {
        if (instance == null) {
            instance = new VolumeTurnPageGuide();
        }
        return instance;
    }

    public void show(final View.OnClickListener onClickListener) {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        // No dialog without an activity, and none while the last one is still showing; a dismissed
        // dialog does not block a new one.
        if (activity == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(ResourceUtils.getString(R.string.volume_turn_page_guide_title));
        builder.setMessage(ResourceUtils.getString(R.string.volume_turn_page_guide_message));
        builder.setPositiveButton(ResourceUtils.getString(R.string.volume_turn_page_guide_ok));
        builder.setNegativeButton(ResourceUtils.getString(R.string.volume_turn_page_guide_cancel));
        builder.applyButtons();
        final BaseDialog shown = builder.create();
        builder.setOnButtonClickListener(new DialogBuilder.OnButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                // Written before the dismiss and the listener, so the answer is already saved if
                // the listener throws.
                UserSettingManager.getInstance().setBoolean("key_volume_turn_page_setted", true);
                shown.dismiss();
                if (which == DialogBuilder.BUTTON_POSITIVE && onClickListener != null) {
                    // The listener gets a null View, so it must not read its argument.
                    onClickListener.onClick(null);
                }
            }
        });
        dialog = shown;
        shown.show();
    }
}
