/*
 * Pulls a server-side preference list over WUP and applies it. doPreferenceReq builds an
 * incremental request from the stored update time and MD5, and the reply comes back through
 * onWUPTaskSuccess or onWUPTaskFail. Keys prefixed ADR_GRAY_CTRL are parsed by onGrayPreference,
 * which picks a value by the first GUID character, stores it and notifies listeners registered per
 * key. Other keys go to the optional IPreferenceHandler. mIsRequestingPreference allows one
 * incremental request at a time, while requestPreference does a separate full pull with its own
 * callback.
 */
package com.tencent.mtt.base.wup;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.basesupport.FLogger;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.wup.MTT.PreferencesKeyValue;
import com.tencent.mtt.base.wup.MTT.PreferencesReq;
import com.tencent.mtt.base.wup.MTT.PreferencesRsp;

import java.util.ArrayList;
import java.util.HashMap;

public class PreferenceManager implements IWUPRequestCallBack {

	/**
	 * Prefix for the stored gray-control values; the parsed key is appended, so key "abc" is
	 * stored as this prefix plus "abc".
	 */
	public static final String KEY_PREFERENCE_DOWN_KEY_PRFIX = "key_preference_down_key_";

	/**
	 * MD5 of the last applied list; it is sent with the next incremental pull and replaced only by
	 * a non-empty MD5 from a response.
	 */
	public static final String KEY_PREFERENCE_MD5 = "key_preference_md5";

	private static final String TAG = "PreferenceManager";

	/**
	 * Update time from the last response; it is sent as iReqTime on incremental pulls and only
	 * overwritten by a positive value.
	 */
	public static final String KEY_PREFERENCE_UPDATE_TIME = "key_preference_update_time";
	/**
	 * 请求下发的配置表uni包
	 */
	public static final byte WUP_REQUEST_TYPE_PREFERENCE = 10;

	/**
	 * Eager singleton; the constructor also creates the handler used for the delayed gray retries.
	 */
	private static PreferenceManager sInstance = new PreferenceManager();

	/**
	 * Set when getPreferneceRequest builds a request and cleared only in this class's success or
	 * failure callback; while set, doPreferenceReq returns false without sending.
	 */
	private boolean mIsRequestingPreference = false;

	private BrowserCmdObserver mBrowserCmdObserver = null;

	private static String PREFERENCE_TYPE_ADR_GRAY_CTRL = "ADR_GRAY_CTRL";

	/**
	 * Becomes true after the first delayed gray retry has run, after which onGrayPreference no
	 * longer schedules waits for the GUID.
	 */
	boolean mGrayCtrlHasWaitForGuid = false;

	/**
	 * Key to listener list, created lazily on first registration; every read and write happens
	 * inside mPrefLock.
	 */
	private HashMap<String, ArrayList<IPreferenceListener>> mPrefListeners = null;

	private Object mPrefLock = new Object();

	private Handler mPrefHandler = null;

	private CloudConfigAdapter mCloudConfigAdapter = CloudConfigAdapterHolder.getConfigAdapter();

	/**
	 * Called synchronously while mPrefLock is held, on whichever thread runs onGrayPreference.
	 */
	public static interface IPreferenceListener {
		public void onPreference(String key, String value);
	}

	private PreferenceManager() {
		// Handler on the short-task looper, used only to delay gray processing while the GUID is
		// not yet valid.
		mPrefHandler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime());
	}

	public static PreferenceManager getInstance() {
		return sInstance;
	}

	/**
	 * 构建拉取配置的请求，isFullPull 为 true 时不带上次的时间和md5
	 *
	 * @return WUPRequestBase
	 */
	private WUPRequestBase buildPreferenceReq(Object object, boolean isFullPull) {
		WUPRequestBase request = new WUPRequestBase("CMD_DOWN_PREFERENCES", "getPreferences");
		request.setBindObject(object);
		request.setType(WUP_REQUEST_TYPE_PREFERENCE);
		// Routes the reply to this singleton's callbacks; requestPreference replaces this callback
		// afterwards.
		request.setRequestCallBack(this);
		PreferencesReq req = new PreferencesReq();
		// A full pull sends -1 and an empty MD5 instead of the stored values.
		req.iReqTime = isFullPull ? -1 : mCloudConfigAdapter.getIntConfig(KEY_PREFERENCE_UPDATE_TIME, -1);
		req.sQua2ExInfo = "SR=QB";
		req.sContentMd5 = isFullPull ? "" : mCloudConfigAdapter.getStringConfig(KEY_PREFERENCE_MD5, "");
		FLogger.d(TAG, "preference go md5:" + req.sContentMd5);
		FLogger.d(TAG, "get prefernce req, time=" + req.iReqTime);
		request.put("req", req);
		FLogger.d(TAG, "getPreferneceRequest: time = " + req.iReqTime + ", MD5 = " + req.sContentMd5 + ", QUA = " + req.sQua2ExInfo);

		return request;
	}

	/**
	 * 处理需要立即处理的ctrl，发给对应的监听者
	 * 
	 * @param key
	 * @param value
	 */
	private void handleCtrlRightnow(String key, String value) {
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			FLogger.d(TAG, "handle ctrl right now, but parameter is empty, key=" + key + ", value=" + value);
			return;
		}

		synchronized (mPrefLock) {
			if (mPrefListeners == null || mPrefListeners.size() <= 0) {
				FLogger.d(TAG, "pref is null, now nobody listen key=" + key);
				return;
			}

			ArrayList<IPreferenceListener> listeners = mPrefListeners.get(key);

			if (listeners == null || listeners.size() <= 0) {
				FLogger.d(TAG, "now nobody listen key=" + key);
				return;
			}

			// Walks backwards so that removing a null entry does not shift indices still to be
			// visited.
			for (int i = listeners.size() - 1; i >= 0; i--) {
				IPreferenceListener listener = listeners.get(i);
				if (listener == null) {
					listeners.remove(i);
				} else {
					listener.onPreference(key, value);
					FLogger.d(TAG, "some nobody listen key=" + key + ", notify them already");
				}
			}
		}
	}

	/**
	 * 业务层下发的配置列表
	 *
	 * @param packet
	 */
	private void onPreferences(WUPResponseBase packet) {
		if (packet == null) {
			return;
		}

		Integer result = packet.getReturnCode();
		if (result != null) { // Integer
			FLogger.d(TAG, "result  " + result);
		} else {
			FLogger.d(TAG, "packet.get() = null  ");
		}

		PreferencesRsp rsp = (PreferencesRsp) packet.get("rsp");
		FLogger.d(TAG, "onPreferences: result = " + result);

		if (rsp != null) {
			// Entries without the gray prefix are dropped when no IPreferenceHandler has been set.
			for (PreferencesKeyValue kv : rsp.vPreferencesKeyValue) {
				FLogger.d(TAG, "onPreferences kv=" + kv.sKey + " " + kv.sValue);

				if (kv.sKey.startsWith(PREFERENCE_TYPE_ADR_GRAY_CTRL)) {
					onGrayPreference(kv.sValue);
				} else if (mPreferenceProcesser != null) {
					mPreferenceProcesser.handlePreferenceKeyValue(kv);
				}
			}

			final int iRspTime = rsp.iRspTime;
			// Stored time and MD5 are left unchanged when the response carries a zero or negative
			// time or an empty MD5.
			if (iRspTime > 0) {
				mCloudConfigAdapter.putIntConfig(KEY_PREFERENCE_UPDATE_TIME, iRspTime);
			}
			if (!TextUtils.isEmpty(rsp.sContentMd5)) {
				mCloudConfigAdapter.putStringConfig(KEY_PREFERENCE_MD5, rsp.sContentMd5);
			}
			FLogger.d(TAG, "onPreferences: rsp.vPreferencesKeyValue size = " + rsp.vPreferencesKeyValue.size());
			FLogger.d(TAG, "onPreferences: preference back md5:" + rsp.sContentMd5);
			FLogger.d(TAG, "onPreferences: update prefernce time=" + iRspTime);
			// Reports the "preference" command as executed only when a rsp body was present.
			CloudConfigAdapterHolder.setCmdExecuteOK("preference");
		}

		FLogger.d(TAG, "prefernece handle end");
	}

	public boolean doPreferenceReq(BrowserCmdObserver observer, Object bindObject) {
		// Returns null while another incremental request is in flight, which makes this method
		// return false.
		WUPRequestBase preferenceRequest = getPreferneceRequest(bindObject, false);
		boolean isOK = false;
		if (preferenceRequest != null) {
			// The observer is replaced on every send and later receives the request's bind object
			// on success or failure.
			this.mBrowserCmdObserver = observer;
			WUPTaskProxy.send(preferenceRequest);
			isOK = true;
		}

		return isOK;
	}

	public WUPRequestBase getPreferneceRequest(Object object, boolean isFullPull) {
		WUPRequestBase request = null;
		if (!mIsRequestingPreference) {
			mIsRequestingPreference = true;
			request = buildPreferenceReq(object, isFullPull);
		}

		return request;
	}

	public boolean needPullPreference() {
		return CloudConfigAdapterHolder.needForceExeBusiniss("preference", 3);
	}

	/**
	 * Optional consumer for the non-gray entries; with it unset, those entries are ignored.
	 */
	private IPreferenceHandler mPreferenceProcesser = null;

	public static interface IPreferenceHandler {
		public void handlePreferenceKeyValue(PreferencesKeyValue pair);
	}

	public void setPreferenceHandler(IPreferenceHandler preRsp) {
		mPreferenceProcesser = preRsp;
	}

	/**
	 * 处理灰度的配置
	 */
	void onGrayPreference(final String ctrlInfo) {
		// 如果guid还未有效，就等2s再处理
		if (!mGrayCtrlHasWaitForGuid && !GUIDManager.getInstance().isGuidValidate()) {
			mPrefHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					onGrayPreference(ctrlInfo);
					mGrayCtrlHasWaitForGuid = true;
				}
			}, 2000);
		}
		
		if (!GUIDManager.getInstance().isGuidValidate()) {
			FLogger.d(TAG, "guid is invalidate, ignore");
			return;
		}

		if (TextUtils.isEmpty(ctrlInfo)) {
			FLogger.d(TAG, "ctrl info is empty, ignore");
			return;
		}

		// Format is entries split by "|", each "key=parts", parts split by ";", each
		// "lo_hi,value". For example, "abc=0_7,on;8_f,off" with a GUID starting with 'a' (index
		// 10) skips 0_7, matches 8_f and yields "off".
		String[] ctrls = ctrlInfo.split("\\|");
		if (!(ctrls != null && ctrls.length > 0)) {
			FLogger.d(TAG, "ctrl info has no ctrl info at all, ignore");
			return;
		}

		for (int i = 0; i < ctrls.length; i++) {
			String ctrl = ctrls[i];
			if (TextUtils.isEmpty(ctrl)) {
				FLogger.d(TAG, "ctrl is empty, ignore");
				continue;
			}

			String[] kv = ctrl.split("=");
			// An entry whose value itself contains '=' splits into more than two pieces and is
			// skipped.
			if (kv == null || kv.length != 2) {
				FLogger.d(TAG, "kv is invalidate, ctrl=" + ctrl);
				continue;
			}

			String key = kv[0];
			String totalValue = kv[1];
			String[] parts = totalValue.split(";");
			if (!(parts != null && parts.length > 0)) {
				FLogger.d(TAG, "valueParts is invalidate, totalValue=" + totalValue);
				continue;
			}

			String value = "";
			for (int p = 0; p < parts.length; p++) {
				String part = parts[p];

				if (TextUtils.isEmpty(part)) {
					FLogger.d(TAG, "value part is empty, ignore");
					continue;
				}

				String[] detail = part.split(",");
				if (detail == null || detail.length != 2) {
					FLogger.d(TAG, "detail is invalidate, ignore");
					continue;
				}

				String guidRuleStr = detail[0];
				String[] guidCtrl = guidRuleStr.split("_");
				if (!(guidCtrl != null && guidCtrl.length == 2)) {
					FLogger.d(TAG, "guidCtrl is invalidate, ignore");
					continue;
				}

				int indexBegin = "0123456789abcdef".indexOf(guidCtrl[0]);
				int indexEnd = "0123456789abcdef".indexOf(guidCtrl[1]);
				// The lookup is case-sensitive: a first GUID character that is not in the
				// lowercase hex table gives index -1.
				int index = "0123456789abcdef".indexOf(GUIDManager.getInstance().getStrGuid().subSequence(0, 1).toString());

				if (!(indexBegin <= index && index <= indexEnd)) {
					continue;
				}

				String realValue = detail[1];
				// A later matching range overwrites an earlier one, so the last match wins.
				value = realValue;
			}

			// If no range matched, value stays empty and the key is neither stored nor broadcast.
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
				FLogger.d(TAG, "the kv is bad: key=" + key + ", value=" + value);
				continue;
			}

			FLogger.d(TAG, "the kv is ok : key=" + key + ", value=" + value);
			
			// The value is persisted before listeners are notified, so a listener reading the
			// store sees the new value.
			mCloudConfigAdapter.putStringConfig(KEY_PREFERENCE_DOWN_KEY_PRFIX + key, value);
			// 处理立即生效
			handleCtrlRightnow(key, value);
		}
	}

	@Override
	public void onWUPTaskFail(WUPRequestBase request) {
		// Other request types are ignored here; clearing the flag lets the next doPreferenceReq
		// send again.
		switch (request.getType()) {
			case WUP_REQUEST_TYPE_PREFERENCE:
				FLogger.d(TAG, "WUP_REQUEST_TYPE_PREFERENCE fail");
				if (mBrowserCmdObserver != null) {
					mBrowserCmdObserver.onBrowerCmdFailed(request.getBindObject());
				}
				mIsRequestingPreference = false;
				break;
		}
	}

	@Override
	public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
		FLogger.startTiming("getPreferenceReq");
		if (request == null) {
			return;
		}
		if (response == null) {
			// A missing response is handled as a failure, which also clears the in-flight flag.
			onWUPTaskFail(request);
			return;
		}

		FLogger.d(TAG, "===onWUPTaskSuccess===" + request.getType());

		switch (request.getType()) {
			case WUP_REQUEST_TYPE_PREFERENCE:
				FLogger.d(TAG, "WUP_REQUEST_TYPE_PREFERENCE success");
				// Entries are applied before the observer hears of success, and the flag is
				// cleared last.
				onPreferences(response);
				if (mBrowserCmdObserver != null) {
					mBrowserCmdObserver.onBrowserCmdSuccess(request.getBindObject(), response.getContextFeature());
				}
				mIsRequestingPreference = false;
				break;
		}

		FLogger.printCostTime("MultiWUPRequestTimeCost", "getPreferenceReq", "getPreferenceReq");
	}

	/**
	 * Callback for requestPreference that passes the raw key-value list to the subclass; gray
	 * parsing, storage and the IPreferenceHandler are not involved, and a response without rsp
	 * counts as failure.
	 */
	public static abstract class PreferenceCallback implements IWUPRequestCallBack {

		public abstract void onRecievePreference(ArrayList<PreferencesKeyValue> vPreference);

		public abstract void onPreferenceFail(WUPRequestBase request);

		@Override
		public void onWUPTaskFail(WUPRequestBase request) {
			onPreferenceFail(request);
		}

		@Override
		public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
			if (response == null) {
				onPreferenceFail(request);
				return;
			}

			Integer result = response.getReturnCode();
			FLogger.d(TAG, "result  " + result);

			PreferencesRsp rsp = (PreferencesRsp) response.get("rsp");
			FLogger.d(TAG, "onPreferences: result = " + result);

			if (rsp != null) {
				onRecievePreference(rsp.vPreferencesKeyValue);
			} else {
				onPreferenceFail(request);
			}
		}
	}

	public boolean requestPreference(PreferenceCallback callback) {
		// Full pull that bypasses the in-flight flag; because the callback is swapped, the stored
		// time and MD5 are not updated by its reply.
		WUPRequestBase request = buildPreferenceReq(null, true);
		request.setRequestCallBack(callback);
		return WUPTaskProxy.send(request);
	}

	/**
	 * 注册线程安全
	 *
	 * @param listener
	 * @param key
	 */
	public void registerPreferenceListener(IPreferenceListener listener, String key) {
		FLogger.d(TAG, "register listener, listen key=" + key);
		if (listener == null) {
			FLogger.d(TAG, "register listener, listener is null, ignore");
			return;
		}

		ArrayList<IPreferenceListener> keyListeners = null;
		synchronized (mPrefLock) {
			if (mPrefListeners == null) {
				mPrefListeners = new HashMap<String, ArrayList<IPreferenceListener>>();
			}

			// A null key is accepted and stored as a HashMap key like any other.
			keyListeners = mPrefListeners.get(key);
			if (keyListeners == null) {
				keyListeners = new ArrayList<PreferenceManager.IPreferenceListener>();
				keyListeners.add(listener);
				mPrefListeners.put(key, keyListeners);
			} else {
				// Duplicate registration for the same key is ignored; the same listener may still
				// be registered under several keys.
				boolean contain = keyListeners.contains(listener);
				if (!contain) {
					keyListeners.add(listener);
					FLogger.d(TAG, "key Listeners is ok, add ok");
				} else {
					FLogger.d(TAG, "key Listeners is ok, and we get the listener already , ignore");
				}
			}

			FLogger.d(TAG, "register ok, keylistener size=" + keyListeners.size());
		}
	}

	/**
	 * 根据key找到对应的监听列表，并从中移除listener
	 *
	 * @param listener
	 */
	public void unregisterPreferenceListener(IPreferenceListener listener, String key) {
		FLogger.d(TAG, "unregister listener, listen key=" + key);

		if (listener == null) {
			FLogger.d(TAG, "unregister listener, listener is null, ignore");
			return;
		}

		ArrayList<IPreferenceListener> keyListeners = null;
		synchronized (mPrefLock) {
			if (mPrefListeners == null || mPrefListeners.size() <= 0) {
				FLogger.d(TAG, "mPrefListeners is empty, ignore");
				return;
			}

			keyListeners = mPrefListeners.get(key);
			if (keyListeners == null || keyListeners.size() <= 0) {
				FLogger.d(TAG, "key Listeners is empty, ignore");
				return;
			}

			boolean contain = keyListeners.contains(listener);
			if (contain) {
				// Removes the first equal entry; an emptied list stays in the map under its key.
				keyListeners.remove(listener);
				FLogger.d(TAG, "key Listeners is ok, and we get the listenser, remove it");
			} else {
				FLogger.d(TAG, "key Listeners is ok, and we do not get the listenser, remove it");
			}

			FLogger.d(TAG, "unregister ok, keylistener size=" + keyListeners.size());
		}
	}

}
