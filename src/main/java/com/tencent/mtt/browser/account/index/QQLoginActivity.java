/*
 * Runs a QQ sign-in in its own activity and reports the result to the callback kept in
 * LoginCallbackHolder. onCreate builds loginListener and starts the login through
 * AccountLoginHelper. QQ's answer comes back through onActivityResult, which hands it to the SDK
 * so that loginListener is called. On success the token data becomes an AccountInfo and is set on
 * the shared Tencent instance, and requestUserInfo then fetches the profile, fills it in and
 * reports success. Cancels and errors report a failed login, and the activity finishes once a
 * result is reported.
 */
package com.tencent.mtt.browser.account.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.AccountCallback;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginActivity extends Activity {
    public static final String TAG = "QQLoginActivity";
    AccountLoginHelper loginManager;
    /**
     * Built from the token response in loginListener and completed by requestUserInfo; this is
     * what the callback receives on success.
     */
    AccountInfo accountInfo;
    /**
     * Taken from LoginCallbackHolder in onCreate; when it is null, no result is reported.
     */
    AccountCallback loginCallback;
    public static final String KEY_FUNCTION = "key_function";
    public static final String KEY_TRANSACTION = "key_transaction";

    private void requestUserInfo(){
        // Relies on the token and open id that loginListener set on the shared Tencent instance,
        // so it must run after they are set.
        final QQToken mQQToken = loginManager.getTencent().getQQToken();
        UserInfo info = new UserInfo(QQLoginActivity.this, mQQToken);
        info.getUserInfo(new IUiListener(){
            @Override
            public void onComplete(Object response) {
                JSONObject userInfo = (JSONObject)response;
                // getString throws when a key is missing, and all four reads come before any
                // assignment, so either every profile field is copied or none is.
                try {
                    QBContext.getInstance().getService(IAccountService.class);
                    String nickName=userInfo.getString("nickname");
                    String headImgUrl=userInfo.getString("figureurl_qq_2");
                    String city=userInfo.getString("city");
                    String sex=userInfo.getString("gender");
                    accountInfo.nickName=nickName;
                    accountInfo.iconUrl=headImgUrl;
                    accountInfo.city=city;
                    accountInfo.sex=sex;
                    accountInfo.appid="YOUR_QQ_APP_ID";
                } catch (Exception e) {
                }finally{
                    // Success is reported even if the profile could not be read; accountInfo then
                    // holds only the data from the token response.
                    if(loginCallback!=null){
                        loginCallback.onLoginSuccess(accountInfo);
                    }
                    finish();
                }
            }
            // A cancelled or failed profile request reports a failed login and finishes the
            // activity.
            @Override
            public void onCancel() {
                if(loginCallback!=null){
                    loginCallback.onLoginFailed(-7643123);
                }
                finish();
            }
            @Override
            public void onError(UiError errCode) {
                if(loginCallback!=null){
                    loginCallback.onLoginFailed(errCode.errorCode);
                }
                finish();
            }
        });
    }

    /**
     * Kept in a field because onActivityResult must pass this same listener to the SDK.
     */
    private IUiListener loginListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ login and share request codes
        if (requestCode == 11101 || requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        // The superclass receives every result, including the ones forwarded above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent it = getIntent();
        loginManager = AccountLoginHelper.getInstance();
        it.getStringExtra(KEY_TRANSACTION);
        // The callback is read only once, here, before the login starts.
        loginCallback = LoginCallbackHolder.getInstance().getCallback();
        loginListener = new IUiListener(){
            @Override
            public void onComplete(Object response) {
                if(loginCallback!=null){
                    try {
                        // The response is parsed again from its string form. A missing
                        // access_token, openid or expires_in ends in finish without reporting any
                        // result to the callback.
                        JSONObject qqToken  = new JSONObject(response.toString());
                        String accessToken = qqToken.getString("access_token");
                        String openId = qqToken.getString("openid");
                        String expires = qqToken.getString("expires_in");
                        accountInfo = AccountLoginHelper.getInstance().createAccountInfo(accessToken,openId,expires);
                        accountInfo.appid= "YOUR_QQ_APP_ID";
                        // The token is set on the shared Tencent instance before requestUserInfo,
                        // which builds its request from it.
                        loginManager.getTencent().setAccessToken(accessToken, expires);
                        loginManager.getTencent().setOpenId(openId);
                        requestUserInfo();
                   } catch (JSONException e) {
                       finish();
                   }
                }
            }
            @Override
            public void onCancel() {
                if(loginCallback!=null){
                    // error code reported for a cancelled login
                    int error = -7643123;
                    loginCallback.onLoginFailed(error);
                }
                finish();
            }
            @Override
            public void onError(UiError uiError) {
                if(loginCallback!=null){
                    loginCallback.onLoginFailed(uiError.errorCode);
                }
                finish();
            }
        };
        // Started last, after loginListener exists, with the scope string all.
        loginManager.login(QQLoginActivity.this, "all", loginListener);
    }
}
