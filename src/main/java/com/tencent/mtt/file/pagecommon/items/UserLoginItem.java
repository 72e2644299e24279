/*
 * Shows the current account as a clickable row, with avatar and nickname when logged in or a
 * sign-in prompt with a tip when not. A click opens a logout confirmation or starts the login
 * flow. After a successful login, the row asks the server for the account's registration state and
 * then either refreshes itself or shows a dialog that can register the account. Network callbacks
 * post numeric codes to a main-looper Handler, and handleMessage turns them into dialogs,
 * refreshes or log lines; userInfo and userAccount carry data between these steps, so registration
 * relies on a prior state query.
 */
package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.EventReceiver;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.MTT.TXFileQueryRegisterReq;
import com.tencent.mtt.MTT.TXFileQueryRegisterRsp;
import com.tencent.mtt.MTT.TXFileRegisterReq;
import com.tencent.mtt.MTT.TXFileRegisterRsp;
import com.tencent.mtt.MTT.UserAccountInfo;
import com.tencent.mtt.base.account.AccountConst;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.AccountUIListener;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.dialog.alert.DialogEvents;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.base.Colors;
import qb.base.Strings;
import qb.file.R;

public class UserLoginItem extends QBFrameLayout implements Handler.Callback, View.OnClickListener,
        IWUPRequestCallBack, AccountUIListener {
    /**
     * Kept so showCancelDialog can skip building a second dialog while this one is still showing.
     */
    private AlertDialog loginDialog;
    private AccountInfo userInfo;
    AvatarView avatarView = null;
    private QBTextView nickNameView;
    private QBTextView tipView;
    /**
     * Message body of the logout dialog; stays null until setLogoutMessage is called.
     */
    private String logoutMessage = null;
    /**
     * Built by requestRegisterState and reused unchanged as the account in registerAccount, so
     * registration only works after a state query has run.
     */
    private UserAccountInfo userAccount;
    /**
     * Bound to the main looper with this object as callback, so work triggered by network
     * callbacks runs in handleMessage on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    public UserLoginItem(Context context) {
        super(context);
        // Registered here and again in onAttachedToWindow; onDetachedFromWindow removes it, so
        // login results arrive while the row is attached.
        QBContext.getInstance().getService(IAccountService.class).addUIListener(this);

        initAvatar(context);
        initViews();
        // Must follow initAvatar and initViews, because it writes to avatarView, nickNameView and
        // tipView.
        refreshUserInfo();

        // Subscribes updateUser to the account cancellation event.
        EventEmiter.getDefault().register("com.tencent.mtt.account.CANCELLATION", this);

        setBackgroundNormalIds(0, Colors.item_pressed_bg);

        setOnClickListener(this);
    }

    private void initAvatar(Context context) {
        avatarView = new AvatarView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AvatarView.SIZE, AvatarView.SIZE);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        lp.leftMargin = ResourceUtils.dp2px(20);
        addView(avatarView, lp);
    }

    private void initViews() {
        QBLinearLayout textLayout = new QBLinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pushes the text column to the right of the avatar, which sits 20dp from the left edge.
        layoutParams.leftMargin = ResourceUtils.dp2px(89);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(textLayout, layoutParams);


        nickNameView = new QBTextView(getContext());
        nickNameView.setTextColorNormalPressIds(Colors.text_primary, Colors.text_primary);
        nickNameView.setTextSize(ResourceUtils.dp2px(16));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textLayout.addView(nickNameView, layoutParams2);


        tipView = new QBTextView(getContext());
        tipView.setTextColorNormalPressIds(Colors.text_secondary, Colors.text_secondary);
        tipView.setTextSize(ResourceUtils.dp2px(13));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = ResourceUtils.dp2px(10);
        textLayout.addView(tipView, layoutParams3);


    }

    private void showCancelDialog() {
        // A dialog is built only when none exists or the last one is no longer showing; repeated
        // triggers while it shows are ignored.
        if (loginDialog == null || !loginDialog.isShowing()) {
            DialogBuilder builder = new DialogBuilder();
            builder
                    .setTitle((String) null)
                    .setNegativeButton("取消", 3)
                    .setPositiveButton("登录", 1);
            loginDialog = builder.build();
            loginDialog.setMessage(ResourceUtils.getString(qb.file.R.string.account_logout_cool_dialog_content));
            loginDialog.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Id 100 starts registration with the account from the last state query, id
                    // 101 logs out, and the dialog is dismissed after every click.
                    if (v.getId() == 100) {
                        registerAccount();
                    } else if (v.getId() == 101) {
                        QBContext.getInstance().getService(IAccountService.class).logout();
                    }
                    loginDialog.dismiss();
                }
            });
            // Outside touches, back and auto-dismiss are all disabled, so the dialog closes only
            // through the explicit dismiss in the button handler.
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setAutoDismiss(false);
            loginDialog.setCancelable(false);

            loginDialog.setEventListener(new DialogEvents.Listener() {
                @Override
                public void onEvent() {

                }
            });
            loginDialog.show();
        }
    }

    /**
     * Fills a UserAccountInfo for the current login kind: QQ uses openid and A2, WX uses unionid
     * and getQQorWxToken, and a connect login uses getQQorWxId. If none of the three checks match,
     * only sOpenid is set. It dereferences userInfo, so it needs a current user.
     */
    private void requestRegisterState() {
        TXFileQueryRegisterReq queryRegisterReq = new TXFileQueryRegisterReq();
        userAccount = new UserAccountInfo();
        userAccount.sOpenid = userInfo.openid;
        if (userInfo.isQQAccount()) {
            userAccount.sAppId = String.valueOf(AccountConst.QQ_FAST_LOGIN_APPID);
            userAccount.sUserId = userInfo.openid;
            userAccount.sAccessToken = userInfo.A2;
            userAccount.eAccountType = 1;
        } else if (userInfo.isWXAccount()) {
            userAccount.sAppId = String.valueOf(AccountConst.WX_APPID);
            userAccount.sUserId = userInfo.unionid;
            userAccount.sAccessToken = userInfo.getQQorWxToken();
            userAccount.eAccountType = 2;
        } else if (userInfo.isConnectAccount()) {
            userAccount.sAppId = String.valueOf(AccountConst.QQ_CONNECT_APPID);
            userAccount.sUserId = userInfo.getQQorWxId();
            userAccount.sAccessToken = userInfo.getQQorWxToken();
            userAccount.eAccountType = 1;
        }
        queryRegisterReq.sGUID = GUIDManager.getInstance().getStrGuid();
        queryRegisterReq.sQua = QBContext.getInstance().getService(IConfigService.class).getQUA2_V3();
        queryRegisterReq.stAccount = userAccount;
        // This object is the callback, so the reply reaches onWUPTaskSuccess or onWUPTaskFail
        // below.
        WUPRequest wr = new WUPRequest("TXFileCloud", "queryRegisterState", this);
        wr.setClassLoader(this.getClass().getClassLoader());
        wr.putRequestParam("req", queryRegisterReq);
        WUPTaskProxy.send(wr);
    }


    /**
     * Builds a new dialog on each call, titled for logout and showing logoutMessage; only the
     * button with id 100 logs out and refreshes the row, and every other id does nothing.
     */
    private void showLogoutDialog() {
        DialogBuilder builder = new DialogBuilder();

        builder.setTitle("退出登录");
        builder.setMessage(logoutMessage);
        builder.setPositiveButtonRes(R.string.file_logout_text, 2);
        builder.setNegativeButtonRes(Strings.cancel);

        AlertDialog dlg = builder.build();
        dlg.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case 100:
                        QBContext.getInstance().getService(IAccountService.class).logout();
                        refreshUserInfo();
                        break;
                    case 101:
                    default:
                        break;
                }
            }
        });
        dlg.show();
    }


    private void refreshUserInfo() {
        // Caches the user in userInfo; a null user and a user who is not logged in both take the
        // signed-out branch.
        userInfo = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            nickNameView.setText(userInfo.nickName);
            avatarView.setAvatarUrl(userInfo.iconUrl);
            tipView.setVisibility(GONE);
        } else {
            // Clears the avatar with null and shows the sign-in tip that the logged-in branch
            // hides.
            avatarView.setAvatarUrl(null);
            nickNameView.setText("登录示例网盘");
            tipView.setVisibility(VISIBLE);
            tipView.setText("登录后可以使用自动备份服务");
        }
    }

    /**
     * Sends the registration request for userAccount. Success with ret 0 posts 400, which
     * refreshes the row; a failed call, a null response or a nonzero ret posts 300, which only
     * logs.
     */
    public void registerAccount() {

        TXFileRegisterReq fileRegisterReq = new TXFileRegisterReq();
        fileRegisterReq.sGUID = GUIDManager.getInstance().getStrGuid();
        fileRegisterReq.sQua = QBContext.getInstance().getService(IConfigService.class).getQUA2_V3();
        fileRegisterReq.stAccount = userAccount;
        WUPRequest wr;
        // An anonymous callback keeps registration replies apart from the query replies handled by
        // this class's own onWUPTask methods.
        wr = new WUPRequest("TXFileCloud", "registerAccount", new IWUPRequestCallBack() {
            @Override
            public void onWUPTaskFail(WUPRequestBase wupRequestBase) {
                handler.sendEmptyMessage(300);
            }

            @Override
            public void onWUPTaskSuccess(WUPRequestBase wupRequestBase, WUPResponseBase wupResponseBase) {
                if (wupResponseBase == null) {
                    McLogger.log("AccountLogin", "注册失败， response is null");
                    handler.sendEmptyMessage(300);
                    return;
                }

                TXFileRegisterRsp rsp = (TXFileRegisterRsp) wupResponseBase.get("rsp");
                if (rsp.ret == 0) {
                    handler.sendEmptyMessage(400);
                } else {
                    handler.sendEmptyMessage(300);
                }
            }
        });
        wr.setClassLoader(this.getClass().getClassLoader());
        wr.putRequestParam("req", fileRegisterReq);
        WUPTaskProxy.send(wr);
    }

    public void setLogoutMessage(String message) {
        logoutMessage = message;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 100 opens the registration dialog, 200 and 400 refresh the row, and anything else,
        // including 300, is logged as a failure; returning false lets the Handler's own
        // handleMessage run as well.
        if (msg.what == 100) {
            showCancelDialog();
        } else if (msg.what == 200) {
            refreshUserInfo();
        } else if (msg.what == 400) {
            refreshUserInfo();
        } else {
            McLogger.log("AccountLogin", "操作失败");
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        QBContext.getInstance().getService(IAccountService.class).addUIListener(this);
    }

    @Override
    public void onClick(View v) {
        // Re-reads the user at click time instead of using the cached userInfo.
        userInfo = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();

        if (userInfo != null && userInfo.isLogined()) {
            showLogoutDialog();
        } else {
            // When not logged in, asks the account service to show login on the current activity,
            // passing the key_from_where extra.
            Bundle bundle = new Bundle();
            bundle.putInt("key_from_where", 8);
            QBContext.getInstance().getService(IAccountService.class).callUserLogin(FunctionWindowManager.getInstance().getCurrentActivity(), bundle);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        QBContext.getInstance().getService(IAccountService.class).removeUIListener(this);
    }

    @Override
    public void onLoginSuccess() {
        // The user is reloaded before the query because requestRegisterState reads its fields from
        // userInfo.
        userInfo = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();
        requestRegisterState();
    }

    @Override
    public void onLoginFailed(int i, String s) {

    }

    @Override
    public void onWUPTaskFail(WUPRequestBase wr) {
        handler.sendEmptyMessage(300);
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase wupResponseBase) {
        // A null response or nonzero ret posts 300, iState 0 posts 200, iState 1 compares ltime
        // with the current time, and any other iState posts nothing.
        if (wupResponseBase == null) {
            McLogger.log("AccountLogin", "查询失败， response is null");
            handler.sendEmptyMessage(300);
            return;
        }

        TXFileQueryRegisterRsp rsp = (TXFileQueryRegisterRsp) wupResponseBase.get("rsp");

        if (rsp.ret == 0) {
            if (rsp.iState == 0) {
                handler.sendEmptyMessage(200);
            } else if (rsp.iState == 1) {
                // 15 days in seconds: 3600 * 24 * 15 = 1,296,000.
                final int FIFTEEN_DAYS = 3600 * 24 * 15;
                // ltime is compared in seconds: if it lies 1,296,000 or more seconds in the past,
                // the row just refreshes (200); one day ago, 86,400 seconds, is too recent and
                // opens the dialog (100).
                if (System.currentTimeMillis() / 1000 - rsp.ltime >= FIFTEEN_DAYS) {
                    handler.sendEmptyMessage(200);
                } else {
                    handler.sendEmptyMessage(100);
                }
            }
        } else {
            handler.sendEmptyMessage(300);
        }
    }

    @EventReceiver(eventName = "com.tencent.mtt.account.CANCELLATION", createMethod = CreateMethod.NONE)
    public void updateUser(EventMessage message) {
        // On account cancellation, the user is logged out locally and the row then re-reads the
        // account.
        QBContext.getInstance().getService(IAccountService.class).logout();
        refreshUserInfo();
    }
}
