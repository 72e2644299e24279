package com.tencent.mtt.browser.account.engine;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.AccountConst;
import com.tencent.mtt.base.account.facade.AccountCallback;

/**
 * Gets a WeChat account: asks the WeChat app to sign in, under the transaction whose callback
 * waits in AccountService.
 */
public class WxAccountEngine {
    /**
     * Reported when the WeChat app is missing or does not take the request.
     */
    public static final int ERROR_WX_UNAVAILABLE = -1;

    private static WxAccountEngine instance = null;
    private IWXAPI wxApi = null;

    public static synchronized WxAccountEngine getInstance() {
        if (instance == null) {
            instance = new WxAccountEngine();
        }
        return instance;
    }

    public synchronized IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(ContextHolder.getAppContext(), AccountConst.WX_APPID);
        }
        return wxApi;
    }

    public void requestAccountInfo(String transaction) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.transaction = transaction;
        IWXAPI api = getWxApi();
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            AccountService service = AccountService.getInstance();
            AccountCallback callback = service.getAccountCallback(transaction);
            if (callback != null) {
                service.rempveAccpimtCallback(callback);
                callback.onLoginFailed(ERROR_WX_UNAVAILABLE);
            }
        }
    }
}
