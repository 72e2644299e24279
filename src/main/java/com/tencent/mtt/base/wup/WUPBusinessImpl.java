/*
 * Implements the IWUPBusiness facade by passing each call straight to one of the WUP helpers:
 * WupRequestArranger, WUPManager, WupBootstrap, JsApiWhitelistManager or the config service. It
 * keeps no state of its own apart from the eager singleton, so call order and threading rules come
 * from the helpers it delegates to.
 */
package com.tencent.mtt.base.wup;

import MTT.JSApiWhitelistItem;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.common.service.qb.QBService;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.facade.IWUPBusiness;
import com.tencent.mtt.base.wup.facade.WupRequestCallback;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.businesscenter.wup.IpListManager;
import com.tencent.mtt.businesscenter.wup.JsApiWhitelistManager;
import com.tencent.mtt.businesscenter.wup.PushCallbackStub;
import com.tencent.mtt.businesscenter.wup.WUPManager;
import com.tencent.mtt.businesscenter.wup.WupBootstrap;
import com.tencent.mtt.businesscenter.wup.WupRequestArranger;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.ArrayList;

/**
 * Facade service that forwards each IWUPBusiness call to the WUP managers; obtained through the
 * singleton's GET create method.
 */
@ServiceImpl(service = IWUPBusiness.class, createMethod = CreateMethod.GET)
public class WUPBusinessImpl implements IWUPBusiness {
    /**
     * Built when the class loads, so every getInstance call returns this one object.
     */
    private static WUPBusinessImpl sInstance = new WUPBusinessImpl();

    public static WUPBusinessImpl getInstance() {
        return sInstance;
    }

    @Override
    public void boot(byte reqType, byte cmd) {
        WupRequestArranger.getInstance().start(reqType, cmd);
    }

    @Override
    public void boot(byte reqType, byte cmd, String extLabel, int extValue) {
        // Unlike the two-argument boot, this overload passes extLabel and extValue through
        // startWithMode instead of start.
        WupRequestArranger.getInstance().startWithMode(reqType, cmd, extLabel, extValue);
    }

    @Override
    public QBService createNewQBService() {
        // A new stub is made on every call rather than shared.
        return new PushCallbackStub();
    }

    @Override
    public WupRequestCallback createNewUserInfo() {
        // Returns a fresh IpListManager each time, typed only as the callback interface.
        return new IpListManager();
    }

    @Override
    public void doWUPAction(int nAction) {
        // Any code without a case, such as 0, 6 or a negative value, falls through and does
        // nothing.
        switch (nAction) {
            case 1:
                WupRequestArranger.getInstance().flushPendingSplash();
                break;
            case 2:
                WUPManager.getInstance().refresh();
                break;
            case 3:
                // Code 3 only sets the flag and starts no work itself.
                WUPManager.getInstance().needRefresh = true;
                break;
            case 4:
                WupBootstrap.getInstance().retry();
                break;
            case 5:
                // 7200000 ms is 2 hours.
                WUPManager.getInstance().setRefreshInterval(7200000L);
                break;
            case 7:
                WupRequestArranger.getInstance().onNetworkChanged();
                break;
        }
    }

    @Override
    public void fetchGuid(IGuidFetchCallBack callBack) {
        WupBootstrap.getInstance().fetchGuid(callBack);
    }

    @Override
    public com.tencent.mtt.boot.browser.BackgroundLoader getBackgroundLoader() {
        // Hands out the same WUPManager singleton that getWUPMrgLoader returns, here typed as a
        // BackgroundLoader.
        return WUPManager.getInstance();
    }

    @Override
    public boolean getIsFirstStart() {
        return WUPManager.isFirstStart();
    }

    @Override
    public WupRequestCallback getUserInfo() {
        // The service is looked up on every call, not cached here.
        return QBContext.getInstance().getService(IConfigService.class).getUserInfo();
    }

    @Override
    public com.tencent.common.boot.Loader getWUPMrgLoader() {
        // Same object as getBackgroundLoader, exposed under the Loader type.
        return WUPManager.getInstance();
    }

    @Override
    public ArrayList<JSApiWhitelistItem> loadJsApiWhiteList() {
        // Reads the cached list only; onJsApiWhiteList is the path that handles a fresh response.
        return JsApiWhitelistManager.loadWhitelistFromCache();
    }

    @Override
    public void onJsApiWhiteList(WUPResponseBase  packet) {
        JsApiWhitelistManager.handleWhitelistResponse(packet);
    }

    @Override
    public void onServiceFetchGuid(IGuidFetchCallBack callBack) {
        // Same callback type as fetchGuid but routed to fetchGuidForService.
        WupBootstrap.getInstance().fetchGuidForService(callBack);
    }

    @Override
    public void refreshAccountCenterToken(int nInterval) {
        WUPManager.getInstance().refreshToken(nInterval);
    }

    @Override
    public void setLoginType(byte nLoginType) {
        WUPManager.getInstance().setLoginType(nLoginType);
    }

    @Override
    public void setNeedStatLogin(boolean bEnable) {
        // The stat-login switch is carried out by turning the arranger's automatic requests on or
        // off.
        WupRequestArranger.getInstance().setAutoRequest(bEnable);
    }

    @Override
    public void tryGetIPList(int nActivateType, boolean bImmediate, boolean bNotify) {
        WUPManager.getInstance().requestIpList(nActivateType, bImmediate, bNotify);
    }
}
