/*
 * Serves as the base layout for secret-area pages, with a top bar, a title and a menu button.
 * After inflation, initViews gives the top bar and the menu button a pressed-state background.
 * Top-bar taps go to the listener set through setClickListener. onClick handles both the menu
 * button, whose popup offers reset and then either recovery or phone binding depending on the
 * stored "phone_num" setting, and the popup items 101 to 103.
 */
package com.tencent.mtt.browser.file.crypto.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.tencent.mtt.base.functionwindow.AppWindowController;
import com.tencent.mtt.base.resource.ResourceHelper;
import com.tencent.mtt.base.ui.MttToaster;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.browser.file.crypto.PasswordInputCallback;
import com.tencent.mtt.browser.file.utils.DrawableUtils;
import com.tencent.mtt.browser.menu.MenuPopup;
import com.tencent.mtt.browser.window.UrlParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.external.beacon.BeaconReporter;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;

public class SecretPageBaseView extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private LinearLayout topBar;
    private LinearLayout menuButton;
    /**
     * Keeps the last popup built, so the next click can hide it before acting.
     */
    private MenuPopup popupMenu;
    protected View.OnClickListener clickListener;

    public SecretPageBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecretPageBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void showResetDialog() {
        // Asks for the current password before phone binding. A cancel shows a toast and closes
        // the dialog, while a correct password opens the password_back window.
        final PasswordResetDialog dialog = new PasswordResetDialog(getContext());
        dialog.initDialog();
        dialog.setInputCallback(new PasswordInputCallback() {
            public void onInputCancel(boolean isTwoTimes) {
                if (!isTwoTimes) {
                    MttToaster.show("取消重设密码,输入之前的密码登录哦", 0);
                } else {
                    MttToaster.show("取消重设密码,输入之前的密码登录哦", 0);
                }
                dialog.dismiss();
            }

            public void onInputCorrect() {
                Bundle bundle = new Bundle();
                // Mode 1 marks this entry point; the recovery menu item opens the same window with
                // mode 3.
                bundle.putInt("mode", 1);
                UrlParams windowRequest = new UrlParams(
                        "function/password_back")
                        .setOpenType(2)
                        .setExtra(bundle)
                        .setNeedAnimation(true);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(windowRequest);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    protected void initViews() {
        topBar = (LinearLayout) this.findViewById(R.id.top_bar);
        if (topBar != null) {
            Drawable drawable = DrawableUtils.createStateDrawable(0,
                    ResourceHelper.getColor(R.color.pressed_background));
            topBar.setBackgroundDrawable(drawable);
            // The tap is relayed at click time, so a listener set after inflation still receives
            // it.
            topBar.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
        }
        menuButton = (LinearLayout) this.findViewById(R.id.menu_button);
        if (menuButton != null) {
            Drawable drawable = DrawableUtils.createStateDrawable(0,
                    ResourceHelper.getColor(R.color.pressed_background));
            menuButton.setBackgroundDrawable(drawable);
            // This class's onClick also receives popup item clicks, because those items are added
            // with this as their listener.
            menuButton.setOnClickListener(this);
        }
        titleView = (TextView) this.findViewById(R.id.title_text);
    }

    public void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void hideMenuButton() {
        // INVISIBLE keeps the button's layout space. menu_button must have been found during
        // inflation, or this call fails.
        menuButton.setVisibility(INVISIBLE);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setHintText(String text) {
        TextView hintView = (TextView) this.findViewById(R.id.hint_text);
        // Null or empty text keeps the current hint. hint_text must exist whenever non-empty text
        // is passed.
        if (!TextUtils.isEmpty(text)) {
            hintView.setText(text);
        }
    }

    public void onClick(View v) {
        // Hiding first closes an open menu on both paths, so a new menu does not stack on an old
        // one and a chosen item also dismisses the menu.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.hide();
        }
        if (v.getId() == R.id.menu_button) {
            popupMenu = new MenuPopup(getContext());
            // Item ids 101 to 103 are expected to return as v.getId() in the else branch below.
            popupMenu.addMenuItem(101, "重设密码", this);
            // Without a bound phone number only binding is offered, not recovery.
            if (TextUtils.isEmpty(SettingManager.getInstance().getString("phone_num", ""))) {
                popupMenu.addMenuItem(103, "绑定手机", this);
            } else {
                popupMenu.addMenuItem(102, "找回密码", this);
            }
            // Anchors the popup at the screen's right edge, 40 dp from the top.
            Point point = new Point(DeviceUtils.getScreenWidth(), ResourceHelper.dipToPx(40));
            popupMenu.setShowPoint(point);
            popupMenu.show();
        } else {
            switch (v.getId()) {
            case 101:
                BeaconReporter.report("BMSY1242");
                ResetPasswordHelper manager = new ResetPasswordHelper(getContext());
                manager.start();
                break;
            case 102:
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 3);
                // Any open password_back window is closed first, so the one opened below in mode 3
                // replaces it.
                AppWindowController.getInstance().closeWindow("function/password_back");

                UrlParams windowRequest = new UrlParams(
                        "function/password_back")
                        .setOpenType(2)
                        .setExtra(bundle)
                        .setNeedAnimation(true);
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(windowRequest);
                break;
            case 103:
                // Binding a phone first requires password verification, which runs in
                // showResetDialog.
                MttToaster.show("绑定手机之前,必须要验证密码!", 0);
                BeaconReporter.report("BMSY1243");
                showResetDialog();
                break;
            }
        }

    }

}
