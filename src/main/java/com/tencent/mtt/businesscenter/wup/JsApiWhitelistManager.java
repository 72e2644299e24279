/*
 * Fetches the JS API whitelist over WUP and saves the whole response to "jsApiDomain.ini" in the
 * data directory. loadWhitelistFromCache reads that file, or the bundled asset when the file is
 * absent, and copies its sAuth into IpListManager.authKey for later requests. The single instance
 * also handles domain lists for DomainListManager. Safe-domain types are buffered until
 * domainListHandlerComplete hands them to ISecurityManager; other types write settings or the
 * type-62 list directly. The requesting flag allows one whitelist request at a time, and the
 * stored observer hears the outcome.
 */
package com.tencent.mtt.businesscenter.wup;

import MTT.JSApiGetWhitelistReq;
import MTT.JSApiGetWhitelistRsp;
import MTT.JSApiWhitelistItem;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceSynchronizedPool;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.BrowserCmdObserver;
import com.tencent.mtt.base.wup.DomainListDataManager;
import com.tencent.mtt.base.wup.DomainListManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.browser.security.facade.ISecurityManager;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsApiWhitelistManager implements IWUPRequestCallBack, DomainListManager.IDomainListHandler {

	/**
	 * Created on the first getInstance call. Its constructor registers it as DomainListManager's
	 * handler, so domain lists reach handleDomainList only from then on.
	 */
	private static JsApiWhitelistManager instance = null;
	private BrowserCmdObserver observer = null;
	private boolean requesting = false;
	/**
	 * Lists for types 19, 20 and 52, keyed by type. They are collected by handleDomainList until
	 * domainListHandlerComplete passes them on and empties the map.
	 */
	private Map<Integer, ArrayList<String>> pendingSafeDomains = null;

	private JsApiWhitelistManager() {
		DomainListManager.getInstance().setDomainListHandler(this);
	}

	public static JsApiWhitelistManager getInstance() {
		if (instance == null) {
			instance = new JsApiWhitelistManager();
		}
		return instance;
	}

	public static InputStream openAsset(String fileName) throws IOException {
		return ContextHolder.getAppContext().getAssets().open("jsApi" + "/" + fileName);
	}

	@SuppressWarnings("unchecked")
	public static void handleWhitelistResponse(WUPResponseBase response) {
		if (response == null)
			return;

		JSApiGetWhitelistRsp rsp = null;

		Object rspObj = response.get("rsp");
		if (rspObj instanceof JSApiGetWhitelistRsp) {
			rsp = (JSApiGetWhitelistRsp) rspObj;
		}

		if (rsp != null) {
			// A non-zero code returns before the flag below is cleared, so
			// "key_need_req_js_api_list" keeps its old value. A response without a usable rsp
			// still clears the flag.
			if (rsp.eJSApiRetCode != 0) {
				return;
			}
			ArrayList<JSApiWhitelistItem> newWhitelist = rsp.vecWhitelist;
			ArrayList<JSApiWhitelistItem> oldWhitelist = QBContext.getInstance().getService(IConfigService.class).getUserInfo().getJsApiWhiteList();
			// The in-memory list is replaced only when a non-empty new list arrives. An empty or
			// missing list leaves both the old list and the saved file as they were.
			if (oldWhitelist != null && newWhitelist != null && newWhitelist.size() > 0) {
				oldWhitelist.clear();
				QBContext.getInstance().getService(IConfigService.class).getUserInfo().setJsApiWhiteList(rsp.vecWhitelist);
			}

			if (newWhitelist != null && newWhitelist.size() > 0) {
				saveWhitelistToFile(rsp);
			}
		}
		SettingManager2.getInstance().setBoolean("key_need_req_js_api_list", false);
	}

	private void saveHomePartySites(ArrayList<String> sites) {
		if (sites == null || sites.size() == 0) {
			return;
		}

		try {
			JSONArray out = new JSONArray();

			for (String line : sites) {

				// Each "name|url" line becomes one JSON object. Example: "a|b|c" gives name a and
				// url b, and a line without '|' is skipped. Any exception leaves the previous
				// setting unchanged.
				String[] parts = line.split("\\|");

				if (parts.length > 1) {
					JSONObject item = new JSONObject();
					item.put("name", parts[0]);
					item.put("url", parts[1]);
					out.put(item);
				}
			}
			SettingManager2.getInstance().setString("key_home_party_site_config", out.toString());
		} catch (Exception e) {
		}
	}

	/**
	 * 读取白名单数据：数据目录中没有保存过的文件时读取assets中的
	 * 
	 * @return 白名单列表，读取失败时为null
	 */
	@SuppressWarnings("resource")
	public static ArrayList<JSApiWhitelistItem> loadWhitelistFromCache() {
		// A successful parse also sets IpListManager.authKey; a failure leaves it unchanged. The
		// asset branch catches only IOException, while the file branch catches any Exception.
		ArrayList<JSApiWhitelistItem> whitelist = null;

		File file = new File(FileUtils.getDataDir(), "jsApiDomain.ini");
		if (!file.exists()) { // 没下载过就读assets的

			InputStream in = null;

			try {
				in = JsApiWhitelistManager.openAsset("jsApiDomain.ini");
				byte[] buff = new byte[in.available()];
				in.read(buff);
				if (buff != null) {
					JceInputStream input = new JceInputStream(buff);
					input.setServerEncoding("UTF-8");
					JSApiGetWhitelistRsp rsp = new JSApiGetWhitelistRsp();
					rsp.readFrom(input);
					IpListManager.authKey = rsp.sAuth;
					whitelist = rsp.vecWhitelist;
				}
			} catch (IOException e) {

			} finally {
				if (in != null) {
					FileUtils.closeQuietly(in);
				}
			}

		} else {

			try {
				ByteBuffer buffer = FileUtils.read(file);
				if (buffer != null) {
					JceInputStream input = new JceInputStream(buffer);
					input.setServerEncoding("UTF-8");
					JSApiGetWhitelistRsp rsp = new JSApiGetWhitelistRsp();
					rsp.readFrom(input);
					FileUtils.getInstance().releaseByteBuffer(buffer);
					IpListManager.authKey = rsp.sAuth;
					whitelist = rsp.vecWhitelist;
				}
			} catch (Exception e) {

			}
		}
		return whitelist;
	}
	
	private void updateF2vDomains(ArrayList<String> domains){
	    // The type-62 list is cleared and refilled in place, then written back. Example:
	    // "F2V|host" adds host, and items with any other first field are dropped.
	    ArrayList<String> f2vDomains = DomainListDataManager.getInstance().getDomainWhilteList(62);
	    f2vDomains.clear();
	    
	    String[] array = null;
	    for(int i=0, len = domains.size(); i<len; i++){
	        String item = domains.get(i);
	        if(item != null){
	            array = item.split("\\|");
	            if(array.length>0 && array[0].equals("F2V")){
	                f2vDomains.add(array[1]);
	            }
	        }
	    }
	    
	    DomainListDataManager.getInstance().updateDomainWhiteList(62, f2vDomains);
	}

	/**
	 * Serializes the whole response, not just the list, so loadWhitelistFromCache can restore
	 * sAuth too. Returns false on any exception.
	 */
	@SuppressWarnings("resource")
	private static boolean saveWhitelistToFile(Object object) {
		boolean flag = false;
		JSApiGetWhitelistRsp rsp = null;
		if (object != null) {
			rsp = (JSApiGetWhitelistRsp) object;

			try {
				JceOutputStream o = JceSynchronizedPool.getInstance().acquireout();
				o.setServerEncoding("UTF-8");
				rsp.writeTo(o);
				FileUtils.save(new File(FileUtils.getDataDir(),
						"jsApiDomain.ini"), o.toByteArray());
				flag = true;
				JceSynchronizedPool.getInstance().releaseOut(o);
			} catch (Exception e) {
			}
		}
		return flag;
	}

	public WUPRequestBase createDomainWupRequest(Object bindObj, boolean forceUpdate) {
		return DomainListManager.getInstance().getDomainWupRequest(bindObj, forceUpdate);
	}

	public WUPRequest buildWhitelistRequest(Object bindObj) {
		// Only one whitelist request at a time; requesting is cleared once the request succeeds
		// or fails, and until then later calls return null and requestWhitelist sends nothing.
		if (requesting) {
			return null;
		}

		requesting = true;
		JSApiGetWhitelistReq req = new JSApiGetWhitelistReq();

		req.stCub = QBContext.getInstance().getService(IConfigService.class).getCommonUserBase();

		req.sAuth = IpListManager.authKey;

		WUPRequest pack = new WUPRequest("jsapi", "getWhitelistData");
		pack.put("req", req);
		pack.setRequestCallBack(this);
		pack.setType((byte) 67);
		pack.setBindObject(bindObj);

		return pack;
	}

	/**
	 * The observer is replaced even when no request goes out because one is already in flight, so
	 * that request's result is reported to the latest observer.
	 */
	public void requestWhitelist(BrowserCmdObserver observer, Object bindObj) {
		this.observer = observer;
		WUPRequest pack = buildWhitelistRequest(bindObj);
		if (pack != null) {
			WUPTaskProxy.send(pack);
		}
	}

	public void fetchDomainWhiteList(BrowserCmdObserver observer, Object bindObj) {
		DomainListManager.getInstance().onCmdGetDomainWhiteList(observer, bindObj);
	}

	/**
	 * Pushes all buffered safe-domain lists in one call, then empties the map so the next round
	 * starts fresh. Nothing is sent when nothing was buffered.
	 */
	@Override
	public void domainListHandlerComplete() {
		if (pendingSafeDomains != null && !pendingSafeDomains.isEmpty()) {
			QBContext.getInstance().getService(ISecurityManager.class).setSafeDomainList(pendingSafeDomains);
			pendingSafeDomains.clear();
		}
	}

	/**
	 * Returns true for each type it consumes (19, 20, 52, 146, 55, 59, 62) and false for others.
	 * For 19, 20 and 52, an empty list is not buffered but still counts as handled.
	 */
	@Override
	public boolean handleDomainList(int type, ArrayList<String> domains) {
		boolean ret = false;
		switch (type) {
		case 19:
		case 20:
		case 52: {
			if (pendingSafeDomains == null) {
				pendingSafeDomains = new HashMap<Integer, ArrayList<String>>();
			}

			if (domains != null && domains.size() > 0) {
				pendingSafeDomains.put(type, domains);
			}

			ret = true;
		}
			break;
		case 146:
			saveHomePartySites(domains);
			ret = true;
			break;
		case 55: {
			// Only the first entry is kept. An empty or null list, or a null first entry, stores
			// "".
			String shareID = "";
			if (domains != null && domains.size() != 0) {
				shareID = domains.get(0);
			}
			SettingManager2.getInstance().setString("key_wechat_appid", shareID == null ? "" : shareID);
			ret = true;
		}
			break;
		case 59: {
			String regPattern = "";
			if (domains != null && domains.size() != 0) {
				regPattern = domains.get(0);
			}
			SettingManager2.getInstance().setString("key_call_wechat_pattern", regPattern == null ? "" : regPattern);
			ret = true;
		}
			break;
		case 62:{
		    updateF2vDomains(domains);
		    ret = true;
		}
		    break;
		default:
			break;
		}

		return ret;
	}

	@Override
	public void onWUPTaskFail(WUPRequestBase request) {
		// A failure also clears requesting so a retry can be built, and passes the request's bind
		// object to the observer.
		if (request != null && request.getType() == 67) {
			requesting = false;
			if (observer != null) {
				observer.onBrowerCmdFailed(request.getBindObject());
			}
		}
	}

	@Override
	public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {

		if (request == null || request.getType() != 67) {
			return;
		}

		// Clearing the flag lets buildWhitelistRequest send again.
		requesting = false;
		JsApiWhitelistManager.handleWhitelistResponse(response);

		// The response is processed even when null, but the observer hears of success only when a
		// response exists.
		if (observer != null && request != null && response != null) {
			observer.onBrowserCmdSuccess(request.getBindObject(), response.getContextFeature());
		}
	}
}
