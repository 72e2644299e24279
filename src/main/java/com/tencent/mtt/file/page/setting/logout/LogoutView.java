/*
 * Shows the account cancellation screen and carries out the request. initView lays out notice
 * texts, an agreement row and a logout button that stays dimmed and disabled until the agreement
 * checkbox is checked. Pressing the button shows a progress dialog and sends an unRegisterAccount
 * WUP request filled from the current account. The WUP callbacks only post message code 100
 * (success) or 101 (failure) to a main-looper handler; handleMessage then shows the result, emits
 * the cancellation event on success and closes the progress dialog. The shared state is the agreed
 * flag, the button with its background, and the progress dialog.
 */
package com.tencent.mtt.file.page.setting.logout;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.utils.UrlUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.MTT.TXFileUnRegisterReq;
import com.tencent.mtt.MTT.TXFileUnRegisterRsp;
import com.tencent.mtt.MTT.UserAccountInfo;
import com.tencent.mtt.base.account.AccountConst;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.browser.file.drawable.RoundRectDrawable;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.hippy.qb.views.richTextEditor.spans.BoldSpan;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.view.BasePageView;
import com.tencent.mtt.pageframe.view.OnBackClickListener;
import com.tencent.mtt.pageframe.view.TitleBarView;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.dialog.alert.LoadingDialog;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.mtt.view.widget.CheckBoxView;

import qb.common.ColorIds;
import qb.common.DimenIds;
import qb.file.R;

/**
 * Implements Handler.Callback so the main-thread handler feeds messages back into this view, and
 * IWUPRequestCallBack so the unregister request reports to it.
 */
public class LogoutView extends BasePageView implements Handler.Callback, IWUPRequestCallBack {
    private LogoutController controller;
    private PageContext pageContext;
    private TitleBarView titleBar = null;
    /**
     * Bound to the main looper: the WUP callbacks only send codes here, so all dialog and toast
     * work in handleMessage runs on the UI thread whichever thread reports the result.
     */
    private Handler handler;
    /**
     * The user's agreement state; starts false and is flipped by taps on the checkbox or the tips
     * text, which then push it into the checkbox.
     */
    private boolean agreed;
    private QBTextView logoutButton;
    /**
     * Drawn at alpha 100 of 255 (about 39 percent opaque) while the button is disabled, and 255
     * once it is enabled.
     */
    private RoundRectDrawable buttonBackground;
    /**
     * Set by each startLogout and dismissed in handleMessage when the result arrives.
     */
    private LoadingDialog progressDialog;

    public LogoutView(PageContext context) {
        super(context.context);
        pageContext = context;
        handler = new Handler(Looper.getMainLooper(), this);
    }

    private void showProgressDialog() {
        progressDialog = new LoadingDialog(getContext());
        progressDialog.setLoadingText("正在注销...");
        progressDialog.show();
    }

    /**
     * The dialog is shown before the request is sent, so it is already up when either result
     * message reaches handleMessage.
     */
    private void startLogout() {
        showProgressDialog();
        sendUnregisterRequest();
    }

    private void openLicensePage() {
        String url = UrlUtils.addParamsToUrl("qb://filesdk/webview", "pageurl=" + UrlUtils.encode("file:///android_asset/TF_logout_license.html"));
        pageContext.navigator.open(new FunctionWindowParams(url));
    }

    private void showLogoutSuccessDialog() {
        final AlertDialog dialog = new DialogBuilder().setTitle(ResourceUtils.getString(R.string.account_logout_dialog_title)).setPositiveButton("我知道了", 1).create();
        dialog.setMessage(ResourceUtils.getString(R.string.account_logout_dialog_content));
        dialog.setButtonClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a click on a view with id 100 dismisses the dialog, while every click
                // schedules the return below.
                if (v.getId() == 100) {
                    dialog.dismiss();
                }

                // Navigation back is posted 100 ms later on the main looper rather than run
                // inline, so the dismiss above is handled first.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        pageContext.navigator.back();
                    }
                }, 100);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // With auto-dismiss off, closing is left to the click listener above; outside touches and
        // cancel are blocked too, and the empty back-press listener below gives a back press no
        // action.
        dialog.setAutoDismiss(false);
        dialog.setCancelable(false);
        dialog.setOnBackPressListener(new BaseDialog.OnBackPressListener() {
            public void onBackPress() {
            }
        });
        dialog.show();
    }

    public void sendUnregisterRequest() {
        // The current account is read at send time; each account kind fills the request
        // differently, and an account of none of the three kinds sends only the openid, with app
        // id, user id, token and type left at their defaults.
        AccountInfo accountInfo = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();
        UserAccountInfo reqInfo = new UserAccountInfo();
        reqInfo.sOpenid = accountInfo.openid;
        if (accountInfo.isQQAccount()) {
            // QQ account: QQ fast-login app id, the openid doubles as the user id, A2 is the
            // token, and account type 1.
            reqInfo.sAppId = String.valueOf(AccountConst.QQ_FAST_LOGIN_APPID);
            reqInfo.sUserId = accountInfo.openid;
            reqInfo.sAccessToken = accountInfo.A2;
            reqInfo.eAccountType = 1;
        } else if (accountInfo.isWXAccount()) {
            // WX account: WX app id, unionid as the user id, and account type 2.
            reqInfo.sAppId = String.valueOf(AccountConst.WX_APPID);
            reqInfo.sUserId = accountInfo.unionid;
            reqInfo.sAccessToken = accountInfo.getQQorWxToken();
            reqInfo.eAccountType = 2;
        } else if (accountInfo.isConnectAccount()) {
            // Connect account: QQ connect app id and type 1 like a QQ account, but the user id and
            // token come from getQQorWxId and getQQorWxToken.
            reqInfo.sAppId = String.valueOf(AccountConst.QQ_CONNECT_APPID);
            reqInfo.sUserId = accountInfo.getQQorWxId();
            reqInfo.sAccessToken = accountInfo.getQQorWxToken();
            reqInfo.eAccountType = 1;
        }

        TXFileUnRegisterReq req = new TXFileUnRegisterReq();
        // Besides the account, the request carries the GUID from GUIDManager and the QUA2 v3
        // string from the config service.
        req.sGUID = GUIDManager.getInstance().getStrGuid();
        req.sQua = QBContext.getInstance().getService(IConfigService.class).getQUA2_V3();
        req.stAccount = reqInfo;
        // Addressed to TXFileCloud / unRegisterAccount with this view as callback, so the outcome
        // arrives in onWUPTaskSuccess or onWUPTaskFail.
        WUPRequest wupRequest = new WUPRequest("TXFileCloud", "unRegisterAccount", this);
        wupRequest.setClassLoader(this.getClass().getClassLoader());
        wupRequest.putRequestParam("req", req);
        WUPTaskProxy.send(wupRequest);
    }

    public void setController(LogoutController controller) {
        this.controller = controller;
    }

    /**
     * Builds the screen: a vertical column of four notice texts set as content, plus the agreement
     * row and logout button added straight to this view with bottom gravity. Bottom margins stack
     * them: the 48dp button sits 24dp from the bottom (24 to 72dp) and the 46dp agreement row 90dp
     * from the bottom (90 to 136dp), leaving 18dp between them.
     */
    public void initView(String url, Bundle bundle) {
        titleBar = new TitleBarView(getContext());
        titleBar.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                pageContext.navigator.back();
            }
        });
        titleBar.setTitle("帐号注销");
        setTopBarView(titleBar, null);
        setTopBarHeight(ResourceUtils.dpToPx(48));
        // Shared 16dp left and right margin for every notice text and both bottom controls.
        int padding = ResourceUtils.dpToPx(16);
        QBLinearLayout contentView = new QBLinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundNormalIds(0, ColorIds.pageBackground);
        QBTextView msg1 = new QBTextView(getContext());
        // Needed so the ClickableSpan set below receives taps.
        msg1.setMovementMethod(LinkMovementMethod.getInstance());
        msg1.setTextColorNormalIds(ColorIds.textPrimary);
        // The dimen is converted back to dp because the unit is TypedValue.COMPLEX_UNIT_DIP.
        msg1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResourceUtils.pxToDp(ResourceUtils.getDimensionPixelSize(DimenIds.textSizeLarge)));
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String content = ResourceUtils.getString(R.string.account_logout_content1);
        String link = ResourceUtils.getString(R.string.account_logout_content1_link);
        sb.append(content).append(link).append("。");
        // The clickable range covers only the link: with a 20-character content and a 6-character
        // link it runs from 20 to 26, leaving the trailing full stop outside.
        sb.setSpan(new ClickableSpan() {
            public void onClick(@NonNull View widget) {
                openLicensePage();
            }

            // Draws the link in the link color with no underline.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ResourceUtils.getColor(ColorIds.linkText));
            }
        }, content.length(), content.length() + link.length(), 33);
        sb.setSpan(new BoldSpan(), 0, sb.length(), 18);
        msg1.setText(sb);
        LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top margins step down the column: 22dp above the first notice, 36dp above the second,
        // 22dp above the third and fourth.
        pms.topMargin = ResourceUtils.dpToPx(22);
        pms.rightMargin = padding;
        pms.leftMargin = padding;
        contentView.addView(msg1, pms);
        QBTextView msg2 = new QBTextView(getContext());
        msg2.setTextColorNormalIds(ColorIds.textPrimary);
        msg2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResourceUtils.pxToDp(ResourceUtils.getDimensionPixelSize(DimenIds.textSizeLarge)));
        msg2.setTypeface(Typeface.DEFAULT_BOLD);
        msg2.setText(ResourceUtils.getString(R.string.account_logout_content2));
        pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pms.topMargin = ResourceUtils.dpToPx(36);
        pms.rightMargin = padding;
        pms.leftMargin = padding;
        contentView.addView(msg2, pms);
        QBTextView msg3 = new QBTextView(getContext());
        msg3.setTextColorNormalIds(ColorIds.textPrimary);
        msg3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResourceUtils.pxToDp(ResourceUtils.getDimensionPixelSize(DimenIds.textSizeMedium)));
        msg3.setText(ResourceUtils.getString(R.string.account_logout_content3));
        pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pms.topMargin = ResourceUtils.dpToPx(22);
        pms.rightMargin = padding;
        pms.leftMargin = padding;
        contentView.addView(msg3, pms);
        QBTextView msg5 = new QBTextView(getContext());
        msg5.setTextColorNormalIds(ColorIds.textPrimary);
        msg5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResourceUtils.pxToDp(ResourceUtils.getDimensionPixelSize(DimenIds.textSizeMedium)));
        msg5.setText(ResourceUtils.getString(R.string.account_logout_content5));
        pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pms.topMargin = ResourceUtils.dpToPx(22);
        pms.rightMargin = padding;
        pms.leftMargin = padding;
        contentView.addView(msg5, pms);
        final LinearLayout root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams pms2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(46));
        pms2.gravity = Gravity.BOTTOM;
        pms2.bottomMargin = ResourceUtils.dpToPx(90);
        pms2.rightMargin = padding;
        pms2.leftMargin = padding;
        addView(root, pms2);
        final CheckBoxView checkBox = new CheckBoxView(getContext());
        checkBox.setChecked(false);
        // A tap flips agreed and copies it into the checkbox; setChecked then drives the listener
        // below, which updates the button.
        checkBox.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                agreed = !agreed;
                checkBox.setChecked(agreed);
            }
        });
        // Attached after the initial setChecked(false), so it first runs on a user tap, by which
        // time logoutButton and buttonBackground have been assigned later in this method.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked enables the button at full opacity; unchecked disables it and dims it
                // back to alpha 100.
                logoutButton.setClickable(isChecked);
                logoutButton.setEnabled(isChecked);
                if (isChecked) {
                    buttonBackground.setAlpha(255);
                } else {
                    buttonBackground.setAlpha(100);
                }

            }
        });
        root.addView(checkBox);
        QBTextView tips = new QBTextView(getContext());
        tips.setTextColorNormalIds(ColorIds.textSecondary);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResourceUtils.pxToDp(ResourceUtils.getDimensionPixelSize(DimenIds.textSizeSmall)));
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        tips.setGravity(Gravity.CENTER_VERTICAL);
        // Tapping the tips label toggles agreement the same way as the checkbox.
        tips.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                agreed = !agreed;
                checkBox.setChecked(agreed);
            }
        });
        SpannableStringBuilder sb2 = new SpannableStringBuilder();
        String content2 = ResourceUtils.getString(R.string.account_logout_content6);
        // Reuses the first notice's link string; the span range is computed the same way, from
        // content2.length() for link2.length() characters.
        String link2 = ResourceUtils.getString(R.string.account_logout_content1_link);
        sb2.append(content2).append(link2);
        sb2.setSpan(new ClickableSpan() {
            public void onClick(@NonNull View widget) {
                openLicensePage();
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ResourceUtils.getColor(ColorIds.linkText));
            }
        }, content2.length(), content2.length() + link2.length(), 33);
        tips.setText(sb2);
        FrameLayout.LayoutParams tipsPms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tipsPms.leftMargin = ResourceUtils.dpToPx(6);
        root.addView(tips, tipsPms);
        logoutButton = new QBTextView(getContext());
        logoutButton.setText(ResourceUtils.getString(R.string.account_logout_button));
        logoutButton.setTextColorNormalIds(ColorIds.buttonText);
        logoutButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResourceUtils.pxToDp(ResourceUtils.getDimensionPixelSize(DimenIds.textSizeMedium)));
        logoutButton.setTypeface(Typeface.DEFAULT_BOLD);
        logoutButton.setGravity(Gravity.CENTER);
        // agreed is false on a first build, so the button starts disabled, matching the alpha 100
        // set on its background below.
        logoutButton.setClickable(agreed);
        logoutButton.setEnabled(agreed);
        logoutButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startLogout();
            }
        });
        FrameLayout.LayoutParams pms3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(48));
        pms3.rightMargin = padding;
        pms3.leftMargin = padding;
        pms3.bottomMargin = ResourceUtils.dpToPx(24);
        pms3.gravity = Gravity.BOTTOM;
        buttonBackground = new RoundRectDrawable(ResourceUtils.getColor(ColorIds.buttonBackground));
        buttonBackground.setRadius(ResourceUtils.dpToPx(4));
        buttonBackground.setAlpha(100);
        logoutButton.setBackgroundDrawable(buttonBackground);
        addView(logoutButton, pms3);
        // The column becomes the content, while the agreement row and button were added directly
        // through addView at the bottom.
        setContentView(contentView);
        applyLayout();
    }

    /**
     * Message 100 is success: show the success dialog, emit the account cancellation event and
     * toast. 101 is failure: only a toast, and the button stays enabled for another try. Either
     * way the progress dialog is closed; returning false lets Handler still run its own
     * handleMessage for the message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            showLogoutSuccessDialog();
            // 发送帐号注销消息
            EventMessage eventMessage = new EventMessage("com.tencent.mtt.account.CANCELLATION");
            // Broadcast through the default EventEmiter under the cancellation event name, for any
            // listener registered for it.
            EventEmiter.getDefault().emit(eventMessage);

            MttToaster.show("注销成功", Toast.LENGTH_SHORT);
        } else if (msg.what == 101) {
            MttToaster.show("注销失败,请重试", Toast.LENGTH_SHORT);
        }

        // Guarded because sendUnregisterRequest is public and may run without startLogout having
        // created a dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        return false;
    }

    /**
     * Any transport-level failure is reported as code 101.
     */
    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
        handler.sendEmptyMessage(101);
    }

    /**
     * A null response, a missing rsp entry or a nonzero ret all post 101; only rsp.ret == 0 posts
     * 100.
     */
    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        if (response == null) {
            McLogger.log("AccountLogin", "注销失败， response is null");
            handler.sendEmptyMessage(101);
        } else {
            TXFileUnRegisterRsp rsp = (TXFileUnRegisterRsp)response.get("rsp");
            if (rsp != null && rsp.ret == 0) {
                handler.sendEmptyMessage(100);
            } else {
                handler.sendEmptyMessage(101);
            }
        }
    }
}
