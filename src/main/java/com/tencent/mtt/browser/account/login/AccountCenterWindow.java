/*
 * Presents the account center inside a function window and reacts to account events from
 * AccountService. The constructor registers this window as a login and UI listener, then builds an
 * AccountCenterView as its content, with this window as the view's click listener. Clicks record
 * statistics, open a logout confirmation, or load a sub page whose URL comes from settings. Logout
 * paths emit an "account_logout" event through postLogoutEvent. logoutDelayed also schedules an
 * account sync 800 ms later through uiHandler, which runs its messages on the main thread.
 */
package com.tencent.mtt.browser.account.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.AccountFacade.AccountFacadeCallback;
import com.tencent.mtt.base.account.facade.AccountUIListener;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindow;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.browser.account.engine.AccountService;
import com.tencent.mtt.browser.account.service.InnerUserLoginListener;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;

import qb.account.R;

public class AccountCenterWindow extends FunctionWindow implements View.OnClickListener, AccountFacadeCallback,
        AccountUIListener,
        InnerUserLoginListener {
    /**
     * Snapshot of the current user, taken once in registerListeners.
     */
    AccountInfo accountInfo = null;
    /**
     * Rebuilt by initView, so it is replaced whenever onLoginAction receives code -7643136; the
     * logout dialog checks it for null before use.
     */
    public AccountCenterView mainView = null;

    /**
     * Must run before initView, because it stores the context that initView hands to the new
     * AccountCenterView.
     */
    private void registerListeners(Context context) {
        this.context = context;
        AccountService.getInstance().addUserLoginListener((InnerUserLoginListener) this);
        AccountService.getInstance().addUIListener((AccountUIListener) this);
        this.accountInfo = AccountService.getInstance().getCurrentUserInfo();
    }

    private void onCenterItemClick(final int msgID) {
        // Each branch opens a page through the framework delegate with open type 1 and animation,
        // then records a statistics key; ids other than 12000 to 12002 do nothing.
        if (msgID == 12002) {
            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(
                    new FunctionWindowParams(
                            "qb://usercentersub?"
                                    + SettingManager2.getInstance()
                                            .getString(
                                                    "key_personal_center_user_level_url",
                                                    SettingManager2
                                                            .getInstance()
                                                            .getString(
                                                                    "key_user_center_myGradeUrl",
                                                                    "https://res.browser.example////xunzhang/dev/html/about-xunzhang.html")))
                            .setOpenType(1).setNeedAnimation(true).setFromWhere((byte) 0));
            StatManager.getInstance().userBehaviorStatistics("CCHM001");
        } else if (msgID == 12001) {
            // Only this branch attaches an extra bundle, which sets need_handle_back to false for
            // the opened page.
            Bundle bundle = new Bundle();
            bundle.putBoolean("need_handle_back", false);
            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(
                    new FunctionWindowParams(
                            "qb://usercentersub?"
                                    + SettingManager2.getInstance()
                                            .getString(
                                                    "key_personal_center_gifts_url",
                                                    SettingManager2
                                                            .getInstance()
                                                            .getString(
                                                                    "key_user_center_sJifenUrl",
                                                                    "https://points.browser.example/market/middle.html")))
                            .setOpenType(1).setNeedAnimation(true).setFromWhere((byte) 0).setExtra(bundle));
            StatManager.getInstance().userBehaviorStatistics("BTA002");
        } else if (msgID == 12000) {
            // Unlike the other two branches, the setting value is loaded as it is, without the
            // usercentersub prefix.
            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(
                    new FunctionWindowParams(SettingManager2.getInstance().getString(
                            "key_user_center_sZiXunInterestUrl",
                            "https://news.browser.example/taglist/interest"))
                            .setOpenType(1).setNeedAnimation(true).setFromWhere((byte) 0));
            StatManager.getInstance().userBehaviorStatistics("CCHM015");
        }
    }

    private void initView() {
        this.mainView = new AccountCenterView(this.context, this);
        this.mainView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.mainView.setListener(this);
        setContentView(this.mainView);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onCheckImage(String url, byte[] data) {
        this.uiHandler.sendEmptyMessage(2);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onAccountLogout() {
        logoutDelayed();
    }

    @Override
    public void onStart() {
    }

    /**
     * Code -7643133 only broadcasts the logout event; code -7643136 builds a fresh
     * AccountCenterView and sets it as content; other codes are ignored.
     */
    @Override
    public void onLoginAction(int code) {
        if (code == -7643133) {
            postLogoutEvent();
        } else if (code == -7643136) {
            initView();
        }
    }

    /**
     * Listener registration comes first because it sets the context that initView reads; uiHandler
     * is a field initializer, so it already exists when callbacks arrive.
     */
    public AccountCenterWindow(Context context) {
        registerListeners(context);
        initView();
        this.context = context;
    }

    /**
     * Removes both registrations made in registerListeners; until then AccountService keeps this
     * window as a listener.
     */
    public void unregisterListeners() {
        AccountService.getInstance().removeUserLoginListener(this);
        AccountService.getInstance().removeUIListener((AccountUIListener) this);
    }

    /**
     * Does nothing when no user is logged in, so a second confirm or a queued message 5 does not
     * emit a second logout event.
     */
    public void logoutIfLoggedIn() {
        if (AccountService.getInstance().isUserLogined()) {
            StatManager.getInstance().userBehaviorStatistics("CAHL9");
            AccountService.getInstance().logout();
            postLogoutEvent();
        }

    }

    /**
     * The event goes out at once, while the sync is deferred. Removing any pending message 4 first
     * collapses bursts: calls at 0 ms and 500 ms leave a single sync at 1300 ms.
     */
    public void logoutDelayed() {
        postLogoutEvent();
        this.uiHandler.removeMessages(4);
        this.uiHandler.sendEmptyMessageDelayed(4, 800);
        StatManager.getInstance().userBehaviorStatistics("N48");
    }

    /**
     * Reached through message 4; if no user is logged in by then, nothing is synced.
     */
    public void syncLoginState() {
        if (AccountService.getInstance().isUserLogined()) {
            AccountService.getInstance().syncAccountState();
        }
    }

    public void postLogoutEvent() {
        EventEmiter.getDefault().emit(new EventMessage("account_logout"));
    }

    /**
     * Ids 0 and 1002 only record a user action; 11000 records one and opens the logout
     * confirmation; 12000 to 12002 are forwarded to onCenterItemClick.
     */
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case 0:
            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(
					221);
            break;
        case 1002:
            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(
					229);
            break;
        case 11000:
            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(
					224);
            showLogoutDialog(11000, v);
            StatManager.getInstance().userBehaviorStatistics("N47");
            StatManager.getInstance().userBehaviorStatistics("CAHL4");
            break;
        case 12000:
        case 12001:
        case 12002:
            onCenterItemClick(id);
            break;
        default:
            break;
        }
    }

    /**
     * Sends message 9 only when AccountService still reports no logged-in user, so the logout
     * event is then emitted from the main thread.
     */
    public void onLoginSuccess() {
        if (! AccountService.getInstance().isUserLogined() ) {
            uiHandler.sendEmptyMessage(9);
        }
    }

    public void onLoginFailed(int type, String errorLog) {
    }

    private Context context;
    /**
     * Bound to the main looper, so every case runs on the UI thread, whichever thread sent the
     * message.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case 9:
                postLogoutEvent();
                break;
            case 4:
                syncLoginState();
                break;
            case 5:
                logoutIfLoggedIn();
                break;
            case 3:
                logoutDelayed();
                break;
            default:
                break;
            }
        }
    };

    /**
     * The listener tells the buttons apart by id: 100 notifies mainView and then logs out, and 101
     * only records a statistic. CAHL7 is recorded before the dialog is shown.
     */
    public void showLogoutDialog(int viewId, View view) {
        String title = ResourceUtils.getString(R.string.account_manager_login_out_dlg_title);
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle(title);
        builder.setMessage((String)null);
        builder.setPositiveButtonRes(R.string.account_exit, 2);
        builder.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( v.getId() == 100){
                    if ( mainView != null ) {
                        mainView.onLogoutConfirmed();
                    }
                    logoutIfLoggedIn();
                } else if (v.getId() == 101) {
                    StatManager.getInstance().userBehaviorStatistics("CAHL8");
                }
            }
        });
        builder.setNegativeButtonRes(R.string.cancel);
        AlertDialog dialog = builder.create();
        StatManager.getInstance().userBehaviorStatistics("CAHL7");
        dialog.show();
    }
}
