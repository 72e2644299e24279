/*
 * Declares the statistics module service, marked @Service and extending IUserActionStatServer. It
 * exposes boot Loader and Shutter objects, reports startup entry types and browser profile
 * commands, sniffs search-result pages, builds and uploads WUP stat requests, and gives access to
 * login reporting, unit-name lookups by URL or function ID, and the status protocol provider.
 */
package com.tencent.mtt.base.stat.facade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.base.stat.interfaces.ILoginInfoReporter;
import com.tencent.mtt.base.stat.interfaces.IStatusProtocalProvider;
import com.tencent.mtt.base.stat.interfaces.IWupStatManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.tbs.common.internal.service.IQBSmttService;

import java.util.ArrayList;
import java.util.Map;

@Service
public interface IStatisticsModuleService extends IUserActionStatServer
{
	public com.tencent.common.boot.Loader getSearchPageSniffLoader();
	public com.tencent.common.boot.Shutter getShutterForProfileManager();
	public com.tencent.common.boot.Loader getStatProxyLoader();
	public com.tencent.common.boot.Shutter getStatProxyShutter();
	
	/**
	 * 上报启动首页入口类型
	 */
	public abstract void onStatEntryType(String sRealUrl,int nErrorType);
		
	/**
	 * 上报启动首页入口类型
	 */
	public abstract void onStatEntryType(String sRealUrl,int nErrorType,String errorMsg);

	public abstract  void onBrowserProfileCmd(Map<String, String> stat, Object fromObject);
	
	public abstract  void preSniffSearchResult(String aSearchResultUrl);
	
	public abstract  void startSniffSearchResult(BrowserWindow window, String aSearchResultUrl);
	
	public abstract  IWupStatManager getWupStatManager();
	
	/**
	 * Takes the same isUBOnly and brank flags as uploadWupStatData below.
	 */
	public abstract   ArrayList<WUPRequest> getWupStatRequests(boolean isUBOnly,final boolean brank);
	
	public abstract    void addWupStatUploadListener(WupStatUploadListener listener);
	
	public abstract    void uploadWupStatData(boolean isUBOnly, final boolean brank);
	
	public abstract    WUPRequest getAllProfileRequest(boolean bIncludeUB);
	
	public abstract ILoginInfoReporter getLoginInfoReporter();
	
	public abstract IQBSmttService getQBSmttService();
	
	public abstract String getUnitNameFromUrl(String url);
	
	public abstract String getUnitNameFromFunctionID(String functionId);
	
	/**
	 * Installs the provider whose shouldReport and provideStatusProtocol are declared in
	 * IStatusProtocalProvider.
	 */
	public abstract void setStatusProtocalProvider(IStatusProtocalProvider provider);
	
	public abstract int getLoginPosID(boolean bDefaultAcc);
	
	public abstract String getLoginChannelID(boolean bDefaultAcc);
	
}
