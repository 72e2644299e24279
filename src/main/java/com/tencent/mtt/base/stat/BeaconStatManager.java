/*
 * Buffers browser statistics in memory and hands them to BeaconUploader in batches. The buffers
 * hold counter points at two levels, counters per RN key, multi-value points, merged common
 * content PVs, generic records and per-domain page views. Every record call bumps the shared
 * mStatCount; on the 251st, uploadToBeaconInThread posts uploadToBeacon, which drains all buffers
 * in a fixed order and resets the count. Page views wait in a pending list until both
 * setUserStartTime and statEnter have run, then are merged by key. setUserStartTime also arms a
 * 20-second one-shot upload timer in the main process, and a background Handler performs delayed
 * uploads when that process is not active.
 */
package com.tencent.mtt.base.stat;

import MTT.CommContentPV;
import MTT.ETPV;
import MTT.STCommonAppInfo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.basesupport.FLogger;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.interfaces.IStatusProtocalProvider;
import com.tencent.mtt.base.stat.interfaces.ReporterFactory;
import com.tencent.mtt.base.stat.utils.StatDataUtils;
import com.tencent.mtt.base.stat.utils.StatThreadProvider;
import com.tencent.mtt.external.beacon.BeaconUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class BeaconStatManager {
    public static final String MTT_STAT_PROTOCOL = "MTT_STAT_PROTOCOL";
    public static final String MTT_STAT_PROTOCOL_RN = "MTT_STAT_PROTOCOL_RN";
    public static final String MTT_STAT_TRAF = "MTT_STAT_TRAF";
    public static final String MTT_STAT_PV = "MTT_STAT_PV";
    public static final String MTT_STAT_ENTRY = "MTT_STAT_ENTRY";
    public static final String MTT_STAT_COMM_CONTENT = "MTT_STAT_NATIVE_CONTENT";
    public static final String TAG_DEBUG_PV="TAG_DEBUG_PV";
    static final String TAG = "BeaconStatManager";
    private static final String LOGTAG_PV = "DEBUG_CACHE_UPLOAD_PV";

    /**
     * Level 2 counters, also used for any level other than 1, keyed by point name; created lazily
     * by generateProtocolMap under mProtocolLock.
     */
    private HashMap<String, Integer> mProtocolNormalMap = null;
    /**
     * Level 1 counters; uploadProtocolToBeacon sends these with the real-time flag set.
     */
    private HashMap<String, Integer> mProtocolBackrealMap = null;
    /**
     * Guards insertions into mProtocalMapForRN and the copying of its key set; the counts inside
     * each inner map are guarded by that key's lock from mLocksMapForRN.
     */
    private Object mLockForRNProtocalMap = new Object();
    /**
     * For each RN key, a map of point name to count, uploaded under MTT_STAT_PROTOCOL_RN with the
     * key as rn_info.
     */
    private HashMap<String, HashMap<String, Integer>> mProtocalMapForRN =
            new HashMap<String, HashMap<String, Integer>>();
    /**
     * One ReentrantLock per RN key, created on first use by getLockForRNProtocalMap.
     */
    private HashMap<String, ReentrantLock> mLocksMapForRN = new HashMap<String, ReentrantLock>();

    /**
     * Guards both mProtocolNormalMap and mProtocolBackrealMap, which generateProtocolMap may
     * create inside this lock.
     */
    private Object mProtocolLock = new byte[0];

    // protocal
    private ArrayList<STCommonAppInfo> mMValueProtocolList = null;

    private Object mMValueProtocolLock = new byte[0];

    /**
     * Common content PVs keyed by seven fields joined with "_"; a repeated key sums PV into the
     * first stored object.
     */
    private HashMap<String, CommContentPV> mCommContentMap = null;
    private Object mCommContentLock = new byte[0];

    /**
     * Generic records awaiting upload; uploadCommDataToBeacon removes each one as it is sent.
     */
    private ArrayList<CommStatData> mPendingCommData = null;
    private Object mPendingCommDataLock = new byte[0];

    /**
     * Login time in milliseconds as a decimal string; empty until setUserStartTime. Most uploads
     * attach it, and page views cannot be counted while it is empty.
     */
    String mstrLoginTime = "";
    /**
     * Entry type set by statEnter; the second precondition, with login time, for counting page
     * views.
     */
    String mstrEntryType = "";

    /**
     * Page views reported before login time and entry type were both known; replayed and cleared
     * by notifyPendingPv.
     */
    private ArrayList<BeaconStatEntry> mPendingPvRelatedEntry = null;
    private Object mPvLock = new Object();

    private Object mDomainPvCacheLock = new Object();
    private HashMap<String, BeaconStatEntry> mDomainPvCacheMap =
            new HashMap<String, BeaconStatEntry>();

    /**
     * Merges done by statPV since the last domain PV flush. The post-increment compares the old
     * value with MAX_CAHCE_PV_COUNT, so the flush happens on the 12th merge (old value 11 > 10);
     * uploadCacheDomainPv resets it to 0.
     */
    private int mDomainPvCallCount = 0;

    /**
     * Records since the last full upload. Each stat method compares the old value with
     * MAX_STAT_COUNT before incrementing, so the 251st record (old value 250) triggers
     * uploadToBeaconInThread; uploadToBeacon sets it back to 0.
     */
    int mStatCount = 0;
    private static final int MAX_STAT_COUNT = 250;
    private static final int MAX_CAHCE_PV_COUNT = 10;
    private static final long FIRST_UPLOAD_TIMER = 20 * 1000;
    private static final int MSG_UPLOAD_NON_MAIN_PROC_DATA = 2016;

    /**
     * Created once by prepareUploadTimer and never cleared; prepareUploadTimer returns early
     * whenever it is non-null.
     */
    private Runnable mUploadTimerTask = null;

    /**
     * Supplies status points per level; while null, uploadStatusProtocolToBeacon sends nothing.
     */
    private IStatusProtocalProvider mStatusProtocalProvider = null;

    /**
     * Runs on the long-running looper. It carries the delayed upload message posted by
     * userBehaviorStatistics and the first-upload timer, keeping both off the caller's thread.
     */
    private Handler mBackgroundUploadHandler = new Handler(BrowserExecutorSupplier.getLooperForRunLongTime()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPLOAD_NON_MAIN_PROC_DATA) {
                // A full upload, followed by an explicit flush so the data leaves the uploader
                // without waiting for its own schedule.
                uploadToBeacon(false);
                BeaconUploader.getInstance().triggerFlushDataToBeacon();
            }
        }
    };

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization runs that construction once.
     */
    private static final class BeaconStatManagerHolder {
        private static final BeaconStatManager INSTANCE = new BeaconStatManager();
    }

    private BeaconStatManager() {
        synchronized (mCommContentLock) {
            mCommContentMap = new HashMap<String, CommContentPV>();
        }
        FLogger.d(TAG, "******init*******");
    }

    public void setStatusProtocalProvider(IStatusProtocalProvider provider) {
        FLogger.d(TAG, "setStatusProtocalProvider succ");
        mStatusProtocalProvider = provider;
    }

    public static BeaconStatManager getInstance() {
        return BeaconStatManagerHolder.INSTANCE;
    }

    /**
     * Asks the provider for the level's name/value pairs and packs them as "key,value;" into
     * chunks. A chunk closes once it reaches 512 characters or after the last entry, so it may run
     * past 512 by one entry. Each chunk is sent as MTT_STAT_PROTOCOL with the real-time flag set.
     * Returns true only if at least one chunk was sent; false when there is no provider,
     * shouldReport refuses the level, or the map is null or empty.
     */
    boolean uploadStatusProtocolToBeacon(int type) {
        FLogger.d(TAG,"==================上报状态类埋点, level=" + type + "=======================");
        boolean bRet = false;

        if (mStatusProtocalProvider == null) {
            FLogger.d(TAG,"==========没有设置数据提供器，不要上报状态类埋点, level=" + type + "===============");
            return bRet;
        }

        if (!mStatusProtocalProvider.shouldReport(type)) {
            FLogger.d(TAG,"==========这不是浏览器主进程，不要上报状态类埋点, level=" + type + "===============");
            return bRet;
        }

        HashMap<String, String> statusProtocol = mStatusProtocalProvider.provideStatusProtocol(type);
        if (statusProtocol != null && statusProtocol.size() > 0) {
            FLogger.d(TAG,"状态类埋点有数据！statusProtocol=" + statusProtocol.toString());
            ArrayList<String> strList = new ArrayList<String>();
            StringBuilder builder = new StringBuilder();
            int nCount = 0;
            for (Map.Entry<String, String> oneEntry : statusProtocol.entrySet()) {
                nCount++;
                builder.append(oneEntry.getKey()).append(",");
                builder.append(oneEntry.getValue().toString()).append(";");
                // Example: three entries totalling 30 characters never reach 512, so the single
                // chunk is stored when nCount reaches 3.
                if ((builder.length() >= 512) || nCount == statusProtocol.size()) {
                    FLogger.d(TAG,"状态类埋点数据长度大于512或者没有数据了，存储");
                    String str = builder.toString();
                    strList.add(str);
                    builder.delete(0, builder.length());
                }
            }

            // bRet is set in the loop update, so it becomes true after the first chunk is sent and
            // stays false for an empty list.
            for (int i = 0; i < strList.size(); i++, bRet = true) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("protocal", strList.get(i));
                hashMap.put("loginTime", mstrLoginTime);
                BeaconUploader.getInstance().upLoadToBeacon(MTT_STAT_PROTOCOL, hashMap, true);
                FLogger.d(TAG,"状态类埋点数据上报成功，"+" 数据为："+strList.get(i));
            }
            FLogger.d(TAG,"状态类埋点数据全部上报成功");
        } else {
            FLogger.d(TAG,"状态类埋点没有数据！！如果这是退出浏览器的话，快点告诉zhangsan");
        }
        return bRet;

    }

    /**
     * Cancels the pending timer and shuts the uploader down; it does not drain the in-memory
     * buffers first, so callers wanting the data sent should call uploadToBeaconInThread(true)
     * before this.
     */
    public void shutdown() {
        cancelBeaconTimer();
        BeaconUploader.getInstance().shutDown();
    }

    /**
     * Turns one loaded URL into a page-view entry and passes it to statPVRelated, which either
     * queues it or counts it. An empty url, pvType or domain drops the call without counting it
     * toward mStatCount. Resource loads (isRes) are still queued but statPV skips them.
     */
    public void onReportMetrics(String url, String pvType, String domain, long sentBytes, long receivedBytes,boolean isRes,
            boolean isKingCardUser) {
        FLogger.d(TAG_DEBUG_PV,"report metrics");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pvType) || TextUtils.isEmpty(domain)) {
            FLogger.d(TAG_DEBUG_PV,"report metrics, url==null");
            return;
        }

        // The long sum is narrowed to int, so a total above 2^31-1 bytes wraps.
        int nTraf = (int) (sentBytes + receivedBytes);
        FLogger.d(TAG_DEBUG_PV,"=========================new pv====================================================");
        FLogger.d(TAG_DEBUG_PV,"domain=" + domain + ", flow=" + nTraf+", isRes="+isRes+", pvType="+pvType);

        //构建domain pv实体
        BeaconStatEntry pvRelatedEntry = new BeaconStatEntry();
        pvRelatedEntry.mUrl = url;
        pvRelatedEntry.mDomain = domain;
        pvRelatedEntry.mPvType = pvType;
        pvRelatedEntry.misRes = isRes;
        pvRelatedEntry.mFlow = nTraf;
        pvRelatedEntry.mKingCard = isKingCardUser;

        if (url.startsWith("http://")) {
            pvRelatedEntry.mProtocal = "http";
        } else if (url.startsWith("https://")) {
            pvRelatedEntry.mProtocal = "https";
        }

        statPVRelated(pvRelatedEntry);
        FLogger.d(TAG_DEBUG_PV,"=========================new pv end====================================================");

        if (mStatCount++ >= MAX_STAT_COUNT) {
            FLogger.d(TAG,"onReportMetrics reach max stat count, send to beacon. count=" + mStatCount + ", max count=" + MAX_STAT_COUNT);
            uploadToBeaconInThread();
        }

    }

    /**
     * Removes the timer only if it is still queued; a timer that has already run is unaffected.
     */
    private void cancelBeaconTimer() {
        if(mUploadTimerTask!=null){
            mBackgroundUploadHandler.removeCallbacks(mUploadTimerTask);
        }
        FLogger.d(TAG,"cancelBeaconTimer complete");
    }

    /**
     * The timer runs only in the main process; in other processes uploads come only from the count
     * threshold, the background message or explicit calls.
     */
    private void startBeaconTimer() {
        if(!ThreadUtils.isMainProcess(ContextHolder.getAppContext())){
            FLogger.d(TAG,"This is NOT MTT Process, do not start timer");
            return;
        }

        // Cancelling before prepareUploadTimer keeps a second start from leaving two timer posts
        // queued.
        cancelBeaconTimer();
        prepareUploadTimer();
    }

    private void prepareUploadTimer() {
        if(mUploadTimerTask!=null){
            FLogger.d(TAG,"upload Timer already executed");
            return;
        }

        FLogger.d(TAG,"startBeaconTimer begins");

        // The timer sends counters (level 2 then 1), generic records and status levels 2 then 1,
        // then forces the uploader to send. It does not drain RN counters, domain page views,
        // multi-value points or common content.
        mUploadTimerTask=new Runnable() {
            @Override
            public void run() {
                FLogger.d(TAG,"upload timer begins");
                uploadProtocolToBeacon(2);
                uploadProtocolToBeacon(1);
                uploadCommDataToBeacon();
                uploadStatusProtocolToBeacon(2);
                uploadStatusProtocolToBeacon(1);
                BeaconUploader.getInstance().forceUpload();
            }
        };
        mBackgroundUploadHandler.postDelayed(mUploadTimerTask,FIRST_UPLOAD_TIMER);
    }

    /**
     * Walks the list from the end so remove(i) never shifts an entry not yet visited. Null entries
     * and entries whose map is null are dropped without sending; the rest go under their own
     * sAppKey with loginTime added. A Throwable stops the walk and is swallowed, leaving unsent
     * entries for the next call.
     */
    void uploadCommDataToBeacon() {
        FLogger.d(TAG,"=============上报通用数据到灯塔==============");
        synchronized (mPendingCommDataLock) {
            if (mPendingCommData != null && mPendingCommData.size() > 0) {
                int n = mPendingCommData.size();
                try {
                    for (int i = n - 1; i >= 0; --i) {
                        CommStatData dat = mPendingCommData.get(i);
                        if (dat == null) {
                            mPendingCommData.remove(i);
                            continue;
                        }
                        HashMap<String, String> objStatMap = dat.toHashMap();
                        if (objStatMap == null) {
                            mPendingCommData.remove(i);
                            continue;
                        }
                        objStatMap.put("loginTime", mstrLoginTime);
                        BeaconUploader.getInstance().upLoadToBeacon(dat.sAppKey, objStatMap);
                        FLogger.d(TAG,"uploadCommDataToBeacon success");
                        mPendingCommData.remove(i);

                    }
                }catch(Throwable e){
                }
                FLogger.d(TAG,"uploadCommDataToBeacon all success");
            }else {
                FLogger.d(TAG,"uploadCommDataToBeacon, param empty");
            }
        }
    }

    /**
     * Walks the list from the end and appends "appKey,v1,v2;" per item. When the text reaches 512
     * characters, or at index 0, it sends one MTT_STAT_PROTOCOL upload and removes indices nEnd
     * down to i, which covers every item that went into that text. Example: size 3 with short
     * items gives one upload at i=0 and removes 2, 1, 0. Always returns true.
     */
    private boolean uploadMultiValueProtocolToBeacon() {
        FLogger.d(TAG,"==================上报多值计数类埋点开始=======================");
        synchronized (mMValueProtocolLock) {
            if (mMValueProtocolList != null && mMValueProtocolList.size() > 0) {
                FLogger.d(TAG,"多值计数类埋点数据不为空，需要上报");
                StringBuilder builder = null;
                int nStart = mMValueProtocolList.size() - 1;
                int nEnd = nStart;

                for (int i = mMValueProtocolList.size() - 1; i >= 0; i--) {

                    if (builder == null) {
                        builder = new StringBuilder();
                    }
                    STCommonAppInfo info = mMValueProtocolList.get(i);
                    if (info == null || info.vData.size() == 0) {
                        FLogger.d(TAG,"多值计数类埋点数据内部数据为null或者没有数据，奇葩，看之前的统计log");
                        continue;
                    }

                    builder.append(info.sAppKey);
                    for (int j = 0; j < info.vData.size(); j++) {
                        builder.append(",").append(info.vData.get(j));
                    }
                    builder.append(";");
                    if ((builder.length() >= 512) || i == 0) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("protocal", builder.toString());
                        hashMap.put("loginTime", mstrLoginTime);
                        FLogger.d(TAG,"多值计数类埋点数据:" + builder.toString());
                        BeaconUploader.getInstance().upLoadToBeacon(MTT_STAT_PROTOCOL, hashMap);
                        FLogger.d(TAG,"多值计数类埋点数据成功");

                        // nStart marks where the next chunk begins, so after the removal nEnd
                        // points at the first item of the following chunk.
                        nStart = i - 1;

                        for (; nEnd >= i; nEnd--) {
                            mMValueProtocolList.remove(nEnd);
                        }
                        builder = null;
                        nEnd = nStart;

                    }

                }
            }
            return true;
        }
    }

    /**
     * Records a counter point in the level 1 map, or in the level 2 map for any other level.
     * Despite its name, type is the amount: with isTotal it is added to the stored count,
     * otherwise it replaces it. Example: a stored 3 and type 2 give 5 with isTotal, or 2 without.
     */
    public void userBehaviorStatistics(String protocal, int type,
            boolean isTotal, int level) {
        if (TextUtils.isEmpty(protocal)) {
            FLogger.d(TAG,"user behavior stat, pv is null, ignore");
            return;
        }

        synchronized (mProtocolLock) {
            HashMap<String, Integer> protocolMap = generateProtocolMap(level);
            Integer typeInteger = protocolMap.get(protocal);
            if (typeInteger == null) {
                protocolMap.put(protocal, Integer.valueOf(type));
            } else {
                protocolMap.put(protocal, (isTotal) ? Integer.valueOf(
                        typeInteger.intValue() + type) : Integer.valueOf(type));
            }
            FLogger.d(TAG,"统计埋点:  " + protocal + ", level=" + type + ", count="
                    + protocolMap.get(protocal));
        }

        // Below the threshold and with the main process not active, a full upload is deferred 30
        // seconds on the background Handler.
        if (mStatCount++ >= MAX_STAT_COUNT) {

            FLogger.d(TAG,"统计埋点  reach the max stat count, send to beacon, count= "
                    + mStatCount + ",max count=" + MAX_STAT_COUNT);
            uploadToBeaconInThread();
        } else if(!isMttProcessActive())
        {
            FLogger.d(TAG,"统计埋点  MTT Process NOT Active, schedule task, count = "+mStatCount);
            // 主进程不在前台时，延时上传计数类埋点
            mBackgroundUploadHandler.removeMessages(MSG_UPLOAD_NON_MAIN_PROC_DATA);
            mBackgroundUploadHandler.sendEmptyMessageDelayed(MSG_UPLOAD_NON_MAIN_PROC_DATA,30*1000);
        }else
        {
            FLogger.d(TAG,"统计埋点  MTT Process IS Active, NOT reach the max stat, count = "+mStatCount);
        }
    }

    /**
     * Appends one multi-value point for uploadMultiValueProtocolToBeacon. A null info is ignored,
     * but the list is still created.
     */
    public void userBehaviorStatisticsForMultiValue(STCommonAppInfo info) {

        synchronized (mMValueProtocolLock) {
            if (mMValueProtocolList == null) {
                mMValueProtocolList = new ArrayList<STCommonAppInfo>();
            }
            if (info == null) {
                FLogger.d(TAG,"统计埋点: userBehaviorStatisticsForMultiValue 数据为空，忽略 ");
                return;
            }
            mMValueProtocolList.add(info);
            FLogger.d(TAG,"多值统计埋点:  " + info.sAppKey + ", value="
                    + info.vData.toString());
        }

        if (mStatCount++ >= MAX_STAT_COUNT) {
            FLogger.d(TAG,"统计埋点  reach the max stat count, send to beacon, count= "
                    + mStatCount + ",max count=" + MAX_STAT_COUNT);
            uploadToBeaconInThread();
        }

    }

    /**
     * Counts a point per RN key with the same add-or-replace rule as userBehaviorStatistics. An
     * empty rnKey falls back to the level 2 counters of userBehaviorStatistics, which also handles
     * the count threshold.
     */
    protected void userBehaviorStatForRN(String dataKey, int nData, boolean total, String rnKey)
    {

        if (TextUtils.isEmpty(dataKey)) {
            FLogger.d(TAG,"userBehaviorStatisticsForRN: RN user behavior stat, pv is null, ignore");
            return;
        }

        if(TextUtils.isEmpty(rnKey))
        {
            FLogger.d(TAG,"userBehaviorStatisticsForRN: rnKey is null, use normal userbehavior");
            userBehaviorStatistics(dataKey,nData,total,2);
            return;
        }

        HashMap<String, Integer> mProtocolMapForRN = mProtocalMapForRN.get(rnKey);
        if(mProtocolMapForRN==null)
        {
            mProtocolMapForRN = new HashMap<String,Integer>();
            // Only the insertion of a new inner map takes the structure lock; the counts inside it
            // are guarded by the per-key lock below.
            synchronized (mLockForRNProtocalMap) {
                mProtocalMapForRN.put(rnKey, mProtocolMapForRN);
            }
        }

        ReentrantLock oneLock = getLockForRNProtocalMap(rnKey);
        // The unlock in finally runs even if logging throws; the Throwable itself is swallowed.
        try {
            oneLock.lock();
            Integer typeInteger = mProtocolMapForRN.get(dataKey);
            if (typeInteger == null) {
                mProtocolMapForRN.put(dataKey, Integer.valueOf(nData));
            } else {
                mProtocolMapForRN.put(dataKey, (total) ? Integer.valueOf(
                        typeInteger.intValue() + nData) : Integer.valueOf(nData));
            }
            FLogger.d(TAG,"统计埋点:  " + dataKey + ", level=" + nData + ", count="
                    + mProtocolMapForRN.get(dataKey)+", rnKey="+rnKey);
        }catch(Throwable e){
        }finally {
            oneLock.unlock();
        }

        if (mStatCount++ >= MAX_STAT_COUNT) {

            FLogger.d(TAG,"统计埋点  reach the max stat count, send to beacon, count= "
                    + mStatCount + ",max count=" + MAX_STAT_COUNT);
            uploadToBeaconInThread();
        }

    }

    /**
     * Sends only the level 0 status points; the other buffers are left for later uploads.
     */
    public void doBootUpload() {
        uploadStatusProtocolToBeacon(0);
    }

    /**
     * Starts an asynchronous full upload, which already includes status levels 2 and 1, then sends
     * status levels 0, 1 and 2 on the caller's thread.
     */
    public void doOverNightUpload() {
        uploadToBeaconInThread();
        uploadStatusProtocolToBeacon(0);
        uploadStatusProtocolToBeacon(1);

        uploadStatusProtocolToBeacon(2);
    }

    public void uploadToBeaconInThread() {
        uploadToBeaconInThread(false);
    }

    /**
     * Drops any pending delayed message, since this upload covers it. On exit it first sets the
     * login time if still empty, which also replays pending page views, then cancels the timer and
     * uploads on the caller's thread so nothing waits on the stat thread. Otherwise the upload is
     * posted to StatThreadProvider.
     */
    public void uploadToBeaconInThread(boolean isExit) {
        mBackgroundUploadHandler.removeMessages(MSG_UPLOAD_NON_MAIN_PROC_DATA);
        if(isExit && TextUtils.isEmpty(mstrLoginTime)){
            FLogger.d(TAG,"this is exit, but loginTime is not set yet, set to current");
            setUserStartTime(System.currentTimeMillis());
        }
        if(isExit){
            cancelBeaconTimer();
            uploadToBeacon(isExit);
            FLogger.d(TAG,"is Exiting now, upload data directly");
        }else {
            StatThreadProvider.getInstance().postStatTask(new Runnable() {
                @Override
                public void run() {
                    FLogger.d(TAG, "upload data in thread");
                    uploadToBeacon(isExit);
                }
            });
        }
    }

    /**
     * Resets mStatCount first, so records made during the drain count toward the next batch. It
     * then drains counters (level 2, 1), RN counters, domain page views, multi-value points,
     * common content, generic records and status levels 2 and 1. Always returns true.
     */
    boolean uploadToBeacon(boolean isExit) {
        // 每次上报之前都重置一下
        mStatCount = 0;

        uploadProtocolToBeacon(2);
        uploadProtocolToBeacon(1);

        //RN相关
        uploadRNProtocolsToBeacon();

        uploadCacheDomainPv();
        uploadMultiValueProtocolToBeacon();
        uploadCommContentToBeacon();
        uploadCommDataToBeacon();
        uploadStatusProtocolToBeacon(2);
        uploadStatusProtocolToBeacon(1);

        return true;
    }

    /**
     * Formats and clears the level's map inside mProtocolLock, then uploads outside it, so
     * recording is blocked only while the text is built. Records arriving during the upload land
     * in the emptied map. Level 1 chunks are sent real-time, all other levels are not.
     */
    void uploadProtocolToBeacon(int level) {
        FLogger.d(TAG,"==================上报计数类埋点开始  level=" + level
                + "=======================");

        ArrayList<String> strList = new ArrayList<String>();
        synchronized (mProtocolLock) {
            HashMap<String, Integer> protocolMap = generateProtocolMap(level);

            if (protocolMap == null || protocolMap.isEmpty()) {
                FLogger.d(TAG,"计数类埋点数据为空，不需要上报");
                return;
            }

            FLogger.d(TAG,"计数类埋点数据不为空，需要上报");
            strList = formatProtocalStr(protocolMap);
            protocolMap.clear();
        }


        boolean isRealTime = (level==1)?true:false;

        for (int i = 0; i < strList.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("protocal", strList.get(i));
            hashMap.put("loginTime", mstrLoginTime);
            BeaconUploader.getInstance().upLoadToBeacon(MTT_STAT_PROTOCOL, hashMap,isRealTime);
            FLogger.d(TAG,"计数类埋点数据上报成功, isRealTime="+isRealTime+"， 数据为："+strList.get(i));
        }

    }

    /**
     * Copies the RN key set under the structure lock, then for each key formats and clears its map
     * under that key's lock and uploads the chunks outside it. The real-time flag is off, and each
     * chunk carries rn_info.
     */
    void uploadRNProtocolsToBeacon()
    {
        FLogger.d(TAG,"==================上报 RN的计数类埋点开始=======================");
        Set<String> rnKeysSet = mProtocalMapForRN.keySet();
        if(rnKeysSet==null || rnKeysSet.isEmpty())
        {
            FLogger.d(TAG,"uploadRNProtocolsToBeacon: RN的计数类埋点数据为空，不需要上报");
            return;
        }

        Set<String> backRnKeysSet = new HashSet<String>();
        synchronized (mLockForRNProtocalMap) {
            backRnKeysSet.addAll(rnKeysSet);
        }

        for(String oneRnKey:backRnKeysSet)
        {
            if(TextUtils.isEmpty(oneRnKey))
                continue;

            ArrayList<String> strList = new ArrayList<String>();
            ReentrantLock oneLock = getLockForRNProtocalMap(oneRnKey);
            try {
                oneLock.lock();
                HashMap<String, Integer> protocolMap = mProtocalMapForRN.get(oneRnKey);
                if (protocolMap == null || protocolMap.isEmpty()) {
                    // continue still runs the finally block, so the key lock is released for empty
                    // maps too.
                    continue;
                }
                FLogger.d(TAG,"uploadRNProtocolsToBeacon: RN计数类埋点数据不为空，需要上报, oneRnKey=" + oneRnKey);
                strList = formatProtocalStr(protocolMap);
                protocolMap.clear();
            }catch(Throwable e){
                FLogger.d(TAG,"uploadRNProtocolsToBeacon:  出bug了，赶紧看下：e=" + e.getMessage());
            }finally {
                oneLock.unlock();
            }

            for (int i = 0; i < strList.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("protocal", strList.get(i));
                hashMap.put("loginTime", mstrLoginTime);
                hashMap.put("rn_info",oneRnKey);
                BeaconUploader.getInstance().upLoadToBeacon(MTT_STAT_PROTOCOL_RN, hashMap,false);
                FLogger.d(TAG,"RN计数类埋点数据上报成功, rn_info=" + oneRnKey + "， 数据为：" + strList.get(i));
            }
        }
    }

    /**
     * Packs "key,count;" pairs into chunks that close at 512 characters or at the last entry;
     * returns an empty list for a null or empty map. Example: 52 entries of 10 characters close
     * the first chunk at 520 characters, and any remaining entries form a second chunk.
     */
    private ArrayList<String> formatProtocalStr(HashMap<String, Integer> protocolMap) {
        ArrayList<String> strList = new ArrayList<String>();
        if(protocolMap==null || protocolMap.isEmpty())
        {
            return strList;
        }

        StringBuilder builder = new StringBuilder();
        int nCount = 0;
        for (Map.Entry<String, Integer> oneEntry : protocolMap.entrySet()) {
            nCount++;
            builder.append(oneEntry.getKey()).append(",");
            builder.append(oneEntry.getValue().toString()).append(";");
            if ((builder.length() >= 512) || nCount == protocolMap.size()) {
                FLogger.d(TAG,"计数类埋点数据长度大于512或者没有数据了，存储");
                String str = builder.toString();
                strList.add(str);
                builder.delete(0, builder.length());
            }
        }
        return strList;
    }

    /**
     * Level 1 selects the back-real map; 2 and every other value select the normal map. Each map
     * is created on first use. Callers hold mProtocolLock.
     */
    private HashMap<String, Integer> generateProtocolMap(int level) {
        HashMap<String, Integer> protocolMap = null;
        switch (level) {
            case 1:
                if (mProtocolBackrealMap == null) {
                    mProtocolBackrealMap = new HashMap<String, Integer>();
                }
                protocolMap = mProtocolBackrealMap;
                break;
            case 2:
            default:
                if (mProtocolNormalMap == null) {
                    mProtocolNormalMap = new HashMap<String, Integer>();
                }
                protocolMap = mProtocolNormalMap;
                break;

        }
        return protocolMap;
    }
    /**
     * True only when a provider exists and reports browser main state 0; without a provider the
     * process counts as not active.
     */
    boolean isMttProcessActive()
    {
        ReporterFactory.IExtraReportProvider mReportProvider = ReporterFactory.getProvider();
        if(mReportProvider!=null && mReportProvider.getBrowserMainState()==0)
        {
            return true;
        }

        return false;
    }
    /**
     * Returns the lock for rnKey, creating and storing one on first request.
     */
    private ReentrantLock getLockForRNProtocalMap(String rnKey)
    {
        ReentrantLock oneLock = mLocksMapForRN.get(rnKey);
        if(oneLock==null)
        {
            oneLock = new ReentrantLock();
            mLocksMapForRN.put(rnKey,oneLock);
        }
        return oneLock;
    }

    /**
     * Copies the merged PVs and sends each one with loginTime added, then clears the map. The
     * whole pass runs under mCommContentLock, so statCommContentPV waits until it finishes. Always
     * returns true.
     */
    private boolean uploadCommContentToBeacon() {
        FLogger.d(TAG,"===================上报  common content pv======================");

        synchronized (mCommContentLock) {
            if (mCommContentMap != null && mCommContentMap.size() > 0) {
                ArrayList<CommContentPV> list = new ArrayList(mCommContentMap.values());
                if (list != null && list.size() > 0) {
                    int n = list.size();
                    for (int i = n - 1; i >= 0; --i) {
                        CommContentPV t = list.get(i);
                        if (t != null) {

                            HashMap<String, String> objStatMap = StatDataUtils.cvtCommContentPVToHashMap(t);
                            objStatMap.put("loginTime", mstrLoginTime);
                            BeaconUploader.getInstance().upLoadToBeacon(MTT_STAT_COMM_CONTENT, objStatMap);
                            // Rebuilds the same seven-field key used by statCommContentPV, only to
                            // read the PV for the log line.
                            String key = t.sAppKey + "_" + t.sOutChannel + "_"
                                    + t.sInnerChannel + "_" + t.sContentType
                                    + "_" + t.sActionType + "_" + t.sContentId + "_" + t.isWebPv;
                            FLogger.d(TAG,"上报通用类pv成功, key=" + key + ", pv="
                                    + mCommContentMap.get(key).PV);
                            list.remove(i);
                        }
                    }
                    mCommContentMap.clear();
                    FLogger.d(TAG,"上报通用类pv,全部成功");
                }else{
                    FLogger.d(TAG,"CommContent在转化为list的时候悲剧了, return");
                    mCommContentMap.clear();
                }
            }else{
                FLogger.d(TAG,"mCommContentMap为空, return");
            }
            return true;
        }
    }

    /**
     * Replays queued page views once both login time and entry type exist. Missing fields are
     * filled first, then each entry is counted and the queue is cleared. setUserStartTime and
     * statEnter both call this, so whichever arrives second releases the backlog.
     */
    void notifyPendingPv() {
        synchronized (mPvLock) {
            FLogger.d(TAG_DEBUG_PV,"notifyPendingPv called");
            if (!canStatPVNow() || mPendingPvRelatedEntry == null || mPendingPvRelatedEntry.size() <= 0) {
                FLogger.d(TAG_DEBUG_PV,"notify pending pvs, but pending is null or can not upload now, ignore");
                return;
            }
            for (int i = 0; i < mPendingPvRelatedEntry.size(); i++) {
                FLogger.d(TAG_DEBUG_PV,"notifyPendingPv: domain="+mPendingPvRelatedEntry.get(i).mDomain);
                BeaconStatEntry item = mPendingPvRelatedEntry.get(i);
                makeValidPv(item);
                statPV(item);
            }
            mPendingPvRelatedEntry.clear();
        }
    }

    /**
     * Fills only empty fields, so an entry keeps any login time or entry type it already had; does
     * nothing until both values are known.
     */
    private void makeValidPv(BeaconStatEntry item) {
        FLogger.d(TAG_DEBUG_PV,"makeValidPv called");
        if(item==null){
            return;
        }
        if(!canStatPVNow()){
            return;
        }

        if (TextUtils.isEmpty(item.mEntryType)) {
            FLogger.d(TAG_DEBUG_PV,"makeValidPv: entryType is empty, make it as "+mstrEntryType);
            item.mEntryType = new String(mstrEntryType);
        }

        if (TextUtils.isEmpty(item.mLoginTime)) {
            FLogger.d(TAG_DEBUG_PV,"makeValidPv: mstrLoginTime is empty, make it as "+mstrLoginTime);
            item.mLoginTime = new String(mstrLoginTime);
        }
    }

    /**
     * Stores the entry type from the first URL PV and sends an MTT_STAT_ENTRY event real-time,
     * with appid only when non-empty. It then replays queued page views. An exception, such as an
     * empty stURLPV list, is swallowed; in that case nothing is sent and the previous entry type
     * stays.
     */
    public void statEnter(ETPV etpv) {
        if (etpv == null) {
            return;
        }
        try {
            String url = etpv.sURL;
            final String appId = etpv.sID;
            mstrEntryType = etpv.stURLPV.get(0).eEntryType + "";
            if (TextUtils.isEmpty(mstrEntryType)) {
                return;
            }

            HashMap<String, String> hashMap = new HashMap<String, String>();
            if (!TextUtils.isEmpty(appId)) {
                hashMap.put("appid", appId);
            }

            hashMap.put("entryType", mstrEntryType);
            hashMap.put("url", url);
            hashMap.put("loginTime", mstrLoginTime);
            FLogger.d(TAG_DEBUG_PV,"stat enter: "+hashMap);
            BeaconUploader.getInstance().upLoadToBeacon(MTT_STAT_ENTRY, hashMap, true);
            notifyPendingPv();

        } catch (Exception e) {
        }
    }

    /**
     * Both login time and entry type must be non-empty before page views are counted rather than
     * queued.
     */
    private boolean canStatPVNow() {
        FLogger.d(TAG_DEBUG_PV,"can stat pv now? loginTime="+mstrLoginTime+", mstrEntryType="+mstrEntryType);
        return !TextUtils.isEmpty(mstrLoginTime) && !TextUtils.isEmpty(mstrEntryType);
    }

    /**
     * Entries without a URL are dropped. Before both preconditions hold, entries are queued. After
     * that, each is stamped with the current login time and entry type and counted, all under
     * mPvLock.
     */
    public void statPVRelated(BeaconStatEntry pv) {
        if (pv == null || TextUtils.isEmpty(pv.mUrl)) {
            return;
        }

        synchronized (mPvLock) {
            // 当前不能发送，只能先缓存啦
            if (!canStatPVNow()) {
                if (mPendingPvRelatedEntry == null) {
                    mPendingPvRelatedEntry = new ArrayList<BeaconStatEntry>();
                }
                mPendingPvRelatedEntry.add(pv);
                return;
            }

            pv.mLoginTime=mstrLoginTime;
            pv.mEntryType=mstrEntryType;
            statPV(pv);
        }
    }

    /**
     * Invalid entries and resource loads are not counted; others are merged into the domain cache,
     * which is flushed on the 12th merge since the last flush.
     */
    private void statPV(BeaconStatEntry pv){
        if(pv==null || !pv.isValidate()){
            FLogger.d(TAG_DEBUG_PV,"statPV: entry.isValidate()=FALSE");
            return;
        }
        if(pv.misRes){
            FLogger.d(TAG_DEBUG_PV,"statPV: this is res pv, ignore pv stat");
        }else{
            cacheDomainPv(pv);
            if(mDomainPvCallCount++>MAX_CAHCE_PV_COUNT){
                FLogger.d(LOGTAG_PV,"cache PV has reached max time, do report");
                uploadCacheDomainPv();
            }
        }
    }

    /**
     * The first entry for a key is stored as-is with mPv 1, and later entries for that key only
     * raise its mPv. Their own flow and URL are not kept.
     */
    private void cacheDomainPv(BeaconStatEntry pv){
        if(pv==null || !pv.isValidate()){
            FLogger.d(LOGTAG_PV,"cachePvOrUpload: pv is null or invalid");
            return;
        }

        synchronized (mDomainPvCacheLock) {
            String key = pv.makePVEntryKey();
            BeaconStatEntry prevPV = mDomainPvCacheMap.get(key);

            if (prevPV == null) {
                // 首次增加域名的话，直接记录就ok
                mDomainPvCacheMap.put(key, pv);
                FLogger.d(LOGTAG_PV,"cacheDomainPv: NO Prev PV, put in cache: "+ pv.makePVEntryKey());
            } else {
                prevPV.mPv++;
                FLogger.d(LOGTAG_PV,"cacheDomainPv: prev pv is available, increase mPV, prev = "+pv.makePVEntryKey());
            }
        }
    }

    /**
     * Swaps the cache out under its lock and uploads outside it, so new page views start a fresh
     * map. Each entry is sent as MTT_STAT_PV without the real-time flag.
     */
    private void uploadCacheDomainPv() {
        FLogger.d(LOGTAG_PV,"uploadCacheDomainPv begins ");

        List<BeaconStatEntry> bigList = null;
        synchronized (mDomainPvCacheLock) {
            if (!mDomainPvCacheMap.isEmpty()) {
                bigList = new ArrayList<BeaconStatEntry>(
                        mDomainPvCacheMap.values());
                mDomainPvCacheMap.clear();
            }
        }
        mDomainPvCallCount=0;

        if (bigList == null || bigList.isEmpty()) {
            FLogger.d(LOGTAG_PV,"uploadCacheDomainPv begins, but there is no pv data");
            return;
        }
        for (BeaconStatEntry pv : bigList) {

            if (pv == null) {
                continue;
            }
            FLogger.d(LOGTAG_PV,"upload pv: "+pv.toPVHashMap());
            BeaconUploader.getInstance().upLoadToBeacon(MTT_STAT_PV, pv.toPVHashMap(), false);
        }
    }

    /**
     * Stores the login time and releases queued page views under mPvLock. It then tries to start
     * the upload timer, ignoring any Throwable from that attempt.
     */
    public void setUserStartTime(final long loginTime) {
        synchronized (mPvLock) {
            mstrLoginTime = "" + loginTime;
            FLogger.d(TAG_DEBUG_PV, "set user start time=" + mstrLoginTime);
            notifyPendingPv();
        }

        //找个时机启动定时器
        try{
            startBeaconTimer();
        }catch(Throwable e){
        }

    }

    /**
     * Merges common content PVs by the seven-field key. The first item is stored itself and later
     * PVs are added to it; example: PV 1 then PV 3 under one key leaves 4. Null input is ignored.
     */
    public void statCommContentPV(CommContentPV comItem) {
        if (comItem == null) {
            FLogger.d(TAG,"统计 conmmcontent PV，参数为null，快点告诉zhangsan");
            return;
        }
        String key = comItem.sAppKey + "_" + comItem.sOutChannel + "_"
                + comItem.sInnerChannel + "_" + comItem.sContentType
                + "_" + comItem.sActionType + "_" + comItem.sContentId + "_" + comItem.isWebPv;

        synchronized (mCommContentLock) {
            CommContentPV tmp = mCommContentMap.get(key);
            if (tmp == null) {
                mCommContentMap.put(key, comItem);
            } else {
                tmp.PV += comItem.PV;
            }
            FLogger.d(TAG,"统计 conmmcontent PV, key=" + key + ", pv="
                    + mCommContentMap.get(key).PV);
        }

        if (mStatCount++ >= MAX_STAT_COUNT) {
            FLogger.d(TAG,"statCommContentPV reach max stat count, send data to beacon. count="
                    + mStatCount + ", max count=" + MAX_STAT_COUNT);
            uploadToBeaconInThread();
        }
    }

    /**
     * Inner non-static class, so makePVEntryKey can read the outer manager's mstrEntryType.
     * Defaults mark an entry as a resource with flow -1 and a single page view until fields are
     * set.
     */
    class BeaconStatEntry{
        String mUrl = "";
        String mDomain = "";
        String mPvType = "";
        boolean misRes = true;
        int mFlow = -1;
        String mLoginTime = "";
        String mEntryType = "";
        int mPv = 1;
        boolean mKingCard = false;
        String mProtocal = "";

        /**
         * Field-by-field copy; the String fields are shared with the source.
         */
        @Override
        public BeaconStatEntry clone() {
            BeaconStatEntry result = new BeaconStatEntry();
            result.mUrl = mUrl;
            result.mDomain = mDomain;
            result.mPvType = mPvType;
            result.misRes = misRes;
            result.mFlow = mFlow;
            result.mLoginTime = mLoginTime;
            result.mEntryType = mEntryType;
            result.mPv = mPv;
            result.mKingCard = mKingCard;
            result.mProtocal = mProtocal;
            return result;
        }

        /**
         * Requires URL, domain, PV type, login time and entry type; mProtocal may be empty.
         */
        public boolean isValidate()
        {
            return !TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(mDomain)&&!TextUtils.isEmpty(mPvType)
                    &&!TextUtils.isEmpty(mLoginTime)&& !TextUtils.isEmpty(mEntryType);
        }
        /**
         * Example: login time "123", outer entry type "4", domain "a.com", type "web", https, not
         * a king card give "123_4_a.com_web_https_false". The outer entry type is used here, not
         * this entry's mEntryType.
         */
        public String makePVEntryKey()
        {
            return mLoginTime+"_"+mstrEntryType+"_"+mDomain+"_"+mPvType+"_"+mProtocal+"_"+mKingCard;
        }
        /**
         * Returns null for an invalid entry; otherwise the merged count is sent as wappv and the
         * protocol as module.
         */
        public HashMap<String, String> toPVHashMap() {
            if(!isValidate()){
                return null;
            }
            HashMap<String, String> objStatMap = new HashMap<String, String>();
            objStatMap.put("loginTime", mLoginTime);
            objStatMap.put("entryType", mEntryType);
            objStatMap.put("domain", mDomain);
            objStatMap.put("wappv", "" + mPv);
            objStatMap.put("pvtype", mPvType);
            objStatMap.put("module", mProtocal);
            objStatMap.put("is_bking", ""+ mKingCard);
            return objStatMap;
        }
    }

    /**
     * Converts the record once to reject empty maps, and these do not count toward mStatCount.
     * Accepted records are stored as objects and converted again when uploaded.
     */
    public void statCommData(CommStatData commData)
    {
        if(commData==null){
            FLogger.d(TAG,"stat comm data, param empty");
            return;
        }

        synchronized(mPendingCommDataLock)
        {
            if(mPendingCommData==null){
                mPendingCommData = new ArrayList<CommStatData>();
            }

            HashMap<String, String> objStatMap = commData.toHashMap();
            if(objStatMap.size()<=0){
                FLogger.d(TAG,"stat comm data, map empty");
                return;
            }else{
                FLogger.d(TAG,"stat comm data, map ="+objStatMap.toString());
            }
            mPendingCommData.add(commData);

        }

        if (mStatCount++ >= MAX_STAT_COUNT) {
            FLogger.d(TAG,"statCommData reach max stat count, send data to beacon. count="
                    + mStatCount + ", max count=" + MAX_STAT_COUNT);
            uploadToBeaconInThread();
        }
    }

}
