/*
 * Runs one login attempt and reports how it ended. The constructor creates either an
 * SdkLoginController, when SdkLoginSwitch is enabled, or a LoginWindow, and registers itself as
 * that object's callback. It also keeps the current AccountInfo and reads toast, animation and
 * source options from the Bundle. startAutoLogin and startManualLogin forward to whichever
 * controller exists, which calls back into the outcome methods. Each outcome records loginResult,
 * unregisters listeners on the main thread and logs stat keys built from loginResult, loginMode
 * and the source. Success also schedules a toast and an animation, and an activity restart during
 * a manual login is forwarded once.
 */
package com.tencent.mtt.browser.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.AccountFacade.AccountFacadeCallback;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager.ActivityState;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager.ActivityStateCallback;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager.WindowLifecycleCallback;
import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.account.engine.AccountService;
import com.tencent.mtt.browser.account.sdk.SdkLoginController;
import com.tencent.mtt.browser.account.sdk.SdkLoginSwitch;
import com.tencent.mtt.browser.account.usercenter.LoginAnimView;
import com.tencent.mtt.browser.account.usercenter.UserCenterHelper;
import com.tencent.mtt.browser.window.FloatViewManager;
import com.tencent.mtt.view.toast.MttToaster;

import java.util.HashMap;

import qb.account.R;

public class LoginPresenter implements AccountFacadeCallback, WindowLifecycleCallback, ActivityStateCallback
{
  private Context hostContext;
  /**
   * The constructor creates exactly one of loginProxy and iLoginController. Each forwarding method
   * tries loginProxy first.
   */
  private LoginWindow loginProxy;
  /**
   * Captured once in the constructor. reportLoginResult logs only when this object is non-null and
   * its isLogined() returns false.
   */
  private AccountInfo accountInfo;
  
  private int loginResult = -7643123; // -7643123: no result yet
  /**
   * True from startManualLogin until success, cancel or the first restart forwarded by
   * onActivityState, which acts only while it is set.
   */
  private boolean loginStarted = false; 
  private Handler mainHandler = null;
  /**
   * Stays -1 only when no Bundle is given. Bundle.getInt returns 0 for a missing key_from_where.
   */
  private int fromWhere = -1;
  /**
   * Every outcome sets this, but only onLoginCancel checks it, so a cancel after success or
   * failure is ignored.
   */
  private boolean loginFinished = false;
  private String fromHost;
  private int loginMode = 1; // 1: auto login, 2: manual login
  private boolean needToast = false;
  private boolean needAnim = false;
  private String animName = "";
  private String animIconUrl = "";
  /**
   * successToast and failToast are filled only when needToast is true. An empty Bundle value falls
   * back to a resource string.
   */
  private String successToast = null;
  private String failToast = null;
  
  private SdkLoginController iLoginController = null;
  
  public LoginPresenter(Context context, Bundle params)
  {
    hostContext = context;
    if(SdkLoginSwitch.isEnabled())
    {
      iLoginController = new SdkLoginController();
      iLoginController.setCallback(this);
    }else {
      loginProxy = new LoginWindow(context);
      loginProxy.setCallback(this);
    }
    accountInfo = AccountService.getInstance().getCurrentUserInfo();
    mainHandler = new Handler(Looper.getMainLooper());

    if(params != null)
    {
      fromHost = params.getString("FROM_HOST");
    
      fromWhere = params.getInt("key_from_where");
      needToast = params.getBoolean("LOGIN_CUSTOM_NEED_TOAST", false);
      needAnim = params.getBoolean("LOGIN_CUSTOM_NEED_ANIM", false);
      animIconUrl = params.getString("LOGIN_CUSTOM_ANIM_ICON_URL", "");
      animName = params.getString("LOGIN_CUSTOM_ANIM_NAME", "");
      if(needToast)
      {
        String successEnable = params.getString("LOGIN_CUSTOM_NEED_TOAST_CONTENT");//成功登录，提示语
        String failEnable = params.getString("LOGIN_CUSTOM_NEED_TOAST_FAIL_CONTENT");
        successToast = TextUtils.isEmpty(successEnable) ? ResourceUtils.getString(R.string.login_success_toast_tips) : successEnable ;
        failToast = TextUtils.isEmpty(failEnable) ? ResourceUtils.getString(R.string.login_success_toast_fail_tips) : failEnable;
      }
    }
    
    String from = TextUtils.isEmpty(fromHost) ? String.valueOf(fromWhere) : fromHost;
  }
  
  @Override
  public void onLoginStart()
  {
    // Registering here lets onActivityState see restarts; unregisterListeners removes this
    // callback again.
    FunctionWindowManager.getInstance().addActivityStateCallback((ActivityStateCallback)this);
  }
  

  
  /**
   * The 800 ms delayed part refreshes user info, logs CAHL13 and shows the toast and animation on
   * the main looper. notifyLoginSuccess and the N48 stat run at once on the calling thread.
   */
  private void showLoginResult()
  {
    mainHandler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        AccountService accountManager = AccountService.getInstance();
        if(accountManager.isUserLogined())
        {
          accountManager.updateUserInfoEx(accountManager.getCurrentUserInfo());
          // The key ends in 1 for a qq or wx account and in 2 for any other account.
          StatManager.getInstance().userBehaviorStatistics("CAHL13_" + ((accountManager.isCurrentQQUser() || accountManager.isCurrentWxUser()) ? "1" : "2"));
          
        }
        

        if(needToast && !TextUtils.isEmpty(successToast))
          MttToaster.show(successToast, Toast.LENGTH_SHORT);
        if(needAnim)//需要显示特效
        {
          LoginAnimView animView = new LoginAnimView(hostContext, animIconUrl, animName);
          FloatViewManager.getInstance().addFloatView(animView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
      }
    }, 800);
    
    if(AccountService.getInstance().isUserLogined())
      UserCenterHelper.notifyLoginSuccess();
    
    StatManager.getInstance().userBehaviorStatistics("N48");
  }
  
  private void unregisterListeners()
  {
    // Posted to the main looper, so the callbacks are removed and loginProxy is released after the
    // current message finishes, not inside the outcome callback itself.
    mainHandler.post(new Runnable()
    {
      public void run()
      {
        FunctionWindowManager.getInstance().removeActivityStateCallback((ActivityStateCallback)LoginPresenter.this);
        FunctionWindowManager.getInstance().removeWindowLifecycleCallback((WindowLifecycleCallback)LoginPresenter.this);
        if(loginProxy != null)
          loginProxy.release();
      }
    });
  }

  /**
   * Both failure and cancel pass through here, so AccountService receives notifyLoginCancel for a
   * failed login too.
   */
  private void cancelLogin()
  {
    AccountService.getInstance().notifyLoginCancel("cancel");
    reportLoginResult();
  }
  
  private void endLoginReport()
  {
    reportLoginResult();
  }
  
  private void reportLoginResult()
  {
    if((accountInfo != null && !accountInfo.isLogined()))
    {
      String from = TextUtils.isEmpty(fromHost) ? String.valueOf(fromWhere) : fromHost;
      // Example: fromHost empty, fromWhere 5, loginResult -2 and manual mode log BBHZ2_5 and
      // CAHL14_2. A result of 0 logs only BBHZ1_5, and the no-result sentinel logs BBHZ3_5 and
      // CAHL15_2.
      if(loginResult == 0)
        StatManager.getInstance().userBehaviorStatistics("BBHZ1_" + from);
      
      else if(loginResult == -7643123)
      {
        StatManager.getInstance().userBehaviorStatistics("BBHZ3_" + from);
        StatManager.getInstance().userBehaviorStatistics("CAHL15_" + (loginMode == 1 ? "1" : "2"));
      }
      else
      {
        StatManager.getInstance().userBehaviorStatistics("BBHZ2_" + from);
        StatManager.getInstance().userBehaviorStatistics("CAHL14_" + (loginMode == 1 ? "1" : "2"));
      }
      
      // An exception from the beacon event is swallowed, so the outcome callback still completes.
      try{
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ret", String.valueOf(loginResult));
        StatManager.getInstance().statBeaconCommonEvent("Account", params);
      }catch(Exception e){}
    }
  }
  
  @Override
  public void onLoginFailed(int loginResult)
  {
    // loginResult is stored before cancelLogin so the report takes the failure branch. The fail
    // toast is posted to the main looper.
    loginFinished = true;
    unregisterListeners();
    this.loginResult = loginResult;
    cancelLogin();
    mainHandler.post(new Runnable()
    {
      public void run()
      {
        if(needToast && !TextUtils.isEmpty(failToast))
          MttToaster.show(failToast, Toast.LENGTH_SHORT);
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only loginProxy gets the result; with the SDK path active loginProxy is null and the result
    // is ignored.
    if(loginProxy != null)
      loginProxy.onActivityResult(requestCode, resultCode, data);
  }


  @Override
  public void onLoginSuccess()
  {
    loginFinished = true;
    // Setting loginResult to 0 before endLoginReport is what routes the report to the BBHZ1 key.
    loginResult = 0;
    loginStarted = false;
    unregisterListeners();
    endLoginReport();
    showLoginResult();
  }
  
  @Override
  public void onLoginCancel()
  {
    if(!loginFinished) { //防止双重调用
      loginFinished = true;
      unregisterListeners();
      loginStarted = false;
      // The result is reset to the sentinel, so the report logs BBHZ3 and CAHL15 even if a failure
      // code was stored earlier.
      loginResult = -7643123;
      cancelLogin();
    }
  }
  
  /**
   * Unlike the manual path, this sets neither loginStarted nor the window lifecycle callback, so
   * onActivityState forwards no restart for an auto login.
   */
  public void startAutoLogin()
  {
    loginMode = 1;
    if(loginProxy != null)
      loginProxy.autoLogin();
    else if(iLoginController != null)
      iLoginController.autoLogin();
  }
  
  public void startManualLogin()
  {
    loginStarted = true;
    loginMode = 2;
    FunctionWindowManager.getInstance().addWindowLifecycleCallback((WindowLifecycleCallback)this);
    if(loginProxy != null)
      loginProxy.manualLogin();
    else if(iLoginController != null){
      iLoginController.manualLogin();
    }
  }
  
  @Override
  public void onActivityState(QbActivityBase activity, ActivityState state)
  {
    // Clearing loginStarted after forwarding ensures that only the first restart of a manual login
    // reaches the controller.
    if(state == ActivityState.onRestart && loginStarted)
    {
      if(loginProxy != null)
        loginProxy.onActivityRestart();
      else if(iLoginController != null)
        iLoginController.onActivityRestart();
      
      loginStarted = false;
    }
  }
}
