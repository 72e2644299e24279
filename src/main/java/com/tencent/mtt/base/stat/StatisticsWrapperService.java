/*
 * Acts as a facade for statistics. Each interface method forwards its arguments unchanged to an
 * object obtained through getInstance, or to a static call in the same package, and returns that
 * result. Calls fan out by topic: profile commands and requests go to ProfileManager, entry types
 * to EntryTypeStatManager, user-action fields and logs to UserActionStatManager, WUP stat uploads
 * to WupStatUploader, login IDs to LoginInfoReporter, and search sniffing to SearchResultSniffer.
 * The wrapper holds no state apart from its own instance, so any value that is set and later read
 * back, such as a book id, lives in those target objects.
 */
package com.tencent.mtt.base.stat;

import com.tencent.common.boot.Loader;
import com.tencent.common.boot.Shutter;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.base.stat.facade.IStatisticsModuleService;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.base.stat.facade.WupStatUploadListener;
import com.tencent.mtt.base.stat.interfaces.ILoginInfoReporter;
import com.tencent.mtt.base.stat.interfaces.IStatusProtocalProvider;
import com.tencent.mtt.base.stat.interfaces.IWupStatManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.tbs.common.internal.service.IQBSmttService;

import java.util.ArrayList;
import java.util.Map;

/**
 * Registered as the implementation of IStatisticsModuleService and also exposed as
 * IUserActionStatServer. The GET create method fetches the instance through getInstance rather
 * than constructing it.
 */
@ServiceImpl(service = IStatisticsModuleService.class, createMethod = CreateMethod.GET, more = IUserActionStatServer.class)
public class StatisticsWrapperService implements IStatisticsModuleService {
    /**
     * Created eagerly with a private constructor, so this is the only instance.
     */
    private static final IStatisticsModuleService instance = new StatisticsWrapperService();
    private StatisticsWrapperService(){}

    /**
     * The return type is the interface, and because the field is initialized when the class loads,
     * the result is never null.
     */
    public static IStatisticsModuleService getInstance() {
        return instance;
    }

    @Override
    public void onBrowserProfileCmd(Map<String, String> map, Object obj) {
        // The map and the untyped obj are passed on without checks, so any null handling is up to
        // ProfileManager.
        ProfileManager.getInstance().onBrowserProfileCmd(map,obj);
    }

    @Override
    public void setStatusProtocalProvider(IStatusProtocalProvider iStatusProtocalProvider) {
        // Registration goes to BeaconStatManager, and this wrapper keeps no reference to the
        // provider.
        BeaconStatManager.getInstance().setStatusProtocalProvider(iStatusProtocalProvider);
    }

    @Override
    public void onStatEntryType(String str, int i) {
        // The two overloads map one-to-one onto the matching EntryTypeStatManager overloads. The
        // three-argument form only adds extraInfo.
        EntryTypeStatManager.getInstance().onStatEntryType(str,i);
    }

    @Override
    public void onStatEntryType(String str, int i, String extraInfo) {
        EntryTypeStatManager.getInstance().onStatEntryType(str,i,extraInfo);
    }

    @Override
    public void addWupStatUploadListener(WupStatUploadListener listener) {
        // Upload listeners and WUP stat uploads are all handled by WupStatUploader, so both
        // must point at the same object.
        WupStatUploader.getInstance().addWupStatUploadListener(listener);
    }

    @Override
    public String getUnitNameFromFunctionID(String str) {
        // This is a static helper call, so no instance is fetched and the mapping logic lives
        // entirely in UnitNameUtils.
        return UnitNameUtils.getUnitNameFromFunctionID(str);
    }

    @Override
    public String getUnitNameFromUrl(String str) {
        return UnitNameUtils.getUnitNameFromUrl(str);
    }

    @Override
    public String getBookId() {
        // The user-action accessors below all delegate to the UserActionStatManager singleton.
        // Values set here are read back through the same instance.
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        return staMan.getBookId();
    }

    @Override
    public void setBookId(String bookId) {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        staMan.setBookId(bookId);
    }

    @Override
    public String getFunctionArgs() {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        return staMan.getFunctionArgs();
    }

    @Override
    public void setFunctionArgs(String args) {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        staMan.setFunctionArgs(args);
    }

    @Override
    public void setANRStackTrace(String stackTrace) {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        // The stack trace string is handed over as is, and no trimming or length limit is applied
        // here.
        staMan.setANRStackTrace(stackTrace);
    }

    @Override
    public void setPatchLoaded(String aPatchLoaded) {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        staMan.setPatchLoaded(aPatchLoaded);
    }

    @Override
    public void setPatchLdResult(String aPatchLdResult) {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        staMan.setPatchLdResult(aPatchLdResult);
    }

    @Override
    public void setPatchFastCrash(String aPatchFastCrash) {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        staMan.setPatchFastCrash(aPatchFastCrash);
    }

    @Override
    public void setGameInfo(String aGameInfo) {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        staMan.setGameInfo(aGameInfo);
    }

    @Override
    public void setLauncherName(String aLauncherName) {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        staMan.setLauncherName(aLauncherName);
    }

    @Override
    public void addUserAction(int iAction) {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        // addUserAction and addDeviceUserAction are separate manager entry points, each taking an
        // int action code. What each one does with the code is decided in UserActionStatManager.
        staMan.addUserAction(iAction);
    }

    @Override
    public void addDeviceUserAction(int iAction) {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        staMan.addDeviceUserAction(iAction);
    }

    @Override
    public void saveLogToFile(String strLog) {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        staMan.saveLogToFile(strLog);
    }

    @Override
    public String generateUserAcList(boolean bIsNeedDelView, boolean bIsWithUA, boolean bIsWithRefers) {
        UserActionStatManager staMan = UserActionStatManager.getInstance();
        // The three booleans are passed in the same order the manager declares them. Swapping any
        // two here would still compile and would silently change the generated list.
        return staMan.generateUserAcList(bIsNeedDelView, bIsWithUA, bIsWithRefers);
    }

    @Override
    public ILoginInfoReporter getLoginInfoReporter() {
        // The same object backs getLoginPosID and getLoginChannelID below, so login state is
        // shared between them.
        return LoginInfoReporter.getInstance();
    }

    @Override
    public Shutter getShutterForProfileManager() {
        // Unlike most methods here, this uses a static accessor on ProfileManager rather than
        // going through getInstance.
        return ProfileManager.getShutter();
    }

    @Override
    public IWupStatManager getWupStatManager() {
        return WupStatManager.getInstance();
    }

    @Override
    public WUPRequest getAllProfileRequest(boolean clearCache) {
        // clearCache is forwarded untouched, and the request built by ProfileManager is returned
        // to the caller.
        return ProfileManager.getInstance().getAllProfileRequest(clearCache);
    }

    @Override
    public IQBSmttService getQBSmttService() {
        return QBSmttServiceImpl.getInstance();
    }

    @Override
    public void startSniffSearchResult(BrowserWindow browserWindow, String url) {
        // The window and url are forwarded together, while preSniffSearchResult below takes only a
        // url.
        SearchResultSniffer.getInstance().startSniffSearchResult(browserWindow,url);
    }

    @Override
    public void preSniffSearchResult(String url) {
        SearchResultSniffer.getInstance().preSniffSearchResult(url);
    }

    @Override
    public int getLoginPosID(boolean isMttLogin) {
        // Both login lookups take the same isMttLogin flag and fetch LoginInfoReporter again on
        // each call, the same object that getLoginInfoReporter returns.
        return LoginInfoReporter.getInstance().getLoginPosID(isMttLogin);
    }

    @Override
    public String getLoginChannelID(boolean isMttLogin) {
        return LoginInfoReporter.getInstance().getLoginChannelID(isMttLogin);
    }

    /**
     * The same BrowserStatProxy instance serves as both loader and shutter, so its start and stop
     * act on one object.
     */
    @Override
    public Loader getStatProxyLoader() {
        // The proxy is returned typed as Loader, while getStatProxyShutter returns the same call
        // typed as Shutter.
        return BrowserStatProxy.getInstance();
    }

    @Override
    public Shutter getStatProxyShutter() {
        return BrowserStatProxy.getInstance();
    }

    /**
     * Always null; callers must handle the absence of a loader.
     */
    @Override
    public Loader getSearchPageSniffLoader() {
        return null;
    }

    @Override
    public void uploadWupStatData(boolean aIsAllGUID, boolean canStrategicUpload) {
        // Both flags go straight to WupStatUploader in this order. Because both are boolean,
        // swapping them would compile without error.
        WupStatUploader.getInstance().uploadWupStatData(aIsAllGUID,canStrategicUpload);
    }

    /**
     * Takes the same flags as uploadWupStatData, but returns the requests for the caller to send.
     */
    @Override
    public ArrayList<WUPRequest> getWupStatRequests(boolean aIsAllGUID, boolean canStrategicUpload) {
        return WupStatUploader.getInstance().getWupStatRequests(aIsAllGUID,canStrategicUpload);
    }

}
