/*
 * Turns push registration changes into PushAppStore edits and builds WUP requests for the push
 * proxy. register, update, unregister and notifyServerAppDeleted edit the store first, then pass
 * the change on through saveAndSync or syncApp. The get…Wup methods build a feature description
 * and wrap it in buildTokenFeatureWup, or build the all-apps request. Both builders set the push
 * proxy address and make this manager the request callback. A single instance is created lazily
 * with double-checked locking.
 */
package com.tencent.mtt.browser.push.ui;

import MTT.BusinessPushFeatureS;
import MTT.GetAllPushAppReq;
import MTT.TokenFeatureReq;

import com.tencent.common.plugin.QBPluginProxy;
import com.tencent.common.utils.ByteUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.account.AccountConst;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.Base64Utils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.browser.push.facade.PushAction;
import com.tencent.mtt.browser.push.facade.PushAppInfo;
import com.tencent.mtt.browser.push.facade.PushCallback;
import com.tencent.mtt.browser.push.facade.PushFeatureRequest;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.setting.SettingManager2;

import java.util.ArrayList;

public class WupPushManager implements IWUPRequestCallBack {
	private static WupPushManager instance = null;
	private ArrayList<PushCallback> callbacks = new ArrayList();
	private ArrayList<PushAction> actions = new ArrayList();

	private WupPushManager() {
	}

	public static WupPushManager getInstance() {
		if (instance == null) {
			synchronized (WupPushManager.class) {
				if (instance == null)
					instance = new WupPushManager();
			}
		}
		return instance;
	}

	public void init() {
	}

	/**
	 * The entry is stored first, then saveAndSync records its id with action 3; the statistics key
	 * is the id appended to N228_.
	 */
	public void register(int id, String title, byte sub0, byte sub1) {
		PushAppInfo pushInfo = new PushAppInfo(id, title, sub0, sub1);
		PushAppStore.getInstance().addOrUpdate(pushInfo);
		saveAndSync(pushInfo, (byte) 3, false);
		StatManager.getInstance().userBehaviorStatistics("N228_" + id);
	}

	/**
	 * Ids equal to 14054 or from 100 to 999 return at once, so they stay stored and nothing is
	 * reported. noshow selects byte 1, otherwise byte 2.
	 */
	public void unregister(int id, boolean noshow) {
		if ((id == 14054) || ((id >= 100) && (id <= 999)))
			return;
		PushAppStore.getInstance().removeApp(id);
		syncApp(id, 2, noshow ? (byte) 1 : (byte) 2, (byte) 0);
	}

	/**
	 * title is used only when the id is not yet stored; an existing entry keeps its title.
	 */
	public void update(int id, String title, byte show, byte sound) {
		PushAppInfo pushInfo = PushAppStore.getInstance().getApp(id);
		if (pushInfo != null) {
			// An existing entry takes the show flag that show and sound give together, as a new
			// entry does. For example, show 1 and sound 0 clear it to 0, and both 1 set it again.
			pushInfo.showFlag = show & sound;
			pushInfo.soundFlag = sound;
		} else {
			pushInfo = new PushAppInfo(id, title, show & sound, sound);
		}
		PushAppStore.getInstance().addOrUpdate(pushInfo);
		saveAndSync(pushInfo, (byte) 1, false);
		StatManager.getInstance().userBehaviorStatistics("N229_" + id);
	}

	/**
	 * Follows the same steps as unregister but without the id guard, so any id is removed and
	 * reported.
	 */
	public void notifyServerAppDeleted(int appId, boolean isUnistalled) {
		PushAppStore.getInstance().removeApp(appId);
		syncApp(appId, 2, isUnistalled ? (byte) 1 : (byte) 2, (byte) 0);
	}

	private void syncApp(int appid, int action, byte show, byte sound) {
		syncApp(appid, action, show, sound, false);
	}

	private void syncApp(int appid, int action, byte show, byte sound,
			boolean batch) {
	}

	/**
	 * push_syncApps holds the ids waiting to be synced, and an id already in it is not appended
	 * again. For example, with 5 stored, registering 5 writes nothing, while registering 7 writes
	 * back a list of 5 and 7.
	 */
	private void saveAndSync(PushAppInfo info, byte action, boolean batch) {
		Integer appid = Integer.valueOf(info.appId);

		ArrayList<Integer> syncs = StringUtils
				.parseInts(SettingManager.getInstance()
						.getString("push_syncApps", null));
		if (!syncs.contains(appid)) {
			syncs.add(appid);
			SettingManager.getInstance().setString("push_syncApps",
					StringUtils.intsToString(syncs));
		}
		syncApp(info.appId, 3, action, (byte) info.showFlag, batch);
	}

	/**
	 * The type 4 request carries the GUID, the QUA and the last data version, and its result
	 * returns through this object's onWUPTask callbacks.
	 */
	public WUPRequest getAllPushAppWup() {
		WUPRequest wup = new WUPRequest("appinfo", "getAllPushApp");
		GetAllPushAppReq req = buildAllPushAppReq();
		wup.put("req", req);
		wup.setType((byte) 4);
		wup.setUrl(PushUtils.getWupPushProxyAddress());
		wup.setRequestCallBack(this);
		return wup;
	}

	@Override
	public void onWUPTaskFail(WUPRequestBase wup) {
	}

	@Override
	public void onWUPTaskSuccess(WUPRequestBase wup, WUPResponseBase response) {
	}

	public WUPRequest getNotifyFeatureWup() {
		PushFeatureRequest feature = buildNotifyFeature();
		return buildTokenFeatureWup(feature, true);
	}

	private PushFeatureRequest buildNotifyFeature() {
		PushFeatureRequest featureReq = new PushFeatureRequest();
		featureReq.url = "qb://mtt.com/mb/336/RN";
		featureReq.feature = (GUIDManager.getInstance().getStrGuid() + "|mtt.notify");
		return featureReq;
	}

	public WUPRequest getWeatherFeatureWup() {
		PushFeatureRequest feature = buildWeatherFeature();
		return buildTokenFeatureWup(feature, true);
	}

	/**
	 * The notify and weather features share the same GUID-based feature string and differ only in
	 * url. This variant also sets key_need_weather_token_feature before it builds the request.
	 */
	private PushFeatureRequest buildWeatherFeature() {
		SettingManager2.getInstance().setBoolean("key_need_weather_token_feature", true);
		PushFeatureRequest featureReq = new PushFeatureRequest();
		featureReq.url = "qb://mtt.com/mb/223/";
		featureReq.feature = (GUIDManager.getInstance().getStrGuid() + "|mtt.notify");
		return featureReq;
	}

	public WUPRequest getTokenFeatureWup() {
		PushFeatureRequest feature = buildUserFeature(true);
		return buildTokenFeatureWup(feature, true);
	}

	/**
	 * A null feature yields a null request. The feature is bound to the request so that a callback
	 * can read it back. isResendQua, true at every caller here, turns on flow statistics and names
	 * the request B8.
	 */
	private WUPRequest buildTokenFeatureWup(PushFeatureRequest featureReq,
			boolean isResendQua) {
		WUPRequest wup = null;
		if (featureReq != null) {
			// the feature payload may carry login tickets, so it is not logged
			McLogger.log("TokenFeature", featureReq.url + "", "注册tokenFeature",
					"req:\r\nappid："
					+ featureReq.appId + "\r\n" + "uid："
					+ featureReq.uid + "\r\n" + "url："
					+ featureReq.url + "\r\n" + "callback："
					+ featureReq.callback, "pushdev", 1);
			wup = new WUPRequest("appinfo", "doTokenFeature");
			TokenFeatureReq req = buildTokenFeatureReq(featureReq);
			wup.put("req", req);
			wup.setRequestCallBack(this);
			wup.setType((byte) 1);
			wup.setUrl(PushUtils.getWupPushProxyAddress());
			wup.setBindObject(featureReq);
			if (true == isResendQua) {
				wup.setNeedStatFlow(true);
				wup.setRequestName("B8");
			}
		}
		return wup;
	}

	private final byte getAppSrc() {
		int src = 0;
		return (byte) src;
	}

	/**
	 * push_dataVer is stored as a hex string and sent as bytes; when it is absent, vDataVer stays
	 * null.
	 */
	private GetAllPushAppReq buildAllPushAppReq() {
		GetAllPushAppReq req = new GetAllPushAppReq();
		req.vMBId = GUIDManager.getInstance().getGuid();
		req.sQua = QBContext.getInstance().getService(
				IConfigService.class).getQUA();
		String dataVer = SettingManager.getInstance().getString("push_dataVer", null);
		req.vDataVer = (dataVer == null ? null : ByteUtils
				.hexStringToByte(dataVer));
		return req;
	}

	/**
	 * Copies each feature field into the wire request and adds the same GUID, QUA and data version
	 * that buildAllPushAppReq sends.
	 */
	private TokenFeatureReq buildTokenFeatureReq(PushFeatureRequest featureReq) {
		TokenFeatureReq req = new TokenFeatureReq();
		req.vMBId = GUIDManager.getInstance().getGuid();
		req.sFeature = featureReq.feature;
		req.sUid = featureReq.uid;
		req.iAppId = featureReq.appId;
		req.sUrl = featureReq.url;
		req.sQua = QBContext.getInstance().getService(
				IConfigService.class).getQUA();
		req.cAppSrc = getAppSrc();
		String dataVer = SettingManager.getInstance().getString("push_dataVer", null);
		req.vDataVer = (dataVer == null ? null : ByteUtils
				.hexStringToByte(dataVer));
		return req;
	}

	/**
	 * Without a logged-in account, A2 and the uin stay empty and appId stays 0. A logged-in
	 * account for which isQQAccount holds takes AccountConst.QQ_FAST_LOGIN_APPID.
	 */
	private PushFeatureRequest buildUserFeature(boolean isPost) {
		SettingManager2.getInstance().setBoolean("key_need_token_feature", true);

		AccountInfo accountInfo = QBContext.getInstance()
				.getService(IAccountService.class).getCurrentUserInfo();
		String A2 = "";
		String wxOpenid = "";
		int appId = 0;
		if ((accountInfo != null) && (accountInfo.isLogined())) {
			wxOpenid = accountInfo.getQQorWxId();
			A2 = accountInfo.A2;
			if (accountInfo.isQQAccount()) {
				appId = (int) AccountConst.QQ_FAST_LOGIN_APPID;
			}
		}

		BusinessPushFeatureS featureS = new BusinessPushFeatureS();
		featureS.iMachineType = 0;
		featureS.iDpi = DeviceUtils.getDensityDpi();
		// Account type 2 sends its access_token as the sid; every other type uses getSid.
		if (accountInfo != null) {
			featureS.sSid = accountInfo.mType == 2 ? accountInfo.access_token
					: accountInfo.getSid();
		}
		featureS.iBMClientPlat = 1;
		featureS.sA2 = A2;
		featureS.iAppId = appId;
		featureS.sUin = wxOpenid;
		if (accountInfo != null) {
			featureS.sQbid = accountInfo.qbId;
			// Account type 1 maps to user type 0, 2 to 1, and 4 to 2. Type 4 also replaces the app
			// id with QQ_CONNECT_APPID parsed as an int, or 0 if it does not parse, and replaces
			// A2 with getQQorWxToken. Type 3 and any other type leave iUserType as the struct was
			// built.
			switch (accountInfo.mType) {
			case 1:
				featureS.iUserType = 0;
				break;
			case 2:
				featureS.iUserType = 1;
				break;
			case 4:
				featureS.iUserType = 2;
				featureS.iAppId = StringUtils.parseInt(
						AccountConst.QQ_CONNECT_APPID, 0);
				featureS.sA2 = accountInfo.getQQorWxToken();
				break;
			case 3:
			}
		}

		featureS.strCpu = QBPluginProxy.getCpuType();
		featureS.iSDKVersion = DeviceUtils.getSdkVersion();
		featureS.iPluginType = 0;

		PushFeatureRequest featureReq = new PushFeatureRequest();
		featureReq.url = "qb://mtt.com/mb/comm";
		// The whole struct is serialized and Base64-encoded with flag 0 to form the feature
		// string. uid is added only for a logged-in account.
		featureReq.feature = Base64Utils.encodeToString(featureS.toByteArray(), 0);
		if ((accountInfo != null) && (accountInfo.isLogined())) {
			featureReq.uid = accountInfo.getQQorWxId();
		}
		return featureReq;
	}

	public WUPRequest getPointFeatureWup() {
		PushFeatureRequest feature = buildPointFeature();
		return buildTokenFeatureWup(feature, true);
	}

	/**
	 * A logged-in account sends its qbId as the feature and its id as uid; otherwise the feature
	 * is the literal unlogin and uid is not set.
	 */
	private PushFeatureRequest buildPointFeature() {
		SettingManager2.getInstance().setBoolean("key_need_point_token_feature", true);
		AccountInfo accountInfo = QBContext.getInstance()
				.getService(IAccountService.class).getCurrentUserInfo();
		PushFeatureRequest featureReq = new PushFeatureRequest();
		featureReq.url = "qb://mtt.com/mb/224/";
		if (accountInfo.isLogined()) {
			featureReq.feature = accountInfo.qbId;
			featureReq.uid = accountInfo.getQQorWxId();
		} else {
			featureReq.feature = "unlogin";
		}
		return featureReq;
	}
}
