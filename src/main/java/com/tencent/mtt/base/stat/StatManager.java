/*
 * Collects the app's statistics calls in one process-wide singleton and forwards them either to a
 * stat service or to the Beacon uploader. Typed stat requests go through StatActionWrapper
 * instances built in the constructor. Each one lazily picks the service (StatServiceImpl in the
 * main process, StatClient elsewhere), then runs the service call inline in the main process or
 * posts it to the stat thread in other processes. Beacon events are flattened into a common event
 * map on an IO executor and passed to BeaconUploader. Application state changes drive saving and
 * uploads, and unit-time calls are relayed to a reporter obtained lazily from ReporterFactory's
 * provider.
 */
package com.tencent.mtt.base.stat;

import MTT.CommContentPV;
import MTT.ETPV;
import MTT.STCommonAppInfo;
import MTT.URLPV;

import android.content.Context;
import android.text.TextUtils;

import com.taf.JceUtil;
import com.tencent.basesupport.FLogger;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.TbsQuaExtendInfo;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.MTT.StatMetrics;
import com.tencent.mtt.base.stat.MTT.UBPVDataWrapper;
import com.tencent.mtt.base.stat.interfaces.IUnitTimeReporter;
import com.tencent.mtt.base.stat.interfaces.ReporterFactory;
import com.tencent.mtt.base.stat.utils.StatSettingProvider;
import com.tencent.mtt.base.stat.utils.StatThreadProvider;
import com.tencent.mtt.external.beacon.BeaconUploader;
import com.tencent.mtt.external.beacon.BeaconUploader.CurrAppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StatManager
{
	/**
	 * Beacon event names used by doStatBeaconCommonEvent: the _S variant is chosen when the event
	 * is sampled, the plain one otherwise.
	 */
	public static final String MTT_STAT_COMMON_EVENT = "MTT_STAT_COMMON_EVENT";
	public static final String MTT_STAT_COMMON_EVENT_S = "MTT_STAT_COMMON_EVENT_S";
	/**
	 * Levels passed as the level argument of the user-behaviour call; most public overloads use
	 * PROTOCOL_LEVEL_NORMAL, and only the deprecated userBehaviorStatisticsBackReal uses
	 * PROTOCOL_LEVEL_BACKGROUD_REALTIME.
	 */
	public static final int PROTOCOL_LEVEL_BOOT_REALTIME = 0;
	public static final int PROTOCOL_LEVEL_BACKGROUD_REALTIME = 1;
	public static final int PROTOCOL_LEVEL_NORMAL = 2;
		
	private final String TAG = "StatManager";
	/**
	 * Created lazily by createStatServiceIfNeeded, which every path that uses it runs first; it
	 * stays null until the first stat, save, upload or start-time call.
	 */
	IStatRemoteService mStatService = null;
	/**
	 * Guards the one-time creation of mStatService.
	 */
	Object mStatServiceLock = new Object();
    Context mContext = null;
	public static final byte PV_ADD = 0;		
	public static final byte PV_REPLACE = 1;	
    public static final byte PV_IGNORE = 2;
    public static final String STAT_APP_KEY_NOVEL = "novel";
    public static final String COMMON_STAT_APP_KEY_READ = "read";
    public static final String STAT_KEY_CHANNEL = "b_f";
    public static final String READ_FROM_MOST_VISITED = "000400";
    public static final String READ_FROM_HISTORY = "000300";
    public static final String READ_FROM_FASTLINK = "001203";
    public static final String READ_FROM_BOOKMARK = "000200";
    /**
     * Key looked for in Beacon common event params; when the caller leaves it out,
     * doStatBeaconCommonEvent adds it from the app info.
     */
    public static final String BEACON_COMMON_PARAM_QUA2 = "qua2";        
    public static final String STAT_KEY_MTT_CHANNEL = "mttChannel";
	
	/*
	 * singleton
	 */	
    private static class StatManagerHolder 
    {
        /**
         * Built on the first getInstance call, since the holder class only loads then; JVM class
         * initialisation makes that creation happen once.
         */
        private static final StatManager INSTANCE = new StatManager();
    }

    /**
     * Base for each typed stat request: subclasses only say which service method receives the
     * element, while this class handles null input, service creation, threading and exceptions.
     */
    private abstract class StatActionWrapper<T>
    {
		private static final String TAG = "StatActionWrapper";

		private void doStatActionNonBlock(final T statElement)
        {
			// Outside the main process the call goes to the stat thread, so the caller does not
			// wait on the cross-process call; in the main process it runs on the caller's own
			// thread.
			if(!ThreadUtils.isMainProcess(mContext))
			{
				StatThreadProvider.getInstance().postStatTask(new Runnable()
				{
					public void run() {
                        // Exceptions are logged and dropped here, so a failed stat never escapes
                        // the posted task.
                        try
                        {
                            execStatAction(statElement);
                        }
                        catch(Exception e)
                        {
                            FLogger.d(TAG, "StatActionWrapper: ERROR in doSendStat: exception= " + e.getMessage());
                        }
					}
				});
			}
			else
			{
                try
                {
				    execStatAction(statElement);
                }
                catch(Exception e)
                {
                    FLogger.d(TAG, "StatActionWrapper: ERROR in doSendStat: exception= " + e.getMessage());
                }
			}
        }

        public void doSendStat(final T statElement)
        {
        	// Null elements are dropped before the service is created.
        	if(statElement == null)
        		return;
			
			// Must precede the action, since every execStatAction dereferences mStatService.
			createStatServiceIfNeeded();
			doStatActionNonBlock(statElement);
        }		

        /**
         * Receives a non-null element and may throw, because doStatActionNonBlock catches and logs
         * any exception.
         */
        protected abstract void execStatAction(final T statElement) throws Exception;		
    }
	
	/*
	 * Use Wrapper to reduce duplicated code
	 */
    StatActionWrapper<UBPVDataWrapper> mUserBehaviorPVStatAction = null;
    StatActionWrapper<STCommonAppInfo> mUserBehaviorMultiValueStatAction = null;
    StatActionWrapper<StatMetrics> mMetricStatAction = null;
    
	/*
	 * 统计服务借口调用和异常处理
	 */
	StatActionWrapper<CommContentPV> mCommContentPVStatAction = null;
	StatActionWrapper<Integer> mLoginTypeStatAction = null;
	StatActionWrapper<ETPV> mEntryPVStatAction = null;             // stat entry
	StatActionWrapper<CommStatData> mCommonAppInfoStatAction = null;
    /**
     * Lookup set of file extensions counted by name; it starts empty and is filled on first use by
     * getStatValidExt.
     */
    private HashMap<String, String> mStatExtMap = new HashMap<String, String>();
	StatActionWrapper<CommStatData> mCallerAppInfoStatAction = null;    

    /**
     * Guards the lazy creation of mUnitTimerReporter.
     */
    private Object mUnitTimeLock = new Object();
    
    private void initStatExtMap()
    {
        mStatExtMap.put("apk", "apk");
        mStatExtMap.put("exe", "exe");
        mStatExtMap.put("jar", "jar");
        mStatExtMap.put("sisx", "sisx");
        mStatExtMap.put("jad", "jad");
        mStatExtMap.put("mp3", "mp3");
        mStatExtMap.put("mp4", "mp4");
        mStatExtMap.put("3gp", "3gp");
        mStatExtMap.put("irc", "irc");
        mStatExtMap.put("swf", "swf");
        mStatExtMap.put("jpeg", "jpeg");
        mStatExtMap.put("gif", "gif");
        mStatExtMap.put("png", "png");
        mStatExtMap.put("jpg", "jpg");
        mStatExtMap.put("tmp", "tmp");
        mStatExtMap.put("txt", "txt");
        mStatExtMap.put("doc", "doc");
        mStatExtMap.put("xls", "xls");
        mStatExtMap.put("pdf", "pdf");
        mStatExtMap.put("ppt", "ppt");
        mStatExtMap.put("rar", "rar");
        mStatExtMap.put("zip", "zip");
        mStatExtMap.put("cab", "cab");
        mStatExtMap.put("ssf", "ssf");
        mStatExtMap.put("htm", "htm");
        mStatExtMap.put("umd", "umd");
        mStatExtMap.put("jsp", "jsp");
        mStatExtMap.put("qbs", "qbs");
    }

    /**
     * 统计文件类型，未知的文件类型归为other
     * */
    private String getStatValidExt(String ext)
	{
		// An empty or null extension is returned unchanged, so callers must check the result for
		// emptiness.
		String resultExt = ext;
		if(!TextUtils.isEmpty(ext))
		{
			String extLow = ext.toLowerCase();
			// Fills the map on first use; later calls find it non-empty and skip this.
			if (mStatExtMap == null || mStatExtMap.size() <= 0) {
				initStatExtMap();
			}
			// Lookup uses the lower-cased form: "PDF" gives "pdf", while "docx", not being a key,
			// gives "other".
			if (!mStatExtMap.containsKey(extLow)) {
				resultExt = "other";
			} else {
				resultExt = extLow;
			}
		}
        return resultExt;
    }
	
	private StatManager()
	{
		mContext = ContextHolder.getAppContext();
		// Each wrapper below maps one element type to one service call; all are built here, before
		// any public method can reach them.
		mUserBehaviorPVStatAction = new StatActionWrapper<UBPVDataWrapper>()
		{
			@Override
			protected void execStatAction(UBPVDataWrapper statElement)
					throws Exception {
				mStatService.userBehaviorStatistics(statElement.mBehaviorAction, statElement.mPV, statElement.mIsAccu, 
                        statElement.mLevel, statElement.mRnExtInfo);
				// Returns the pooled wrapper taken by UBPVDataWrapper.obtain in
				// douserBehaviorStatistics, after the service has read its fields.
				UBPVDataWrapper.release(statElement);
			}
		};
		
		mUserBehaviorMultiValueStatAction = new StatActionWrapper<STCommonAppInfo>()
		{
			@Override
			protected void execStatAction(STCommonAppInfo statElement)
					throws Exception {
				// The Jce struct goes to the service as bytes, the same form whether the service
				// is the in-process implementation or the client.
				byte[] data = JceUtil.jce2Bytes(statElement);
				mStatService.userBehaviorStatisticsForMultiValue(data);
			}
		};
		
		mCommContentPVStatAction = new StatActionWrapper<CommContentPV>() {
			@Override
			protected void execStatAction(CommContentPV statElement)
					throws Exception {
				byte[] data = JceUtil.jce2Bytes(statElement);
				mStatService.statCommContentPV(data);
			}
		};
		
		mLoginTypeStatAction = new StatActionWrapper<Integer>() {
			@Override
			protected void execStatAction(Integer statElement) throws Exception {
				// The Integer is unboxed here; doSendStat has already dropped null.
				mStatService.setLoginType(statElement);
			}
		};
		
		mEntryPVStatAction = new StatActionWrapper<ETPV>() {
			@Override
			protected void execStatAction(ETPV statElement) throws Exception {
				byte[] data = JceUtil.jce2Bytes(statElement);
				mStatService.entryPvStat(data);
			}			
		};
		
		mCommonAppInfoStatAction = new StatActionWrapper<CommStatData>() {
			@Override
			protected void execStatAction(CommStatData statElement) throws Exception {
				byte[] data = JceUtil.jce2Bytes(statElement);
				mStatService.statCommonData(data);
			}			
		};
		
		mCallerAppInfoStatAction = new StatActionWrapper<CommStatData>() {
			@Override
			protected void execStatAction(CommStatData statElement) throws Exception {
				// Caller info is sent as three plain fields instead of serialised bytes.
				String appKey = statElement.sAppKey;
                int pv = statElement.iPv;
				String statKey = statElement.sStatKey;
				mStatService.statCallerAppInfo(appKey, pv, statKey);
			}
		};        
		
        mMetricStatAction = new StatActionWrapper<StatMetrics>()
        {
            @Override
            protected void execStatAction(StatMetrics statElement)
                    throws Exception 
            {
                // Bytes are taken before the pooled object is released, so the service call works
                // only on that copy.
                byte[] data = JceUtil.jce2Bytes(statElement);
                StatMetrics.release(statElement);
                mStatService.statMetrics(data);
            }
        };

        // The provider is optional; with none, no ready callback happens and no Beacon listener is
        // registered.
        ReporterFactory.IExtraReportProvider provider = ReporterFactory.getProvider();
        if (provider != null) {
            provider.onStatManagerReady();
            BeaconUploader.getInstance().registerListener(provider.getBeaconListener());
        }
	}
	
	public static StatManager getInstance()
	{
		return StatManagerHolder.INSTANCE;
	}
	private void createStatServiceIfNeeded()
    {
		// Double-checked: the unlocked test skips locking once a service exists, and the locked
		// test keeps two threads from each creating one.
		if(mStatService == null)
		{
			synchronized(mStatServiceLock)
			{
				if(mStatService == null)
				{
					// The main process talks to the service implementation directly; other
					// processes use a client that, per its log line, goes through a
					// ContentProvider.
					if(ThreadUtils.isMainProcess(mContext))
					{
						mStatService = StatServiceImpl.getInstance();
					}
					else
					{
						mStatService = StatClient.getInstance();
						FLogger.d(TAG, "User ContentProvider as the IPC means");
					}
				}
			}
		}            	
    }
	
	/*
	 * 保存统计数据
	 */
	public void save(boolean enableIO)
    {
		// Failures while saving are swallowed, so save never throws to the caller.
		createStatServiceIfNeeded();
		try
		{
			mStatService.save(enableIO);
		}
		catch(Exception e)
		{
			
		}
    }
	
	public void shutdown()
    {
		FLogger.d(TAG, "statManager: shutdown called");
		try
		{
	        FLogger.d(TAG, "shutting down");
            // Saving with IO enabled is the only work shutdown does.
            save(true);
		}
		catch(Exception e)
		{
			
		}
    }

	/*
	 * 设置登陆类型
	 */
	private int mLoginType = 0;
	
	/*
	 * 变化了登陆类型后，更新类型并且统计
	 */
	public void setLoginType(int loginType)
	{
		// Stored first, so getLoginType reflects the new value even while the report is still
		// pending on the stat thread.
		mLoginType = loginType;
		mLoginTypeStatAction.doSendStat(mLoginType);
	}

	/*
	 * 获取当前的登陆类型
	 */
	public int getLoginType()
	{
		return mLoginType;
	}

	@Deprecated
	public void statCommContentPV(CommContentPV commetContentPV)
    {
		mCommContentPVStatAction.doSendStat(commetContentPV);
    }
	
	/**
	 * Report an entry PV for the given URL
	 */
	public void statEnter(final String onlineURL, final int eEntry, final int iIndex, final String sId)
	{
		// Both a non-empty URL and an entry type other than -1 are required; otherwise only a
		// debug log is written.
		if(!TextUtils.isEmpty(onlineURL) && eEntry != -1)
		{
			// The unit-time reporter learns of the entry type before the PV is built.
			if (getUnitTimeReporter() != null) {
                getUnitTimeReporter().onStatEntry(eEntry);
            }		
			
			// One ETPV holds a single URLPV carrying the index and entry type; e.g. statEnter(url,
			// 3, 5, id) gives one URLPV with iEntry 5 and eEntryType 3.
			ETPV entry = new ETPV();
			entry.sURL = onlineURL;
			entry.sID = sId;
			entry.stURLPV = new ArrayList<URLPV>();
			
			URLPV urlPV = new URLPV();
			urlPV.iEntry = iIndex;
			urlPV.eEntryType = eEntry;
			
			entry.stURLPV.add(urlPV);			

			mEntryPVStatAction.doSendStat(entry);
		}
		else
		{
			FLogger.d(TAG, "statEnter meet invalid param");
		}
	}
	
	public void statDownloadFileExt(final String strFileName, boolean bSuss)
	{
		if(TextUtils.isEmpty(strFileName))
			return;
		
        // Counts two actions per call: for "a.Mp3" with bSuss true, getStatValidExt gives "mp3",
        // so "loadsuss_mp3" and then "loadsuss_all" are recorded; with an empty extension only the
        // "_all" action is recorded.
        String ext = FileUtils.getFileExt(strFileName);
        FLogger.d(TAG, "down load file :" + strFileName + "  ext="+ext);
        String validExt = getStatValidExt(ext);
        if (!TextUtils.isEmpty(validExt))
        {
            userBehaviorStatistics((bSuss ? "loadsuss_" : "download_") + validExt);
        }
        userBehaviorStatistics(bSuss ? "loadsuss_all" : "download_all");
	}

	/**
	 * statUserAction, reportAction and record all count one accumulated PV of the action.
	 */
	public void statUserAction(String action)
    {
        userBehaviorStatistics(action);
    }

	public void reportAction(String action)
    {
        userBehaviorStatistics(action);
    }

	public void record(String action)
    {
        userBehaviorStatistics(action);
    }

	public void userBehaviorStatistics(String action)
    {
        // One action counts as pv 1 with isAccu true; the two-argument overload below passes
        // isAccu false instead.
        userBehaviorStatistics(action, 1, true);
    }

    public void userBehaviorStatistics(String action, int pv)
    {
        userBehaviorStatistics(action, pv, false);
    }
    
    public void userBehaviorStatistics(String action, int pv, boolean isAccu)
    {
        douserBehaviorStatistics(action, pv, isAccu, PROTOCOL_LEVEL_NORMAL, null);
    }

    /**
     * Same as the three-argument form, plus extra info that is passed on to the service and
     * included in the provider's log line.
     */
    public void userBehaviorStatForRN(String action, int pv, boolean isAccu, String rnExtInfo) 
    {
        douserBehaviorStatistics(action, pv, isAccu, PROTOCOL_LEVEL_NORMAL, rnExtInfo);
    }
    
    @Deprecated
    public void userBehaviorStatisticsBackReal(String action, int pv, boolean isAccu)
    {
        douserBehaviorStatistics(action, pv, isAccu, PROTOCOL_LEVEL_BACKGROUD_REALTIME, null);
    }
        
    @Deprecated
    public void userBehaviorStatistics(String sAppKey, ArrayList<String> vData) 
    {
        // Multi-value stats go as an STCommonAppInfo through their own wrapper, not through
        // douserBehaviorStatistics.
        STCommonAppInfo appInfo = new STCommonAppInfo();
        appInfo.sAppKey = sAppKey;
        appInfo.vData = vData;
        mUserBehaviorMultiValueStatAction.doSendStat(appInfo);
    }
    
    private void douserBehaviorStatistics(String action, int pv, boolean isAccu, int level, String rnExtInfo)
    {
        // Empty actions are dropped before a pooled wrapper is taken, so nothing is obtained that
        // would not be handed on.
        if(TextUtils.isEmpty(action))
            return;
        
        // Taken from a pool and given back by the PV action after the service call, so it must not
        // be touched after doSendStat.
        UBPVDataWrapper wrapper = UBPVDataWrapper.obtain();
        wrapper.mBehaviorAction = action;
        wrapper.mPV = pv;
        wrapper.mIsAccu = isAccu;
        wrapper.mLevel = level;
        wrapper.mRnExtInfo = rnExtInfo;

        FLogger.d(TAG, "douserBehaviorStatistics action=" + action);

        // When a provider exists it also gets a readable log line of the action, value and extra
        // info.
        ReporterFactory.IExtraReportProvider provider = ReporterFactory.getProvider();
        if (provider != null) {
            String logMsg = "action = " + action + ", value = " + pv + ", rnExtInfo = " + rnExtInfo;
            provider.statLog("统计埋点", logMsg);
        }

        mUserBehaviorPVStatAction.doSendStat(wrapper);
    }
    
    public void uploadStatDataNoneMainProcess()
    {
        FLogger.d(TAG, "uploadStatDataFromOtherProcess");
        createStatServiceIfNeeded();
        try
        {
        	FLogger.d(TAG, "do uploadStatDataFromOtherProcess");
            mStatService.uploadStatDataFromOtherProcess();
            // After the service upload, non-main processes also trigger the Beacon upload;
            // exceptions from either step are swallowed.
            if(!ThreadUtils.isMainProcess(ContextHolder.getAppContext()))
            		BeaconStatManager.getInstance().uploadToBeaconInThread();
        }
        catch(Exception e)
        {
            
        }
    }

    @Deprecated
    public void statCommonData(final CommStatData commonStatData)
    {
        if(commonStatData == null)
            return;
    	
    	mCommonAppInfoStatAction.doSendStat(commonStatData);
    }
	
	public void statCallerAppInfo(final String appKey, final int iPv, final String caller)
    {
	    // The app key is recorded as the Beacon channel ID before the stat is sent.
	    BeaconUploader.getInstance().recordChannelID(appKey);
		CommStatData param = new CommStatData();
		param.sAppKey = appKey;
		param.iPv = iPv;
		param.sStatKey = caller;

		// The reporter receives the login type current at this moment, together with the key and
		// pv.
		if (getUnitTimeReporter() != null) {
            getUnitTimeReporter().onGetLoginType(getLoginType(), appKey, iPv);
        }		
		mCallerAppInfoStatAction.doSendStat(param);
    }
	
    public void onReportMetrics(final String url, final String method, final String ip, final long delayTime, 
            final long respTime, final boolean isSucceed, final boolean isRepaired)
    {
        // The metrics object comes from a pool and is released by the metric action after
        // serialisation.
        StatMetrics metrics = StatMetrics.obtain();
        metrics.setStatMetrics(url, method, ip, delayTime, respTime, isSucceed, isRepaired);
        mMetricStatAction.doSendStat(metrics);
    }
    
    public void setEnableRealTimeReport(boolean isRealTime)
    {
    	if(mEnableRealTimeReport != isRealTime)
    	{
    		mEnableRealTimeReport = isRealTime;
    	}
    }
    
    /**
     * Read only in onApplicationState: when true, going to background or finishing in the main
     * process also forces a Beacon upload.
     */
    private boolean mEnableRealTimeReport = false;
    
    public void onApplicationState(final CurrAppState state)
    {
    	boolean mainProcess = ThreadUtils.isMainProcess(ContextHolder.getAppContext());
    	
    	// Other processes only save, without IO, on background or finish; they neither update the
    	// Beacon state nor notify the unit-time reporter.
    	if(!mainProcess)
    	{
    		FLogger.d(TAG, "onApplicationState: " + state + ", NOT MTT PROCESS, IGNORE");
    		if(state == CurrAppState.background || state == CurrAppState.finish)
    		{
    			//commit the last page ref
    			TbsQuaExtendInfo.setCurrentREF("");
    			save(false);
    		}
    	} else {
    		FLogger.d(TAG, "onApplicationState: " + state);
    		// The main process passes every state to BeaconUploader and to the reporter before
    		// acting on it.
    		BeaconUploader.getInstance().setCurrentAppState(state);
    		if (getUnitTimeReporter() != null) {
                getUnitTimeReporter().onApplicationState(state);
            }
			if(state == CurrAppState.background || state == CurrAppState.finish)
			{
				//commit the last page ref
				TbsQuaExtendInfo.setCurrentREF("");
				// The main process saves with IO enabled, and only after that may force an upload.
				save(true);
                if (mEnableRealTimeReport) {
                    BeaconUploader.getInstance().forceUpload();
                }
			}
			else if(state == CurrAppState.foreground)
			{
				// Returning to foreground restarts the user start time in the service and sets the
				// reporter's login time.
				setUserStartTime();
			}
    	}
    }
    
    public void enableRealTimeLog()
    {
        StatSettingProvider.getInstance().enableBeaconRealTimeLog();
    }

    @Deprecated
    public void statBeaconInstantEvent(String eventName, Map<String, String> eventParams)
    {
        // Sent in real time with both times -1.
        BeaconUploader.getInstance().uploadInstantEvent(eventName, true, -1L, -1L, eventParams);
    }

    public void statBeaconSampledEvent(final String eventName, final Map<String, String> eventParams, final String eventURL)
    {
        // The event is built on an IO thread, so the caller returns at once; sampled events always
        // pass isNeedSync false.
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable()
        {
            @Override
            public void run()
            {
                doStatBeaconCommonEvent(eventName, eventParams, true, new String[]{eventURL}, false);
            }
        });
    }
    
    public void statBeaconCommonEvent(final String eventName, final Map<String, String> eventParams, final String eventURL)
    {
        // Defaults isNeedSync to false.
        statBeaconCommonEvent(eventName, eventParams, eventURL, false);
    }
    
    public void statBeaconCommonEvent(final String eventName, final Map<String, String> eventParams, final String eventURL, final boolean isNeedSync)
    {
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable()
        {
            @Override
            public void run()
            {
                doStatBeaconCommonEvent(eventName, eventParams, false, new String[]{eventURL}, isNeedSync);
            }
        });
    }

    public void statBeaconCommonEvent(final String eventName, final Map<String, String> eventParams)
    {
        // The cast picks the single-URL overload; a null URL adds no event_url key.
        statBeaconCommonEvent(eventName, eventParams, (String) null);
    }

    public void statBeaconCommonEvent(final String eventName, final Map<String, String> eventParams, final String eventURL1, final String eventURL2)
    {
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable()
        {
            @Override
            public void run()
            {
                doStatBeaconCommonEvent(eventName, eventParams, false, new String[]{eventURL1, eventURL2}, false);
            }
        });
    }

    /**
     * Flattens the caller's params into one event: name "x" with params {a=1, b=2} gives
     * event_name "x", event_details "a=1&b=2" in the map's iteration order, qua2 from the app
     * info, and any non-empty URLs as event_url and event_url2.
     */
    void doStatBeaconCommonEvent(String eventName, Map<String, String> eventParams, boolean isSampled, String[] eventURLs, boolean isNeedSync)
    {
        // A missing name or empty params drops the event with only a log.
        if (TextUtils.isEmpty(eventName) || eventParams == null || eventParams.isEmpty())
        {
            FLogger.d(TAG, "statBeaconCommonEvent: invalid params");
            return;
        }
        
        HashMap<String, String> processedParams = new HashMap<String, String>();
        
        // A caller-supplied qua2 stays inside event_details and is not copied to the top level.
        if (!eventParams.containsKey(BEACON_COMMON_PARAM_QUA2))
        {
            String qua2 = AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QUA2_3);
            processedParams.put(BEACON_COMMON_PARAM_QUA2, qua2);
        }

        StringBuilder processedParamVal = new StringBuilder();
        Set<String> keySets = eventParams.keySet();
        if (keySets == null || keySets.isEmpty())
        {
            FLogger.d(TAG, "statBeaconCommonEvent: invalid hash map");
            return;
        }
        
        int counter = 0;        
        for (String key: keySets)
        {
            // Empty keys are skipped; the separator is appended while the count of written items
            // is below the map size.
            if (!TextUtils.isEmpty(key))
            {
                counter ++;
                String paramItem = key + "=" + eventParams.get(key);                
                processedParamVal.append(paramItem);
                if (counter < keySets.size())
                {
                    processedParamVal.append("&");
                }
            }
        }
        processedParams.put("event_name", eventName);
        processedParams.put("event_details", processedParamVal.toString());
        if (eventURLs != null && eventURLs.length > 0)
        {
            String url1 = eventURLs[0];
            String url2 = null;
            if (eventURLs.length > 1)
            {
                url2 = eventURLs[1];
            }
            if (!TextUtils.isEmpty(url1))
            {
                processedParams.put("event_url", url1);
            }
            if (!TextUtils.isEmpty(url2))
            {
                processedParams.put("event_url2", url2);
            }
        }
        // Common events are always sent in real time with both times -1; only the event name
        // differs for sampled ones.
        statWithBeacon(isSampled ? MTT_STAT_COMMON_EVENT_S : MTT_STAT_COMMON_EVENT, true, -1, -1, processedParams, isNeedSync);
    }
    
    public void statWithBeacon(String eventName, Map<String, String> eventParams)
    {
        statWithBeacon(eventName, eventParams, false);
    }
    
    public void statWithBeacon(String eventName, Map<String, String> eventParams, boolean isNeedSync)
    {
        statWithBeacon(eventName, true, -1, -1, eventParams, isNeedSync);
    }
    
    /**
     * Every Beacon path in this class ends in this call.
     */
    public void statWithBeacon(String eventName, boolean isRealTime, long mtttime, long originalmtttime, Map<String, String> eventParams, boolean isNeedSync)
    {
        BeaconUploader.getInstance().upLoadToBeacon(eventName, isRealTime, mtttime, originalmtttime, eventParams, isNeedSync);
    }
    
    @Deprecated
    public void statDebugEvent(String eventName, Map<String, String> eventParams)
    {
        statWithBeacon(eventName, eventParams);
    }
    
    @Deprecated
    public void statDebugEvent(String eventName, boolean isNeedRealTime, long mtttime, long originalmtttime, Map<String, String> eventParams, boolean isNeedSync)
    {
        statWithBeacon(eventName, isNeedRealTime, mtttime, originalmtttime, eventParams, isNeedSync);
    }
    
    public void statNativePV(final String nativeURL)
    {
       FLogger.d("NativePV", "on call StatManager.statNaviePv, url="+nativeURL);
    	if(!TextUtils.isEmpty(nativeURL))
    	{
            // The metric is built on the stat thread, with method "native", the URL's host as ip,
            // zero times and both flags false.
            StatThreadProvider.getInstance().postStatTask(new Runnable()
            {
                @Override
                public void run()
                {
                    onReportMetrics(nativeURL, "native", UrlUtils.getHost(nativeURL), 0L, 0L, false, false);
                }
            });
    	}
    }

	public void setUserStartTime()
	{
		FLogger.d(TAG, "setUserStartTime begins");
		// Exceptions from the service or the reporter are swallowed.
		createStatServiceIfNeeded();
		try
		{
			mStatService.setUseStart();
			if (getUnitTimeReporter() != null) {
                getUnitTimeReporter().setLoginTime(System.currentTimeMillis());
            }
		}
		catch(Exception e)
		{
			
		}
	}
	
    /**
     * Feeds the reporter the entry type first, then the login info: the same two calls that
     * statEnter and statCallerAppInfo make separately.
     */
    public void setUnitTimeInfo(int loginType, String appKey, int pv, int entryType) 
    {
        if (getUnitTimeReporter() != null) {
            getUnitTimeReporter().onStatEntry(entryType);
            getUnitTimeReporter().onGetLoginType(loginType, appKey, pv);
        }
    }
    
    /**
     * Each unit-time call below ignores an empty URL and does nothing when no reporter is
     * available.
     */
    public void onInterceptUnitTime(String url, int proxy, HashMap<String, String> params) 
    {
        if (!TextUtils.isEmpty(url)) {
            if (getUnitTimeReporter() != null) {
                getUnitTimeReporter().onInterceptUnitTime(url, proxy, params);
            }
        }
    }
    
    public void onUnitTimeStart(String url, int proxy)
    {
        // Passes a null extras map, so the map overload is used rather than the String one.
        onUnitTimeStartWithExtras(url, proxy, null);
    }

    public void onUnitTimeStart(String url, int proxy, String pageExt)
    {
        if (!TextUtils.isEmpty(url)) {
            if (getUnitTimeReporter() != null) {
                getUnitTimeReporter().onUnitTimeStart(url, proxy, pageExt);
            }
        }
    }

    public void onUnitTimeStartWithExtras(String url, int proxy, HashMap<String, String> params) 
    {
        if (!TextUtils.isEmpty(url)) {
            if (getUnitTimeReporter() != null) {
                getUnitTimeReporter().onUnitTimeStart(url, proxy, params);
            }
        }
    }

    public void onUnitTimeStop(String url, int proxy) 
    {
        // Defaults isStatNow to false.
        onUnitTimeStop(url, proxy, false);
    }

    public void onUnitTimeStop(String url, int proxy, boolean isStatNow)
    {
        if (!TextUtils.isEmpty(url)) {
            if (getUnitTimeReporter() != null) {
                getUnitTimeReporter().onUnitTimeStop(url, proxy, isStatNow);
            }
        }
    }

    private IUnitTimeReporter mUnitTimerReporter = null;

    /**
     * Double-checked lazy lookup; when the provider is absent the field stays null, and the lookup
     * is retried on the next call.
     */
    private IUnitTimeReporter getUnitTimeReporter()
    {
        if (mUnitTimerReporter == null) {
            synchronized (mUnitTimeLock) {
                if (mUnitTimerReporter == null) {
                    ReporterFactory.IExtraReportProvider provider = ReporterFactory.getProvider();
                    if (provider != null) {
                        mUnitTimerReporter = provider.getUnitTimeReporter();
                    }
                }
            }
        }

        return mUnitTimerReporter;
    }

}
