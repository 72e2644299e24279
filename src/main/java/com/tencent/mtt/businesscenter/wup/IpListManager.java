/*
 * Fetches per-network server IP lists over WUP and stores the reply. buildRequest or
 * buildIdsRequest fill a RouteIPListReq that describes the current connection, and register this
 * object as the callback. onWUPTaskSuccess passes the reply to onWupResponse, which saves each
 * typed IP list and records through putLong when the lists expire for the reply's APN.
 * isWupActionEnabled reads that same setting key to decide whether a new fetch is due, and
 * onWUPTaskFail reports failures to WUPManager. The JS API whitelist is also kept here, loaded
 * lazily from JsApiWhitelistManager's cache.
 */
package com.tencent.mtt.businesscenter.wup;

import MTT.JSApiWhitelistItem;
import MTT.JoinIPInfo;
import MTT.RouteIPListReq;
import MTT.RouteIPListRsp;
import MTT.UserBase;

import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.serverconfig.IPListDataManager;
import com.tencent.common.serverconfig.IPListUtils;
import com.tencent.common.serverconfig.WupServerConfigsWrapper;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.base.wup.facade.WupRequestCallback;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;

import java.util.ArrayList;

public class IpListManager implements WupRequestCallback{

	/**
	 * Set by JsApiWhitelistManager each time it parses a stored whitelist, and sent back as sAuth
	 * in its whitelist requests. It stays null until a whitelist has been loaded.
	 */
	public static byte[] authKey = null;
	
	private ArrayList<JSApiWhitelistItem> whitelist = null;
	
	private void updateWupServerList(ArrayList<String> ipList) {
		IPListDataManager.getInstance(ContextHolder.getAppContext()).updateServerList(
				"2",ipList);
	}
	
	@Override
	public WUPRequest buildRequest(boolean isSoftClearSwitchOpen){
		// Type ids to request. Type 1 is left out when the soft-clear switch is open, so that list
		// is not asked for.
		ArrayList<Integer> vIpType = new ArrayList<Integer>();
		vIpType.add(Integer.valueOf(8));
		vIpType.add(Integer.valueOf(7)); // wup列表
		
		vIpType.add(Integer.valueOf(10));
		vIpType.add(Integer.valueOf(11));
		
		if (!isSoftClearSwitchOpen) {
			vIpType.add(Integer.valueOf(1));
		}
		
		WUPRequest pack = buildIdsRequest(vIpType);
		// Overrides the 53 set in buildIdsRequest. onWUPTaskFail uses this type to report this
		// request with true and a plain ids request with false.
		pack.setType((byte) 54);
		return pack;
	}
	
	@Override
	public ArrayList<JSApiWhitelistItem> getJsApiWhiteList() {
		// If the cache load returns null, the field stays null and the next call tries again.
		if (whitelist == null) {
			whitelist = JsApiWhitelistManager.loadWhitelistFromCache();
		}
		return whitelist;
	}
	
	 @Override
	  public void onWupResponse(WUPResponseBase response) {

	    Integer retCode = response.getReturnCode();
	    if (retCode == null || retCode.intValue() < 0) {
	      return;
	    }

	    RouteIPListRsp rsp = (RouteIPListRsp) response.get("rsp");
	      if (rsp == null) {
	        return;
	      }
	    
	      // Hours until the next fetch. It starts at 8, and only types 7, 10 and 11 lower it,
	      // keeping the smallest value. Example: type 7 with 24 and type 10 with 6 give 6, so
	      // putLong stores now plus 21,600,000 ms.
	      long iLifePeriod = 8L;
	      
	      // Only types 7, 10 and 11 set this. A reply that carries only types 1, 15 or 16 saves
	      // those lists but records no expiry, so isWupActionEnabled keeps returning true for that
	      // APN.
	      boolean isValidReq = false;
	      
	      for (JoinIPInfo info : rsp.vIPInfos) {
	        switch (info.eIPType) {
	        case 7: {
	          
	          updateWupServerList(info.vIPList);
	          iLifePeriod = Math.min(iLifePeriod, info.iLifePeriod);
	          isValidReq = true;
	          break;
	        }
	        case 10: {
	          
	          IServiceManager serviceManager = QBContext.getInstance().getService(IServiceManager.class);
	          serviceManager.notifyServerListReceived(info.vIPList);
	          iLifePeriod = Math.min(iLifePeriod, info.iLifePeriod);
	          isValidReq = true;
	          break;
	        }	
	        case 11: {
	          
	          IServiceManager serviceManager = QBContext.getInstance().getService(IServiceManager.class);
	          serviceManager.saveWupPushProxyList(info.vIPList);
	          iLifePeriod = Math.min(iLifePeriod, info.iLifePeriod);
	          isValidReq = true;
	          break;
	        }
	        case 1: {
	        
	          // The key joins the reply's network fields and "wup". Example: sTypeName "UNKNOW",
	          // iSubType 2, sExtraInfo "UNKNOW" and sMCCMNC "NULLNULL" give
	          // "UNKNOW2UNKNOWNULLNULLwup". This type leaves the lifetime unchanged.
	          WupServerConfigsWrapper.saveWupProxyList(rsp.sTypeName + rsp.iSubType + rsp.sExtraInfo
	            + rsp.sMCCMNC + "wup", info.vIPList);
	          break;
	        }
	        case 15: {
	        	IPListDataManager.getInstance(ContextHolder.getAppContext()).updateServerList(
	    				"queen_http",info.vIPList);
	            break;
	            }	
	        case 16: {
	        	IPListDataManager.getInstance(ContextHolder.getAppContext()).updateServerList(
	    				"queen_https",info.vIPList);
	            break;
	            }
	        default: break;
	        }
	      }
	      
	        // Persists the lists updated above in one call. This step and the login flag run for
	        // any parsed reply, even one with no matching entries.
	        IPListDataManager.getInstance(ContextHolder.getAppContext()).saveServerList();	      
	        SettingManager2.getInstance().setBoolean("key_has_ever_login", true);
	        if (isValidReq) {
	        	putLong(rsp.sApn, iLifePeriod);
	        }	      

	   }

	  
	  
	  /**
	   * Stores an absolute expiry in ms under "key_last_get_iplist_<apn>_<process>", the key that
	   * isWupActionEnabled reads. An empty APN stores nothing. Example: 8 hours gives now plus
	   * 28,800,000 ms.
	   */
	  @Override
	  public synchronized void putLong(String strApn, long iLifePeriodInHour) {
	    if(!TextUtils.isEmpty(strApn)){

	      String processName = ThreadUtils.getCurrentProcessNameIngoreColon(ContextHolder.getAppContext());
	      String key = "key_last_get_iplist_" + strApn + "_" + processName;
	      long iotValue = System.currentTimeMillis() + 60L * 60L * 1000L * iLifePeriodInHour;
	      SettingManager2.getInstance().setLong(key, iotValue);
	    }
	  }	


	@Override
	public void setJsApiWhiteList(ArrayList<JSApiWhitelistItem> whitelist) {
		this.whitelist = whitelist;
	}
	
	 /**
	  * Returns true when no expiry is stored (the default is -1) or when it has passed. The APN
	  * part of the key comes from Apn.getApnNameWithBSSID, so a time saved by putLong is found
	  * only if the reply's sApn equals that name and the same process saved it.
	  */
	 @Override
	  public synchronized boolean isWupActionEnabled(
	      int apnType) {
	    String processName = ThreadUtils.getCurrentProcessNameIngoreColon(ContextHolder.getAppContext());
	    String strApn = Apn.getApnNameWithBSSID(apnType) + "_" + processName;

	    String key = "key_last_get_iplist_" + strApn;
	    final long iot = SettingManager2.getInstance().getLong(key, -1);
	    return ( iot <= 0 || System.currentTimeMillis() >= iot) ? true : false;	    
	  }	
	 
	 @Override
	  public WUPRequest buildIdsRequest(ArrayList<Integer> idsList) {	 
		 WUPRequest pack = new WUPRequest("proxyip", "getIPListByRouter");
         RouteIPListReq req = new RouteIPListReq();
		
		 IConfigService configService = QBContext.getInstance().getService(IConfigService.class);
		 UserBase userBase = configService.buildUserBase(3);
		 userBase.sAPN = Apn.getApnNameWithBSSID(Apn.getApnTypeS());
		
		 req.stUB = userBase;
		 req.vIPType = idsList;
		 
		 req.iSubType = IPListUtils.getConnectType(ContextHolder.getAppContext());
		 if (req.iSubType == 1) { // Wi-Fi
			   String wifiBSSID = IPListUtils.getWifiBSSID(ContextHolder.getAppContext());
			    if (TextUtils.isEmpty(wifiBSSID)) {
			      req.sExtraInfo = "UNKNOW";
			    } else {
			      req.sExtraInfo = wifiBSSID;
			    }
			  } else {
			    String extraInfo = IPListUtils.getConnectExtraInfo(ContextHolder.getAppContext());
			    if (TextUtils.isEmpty(extraInfo)) {
			      req.sExtraInfo = "UNKNOW";
			    } else {
			      req.sExtraInfo = extraInfo;
			    }
			  }
		 
		 // Appends MCC then MNC, each replaced by "NULL" when empty. Example: MCC "123" with no
		 // MNC gives "123NULL".
		 StringBuilder b = new StringBuilder();
		  String mcc = IPListUtils.getMCC(ContextHolder.getAppContext());
		  if (TextUtils.isEmpty(mcc)) {
		    b.append("NULL");
		  } else {
		    b.append(mcc);
		  }
		 
		  String mnc = IPListUtils.getMNC(ContextHolder.getAppContext());
		  if (TextUtils.isEmpty(mnc)) {
		    b.append("NULL");
		  } else {
		    b.append(mnc);
		  }
		 
		  req.sMCCMNC = b.toString();
		 
		 String typeName = IPListUtils.getConnectTypeName(ContextHolder.getAppContext());
		 if (TextUtils.isEmpty(typeName)) {
		    req.sTypeName = "UNKNOW";
		  } else {
		    req.sTypeName = typeName;
		  }
	 
		 pack.put("req", req);
		 pack.setRequestCallBack(this);
		 pack.setType((byte) 53);
		 pack.setUrl(WupServerConfigsWrapper.PROXY_DOMAIN);
		 return pack;
		  	   
	  }
	 
	 

	 @Override
	 public void onWUPTaskFail(WUPRequestBase request) {
	   // A null request and any type other than 53 or 54 are ignored.
	   if(request != null) {
	     switch (request.getType()) {
	     case 53:
	         WUPManager.getInstance().onIpListRequestFail(false, request.getFailedReason());	    	 
	       break;
	     case 54:
	    	 WUPManager.getInstance().onIpListRequestFail(true, request.getFailedReason());
	    	 break;
	     default:
	         break; 
	     }
	   }
	 }
	

	@Override
	public void onWUPTaskSuccess(WUPRequestBase request,
			final WUPResponseBase response) {

		final WUPRequestBase requestInner = request;
		switch (requestInner.getType()) {
		case 53:
		case 54:
			// Both request types take the same path. The time in "key_cmd_ex_t_ui_iplist" is
			// written whenever a response arrives, even if onWupResponse then rejects its return
			// code.
			if(response != null) {
				onWupResponse(response);
			    SettingManager2.getInstance().setLong("key_cmd_ex_t_ui_iplist",
				          System.currentTimeMillis());
			}
			break;
		default:
			break; 
		}
	}

}
