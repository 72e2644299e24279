/*
 * Fetches domain whitelists from the server over WUP and applies them locally. getDomainWupRequest
 * builds at most one in-flight request carrying the stored timestamp and MD5 (or zero and empty
 * when forced), and onWUPTaskSuccess or onWUPTaskFail clear the in-flight flag afterwards. On
 * success each type's list is offered first to an optional IDomainListHandler and otherwise stored
 * through DomainListDataManager; once saving reports back, DomainListSaveHandler persists the new
 * timestamp and MD5 for later requests. Request, failure, response and save completion are each
 * passed to DomainListReporter.PROXY.
 */
package com.tencent.mtt.base.wup;

import android.text.TextUtils;

import com.tencent.basesupport.FLogger;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.base.wup.MTT.DomainWhiteListReq;
import com.tencent.mtt.base.wup.MTT.DomainWhiteListRsp;

import java.util.ArrayList;
import java.util.Map;

public class DomainListManager implements IWUPRequestCallBack {
	private final static String TAG = "DomainListManager";
	/**
	 * Config key for the server timestamp of the last saved list, read back into iDomainTime on
	 * unforced requests.
	 */
	public static final String KEY_DOMAIN_TIME="key_domain_time";
	public static final String KEY_DOMAIN_WHITE_LIST_MD5 = "key_domain_white_list_md5";
	private static DomainListManager sInstance = new DomainListManager();
	private BrowserCmdObserver mDomainCallBack = null;
	/**
	 * Set when a request is built and cleared only in onWUPTaskSuccess or onWUPTaskFail; while it
	 * is true getDomainWupRequest returns null, so a second call before the first request finishes
	 * sends nothing.
	 */
	private boolean mIsRequestingDomain = false;
	private IDomainListHandler mDomainListHandler = null;
	private CloudConfigAdapter mCloudConfigAdapter;
	
	private DomainListManager(){
		mCloudConfigAdapter = CloudConfigAdapterHolder.getConfigAdapter();
	}
	
	private DomainWhiteListReq getDomainReq(boolean bForce){
		DomainWhiteListReq req = new DomainWhiteListReq();
		// Forcing sends time 0 and an empty MD5 instead of the stored values, so the request
		// carries nothing about the local copy.
		req.iDomainTime = bForce ? 0 : mCloudConfigAdapter.getIntConfig(KEY_DOMAIN_TIME, 0);
		req.sGUID = GUIDManager.getInstance().getStrGuid();
		req.sQUA = AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QUA);
		req.sContentMd5 = bForce ? "" : mCloudConfigAdapter.getStringConfig(KEY_DOMAIN_WHITE_LIST_MD5, "");

		FLogger.d(TAG, "domain go md5:" + req.sContentMd5);
		FLogger.d(TAG, "req.iDomainTime " + req.iDomainTime);
		FLogger.d(TAG, "req.sGUID " + req.sGUID);
		FLogger.d(TAG, "req.sQUA " + req.sQUA);
		
		// The reporter sees every built request before it is returned; with the default
		// NullReporter this does nothing.
		DomainListReporter.PROXY.get().onRequest(req);

		return req;
	}
	
	public static DomainListManager getInstance(){
		return sInstance;
	}
	
	/**
	 * 生成Domain请求数据
	 * @param bindObject 
	 * @param bForceDomainWhiteList  是否强制获取，为true时不带本地的时间戳和md5
	 * @return WUPRequestBase 数据包，正在请求中时返回null
	 */
	public WUPRequestBase getDomainWupRequest(Object bindObject, boolean bForceDomainWhiteList) {

		WUPRequestBase request = null;
		if (mIsRequestingDomain == false) {
			mIsRequestingDomain = true;

			FLogger.d("WUPRequestCallBack", "send domain wup request");
			
			request = new WUPRequestBase("CMD_DOMAIN_WHITE_LIST", "getDomain");
			request.put("req", getDomainReq(bForceDomainWhiteList));
			// Results come back to this singleton's onWUPTaskSuccess or onWUPTaskFail, and
			// bindObject is handed on unchanged to the BrowserCmdObserver.
			request.setRequestCallBack(this);
			request.setBindObject(bindObject);
		}

		return request;
	}
	
	public boolean needPullDomainWhitelist() {
		return CloudConfigAdapterHolder.needForceExeBusiniss("domain_white_list", 3);
	}

	/**
	 * 获取domain数据
	 * @param callback
	 * @param bindObject
	 */
	public void onCmdGetDomainWhiteList(BrowserCmdObserver callback, Object bindObject) {
		// The callback is replaced even when no request is sent, so an already running request
		// reports to the most recent caller.
		mDomainCallBack = callback;
		
		WUPRequestBase request = getDomainWupRequest(bindObject, false);
		if (request != null) {
			FLogger.d(TAG, "onCmdGetDomainWhiteList BEGINS");
			WUPTaskProxy.send(request);
		}
	}

	public void onDomainWhiteList(WUPResponseBase response) {
		FLogger.d(TAG, "handle domain list rsp begin");
		if (response != null) {
			Object originalRspData = response.get("rsp");
			
			// A missing or wrongly typed "rsp" value is treated like no response: nothing is
			// stored and the time and MD5 stay as they were.
			DomainWhiteListRsp realRspData = (originalRspData instanceof DomainWhiteListRsp) ? (DomainWhiteListRsp) originalRspData : null;
			if (realRspData != null) {
				Map<Integer, ArrayList<String>> mTypeDomain = realRspData.mTypeDomain;
				// With a null map no save is started, so the stored timestamp and MD5 are kept and
				// the command is not marked executed.
				if (mTypeDomain != null) {
					for (Map.Entry<Integer, ArrayList<String>> entry : mTypeDomain.entrySet()) {
						Integer key = entry.getKey();
						ArrayList<String> list = entry.getValue();
						boolean handled = false;
						if (null != mDomainListHandler) {
							// A handler returning true takes over that type, and the default
							// storage below is skipped for it.
							handled = mDomainListHandler.handleDomainList(key, list);
						}
						FLogger.d(TAG, "handle domainList: type=" + key + ", handled=" + handled + ", list=" + list);
						if (!handled) {
							DomainListDataManager.getInstance().updateDomainWhiteList(key, list);
						}
					}
					// The listener holds the whole response so that its timestamp and MD5 are
					// persisted only once the data manager reports the save result.
					DomainListDataManager.getInstance().saveDomainWhiteList(new DomainListSaveHandler(realRspData));
					if (mDomainListHandler != null) {
						// Runs once after every type has been offered to the handler and the save
						// has been requested.
						mDomainListHandler.domainListHandlerComplete();
					}
					FLogger.d(TAG, "handle domain list rsp end");
				}
			}
		}
	}
	
	/** 
	 *  save cloud command result after saving domain over
	 */
	private static class DomainListSaveHandler implements DomainListDataManager.DomainListSaveCompleteListener {
		private DomainWhiteListRsp rsp;

		public DomainListSaveHandler(DomainWhiteListRsp rsp) {
			this.rsp = rsp;
		}

		@Override
		public void onDomainListSaveComplete(boolean succ) {
			FLogger.d(TAG, "DomainListSaveHandler, save complete, succ=" + succ);
			// On a failed save nothing is persisted, so the next unforced request sends the old
			// timestamp and MD5 again.
			if (succ && rsp != null) {
				boolean typeDomainEmpty = ((rsp.mTypeDomain == null || rsp.mTypeDomain.isEmpty()) ? true : false);
				if (!typeDomainEmpty) {
					// The timestamp is withheld when the GUID changed or is not valid, while a
					// non-empty MD5 below is still saved.
					if (GUIDManager.getInstance().isGuidChanged() || !GUIDManager.getInstance().isGuidValidate() ) {
						FLogger.d(TAG, "guid changed, do not save timestap");
					} else {
						FLogger.d(TAG, "guid not changed, save timestap: " + rsp.iDomainTime);
						CloudConfigAdapterHolder.getConfigAdapter().putIntConfig(KEY_DOMAIN_TIME, rsp.iDomainTime);
					}
					if (!TextUtils.isEmpty(rsp.sContentMd5)) {
						FLogger.d(TAG, "typeDomainEmpty not empty, save domain md5:" + rsp.sContentMd5);
						CloudConfigAdapterHolder.getConfigAdapter().putStringConfig(KEY_DOMAIN_WHITE_LIST_MD5, rsp.sContentMd5);
					}
				} else {
					FLogger.d(TAG, "typeDomainEmpty IS empty, do not update md5 and time");
				}
				
				// mark the domain white list command as executed
				CloudConfigAdapterHolder.setCmdExecuteOK("domain_white_list");
				
				FLogger.d(TAG, "domain response back,  md5:" + rsp.sContentMd5 + ", timestap: " + rsp.iDomainTime);
				// Reached only after a successful save, so the reporter never sees failed saves
				// here.
				DomainListReporter.PROXY.get().onSaveComplete(succ,rsp);

			} else {
				FLogger.d(TAG, "fuck ,not success!!!!succ=" + succ + ", rsp=" + rsp);
			}
		}
	}
	
	@Override
	public void onWUPTaskFail(WUPRequestBase request) {
		if ((mDomainCallBack != null) && (request != null)) {
			mDomainCallBack.onBrowerCmdFailed(request.getBindObject());
		}
		
		// Cleared after the observer is notified, allowing the next getDomainWupRequest call to
		// build a request again.
		mIsRequestingDomain = false;
		
		DomainListReporter.PROXY.get().onRequestFail(request);
	}

	@Override
	public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
		FLogger.startTiming("getDomainReq");
		// The response is applied before the observer is told of success, and the in-flight flag
		// is cleared only after both.
		onDomainWhiteList(response);
		if ((mDomainCallBack != null) && (request != null) && (response != null)) {
			mDomainCallBack.onBrowserCmdSuccess(request.getBindObject(), response.getContextFeature());
		}
		mIsRequestingDomain = false;
		FLogger.printCostTime("MultiWUPRequestTimeCost",
				"getDomainReq",
				"getDomainReq");
		
		
		DomainListReporter.PROXY.get().onResponse(request,response);
	}
	
	/**
	 * Hook for taking over storage of individual list types; handleDomainList runs once per type
	 * in the response, then domainListHandlerComplete once.
	 */
	public interface IDomainListHandler {
		/**
		 * 用来处理domainlist
		 * @param type 
		 * @param list 
		 * @return		true:已处理，不需要管默认的处理流程了。
		 * 				false:未处理，走默认的流程. 
		 */
		public boolean handleDomainList(int type, ArrayList<String> list);
		
		/**
		 * 所有domainlist处理完成后回调
		 */
		public void domainListHandlerComplete();
	}

	/**
	 * Only one handler is kept: a new one replaces the old, and null restores default storage for
	 * every type.
	 */
	public void setDomainListHandler(IDomainListHandler handler) {
		mDomainListHandler = handler;
	}

}
