/*
 * Routes statistics events to a Beacon reporting implementation through a single background worker
 * thread, holding events back until the reporter is loaded and a GUID is known. initBeaconIfNeeded
 * drives loading through startBeacon, loadBeaconDex, installBeacon and startBootUpload, which sets
 * the user ID and then wakes registered listeners and flushes queued tasks. Upload calls either
 * post a BeaconUploadTask to the worker handler or park it in mPendingTasks under mPendingLock
 * when posting fails or pending mode is on. setPendingFlag, setCurrentAppState and shutDown change
 * the shared flags and channel strings that later uploads read.
 */
package com.tencent.mtt.external.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.basesupport.FLogger;
import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.qimei.Qimei;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatConfigAdapterHolder;
import com.tencent.mtt.base.stat.utils.StatSettingProvider;
import com.tencent.mtt.base.wup.GUIDManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeaconUploader implements IAsyncQimeiListener {

	/**
	 * Minimum gap between re-reads of the IMEI privacy grant while it is still denied.
	 */
	private static final long CHECK_IMEI_PRIVACY_GRANT_INTERVAL = 30000L; // 30s
	IBeacon mIBeacon = null;
	private Looper mWorkerLooper = null;
	private Handler mWorkerHandler = null;
	private Context mBeaconContext = null;
	protected boolean mIsMttProcess = false;
	/**
	 * Tasks that could not be posted yet; created lazily and always touched under mPendingLock.
	 */
	private List<AbstractBeaconTask> mPendingTasks = null;
	private byte[] mPendingLock = new byte[0];
	public static final int MAX_GUID_RETYR_TIME = 5;
	private static final int MAX_LOAD_BEACON_RETRY = 5;
	/**
	 * Channel attached to qualifying events while the app is not in the background; becomes "stat"
	 * for non-main processes.
	 */
	private java.lang.String mChannelIDString = "qb";
	/**
	 * Channel captured at the moment the app went to the background, used for events reported
	 * after that.
	 */
	private java.lang.String mShuttingChannelID = "qb";
	/**
	 * Counts 5-second GUID retries in startBootUpload, capped by MAX_GUID_RETYR_TIME.
	 */
	private int mGuidRetryTime = 0;
	private List<IBeaconListener> mBeaconListeners = null;
	private byte[] mListenerLock = new byte[0];
	private java.lang.String mGUID = null;
	public static final java.lang.String TAG = "BeaconUploader";
	/**
	 * Counts full load attempts; startBeacon increments it before trying, so counts 0 through 5
	 * allow six attempts.
	 */
	private int mLoadBeaconRetry = 0;
	private long mLastRetryTime = 0;
	private static BeaconUploader sInstance = null;
	private static byte[] sBeaconLock = new byte[0];
	private volatile boolean mHasShutdown = false;
	/**
	 * -1 until a state is set, 0 for foreground, 1 for background; values below 1 select
	 * mChannelIDString.
	 */
	private int mCurrentBrowserStat = -1;
	/**
	 * While true, ordinary uploads are queued instead of posted; vital uploads still try to post.
	 */
	private volatile boolean mPendingFlag = false;
	/**
	 * Set the first time pending mode is turned on, so it can never be turned on again.
	 */
	private volatile boolean mHasEverPended = false;
	private IUploadListener mUploadListener = null;
	private boolean mDirectUploadEnable = false;
	private boolean mReadIMeiPrivacyGranted = false;
	private static Set<String> sChannelIdEventList = null;
	private long mLastGetPrivacyTimeMS = -1;
	public static final java.lang.String KEY_CHANNEL_ID = "ChannelID";

	/*
	 * Activity通道状态
	 */
	public enum CurrAppState {
		foreground, background, finish
	};

	/**
	 * Adds the ChannelID entry in place to the caller's map, only for the four event names below
	 * and only when the map lacks that key; empty or null input is left untouched.
	 */
	private void appendChannelIdIfNeeded(String eventName, Map<String, String> map) {
		if (TextUtils.isEmpty(eventName) || map==null || map.isEmpty()) {
			return;
		}
		// 发生事件是否需要统计影子渠道
		if (sChannelIdEventList == null) {
			sChannelIdEventList = new HashSet<String>();

			sChannelIdEventList.add("MTT_STAT_ENTRY");
			sChannelIdEventList.add("MTT_STAT_TRAF");
			sChannelIdEventList.add("MTT_STAT_PV");

			sChannelIdEventList.add("MTT_CORE_DIRECT_INFO");
		}

		// append渠道来源，将该数据归入哪个通道进行计算（前台/后台）
		if (sChannelIdEventList.contains(eventName) && !map.containsKey(BeaconUploader.KEY_CHANNEL_ID)) { // 如果包含这个key , 不执行
			// Example: after setCurrentAppState(background) the stat is 1, so the value is the
			// channel saved by resetChannelID rather than the current one.
			map.put(BeaconUploader.KEY_CHANNEL_ID,
					mCurrentBrowserStat < 1 ? mChannelIDString : mShuttingChannelID);
		}
	}

	/**
	 * Starts a background-priority HandlerThread whose looper runs every posted task in order, one
	 * at a time.
	 */
	private BeaconUploader() {
		HandlerThread worker = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
		worker.start();
		mWorkerLooper = worker.getLooper();
		mWorkerHandler = new Handler(mWorkerLooper);
		mBeaconContext = ContextHolder.getAppContext();
		mIsMttProcess = ThreadUtils.isMainProcess(mBeaconContext);
	}

	public static BeaconUploader getInstance() {
		if (sInstance == null) {
			synchronized (sBeaconLock) {
				if (sInstance == null) {
					sInstance = new BeaconUploader();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Configures the loaded reporter: log switches, extra app info, version and channel, then the
	 * IMEI-dependent strategy; any Exception or Error clears mIBeacon so the next
	 * initBeaconIfNeeded retries from loading.
	 */
	private boolean installBeacon() {
		boolean ret = false;
		FLogger.d(TAG, "install beacon begin");
		do {
			if (null == mIBeacon) {
				FLogger.d(TAG, "mBeacon is null , can not install beacon this time, so sad");
				break;
			}

			try {
				mDirectUploadEnable = StatSettingProvider.getInstance().isBeaconDirectUploadEnabled();
				boolean enableBeaconLog = StatSettingProvider.getInstance().isBeaconRealTimeLogEnabled();
				FLogger.d(TAG, "should enbale Beacon RealTime Log? " + enableBeaconLog + ", isDirectUploadEnbale = "
						+ mDirectUploadEnable);
				mIBeacon.setBeaconLogable(enableBeaconLog, enableBeaconLog);

				HashMap<String, String> additionInfo = new HashMap<String, String>();
				additionInfo.put("lc",
						AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_LC));
				// 首次安装时的渠道号 sFirstChannel
				additionInfo.put("sFirstChannel", AppInfoHolder
						.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_ACTIVE_CHANNEL_ID));
				String strChannelID = AppInfoHolder
						.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_CURRENT_CHANNEL_ID);
				String strFullVersion = AppInfoHolder
						.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_VERSION_FULLNAME);
				mIBeacon.setMttAdditionalInfo(additionInfo, strFullVersion, strChannelID);

				// 安装策略
				mReadIMeiPrivacyGranted = StatConfigAdapterHolder.getConfigAdapter().readIMeiPrivacyGranted();

				// init 本地屏蔽imei读取逻辑
				mIBeacon.initUserAction(mBeaconContext, enableBeaconLog, "YOUR_BEACON_APP_KEY", strFullVersion,
						strChannelID, BeaconStrategy.create(mReadIMeiPrivacyGranted), this);

				ret = true;
			} catch (Exception | Error e) {
				mIBeacon = null;
				ret = false;
			}

			FLogger.d(TAG, "install beacon end");
		} while (false);

		return ret;
	}

	/**
	 * 暂时屏蔽该监听流程
	 *
	 * @param qimei
	 */
	@Override
	public void onQimeiDispatch(Qimei qimei) {
	}

	/**
	 * Succeeds when a Beacon instance can be constructed and a context exists; any Throwable from
	 * the constructor counts as failure and leaves mIBeacon unchanged.
	 */
	private boolean loadBeaconDex() {
		boolean ret = false;

		FLogger.d(TAG, "load beacon dex jar begin");

		do {
			if (null == mBeaconContext) {
				FLogger.d(TAG, "load beacon dex, current context is null or beacon is already inited, ignore");
				break;
			}

			Beacon beaconObject = null;
			try {
				beaconObject = new Beacon();
			} catch (Throwable e) {
			}

			if (beaconObject != null) {
				mIBeacon = beaconObject;
				ret = true;
				FLogger.d(TAG, "load beacon dex jar success");
			} else {
				FLogger.d(TAG, "load beacon dex jar fail");
			}

		} while (false);

		return ret;
	}

	/**
	 * Overnight mode asks each listener for its overnight upload; otherwise for a normal upload.
	 * Listeners run on the calling thread while holding mListenerLock.
	 */
	private void notifyBeaconListeners(boolean isOverNight) {
		if (mBeaconListeners != null) {
			FLogger.d(TAG, "notify Beacon listeners: current size = " + mBeaconListeners.size());
			synchronized (mListenerLock) {
				for (IBeaconListener l : mBeaconListeners) {
					if (l != null) {
						if (isOverNight) {
							l.doOverNightUpload();
						} else {
							l.uploadData();
						}
					}
				}
			}
		}
	}

	/**
	 * Unless forced, does nothing until both the reporter and the GUID are present.
	 */
	private void notifyPendingTasks(boolean forceToStart) {
		FLogger.d(TAG, "notify pending tasks starts");
		if (!forceToStart && !isBeaconUploaderReady()) {
			FLogger.d(TAG, "beacon proxy or GUID is still null, ignore");
		} else {
			synchronized (mPendingLock) {

				if (mPendingTasks == null || mPendingTasks.isEmpty()) {
					FLogger.d(TAG, "pending upload tasks is null, ignore");
					return;
				}

				int pendingSize = mPendingTasks.size();
				// Walks from the end so index removals do not shift the entries not yet visited; a
				// task whose post fails stays queued for the next call. The queue is therefore
				// posted newest first.
				for (int i = pendingSize - 1; i >= 0; i--) {
					do {
						AbstractBeaconTask task = mPendingTasks.get(i);
						if (task == null) {
							mPendingTasks.remove(i);
							break;
						}

						FLogger.d(TAG, "notify pending task, upload " + task.getTaskName());
						boolean postRet = postTaskToThread(task);
						if (!postRet) {
							FLogger.d(TAG, "notify pending tasks async, postTaskToThread fail. Pending task remains = "
									+ mPendingTasks.size());
						} else {
							mPendingTasks.remove(i); // 成功
							FLogger.d(TAG, "notify pending task async,  postTaskToThread succ. Pending task remains = "
									+ mPendingTasks.size());

						}
						break;
					} while (false);
				}

			}

		}
	}

	/**
	 * 周期性刷新IMEI隐私授权及上报策略
	 */
	private void reInitIMeiPrivacyIfNeeded() {
		long currentTimeMS = System.currentTimeMillis();

		if (!mReadIMeiPrivacyGranted && currentTimeMS - mLastGetPrivacyTimeMS >= CHECK_IMEI_PRIVACY_GRANT_INTERVAL) {
			mLastGetPrivacyTimeMS = currentTimeMS;
			mReadIMeiPrivacyGranted = StatConfigAdapterHolder.getConfigAdapter().readIMeiPrivacyGranted();
			setUploadStrategy(BeaconStrategy.create(mReadIMeiPrivacyGranted));
		}
	}

	/**
	 * Records the attempt time and count before trying, so failed attempts are throttled and
	 * capped by initBeaconIfNeeded.
	 */
	private boolean startBeacon() {
		boolean ret = false;
		FLogger.d(TAG, "init Beacon begin: retry time = " + mLoadBeaconRetry);
		mLastRetryTime = System.currentTimeMillis();
		++mLoadBeaconRetry;
		do {
			if (!loadBeaconDex()) {
				FLogger.d(TAG, "init Beacon failed in loadBeaconDex()");
				break;
			}

			if (!installBeacon()) {
				FLogger.d(TAG, "init Beacon failed in installBeacon()");
				break;
			}
			ret = startBootUpload();
		} while (false);
		return ret;
	}

	protected void addPendingTask(AbstractBeaconTask task) {

		if (task == null) {
			FLogger.d(TAG, "add pending upload tasl, task is null, ignore");
			return;
		}
		synchronized (mPendingLock) {
			if (mPendingTasks == null) {
				mPendingTasks = new ArrayList<AbstractBeaconTask>();
			}
			mPendingTasks.add(task);
			FLogger.d(TAG, "add pending task ok, detai=" + task.toString() + ", pending size=" + mPendingTasks.size());
		}
	}

	/**
	 * Flushes stored records synchronously before queueing a forced upload, then always tells
	 * listeners, even when no reporter is loaded.
	 */
	public void doOverNightUpload() {
		if (mIBeacon != null) {
			flushBeaconDB(true);
			forceUpload();
		}

		notifyBeaconListeners(true);
	}

	/**
	 * Runs the report directly on the caller's thread. Any Throwable is swallowed and yields
	 * false; the upload listener only hears about reports that got as far as that call.
	 */
	public boolean doUploadToBeacon(String eventCode, boolean isRealTime, long costTime, long value,
			Map<String, String> map, boolean bBanChannelId, boolean bRightNow) {
		FLogger.d(TAG, "doUploadToBeacon called, detail:eventName=" + eventCode + ", isSucc=" + isRealTime
				+ ", elapse=" + costTime + ", size=" + value + ", isrealtime=" + bBanChannelId);
		boolean result = false;
		if (mIBeacon != null) {
			try {

				appendChannelIdIfNeeded(eventCode, map);

				if (!bRightNow)
					result = mIBeacon.reportUserAction(eventCode, isRealTime, null, map, bBanChannelId);
				else {
					result = mIBeacon.reportRightNow(eventCode, isRealTime, null, map);
				}

				if (mUploadListener != null) {
					mUploadListener.onUploadToBeacon(eventCode, map);
				}
			} catch (Throwable e) {
			}
			FLogger.d(TAG, "doUploadToBeacon finish , result=" + result);
		}

		return result;
	}

	protected void flushBeaconDB(boolean writeImmidiately) {
		if (null != mIBeacon) {
			FLogger.d(TAG, "flushBeaconDB begins");
			try {
				mIBeacon.flushDataToDB(writeImmidiately);
			} catch (Throwable e) {
				FLogger.d(TAG, "Exception occured in flushBeaconDB :" + e.getMessage());
			}
			FLogger.d(TAG, "flushBeaconDB ends, sync=" + writeImmidiately);
		}
	}

	public void forceUpload() {
		final Runnable forceUpload = new Runnable() {
			@Override
			public void run() {
				if (null != mIBeacon) {
					try {
						mIBeacon.forceUploadRecords();
						FLogger.d(TAG, "force upload records to Beacon");
					} catch (Throwable e) {
					}

				}
			}
		};
		// Posted with no delay so it runs after tasks already queued on the worker.
		postTaskToThread(forceUpload, 0);
	}

	/**
	 * Returns an empty string when no reporter is loaded or the call throws.
	 */
	public String getQIMEI() {
		String strQimei = "";
		if (mIBeacon != null) {
			try {
				strQimei = mIBeacon.getQIMEI();

			} catch (Throwable e) {
			}
		}
		return strQimei;

	}

	public boolean hasShutDown() {
		return mHasShutdown;
	}

	/**
	 * Returns true at once when ready. A new load attempt starts only when the reporter is missing
	 * or the GUID is already known, fewer than six attempts have been made, and at least 5000 ms
	 * have passed since the last one. With a reporter but no GUID, startBootUpload's own retries
	 * are relied on instead.
	 */
	public boolean initBeaconIfNeeded() {

		boolean result = false;

		reInitIMeiPrivacyIfNeeded();

		if (isBeaconUploaderReady()) {
			result = true;
		} else {

			if (!TextUtils.isEmpty(mGUID) || mIBeacon == null) {
				if (mLoadBeaconRetry > MAX_LOAD_BEACON_RETRY) {
					result = false;
				} else if (System.currentTimeMillis() - mLastRetryTime < 5000) {
					result = false;
				} else {
					FLogger.d(TAG, "initBeaconIfNeeded begins, current process is mtt process ? " + mIsMttProcess);
					if (!mIsMttProcess) {
						// Non-main processes tag their events with the "stat" channel from the
						// start.
						recordChannelID("stat");
					}
					result = startBeacon();
				}
			}

		}

		return result;

	}

	public boolean isBeaconUploaderReady() {
		return mIBeacon != null && !TextUtils.isEmpty(mGUID);
	}

	/**
	 * Returns false when the task is null, no handler exists, or the looper refuses the post;
	 * callers then queue the task.
	 */
	protected boolean postTaskToThread(AbstractBeaconTask task) {
		FLogger.d(TAG, "postTaskToThread starts ");
		boolean result = false;
		if (task != null && mWorkerHandler != null) {
			result = mWorkerHandler.post(task);
		}
		FLogger.d(TAG, "postTaskToThread ends: result = " + result + ",  details = " + task.toString());
		return result;
	}

	protected boolean postTaskToThread(Runnable run, long delay) {
		boolean result = false;
		if (run != null && mWorkerHandler != null) {
			result = mWorkerHandler.postDelayed(run, delay);
		}

		return result;
	}

	public void recordChannelID(java.lang.String channelID) {
		mChannelIDString = new String(channelID);
	}

	public void registerListener(IBeaconListener listener) {
		if (listener != null) {
			synchronized (mListenerLock) {
				if (mBeaconListeners == null) {
					mBeaconListeners = new ArrayList<IBeaconListener>();
				}
				// A listener already present is not added twice.
				if (!mBeaconListeners.contains(listener)) {
					mBeaconListeners.add(listener);
				}
			}
		}
	}

	public void removeListener(IBeaconListener listener) {
		if (listener != null && mBeaconListeners != null) {
			synchronized (mListenerLock) {
				if (mBeaconListeners.contains(listener)) {
					mBeaconListeners.remove(listener);
				}
			}
		}
	}

	/**
	 * Saves the channel in use for background reporting, then resets the current one to the
	 * process default.
	 */
	public void resetChannelID() {
		mShuttingChannelID = new String(mChannelIDString);
		mChannelIDString = (mIsMttProcess) ? "qb" : "stat";
	}

	/**
	 * The finish state changes nothing here.
	 */
	public void setCurrentAppState(CurrAppState state){
		if(state == CurrAppState.foreground){
			mCurrentBrowserStat = 0;
		}else if(state == CurrAppState.background){
			mCurrentBrowserStat = 1 ;
			resetChannelID();
		}
	}

	/**
	 * Pending mode can be turned on once, and not when the uploader is already ready; repeated
	 * values are ignored. Turning it off after it was on posts queued tasks even if the GUID is
	 * still missing.
	 */
	public void setPendingFlag(boolean bPend) {
		if (bPend == mPendingFlag || (bPend && mHasEverPended)) {
			FLogger.d(TAG, "setPendingFlag: duplicated pend command, mPendingFlag = " + mPendingFlag + ", pend = "
					+ bPend);
			return;
		}

		if (bPend && isBeaconUploaderReady()) {
			FLogger.d(TAG, "setPendingFlag: Beacon is already loaded, ignore pending");
			return;
		}

		FLogger.d(TAG, "setPendingFlag: setPendingFlag called, pend=" + bPend);
		mPendingFlag = bPend;
		if (mPendingFlag) {
			mHasEverPended = true;
		} else {
			if (mHasEverPended) {
				FLogger.d(TAG, "setPendingFlag: pend uploading stops, begin notify tasks");
				notifyPendingTasks(true);
			}
		}

	}

	public void setUploadListener(IUploadListener listener) {
		mUploadListener = listener;
	}

	public void setUploadStrategy(BeaconStrategy iBeaconStrategy) {
		if (mIBeacon != null) {
			mIBeacon.setUploadStrategy(iBeaconStrategy);
		}

	}

	public void setUserID(java.lang.String guid) {
		mGUID = guid;
	}

	/**
	 * Tries to post queued tasks, forcing it when pending mode is on, then drops what could not be
	 * posted and flushes synchronously.
	 */
	public void shutDown() {
		FLogger.d(TAG, "shutDown called start in BeaconUploader");

		notifyPendingTasks(mPendingFlag); // 是否pending上一次关闭的Beacon上传中未满足的条件

		synchronized (mPendingLock) {
			if (mPendingTasks != null) {
				FLogger.d(TAG, "after notify pending tasks, current pending size = " + mPendingTasks.size());
				mPendingTasks.clear();
			}
		}

		flushBeaconDB(true);

		mHasShutdown = true;

		FLogger.d(TAG, "shutDown called ends in BeaconUploader");
	}

	/**
	 * Needs a loaded reporter. Without a GUID it reschedules itself on the worker every 5 s up to
	 * five times; after that it proceeds with whatever GUID it has, and the pending queue is then
	 * only drained once the uploader is ready.
	 */
	boolean startBootUpload() {
		boolean result = false;
		FLogger.d(TAG, "startBootUpload begins");
		do {
			if (null == mIBeacon) {
				FLogger.d(TAG, "startBootUpload called, but beacon is null, ignore");
				break;
			}

			if (TextUtils.isEmpty(mGUID)) {
				FLogger.d(TAG, "startBootUpload called, mGuid is empty, try get guid, retry =" + mGuidRetryTime);
				if (GUIDManager.getInstance().isGuidValidate()) {
					mGUID = GUIDManager.getInstance().getStrGuid();
				}

				FLogger.d(TAG, "startBootUpload called, try get guid=" + mGUID);

				if (TextUtils.isEmpty(mGUID) && mGuidRetryTime < MAX_GUID_RETYR_TIME) {
					FLogger.d(TAG, "startBootUpload called, guid is still NOT validate, try later");
					++mGuidRetryTime;
					Runnable run = new Runnable() {
						@Override
						public void run() {
							startBootUpload();
						}
					};
					postTaskToThread(run, 5000L);
					break;
				}
			}

			try {
				FLogger.d(TAG, "startBootUpload called, every thing is ok, send data");
				mIBeacon.setUserId(mGUID);
				// Listeners run before queued tasks are posted.
				notifyBeaconListeners(false);
				notifyPendingTasks(false);
				result = true;
			} catch (Exception e) {
				break;
			}
		} while (false);

		return result;
	}

	public void triggerFlushDataToBeacon() {
		triggerFlushDataToBeacon(null);
	}

	/**
	 * When sync is given, a thread waiting on that object is woken after the flush finishes on the
	 * worker.
	 */
	public void triggerFlushDataToBeacon(final Object sync) {
		final Runnable run = new Runnable() {
			@Override
			public void run() {
				FLogger.d(TAG, "triggerFlushDataToBeacon BEGINS");
				flushBeaconDB(true);
				FLogger.d(TAG, "triggerFlushDataToBeacon END");
				if (sync != null) {
					synchronized (sync) {
						sync.notify();
					}
				}
			}
		};
		postTaskToThread(run, 0);
	}

	public void upLoadToBeacon(final String eventName, Map<String, String> map) {
		upLoadToBeacon(eventName, map, false);
	}

	public void upLoadToBeacon(String eventName, Map<String, String> map, boolean isEmergency) {
		upLoadToBeacon(eventName, true, -1L, -1L, map, isEmergency);
	}

	public void upLoadToBeacon(String eventName, boolean isSucc, long costTime, long value, Map<String, String> map,
			boolean isEmergency) {
		upLoadToBeacon(eventName, isSucc, costTime, value, map, isEmergency, false);
	}

	/**
	 * With direct upload enabled every call goes through uploadInstantEvent and isEmergency and
	 * isVital are ignored. Otherwise isVital lets the task bypass pending mode, and a task whose
	 * post fails or is held back is queued.
	 */
	public void upLoadToBeacon(final String eventName, boolean isSucc, long costTime, long value,
			Map<String, String> map, boolean isEmergency, boolean isVital) {
		FLogger.d(TAG, "upLoadToBeacon called, detail:eventName=" + eventName + ", isSucc=" + isSucc + ", elapse="
				+ costTime + ", size=" + value + ", isrealtime=" + isEmergency);
		if (mDirectUploadEnable) {
			uploadInstantEvent(eventName, isSucc, costTime, value, map);
		} else {
			BeaconUploadTask task = new BeaconUploadTask(eventName, isSucc, costTime, value, map, isEmergency, false);
			task.setEmergencyTask(isVital);
			task.setBeaconUploader(this);
			if (!mPendingFlag || isVital) {
				if (postTaskToThread(task)) {
					return;
				}
			}
			addPendingTask(task);
		}
	}

	/**
	 * Always builds a task with both flags true, yet pending mode still holds it back.
	 */
	public void uploadInstantEvent(String eventCode, boolean isRealTime, long costTime, long value,
			Map<String, String> map) {
		FLogger.d(TAG, "uploadInstantEvent called, detail:eventName=" + eventCode + ", isSucc=" + isRealTime
				+ ", elapse=" + costTime + ", size=" + value + ", isVaital=" + true);
		BeaconUploadTask task = new BeaconUploadTask(eventCode, isRealTime, costTime, value, map, true, true);
		task.setBeaconUploader(this);
		if (!mPendingFlag && postTaskToThread(task)) {
			;
		} else {
			addPendingTask(task);
		}
	}

	public interface IUploadListener {
		public void onUploadToBeacon(String eventName, Map<String, String> map);
	}
}
