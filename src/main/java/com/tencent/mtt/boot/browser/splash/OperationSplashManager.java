/*
 * Picks, loads and accounts for operation splash screens, which are stored as tasks of type 14 in
 * OperationResRequests. getOperationSplashInfo filters the stored tasks through skip limits, show
 * limits, per-task show counts, time windows, same-day shows and resource readiness, then sorts
 * the survivors with TaskComparator and takes the first; buildSplashData expands it into a
 * SplashConfig, and loadSplashBitmaps attaches a decoded bitmap or a video path. Show and skip
 * counters live in SettingManager2 under day, week and month keys, and DailyLimiter markers decide
 * when each counter restarts. onSplashShown, filterShowableTasks and the cleanup methods remove
 * tasks that can no longer show. A JSON stat map is kept in splash_tmpstat.txt under tmpStatLock.
 * requestSplashTask's delayed step and afterHandleServerData share the ISplashManager.class lock,
 * so a blocked splash is released by whichever of them runs first.
 */
package com.tencent.mtt.boot.browser.splash;

import MTT.AdsOperateControlCommonInfo;
import MTT.AdsOperateUICommonInfo;
import MTT.AdsSplashInfo;
import MTT.AdsUserInfo;
import MTT.OperateCommonInfo;
import MTT.OperateItem;
import MTT.SplashScreenAdReq;
import MTT.SplashScreenAdResp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.taf.JceUtil;
import com.tencent.common.imagecache.imagepipeline.bitmaps.WebpBitmapFactory;
import com.tencent.common.task.TaskContinuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.Md5Utils;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.common.task.Task;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.boot.browser.splash.facade.ISplashManager;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.costtimelite.CostTimeLite;
import com.tencent.mtt.log.access.Logger;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.operation.res.OperationConfig;
import com.tencent.mtt.operation.res.OperationResRequests;
import com.tencent.mtt.operation.res.OperationTask;
import com.tencent.mtt.operation.res.Res;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.browser.setting.manager.UserSettingManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import qb.business.R;

public class OperationSplashManager implements IWUPRequestCallBack {

    public static String KEY_LAST_PULL_SPLASH_INFO = "key_last_pull_spalsh_info";
    public boolean splashChecked = false;
    public static String KEY_SPLASH_LOADBMP_OOM_COUNT = "splash_loadbmp_oom_count";


    /**
     * Set by loadTmpStat after its first attempt, whether or not the file existed or parsed, so
     * later calls skip the disk read entirely.
     */
    static boolean tmpStatLoaded = false;
    /**
     * While false, putTmpStatInt and removeTmpStat change only the in-memory map, and saveTmpStat
     * queues no file write.
     */
    public static boolean tmpStatSaveEnabled = false;
    /**
     * In-memory copy of splash_tmpstat.txt. It stays null until loadTmpStat runs, which leaves an
     * empty object when the file is missing or unparsable; deleteSplashFileAndRefresh swaps in a
     * fresh empty object.
     */
    static JSONObject tmpStatJson;
    /**
     * Guards every read and write of tmpStatJson and the background file write. loadTmpStat is
     * instead synchronized on the class, so the first load and the map updates use different
     * locks.
     */
    public static Object tmpStatLock = new Object();

    List<Runnable> pendingRunnables = null;

    public long lastPullTime = 0;
    HashSet<Integer> requestedIds = new HashSet<>();

    /**
     * Loads the map on first use, then reads it under tmpStatLock. A missing key, a value optInt
     * cannot convert, a null map or any thrown error all give 0.
     */
    public static int getTmpStatInt(String key) {
        loadTmpStat();
        try {
            synchronized (tmpStatLock) {
                if (tmpStatJson != null) {
                    return tmpStatJson.optInt(key, 0);
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return 0;
    }

    /**
     * Looks up the resource of task taskId whose key is the MD5 of srcStr, reads its file and
     * decodes it. It returns null for an empty srcStr, an unknown task, a missing resource, an
     * empty or unreadable file, or a decode failure. After repeated OutOfMemoryErrors, which are
     * counted across runs in KEY_SPLASH_LOADBMP_OOM_COUNT, decoding switches to a lower-memory
     * mode.
     */
    public static Bitmap loadSplashBitmap(int taskId, String srcStr)
    {
        Bitmap bmp = null;
        if(!TextUtils.isEmpty(srcStr))
        {

            OperationTask task = OperationResRequests.getInstance().getTask(14,String.valueOf(taskId));
            if(task != null && task.mRes != null)
            {
                Res res = null;
                HashMap<String,Res> allRes = task.mRes.getAllRes();
                // The lookup key is the MD5 of srcStr itself, so a URL spelled differently from
                // the one the resource map was keyed with finds no resource and yields null.
                if(allRes != null)
                    res = allRes.get(Md5Utils.getMD5(srcStr));
                if(res != null)
                {
                    ByteBuffer buffer = FileUtils.read(res.getResFile());
                    // limit() is the number of bytes read, and every decode uses it as the
                    // length rather than the array size. An empty file yields no bitmap.
                    if(buffer != null && buffer.limit() >= 1)
                    {

                        // The first bytes decide the decoder: WebP data goes to WebpBitmapFactory
                        // and everything else to BitmapFactory, in both the normal and the reduced
                        // mode.
                        boolean isWebp = BitmapUtils.isWebP(buffer.array());
                        int oom_count = SettingManager2.getInstance().getInt(KEY_SPLASH_LOADBMP_OOM_COUNT, 0);
                        try{
                            // Reduced mode applies once three OOMs are on record. WebP is decoded
                            // as ARGB_4444, at two bytes per pixel instead of four. Other formats
                            // use inSampleSize 2, which halves each side, so a 1080x1920 image
                            // becomes 540x960, a quarter of the pixels. These branches do not
                            // reset the counter, so once this mode is reached every later load
                            // stays in it.
                            if(oom_count >= 3){
                                if(isWebp)
                                    bmp = WebpBitmapFactory.decode(
                                            buffer.array(), buffer.limit(),
                                            Bitmap.Config.ARGB_4444, 1f);
                                else{
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = false;
                                    options.inSampleSize = 2;
                                    bmp = BitmapFactory.decodeByteArray(buffer.array(), 0, buffer.limit(), options);
                                }
                            } else if (isWebp) {
                                bmp = WebpBitmapFactory.decode(
                                        buffer.array(), buffer.limit(),
                                        Bitmap.Config.ARGB_8888, 1f);
                                // A full-quality decode that does not throw resets the count to 0.
                                // The threshold of 3 therefore counts OOMs since the last such
                                // decode.
                                SettingManager2.getInstance().setInt(KEY_SPLASH_LOADBMP_OOM_COUNT, 0);
                            } else {
                                bmp = BitmapFactory.decodeByteArray(buffer.array(), 0, buffer.limit());
                                SettingManager2.getInstance().setInt(KEY_SPLASH_LOADBMP_OOM_COUNT, 0);
                            }
                        } catch (OutOfMemoryError e){
                            // The stat suffix is 1 when an earlier OOM was already recorded and 0
                            // for the first one. The count then grows by one, for example from 2
                            // to 3, which sends the next load into reduced mode; bmp stays null
                            // for this call.
                            StatManager.getInstance().userBehaviorStatistics("AWNWF51_SPLASH_" + (oom_count > 0 ? "1" : "0"));
                            SettingManager2.getInstance().setInt(KEY_SPLASH_LOADBMP_OOM_COUNT, oom_count+1);
                        } catch (Throwable t){
                            // Failures other than OOM are reported under a separate stat name and
                            // do not touch the OOM count, so they never lead to reduced mode.
                            StatManager.getInstance().userBehaviorStatistics("AWNWF51_SPLASH_getSplashBitmap_throwable");
                            bmp = null;
                        }
                    }
                }
            }
        }
        return bmp;
    }

    /**
     * When the month marker is not the current month, the counter restarts at 1 and the marker is
     * set; otherwise the counter is read and incremented. For example, 7 shows last month followed
     * by a first show this month gives 1, not 8. getNoDisplayReason compares this counter with
     * SPLASH_MECHANT_MONTH_SHOWTIMES.
     */
    static void incrementMonthShowTimes() {
        if (!DailyLimiter.isThisMonth("MECHANTSPLASH_MONTH_SHOWTIMES")) {
            SettingManager2.getInstance().setInt("MECHANTSPLASH_MONTH_SHOWTIMES", 1);
            DailyLimiter.markThisMonth("MECHANTSPLASH_MONTH_SHOWTIMES");
        }
        else {
            int times = SettingManager2.getInstance().getInt("MECHANTSPLASH_MONTH_SHOWTIMES", 0);
            times += 1;
            SettingManager2.getInstance().setInt("MECHANTSPLASH_MONTH_SHOWTIMES", times);
        }
    }

    /**
     * Counts one displayed splash. The overall daily counter always rises. For type 3, the OMG
     * daily counter rises when hasOMGSplash is set, and the type-3 day, week and month counters
     * rise only when there is no OMG splash or bResetFlag is set. For example, type 3 with
     * hasOMGSplash true and bResetFlag false moves only the overall and OMG daily counters.
     */
    public static void recordSplashShown(int iSplashType, boolean hasOMGSplash,
            boolean bResetFlag) {
        incrementDayShowTimes();
        if (iSplashType == 3) {
            if (hasOMGSplash) {
                incrementMerchantDayOmgShowTimes();
            }
            if (!hasOMGSplash || bResetFlag) {
                incrementMerchantDayShowTimes();
                incrementWeekShowTimes();
                incrementMonthShowTimes();
            }
        }
    }


    /**
     * Sets the key in the in-memory map under tmpStatLock and asks saveTmpStat to persist the
     * whole map. Any error is swallowed, so a caller cannot tell whether the value was stored.
     */
    public static void putTmpStatInt(String key, int value) {
        loadTmpStat();
        try {
            synchronized (tmpStatLock) {
                if (tmpStatJson != null) {
                    tmpStatJson.put(key, value);
                    saveTmpStat();
                }
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * True only for type 3, when the skip counter's month marker is the current month and the
     * count has reached SPLASH_MECHANT_SKIPTIMES (default 3). A count left over from an earlier
     * month is ignored: 5 skips last month and none this month gives false.
     */
    public static boolean isMerchantSkipLimitReached(int splashType) {
        return splashType == 3
            && DailyLimiter.isThisMonth("MECHANTSPLASH_MONTH_SKIPIMES")
            && SettingManager2.getInstance().getInt("MECHANTSPLASH_MONTH_SKIPIMES", 0) >=
                            SettingManager2.getInstance().getInt("SPLASH_MECHANT_SKIPTIMES", 3);
    }

    /**
     * Both bounds are in seconds since the epoch and both are inclusive. With effectiveTime 100
     * and invalidTime 200, a current time of 200 is in range and 201 is not.
     */
    static final boolean isInTimeRange(long effectiveTime, long invalidTime) {
        long nowTime = System.currentTimeMillis() / 1000L;
        return nowTime >= effectiveTime && nowTime <= invalidTime;
    }

    /**
     * Decodes the JCE-encoded businessPrivateInfo of the task's OperateItem into AdsSplashInfo. A
     * null task gives null, and any failure, including a missing config or item, is caught and
     * also gives null. Each call decodes again; nothing is cached.
     */
    public static AdsSplashInfo parseSplashInfo(OperationTask task) {
        AdsSplashInfo splashPrivateInfo = null;
        if(task != null){
            try {
                OperateItem data = task.mConfig.getConfig(OperateItem.class);
                splashPrivateInfo = JceUtil.parseRawData(AdsSplashInfo.class, data.businessPrivateInfo);
            } catch (Throwable e) {
            }
        }
        return splashPrivateInfo;
    }

    /**
     * Returns the splash to show now from the stored type-14 tasks, or null. A task must pass
     * these checks in order: a decodable item with common, UI and control info; the type-3 skip
     * limit; the day, week and month show limits; its own show count; its time window; not already
     * shown today; and ready resources. The reason each task fails is appended to other_reason for
     * SplashReasonLog and a funnel stat code is sent. The survivors are sorted by TaskComparator,
     * and the first becomes the result.
     */
    private SplashInfo getOperationSplashInfo(SplashRequest request)
    {
        SplashInfo info = null;
        HashMap<String, OperationTask> splashTasks = OperationResRequests.getInstance().getTasks(14);

        if(null == splashTasks || splashTasks.isEmpty()) {
            SplashReasonLog.record("展示逻辑","QB运营闪屏未展示原因","本地没有运营闪屏信息");
            McLogger.log("闪屏","展示逻辑","闪屏遍历","本地没有运营闪屏信息：闪屏任务数目为0","devuser",-1);
            Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: task num is 0.");
            return info;
        }

        int splashId;
        List<OperationTask> canShowList = new ArrayList<OperationTask>();
        // The previously chosen source id, read before the loop. It is compared with the new
        // choice at the end, so the setting is written only when the choice changes.
        int lastSplashId = SettingManager2.getInstance().getInt("key_splash_last_splash_id", 0);
        OperationTask task = null;
        StringBuilder other_reason = new StringBuilder();
        other_reason.append("[");
        Collection<OperationTask> tasks = splashTasks.values();
        SplashReasonLog.record("本地存储","数据详情",new ArrayList<OperationTask>(tasks));
        for (Iterator<OperationTask> iTask = tasks.iterator(); iTask.hasNext();){
            task = iTask.next();
            if (task == null)
            {
                continue;
            }
            String mcLogTitle = "任务ID " + task.getTaskId() + ":\r\n";
            OperationConfig config = task.mConfig;
            OperateItem data = config.getConfig(OperateItem.class);
            if(data != null)
            {
                OperateCommonInfo commonInfo;
                AdsSplashInfo splashPrivateInfo;
                try {
                    commonInfo = data.commonInfo;
                    splashPrivateInfo = JceUtil.parseRawData(AdsSplashInfo.class, data.businessPrivateInfo);
                } catch (Throwable e) {
                    // An item whose private info cannot be decoded is skipped without any log or
                    // reason entry.
                    continue;
                }

                if (commonInfo != null && splashPrivateInfo != null && splashPrivateInfo.stUICommonInfo != null
                        && splashPrivateInfo.stControlCommonInfo != null) {
                    splashId = commonInfo.sourceId;
                        Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: splashId: "
                            + splashId);
                    config.setExtConfig("iSplashType", splashPrivateInfo.iSplashType);
                    SplashManager.funnelStat(14, String.valueOf(splashId), "5", 0, "340");
                    // A config state other than 1 is only noted in the reason text. The task still
                    // goes through all the remaining checks below.
                    if (config.getState() != 1) {
                        other_reason.append(splashId).append(":state unable, ");
                    }

                    // Runs before the show limits, so a type-3 task that has reached this month's
                    // skip limit is rejected even when splash_disable_merchant is set.
                    if (isMerchantSkipLimitReached(splashPrivateInfo.iSplashType)) {
                        McLogger.log("闪屏", "展示逻辑",task.getTaskId() ,mcLogTitle
                                + "商业闪屏本月跳过超过3次\r\n", "devuser",-1);
                        Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: commerce splash"
                                + " and user skip 3 times. splashId: " + splashId);

                        SplashStat.recordTaskStep(splashId,
                                SplashStat.SKIP_LIMIT_REACHED);
                        other_reason.append(splashId).append(":QB商业闪屏 & ").append("跳过次数已超过本月允许的阈值, ");
                        SplashManager.funnelStat(14, String.valueOf(splashId), "6", 3, "315");
                        continue;
                    }

                    // When splash_disable_merchant is true, the task enters the first branch
                    // whatever the limit result is, and it also bypasses the same-day check
                    // further down.
                    int iNoDisplayReason = getNoDisplayReason(splashPrivateInfo.iSplashType);
                    boolean isDisableMerchant = SettingManager2.getInstance().getBoolean("splash_disable_merchant", false);
                    Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: noDisplay: "
                            + iNoDisplayReason + ", disableMerchant:" + isDisableMerchant);
                    if (iNoDisplayReason == 0
                            || isDisableMerchant == true) {
                        // A task shown at least iShowNum times is removed from storage, not just
                        // skipped. An iShowNum of 0 means no limit, as in isCheckNeeded.
                        if (splashPrivateInfo.stControlCommonInfo.iShowNum > 0
                                && config.getExtConfigInt("show_times", 0) >= splashPrivateInfo.stControlCommonInfo.iShowNum) {
                            McLogger.log("闪屏", "展示逻辑",task.getTaskId() ,mcLogTitle
                                    + "展示次数已超配置次数\r\n", "devuser",-1);
                            Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: more than "
                                    + "splash show times configured");

                            ArrayList<String> taskIds = new ArrayList<String>();
                            taskIds.add(task.getTaskId());
                            OperationResRequests.getInstance().removeTasks(14,taskIds,true);
                            other_reason.append(splashId).append(":").append("展示次数已超配置次数").append(", ");
                            SplashManager.funnelStat(14, String.valueOf(splashId), "6", 8, "320");
                            continue;
                        } else if (!isInTimeRange(commonInfo.effectiveTime, commonInfo.invalidTime)) {
                            if (System.currentTimeMillis() / 1000L > commonInfo.invalidTime) {
                                Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: out of "
                                        + "date and splash id: " + splashId);
                                SplashManager.funnelStat(14, String.valueOf(splashId), "6", 9, "321");
                                ArrayList<String> taskIds = new ArrayList<String>();
                                taskIds.add(task.getTaskId());
                                OperationResRequests.getInstance().removeTasks(14,taskIds,true);
                                SplashStat.recordTaskStep(splashId,
                                        SplashStat.EXPIRED);
                                SplashStat.recordTaskStep(splashId,
                                        SplashStat.EXPIRED_REMOVED);
                                other_reason.append(splashId).append(":").append("已过期").append(", ");
                                McLogger.log("闪屏", "展示逻辑",task.getTaskId() ,mcLogTitle
                                        + "已过期\r\n", "devuser",-1);

                                // The temporary stat is keyed by source id. Values of 0 and 2000
                                // are left in place; any other value is removed together with the
                                // expired task.
                                String tmpkey = String.valueOf(commonInfo.sourceId);
                                int times = getTmpStatInt(tmpkey);
                                if (times != 0 && times != 2000) {
                                    removeTmpStat(tmpkey);
                                }
                                continue;
                            } else {
                                McLogger.log("闪屏", "展示逻辑",task.getTaskId() ,mcLogTitle
                                        + "未到展示时间\r\n", "devuser",-1);
                                Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: not to "
                                        + "show time and splash id: " + splashId);
                                SplashManager.funnelStat(14, String.valueOf(splashId), "6", 10, "322");
                                other_reason.append(splashId).append(":").append("未到展示时间").append(", ");
                                continue;
                            }
                        } else if (DailyLimiter.isToday(splashId + "_SPLASH_DAY_SHOW") && false == isDisableMerchant) {
                            McLogger.log("闪屏", "展示逻辑",task.getTaskId() ,mcLogTitle
                                    + "今天已经成功展示过该闪屏了\r\n", "devuser",-1);
                            Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: Splash has"
                                    + " showed today");
                            continue;
                        }
                    } else {
                        Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: "
                                + "commerce splash and more than user show times one day. splashId: " + splashId);
                        SplashStat.recordTaskStep(splashId,
                                SplashStat.SHOW_LIMIT_REACHED);
                        // Maps the limit code to a reason text and a funnel code: -5 for the
                        // overall daily limit (316), -2 for the type-3 daily limit (317), -3 for
                        // the weekly limit (318) and -4 for the monthly limit (319). Any other
                        // nonzero code leaves log empty.
                        String log = "";
                        if(iNoDisplayReason == -5){
                            McLogger.log("闪屏", "展示逻辑",
                                    task.getTaskId() ,mcLogTitle
                                            + "已超过闪屏一天能展示的最大次数\r\n", "devuser",-1);
                            log = "已超过闪屏一天能展示的最大次数";
                            Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: "
                                    + "more than splash show one day times");
                            SplashManager.funnelStat(14, String.valueOf(splashId), "6", 4, "316");
                        } else if(iNoDisplayReason == -2){
                            McLogger.log("闪屏", "展示逻辑",task.getTaskId() ,mcLogTitle
                                    + "已超过商业闪屏一天能展示的最大次数\r\n", "devuser",-1);
                            log = "已超过商业闪屏一天能展示的最大次数, ";
                            Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: "
                                    + "more than commerce splash show one day times");
                            SplashManager.funnelStat(14, String.valueOf(splashId), "6", 5, "317");
                        } else if(iNoDisplayReason == -3){
                            McLogger.log("闪屏", "展示逻辑",task.getTaskId() ,mcLogTitle
                                    + "已超过商业闪屏一周能展示的最大次数\r\n", "devuser",-1);
                            log = "已超过商业闪屏一周能展示的最大次数, ";
                            Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: "
                                    + "more than commerce splash show one week times");
                            SplashManager.funnelStat(14, String.valueOf(splashId), "6", 6, "318");
                        } else if(iNoDisplayReason == -4) {
                            McLogger.log("闪屏",
                                    "展示逻辑", task.getTaskId(), mcLogTitle
                                            + "已超过商业闪屏一月能展示的最大次数\r\n", "devuser", -1);
                            log = "已超过商业闪屏一月能展示的最大次数, ";
                            Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: "
                                    + "more than commerce splash show one month times");
                            SplashManager
                                    .funnelStat(14, String.valueOf(splashId), "6", 7, "319");
                        }
                        other_reason.append(splashId).append(":QB商业闪屏 & ").append(log);
                        continue;
                    }

                    // Readiness is checked in two steps. First every Res in the map must report
                    // ready; only then does isResourceReady open the video file or decode the
                    // image. An exception from the second step counts as not ready.
                    boolean isResReady = areAllResourcesReady(task);
                    boolean isResourceReady = false;
                    if (isResReady) {
                        try {
                            isResourceReady = isResourceReady(task);
                        } catch (Throwable t) {
                        }
                    }
                    if (isResReady == false || isResourceReady == false) {
                        SplashStat.recordTaskStep(splashId,
                                SplashStat.RES_NOT_READY);
                        SplashStat.recordTaskStep(splashId, SplashStat.RES_CHECK_FAILED);
                        other_reason.append(splashId).append(":资源没准备好, ");
                        McLogger.log("闪屏", "展示逻辑",
                                task.getTaskId() ,mcLogTitle
                                        + "资源没准备好\r\n", "devuser",-1);
                        Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: all the "
                                + "canshow Splash Resouce not OK: " + splashId);
                        SplashManager.funnelStat(14, String.valueOf(splashId), "6", 12, "324");
                        continue;
                    } else {
                        SplashStat.recordTaskStep(splashId, SplashStat.RES_READY);
                    }
                    canShowList.add(task);
                    McLogger.log("闪屏", "展示逻辑",
                            task.getTaskId() ,mcLogTitle
                                    + "\r\n成功进入侯选池\r\n", "devuser",1);
                    Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: all the canshow "
                            + "Splash ResouceOK: " + splashId);
                } else {
                    String mcLog;
                    mcLog = mcLogTitle + "commonInfo == null || splashInfo == null || splashInfo.stUICommonInfo == null "
                            + "|| splashInfo.stControlCommonInfo == null\r\n";

                    McLogger.log("闪屏", "展示逻辑",
                            task.getTaskId() ,mcLog, "devuser",-1);
                    Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: "
                            + "commonInfo == null || splashInfo == null || splashInfo.stUICommonInfo == null "
                            + "|| splashInfo.stControlCommonInfo == null.");
                    continue;
                }
            }
        }
        other_reason.append("]");
        // An empty candidate list leaves info null and records the collected reasons under the "no
        // usable splash" heading.
        if (canShowList.size() <= 0) {
            other_reason.insert(0, "本地有运营闪屏，但没有一个可用，详情");
            McLogger.log("闪屏", "展示逻辑",
                    "闪屏遍历","本地有运营闪屏，但没有一个可用","devuser",-1);
            Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: exist local splash tasks"
                    + " but no one can be used. ");
            SplashReasonLog.record("展示逻辑","QB运营闪屏未展示原因",other_reason.toString());
        } else {
            Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: other no display reason: " +
                    other_reason.toString());
            other_reason.insert(0, "其他运营闪屏不展示原因详情:");
            SplashReasonLog.record("展示逻辑","QB运营闪屏未展示原因",other_reason.toString());
            // After the sort the head of the list is the task with the smallest priority value,
            // then the one shown least recently, then the one with the smallest numeric id.
            Collections.sort(canShowList, new TaskComparator());

            SplashReasonLog.record("展示逻辑","备选数据",canShowList);

            // Only the first sorted candidate is turned into a SplashInfo; the other candidates
            // stay stored for later launches.
            task = canShowList.get(0);
            info = buildSplashInfo(canShowList.get(0));
            int num = 1;
            // Sends funnel code 326 for each candidate other than the chosen one by comparing task
            // id strings. If 12 is chosen from candidates 12, 15 and 20, only 15 and 20 are
            // reported.
            for (Iterator<OperationTask> iter = canShowList.iterator(); iter.hasNext();) {
                task = iter.next();
                if (info != null) {
                    Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: show the : "
                            + (num++) + "splash，id：" + info.iTaskId + " the last show splash time="
                            + task.mConfig.getExtConfigLong("last_show_time", 0L));
                    if (!TextUtils.equals(task.getTaskId(), String.valueOf(info.iTaskId))) {
                        SplashManager.funnelStat(14, task.getTaskId(), "6", 14, "326");
                    }
                }
            }

            SplashReasonLog.record("展示逻辑","展示数据",info);
            // The last-chosen id is stored only when the source id differs from the stored one and
            // info.isAsync is false.
            if (info != null && info.data != null && info.data.commonInfo != null
                    && lastSplashId != info.data.commonInfo.sourceId && info.isAsync == false) {
                McLogger.log("闪屏", "展示逻辑",
                        "闪屏遍历","遍历选中闪屏[任务ID：" + info.iTaskId + "]\r\n","devuser",1);
                Logger.d("OperationSplashInfo", "[ID64127039Splash] getOpearationSplashInfo: choose splash id: "
                        + info.data.commonInfo.sourceId);
                SettingManager2.getInstance().setInt("key_splash_last_splash_id", info.data.commonInfo.sourceId);
            }
        }

        return info;
    }
    /**
     * Uses the same MD5-keyed lookup as loadSplashBitmap but returns the File without decoding it,
     * which is how video resources are checked. It returns null when srcStr is empty, the resource
     * is unknown, or the file is missing.
     */
    public static File getSplashResFile(int taskId, String srcStr)
    {
        File resFile = null;
        if(!TextUtils.isEmpty(srcStr))
        {
            OperationTask task = OperationResRequests.getInstance().getTask(14,String.valueOf(taskId));
            if(task != null && task.mRes != null)
            {
                Res res = null;
                HashMap<String,Res> allRes = task.mRes.getAllRes();
                if(allRes != null)
                    res = allRes.get(Md5Utils.getMD5(srcStr));
                if(res == null)
                {
                    return null;
                }
                else
                {
                    resFile = res.getResFile();
                    if(resFile == null || !resFile.exists())
                        resFile = null;
                }
            }
        }
        return resFile;
    }

    /**
     * Weekly counterpart of incrementMonthShowTimes: the counter restarts at 1 in a new week and
     * otherwise rises by one. getNoDisplayReason compares it with SPLASH_MECHANT_WEEK_SHOWTIMES.
     */
    static void incrementWeekShowTimes()
    {
        if (!DailyLimiter.isThisWeek("MECHANTSPLASH_WEEK_SHOWTIMES")) {
            SettingManager2.getInstance().setInt("MECHANTSPLASH_WEEK_SHOWTIMES", 1);
            DailyLimiter.markThisWeek("MECHANTSPLASH_WEEK_SHOWTIMES");
        }
        else {
            int times = SettingManager2.getInstance().getInt("MECHANTSPLASH_WEEK_SHOWTIMES", 0);
            times += 1;
            SettingManager2.getInstance().setInt("MECHANTSPLASH_WEEK_SHOWTIMES", times);
        }
    }

    /**
     * Orders candidate tasks for selection. Null tasks go last, and a task with a config goes
     * before one without. Otherwise a smaller getPriority() value comes first, then an earlier
     * last_show_time, then a smaller numeric task id. For example, priorities 1 and 2 put the
     * priority-1 task first; with equal priorities, a task last shown at 1000 goes before one last
     * shown at 5000.
     */
    private class TaskComparator implements Comparator
    {
        /**
         * ret starts at 1, so any case not matched below places task1 after task2. A task id that
         * is not a number is parsed as 0 in the last tie-break.
         */
        public int compareTasks(OperationTask task1, OperationTask task2)
        {
            int ret = 1;

            if (task1 == null) {
                ret = 1;
            } else if (task2 == null) {
                ret = -1;
            } else if (task1.mConfig != null || task2.mConfig == null) {
                if (task2.mConfig == null && task1.mConfig != null){
                    ret = -1;
                } else if (task1.getPriority() > task2.getPriority()) {
                    ret = 1;
                } else if(task1.getPriority() < task2.getPriority()) {
                    ret = -1;
                } else if (task1.mConfig.getExtConfigLong("last_show_time",0) < task2.mConfig.getExtConfigLong("last_show_time",0)) {
                    ret = -1;
                } else if (task1.mConfig.getExtConfigLong("last_show_time",0) > task2.mConfig.getExtConfigLong("last_show_time",0)) {
                    ret = 1;
                }
                else if (StringUtils.parseInt(task1.getTaskId(), 0) >= StringUtils.parseInt(task2.getTaskId(), 0))
                {
                    ret = 1;
                }
                else
                {
                    ret = -1;
                }
            } else {
                ret = 1;
            }
            return ret;
        }
        /**
         * The raw Comparator casts each argument, so a list given to it must hold only
         * OperationTask elements or the sort throws ClassCastException.
         */
        @Override
        public int compare(Object task1, Object task2) {
            return compareTasks((OperationTask) task1 , (OperationTask) task2);
        }
    }

    /**
     * Only type 3 is counted. The first skip in a new month sets the counter to 1 and marks the
     * month. Each later skip increments it and sends MONTH_SKIP_LIMIT_REACHED once the count is at
     * or above SPLASH_MECHANT_SKIPTIMES. With the default of 3, the third skip of the month sends
     * the stat, and isMerchantSkipLimitReached then reports true.
     */
    public static void incrementMonthSkipTimes(int splashType) {
        if (splashType != 3) {
            return;
        }
        if (!DailyLimiter.isThisMonth("MECHANTSPLASH_MONTH_SKIPIMES")) {
            SettingManager2.getInstance().setInt("MECHANTSPLASH_MONTH_SKIPIMES", 1);
            DailyLimiter.markThisMonth("MECHANTSPLASH_MONTH_SKIPIMES");
        }
        else {
            int times = SettingManager2.getInstance().getInt("MECHANTSPLASH_MONTH_SKIPIMES", 0);
            times += 1;
            SettingManager2.getInstance().setInt("MECHANTSPLASH_MONTH_SKIPIMES", times);
            if (times >= SettingManager2.getInstance().getInt("SPLASH_MECHANT_SKIPTIMES", 3)) {
                // 本月跳过次数已超过限制值
                StatManager.getInstance().userBehaviorStatistics(SplashStat.MONTH_SKIP_LIMIT_REACHED);

            }
        }
    }

    /**
     * Drops the key from the in-memory map under tmpStatLock and queues a save of the whole map.
     * Errors are swallowed.
     */
    public static void removeTmpStat(String key) {
        loadTmpStat();
        try {
            synchronized (tmpStatLock) {
                if (tmpStatJson != null) {
                    tmpStatJson.remove(key);
                    saveTmpStat();
                }
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * 获取闪屏不展示的原因
     */
    public static int getNoDisplayReason(int splashType) {
        int iNoShowReason = 0;
        // The checks run in a fixed order and the first hit wins: type-3 daily limit (-2, default
        // 1), overall daily limit (-5, default 2), then, for type 3 only, either the weekly limit
        // (-3) or the monthly limit (-4). A result of 0 means no limit applies. For example,
        // SPLASH_DAY_SHOWTIMES at 2 today with the default gives -5 for any type.
        boolean isIn1DayLimit = (splashType == 3) && DailyLimiter.isToday("MECHANTSPLASH_DAY_SHOWTIMES")
                && SettingManager2.getInstance().getInt("MECHANTSPLASH_DAY_SHOWTIMES", 0)
                >= SettingManager2.getInstance().getInt("SPLASH_MECHANT_DAY_SHOWTIMES", 1);
        if (isIn1DayLimit) {
            iNoShowReason = -2; // 超过商业闪屏一天能展示的最大次数
        } else if (DailyLimiter.isToday("SPLASH_DAY_SHOWTIMES")
                && SettingManager2.getInstance().getInt("SPLASH_DAY_SHOWTIMES", 0)
                >= SettingManager2.getInstance().getInt("PREFERENCE_SPLASH_DAY_SHOWTIMES", 2)) {
            // 一天限制总共能展示的次数
            iNoShowReason = -5; // 超过闪屏一天能展示的最大次数
        } else if (splashType == 3) /*商业闪屏*/ {
            // The monthly counter is consulted only when the week marker is not current. For
            // example, with the week marker current and 1 show against a weekly limit of 3, the
            // result is 0 without reading the month count.
            boolean isInWeekLimit = DailyLimiter.isThisWeek("MECHANTSPLASH_WEEK_SHOWTIMES");
            if (isInWeekLimit) {
                // 当周超过最大展示次数
                int times = SettingManager2.getInstance().getInt("MECHANTSPLASH_WEEK_SHOWTIMES", 0);
                int limitTimes = SettingManager2.getInstance().getInt("SPLASH_MECHANT_WEEK_SHOWTIMES", 3);
                if (times >= limitTimes) {
                    iNoShowReason = -3; // 超过商业闪屏一周能展示的最大次数
                }
            } else {
                // 当月超过最大展示次数
                boolean isInMonthLimit = DailyLimiter.isThisMonth("MECHANTSPLASH_MONTH_SHOWTIMES");
                if (isInMonthLimit) {
                    int times = SettingManager2.getInstance().getInt("MECHANTSPLASH_MONTH_SHOWTIMES", 0);
                    int limitTimes = SettingManager2.getInstance().getInt("SPLASH_MECHANT_MONTH_SHOWTIMES", 10);
                    if (times >= limitTimes) {
                        iNoShowReason = -4; // 超过商业闪屏一月能展示的最大次数
                    }
                }
            }
        }
        return iNoShowReason;
    }

    /**
     * Decodes the task's private info again on each call and returns its UI part. It returns null
     * for a null task or a decode failure.
     */
    public static AdsOperateUICommonInfo getUICommonInfo(OperationTask task) {
        AdsOperateUICommonInfo uiInfo = null;
        if(task != null){
            AdsSplashInfo splashInfo = parseSplashInfo(task);
            if (splashInfo != null) {
                try {
                    uiInfo = splashInfo.stUICommonInfo;
                } catch (Throwable e) {
                }
            }
        }
        return uiInfo;
    }

    /**
     * The counter restarts at 1 on the first show of a new day and otherwise rises by one. For
     * example, 2 shows yesterday followed by a show today gives 1, which keeps the overall daily
     * limit of 2 from firing on the first launch of the day.
     */
    static void incrementDayShowTimes() {

        if (!DailyLimiter.isToday("SPLASH_DAY_SHOWTIMES") ) {
            SettingManager2.getInstance().setInt("SPLASH_DAY_SHOWTIMES", 1);
            DailyLimiter.markToday("SPLASH_DAY_SHOWTIMES");
        }
        else {
            int times = SettingManager2.getInstance().getInt("SPLASH_DAY_SHOWTIMES", 0);
            times += 1;
            SettingManager2.getInstance().setInt("SPLASH_DAY_SHOWTIMES", times);
        }
    }

    /**
     * Decodes the task's private info again on each call and returns its control part. A null task
     * or a decode failure gives null.
     */
    public static AdsOperateControlCommonInfo getControlCommonInfo(OperationTask task){
        AdsOperateControlCommonInfo controlInfo = null;
        if(task != null){
            AdsSplashInfo splashInfo = parseSplashInfo(task);
            if (splashInfo != null) {
                try {
                    controlInfo = splashInfo.stControlCommonInfo;
                } catch (Throwable e) {
                }
            }
        }
        return controlInfo;
    }

    /**
     * Daily type-3 counter, which getNoDisplayReason compares with SPLASH_MECHANT_DAY_SHOWTIMES.
     * It restarts at 1 on the first show of a new day.
     */
    static void incrementMerchantDayShowTimes() {

        if (!DailyLimiter.isToday("MECHANTSPLASH_DAY_SHOWTIMES") ) {
            SettingManager2.getInstance().setInt("MECHANTSPLASH_DAY_SHOWTIMES", 1);
            DailyLimiter.markToday("MECHANTSPLASH_DAY_SHOWTIMES");
        }
        else {
            int times = SettingManager2.getInstance().getInt("MECHANTSPLASH_DAY_SHOWTIMES", 0);
            times += 1;
            SettingManager2.getInstance().setInt("MECHANTSPLASH_DAY_SHOWTIMES", times);
        }
    }

    /**
     * A separate daily counter for shows where an OMG splash was present. getNoDisplayReason does
     * not read it, so it affects none of the limits there.
     */
    static void incrementMerchantDayOmgShowTimes() {
        if (!DailyLimiter.isToday("MECHANTSPLASH_DAY_OMG_SHOWTIMES")) {
            SettingManager2.getInstance().setInt("MECHANTSPLASH_DAY_OMG_SHOWTIMES", 1);
            DailyLimiter.markToday("MECHANTSPLASH_DAY_OMG_SHOWTIMES");
        }
        else {
            int times = SettingManager2.getInstance().getInt("MECHANTSPLASH_DAY_OMG_SHOWTIMES", 0);
            times += 1;
            SettingManager2.getInstance().setInt("MECHANTSPLASH_DAY_OMG_SHOWTIMES", times);
        }
    }

    /**
     * Copies selection data from the task into a new SplashInfo: the item, logo type, flow control
     * count, numeric id, last show time and show count. state becomes 0 when the config state is 1
     * and 1 otherwise. A null task gives an empty SplashInfo; a task is expected to have a
     * non-null mConfig.
     */
    private SplashInfo buildSplashInfo(OperationTask task)
    {
        SplashInfo info = new SplashInfo();
        if(task != null)
        {
            info.data = task.mConfig.getConfig(OperateItem.class);
            AdsSplashInfo splashPrivateInfo = parseSplashInfo(task);
            if(splashPrivateInfo != null)
                info.iLogoType = splashPrivateInfo.iLogoType;
            info.iFlowCtrlNum = task.mConfig.getExtConfigInt("flow_ctrl_num", 0);
            info.iTaskId = StringUtils.parseInt(task.getTaskId(),0);
            info.lLastShowTime = task.mConfig.getExtConfigInt("last_show_time", 0);
            info.showTimes = task.mConfig.getExtConfigInt("show_times",0);
            info.state = (byte)(task.mConfig.getState() == 1 ? 0 : 1);
        }
        return info;
    }

    /**
     * True when there is no task, no resource holder or no resources at all. Otherwise it is false
     * as soon as one Res is not ready, so a task without resources passes this first step and is
     * then judged by isResourceReady.
     */
    private boolean areAllResourcesReady(OperationTask task)
    {
        if(task == null || task.mRes== null)
            return true;
        HashMap<String,Res> allRes = task.mRes.getAllRes();
        if(allRes == null || allRes.isEmpty())
            return true;
        for(java.util.Map.Entry<String, Res> entry : allRes.entrySet())
        {
            Res res = entry.getValue();
            if(!res.isReady())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the QB splash tasks again and shows the pending splash once the check times out.
     */
    private void requestSplashTask(final boolean isNeedDelay) {
        // Both flags are cleared and resetTasks(14) is called before the wait controller starts,
        // so the check starts from these reset values.
        UserSettingManager.getInstance().setBoolean("SPLASH_CHECKED", false);
        UserSettingManager.getInstance().setBoolean("SPLASH_RESOURCE_FINISH", false);
        OperationResRequests.getInstance().resetTasks(14);
        final SplashWaitController controller = new SplashWaitController(
                FunctionWindowManager.getInstance().getMainActivity(), !isNeedDelay, 0);
        controller.setSplashData(SplashManager.getInstance().getSplashData(isNeedDelay));
        controller.start();
        // After 500 ms, under the ISplashManager.class lock that afterHandleServerData also takes,
        // the splash is shown only if it is still blocked. Whichever path clears the blocked flag
        // first shows it, and the other one does nothing. Errors are only logged.
        TaskExecutor.delay(500L).continueWith(new TaskContinuation<Void, Object>() {
            @Override
            public Object then(TaskExecutor<Void> task) throws Exception {
                try {
                    synchronized (ISplashManager.class) {
                        if (SplashManager.getInstance().isSplashBlocked()) {
                            SplashConfig splashData = SplashManager.getInstance().getSplashData(isNeedDelay);
                            if (splashData != null) {
                                splashData.waitController = controller;
                            }
                            SplashManager.getInstance().setSplashBlocked(false);
                            SplashManager.getInstance().setSplashPending(false);
                            Logger.d("OperationSplashInfo",
                                    "[ID64127039Splash] reqQbAndOmgSplashTask: time out omg showSplashOnCheck.");
                            SplashManager.getInstance().showSplashOnCheck(
                                    FunctionWindowManager.getInstance().getMainActivity(), splashData);
                        }
                    }
                } catch (Throwable e) {
                    Logger.d("OperationSplashInfo",
                            "[ID64127039Splash] reqQbAndOmgSplashTask: " + e.getMessage());
                }
                return null;
            }
        }, 6);
    }

    /**
     * The splash subdirectory of the app data dir. Callers here check it for null before building
     * file paths in it.
     */
    public static File getSplashDir() {
        return FileUtils.createDir(FileUtils.getDataDir(), "splash");
    }

    /**
     * Same name that loadTmpStat and saveTmpStat build by hand, so deleteSplashFileAndRefresh
     * removes the file those methods use.
     */
    public static File getTmpStatFile() {
        return new File(getSplashDir(), "splash_tmpstat.txt");
    }


    /**
     * Reads the file into tmpStatJson once per process; the class-level lock makes concurrent
     * first callers wait for that one read. The bytes are parsed as UTF-8 JSON. Any read or parse
     * failure is swallowed and leaves an empty object, so callers always find a non-null map
     * afterwards. The time taken is recorded with CostTimeLite under Boot.
     */
    static synchronized void loadTmpStat() {
        if (tmpStatLoaded == false) {
            CostTimeLite.start("Boot", "OpSplashInfo.iniTmpStatFile");
            File dir = getSplashDir();
            if (dir != null) {
                File file = new File(dir, "splash_tmpstat.txt");
                if (file.exists()) {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        byte[] bytes = new byte[fis.available()];
                        fis.read(bytes);
                        String json = new String(bytes,"UTF-8");
                        if (json != null) {
                            tmpStatJson = new JSONObject(json);
                        }
                    } catch (Throwable e) {

                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            if (tmpStatJson == null) { // not found or parse failed.
                tmpStatJson = new JSONObject();
            }
            tmpStatLoaded = true;
            CostTimeLite.end("Boot", "OpSplashInfo.iniTmpStatFile");
        }
    }

    /**
     * Queues a background write only while tmpStatSaveEnabled is true. The write loads the map
     * first, creates the file if it is missing and gives up if that fails, then writes the whole
     * map as UTF-8 under tmpStatLock, so each save replaces the file's full contents.
     */
    public static void saveTmpStat() {
        if (tmpStatSaveEnabled) {
            BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                @Override
                public void doRun() {
                    loadTmpStat();

                    synchronized (tmpStatLock) {
                        File dir = getSplashDir();
                        if (dir != null) {
                            File file = new File(dir, "splash_tmpstat.txt");
                            if (!file.exists()) {
                                boolean ret = false;
                                try {
                                    ret = file.createNewFile();
                                } catch (IOException e) {
                                }
                                if (!ret) {
                                    return;
                                }
                            }
                            try {
                                if (tmpStatJson != null) {
                                    FileUtils.saveStringToFile(file, tmpStatJson.toString(), "UTF-8");
                                }
                            } catch (Throwable e) {
                                // ignore
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Gives 9 when the UI content type is 1, 2 for any other content type, and 0 when the task is
     * null or its info cannot be decoded. loadSplashBitmaps and isResourceReady treat 9 as video
     * and anything else as an image.
     */
    byte getSplashType(OperationTask task) {
        byte type = 0;
        if (task != null) {
            AdsSplashInfo splashInfo = parseSplashInfo(task);
            if (splashInfo != null) {
                AdsOperateUICommonInfo commonInfo = getUICommonInfo(task);
                if (commonInfo != null) {
                    if (commonInfo.iContentType == 1) // video
                        type = 9;
                    else
                        type = 2;
                }
            }
        }
        return type;
    }

    /**
     * Turns the chosen SplashInfo into a SplashConfig. It returns null when nothing was chosen, or
     * when the app is in multi-window mode, which is logged as the reason. When the chosen item
     * lacks common, control or UI info, it returns a SplashConfig with none of the fields below
     * set. The selection is recorded before the multi-window check, so a splash refused there is
     * still counted as selected.
     */
    SplashConfig buildSplashData(final SplashRequest mRequest) {

        SplashConfig data = null;
        SplashInfo splashInfo = getOperationSplashInfo(mRequest);
        if (splashInfo != null) {
            if (splashInfo.data != null && splashInfo.data.commonInfo != null) {
                // 记录一次闪屏被选中
                SplashStat.recordTaskStep(splashInfo.data.commonInfo.sourceId,
                        SplashStat.SELECTED);
            }
            if (FunctionWindowManager.getInstance().isInMultiWindow()) {
                SplashStat.recordReason("isInMutilWindow");

                if (splashInfo.data != null && splashInfo.data.commonInfo != null) {
                    SplashStat.recordTaskStep(splashInfo.data.commonInfo.sourceId,
                            SplashStat.MULTI_WINDOW);
                    SplashManager.funnelStat(14, String.valueOf(splashInfo.data.commonInfo.sourceId),
                            "6", 15, "327");
                }
                SplashReasonLog.record("展示逻辑","QB运营闪屏未展示原因","当前处于分屏模式");
                McLogger.log("闪屏", "展示逻辑","上屏结果","当前处于多窗口，不可展示","devuser",-1);
            } else {
                OperateItem data1 = splashInfo.data;
                data = new SplashConfig();
                if(data1 != null)
                {
                    OperateCommonInfo commonInfo = data1.commonInfo;
                    AdsSplashInfo splashPrivateInfo = JceUtil.parseRawData(AdsSplashInfo.class, data1.businessPrivateInfo);
                    if(commonInfo != null && splashPrivateInfo != null && splashPrivateInfo.stControlCommonInfo != null && splashPrivateInfo.stUICommonInfo != null)
                    {
                        data.splashId = commonInfo.sourceId;
                        OperationTask task = OperationResRequests.getInstance().getTask(14, String.valueOf(commonInfo.sourceId));
                        data.splashType = getSplashType(task);
                        // iShowSecond is in seconds and is stored as milliseconds: 3 becomes 3000.
                        data.showDuration = splashPrivateInfo.stControlCommonInfo.iShowSecond * 1000L;
                        data.skipButtonText = splashPrivateInfo.sSkipButtonTxt;
                        data.extraImageUrl = splashPrivateInfo.sExtraImgUrl;
                        data.linkUrl = splashPrivateInfo.stUICommonInfo.sLinkUrl;
                        // Content type 0 fills imageUrl and 1 fills videoUrl from the same
                        // sImageUrl field. Any other content type leaves both unset.
                        if(splashPrivateInfo.stUICommonInfo.iContentType == 0)
                            data.imageUrl = splashPrivateInfo.stUICommonInfo.sImageUrl;
                        else if(splashPrivateInfo.stUICommonInfo.iContentType == 1)
                            data.videoUrl = splashPrivateInfo.stUICommonInfo.sImageUrl;
                        data.freqControl = commonInfo.freqControl ? 1 : 0;
                        data.businessType = splashPrivateInfo.iSplashType;
                        data.logoType = splashInfo.iLogoType;
                        data.splashInfo = splashPrivateInfo;
                    }
                }
            }
        }

        return data;
    }

    /**
     * Runs on the IO executor. It works on a copy of keys so it can drop ids the retention checker
     * keeps, then removes the rest from storage. For keys 11 and 12 with 12 retained, only task 11
     * is removed. A null list does nothing.
     */
    void cleanupTasks(final ArrayList<String> keys) {

        if (keys != null) {
            BrowserExecutorSupplier.postForIoTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                @Override
                public void doRun() {
                    ArrayList<String> keysToDelete = new ArrayList<String>(keys);

                    for (String key : keys) {
                        boolean isShownTooMuch = SplashManager.getInstance().getRetentionChecker()
                                .isRetained(StringUtils.parseInt(key, 0));
                        if (isShownTooMuch) {
                            keysToDelete.remove(key);
                        }
                        else {
                            SplashReasonLog.record("资源拉取","资源下载",key,"资源被清理时间",System.currentTimeMillis());
                        }
                    }

                    for (String key : keysToDelete) {
                    }

                    OperationResRequests.getInstance().removeTasks(14, keysToDelete, true);
                }
            });
        }

    }

    /**
     * Runs on TaskExecutor with no delay. The task ids come from cmd's extmsg value as a
     * comma-separated list; without cmd or extmsg, every stored id is used. The ids are then
     * passed to cleanupTasks. Any exception is swallowed, and nothing happens when there is no
     * task map.
     */
    void cleanupSplashCmd(Map<String, String> cmd) {
        TaskExecutor.getInstance().executeDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    HashMap<String, OperationTask> splashTasks = OperationResRequests.getInstance().getTasks(14);

                    if(null != splashTasks)
                    {
                        ArrayList<String> keys = new ArrayList<String>();
                        if (null != cmd && cmd.size() > 0) {
                            String taskId = cmd.get("extmsg");
                            SplashReasonLog.record("协议请求","清理闪屏CMD内容",taskId);
                            if(!TextUtils.isEmpty(taskId))
                            {
                                String[] taskIds = taskId.split(",");
                                if (null != taskIds && taskIds.length > 0) {
                                    for (String i : taskIds)
                                    {
                                        keys.add(i);
                                    }

                                } else {
                                    Collection<OperationTask> tasks = splashTasks.values();
                                    for (Iterator<OperationTask> iTask = tasks.iterator(); iTask.hasNext();){
                                        OperationTask task = iTask.next();
                                        keys.add(task.getTaskId());
                                    }
                                }
                            } else {
                                Collection<OperationTask> tasks = splashTasks.values();
                                for (Iterator<OperationTask> iTask = tasks.iterator(); iTask.hasNext();){
                                    OperationTask task = iTask.next();
                                    keys.add(task.getTaskId());
                                }
                            }
                        } else {
                            Collection<OperationTask> tasks = splashTasks.values();
                            for (Iterator<OperationTask> iTask = tasks.iterator(); iTask
                                    .hasNext();) {
                                OperationTask task = iTask.next();
                                keys.add(task.getTaskId());
                            }
                        }
                        // Compares counts only. With tasks 11 and 12 stored, extmsg "11" gives 1
                        // key, so the splash config stays enabled; a null cmd lists both ids, so
                        // the config is disabled.
                        if (keys.size() == splashTasks.size()) // 全部清理关闭QB闪屏开关
                            QBContext.getInstance().getService(IBootService.class)
                                    .setSplashConfigEnable(false);
                        cleanupTasks(keys);
                    }
                } catch (Exception e) {

                }
            }
        }, 0L);
    }

    /**
     * Attaches media to data, which must not be null. For type 9, a non-empty videoUrl needs an
     * existing file; its path is stored and a bundled background image is decoded. For other types
     * the image must decode. It returns false when the needed file or bitmap is missing. Type 9
     * with an empty videoUrl returns true with nothing loaded.
     */
    boolean loadSplashBitmaps(SplashConfig data) {
        SplashConfig temp = null;

        if (data.splashType == 9) {
            // splash video
            if (!TextUtils.isEmpty(data.videoUrl)) {
                File file = getSplashResFile(data.splashId, data.videoUrl);
                if (file == null || !file.exists()) {
                    return false;
                }
                temp = new SplashConfig();
                InputStream is = ContextHolder.getAppContext().getResources().openRawResource(R.drawable.splash_bkg_lite);
                temp.backgroundBitmap = BitmapFactory.decodeStream(is);
                try { is.close(); } catch(Exception e) {}
                data.videoPath = file.getAbsolutePath();
            }
        } else {
            Bitmap bitmap = loadSplashBitmap(data.splashId, data.imageUrl);
            if (bitmap == null) {
                return false;
            }
            temp = new SplashConfig();
            temp.bitmap = bitmap;
        }

        // Fields are moved from the scratch config to data, and then the scratch config's bitmap
        // references are cleared.
        if (temp != null) {
            data.bitmap = temp.bitmap;
            data.backgroundBitmap = temp.backgroundBitmap;

            data.markImage = temp.markImage;
            data.markText = temp.markText;

            data.extraImage = temp.extraImage;
            data.extraBitmap = temp.extraBitmap;

            data.footerImage = temp.footerImage;

            temp.bitmap = null;
            temp.extraBitmap = null;
        }
        return true;
    }

    /**
     * Returns whether at least one task can still show, and removes the expired ones in one batch.
     * A task is expired when its show count has reached a positive iShowNum, or when
     * getInvalidTime() is below the current time. Tasks in state 2 and tasks without control info
     * are neither removed here nor counted as showable. A null list gives false.
     */
    boolean filterShowableTasks(List<OperationTask> tasks) {
        boolean canShow = false;
        if (tasks != null) {
            ArrayList<String> expiredTasks = new ArrayList<String>();

            for (OperationTask task : tasks) {
                boolean expired = false;
                if (task.mConfig.getState() == 2) {
                    expired = true;
                } else {
                    AdsOperateControlCommonInfo controlInfo = getControlCommonInfo(task);
                    if (controlInfo != null) {
                        if (controlInfo.iShowNum > 0 && (controlInfo.iShowNum <= task.mConfig.getExtConfigInt("show_times", 0))) {
                            expired = true;
                        } else {
                            // getInvalidTime() is compared with System.currentTimeMillis(), unlike
                            // isInTimeRange, which compares commonInfo.invalidTime with seconds.
                            expired = task.getInvalidTime() < System.currentTimeMillis();
                            if (expired) {
                                // Only a task that expired without ever being shown has its
                                // temporary stat dropped. Values of 0 and 2000 are kept, as in
                                // getOperationSplashInfo.
                                if (task.mConfig.getExtConfigInt("show_times", 0) <= 0) {
                                    // 闪屏到期并且从未展示过,更新临时文件
                                    String key = task.getTaskId();
                                    int times = getTmpStatInt(key);
                                    if (times != 0 && times != 2000) {
                                        removeTmpStat(key);
                                    }
                                }
                            }
                        }
                        if (expired) {
                            expiredTasks.add(task.getTaskId());
                        } else {
                            canShow = true;
                        }
                    }
                }

            }

            if (!expiredTasks.isEmpty()) {
                OperationResRequests.getInstance().removeTasks(14, expiredTasks, true);
            }
        }
        return canShow;
    }
    /**
     * Applies the same filters as getOperationSplashInfo but without reason logs and without
     * removing tasks. If any task passes, the best one by TaskComparator decides: when its config
     * is null or reports isConfigNeedCheck, requestSplashTask starts a fresh request and true is
     * returned. When no task is stored or none passes, the result is false and nothing is
     * requested.
     */
    public boolean isCheckNeeded(boolean isNeedDelay) {
        boolean needCheck = false;
        HashMap<String, OperationTask> splashTasks = OperationResRequests.getInstance().getTasks(14);
        if (splashTasks != null && !splashTasks.isEmpty()) {

            int splashId;
            Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck: splashTasks.size: "
                    + splashTasks.size());

            List<OperationTask> canShowList = new ArrayList<OperationTask>();
            Collection<OperationTask> tasks = splashTasks.values();
            SplashReasonLog.record("本地存储","数据详情",new ArrayList<OperationTask>(tasks));
            for (Iterator<OperationTask> iTask = tasks.iterator();iTask.hasNext();){
                OperationTask task = iTask.next();

                OperationConfig config = task.mConfig;
                OperateItem data = config.getConfig(OperateItem.class);
                if(data != null)
                {
                    OperateCommonInfo commonInfo;
                    AdsSplashInfo splashPrivateInfo;
                    try {
                        commonInfo = data.commonInfo;
                        splashPrivateInfo = JceUtil.parseRawData(AdsSplashInfo.class, data.businessPrivateInfo);
                    } catch (Throwable e) {
                        continue;
                    }

                    if(commonInfo == null || splashPrivateInfo == null || splashPrivateInfo.stControlCommonInfo == null || splashPrivateInfo.stUICommonInfo == null)
                    {
                        Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck: commonInfo == null || splashPrivateInfo == null || splashPrivateInfo.stControlCommonInfo == null || splashPrivateInfo.stUICommonInfo == null");
                        continue;
                    }
                    else
                    {
                        splashId = commonInfo.sourceId;
                        Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck: splashId: "
                            + splashId);
                        config.setExtConfig("iSplashType", splashPrivateInfo.iSplashType);
                        SplashManager.funnelStat(14, String.valueOf(splashId), "5", 0, "340");
                        if (isMerchantSkipLimitReached(splashPrivateInfo.iSplashType)) {
                            continue;
                        }

                        int iNoDisplayReason = getNoDisplayReason(splashPrivateInfo.iSplashType);
                        boolean isDisableMerchant = SettingManager2.getInstance().getBoolean("splash_disable_merchant", false);
                        Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck: noDisplay: " + iNoDisplayReason
                                + ", disableMerchant:" + isDisableMerchant);
                        if (iNoDisplayReason != 0
                                && isDisableMerchant == false) {
                            continue;
                        }

                        if (splashPrivateInfo.stControlCommonInfo.iShowNum > 0 &&
                                config.getExtConfigInt("show_times", 0) >= splashPrivateInfo.stControlCommonInfo.iShowNum) {
                            Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck: more "
                                    + "than show num and splash id: " + splashId);
                            continue;
                        } else if (!isInTimeRange(commonInfo.effectiveTime, commonInfo.invalidTime)) {
                            Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck: time not"
                                    + " valid and splash id: " + splashId);
                            continue;
                        } else if (DailyLimiter.isToday(splashId + "_SPLASH_DAY_SHOW") && false == isDisableMerchant) {
                            Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck: Splash"
                                    + " has showed today and splash id: " + splashId);
                            continue;
                        }
                    }
                    // Unlike in getOperationSplashInfo, a failure of this first step skips the
                    // task without recording RES_NOT_READY.
                    boolean isResReady = areAllResourcesReady(task);
                    if (isResReady == false) {
                        continue;
                    }
                    boolean isResourceReady = false;
                    try {
                        isResourceReady = isResourceReady(task);
                    } catch (Throwable t) {
                    }
                    if (isResourceReady == false) {
                        Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck: all the "
                                + "canshow Splash Resouce not OK and splash id: " + splashId);
                        continue;
                    } else {
                        SplashStat.recordTaskStep(splashId, SplashStat.RES_READY);
                    }
                    canShowList.add(task);
                    Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck: all the "
                            + "canshow Splash ResouceOK and splash id: " + splashId);
                }
            }

            Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck: canShowList.size(): "
                    + canShowList.size());
            if (canShowList.size() > 0) {
                Collections.sort(canShowList, new TaskComparator());
                OperationTask task = canShowList.get(0);
                OperationConfig config = task.mConfig;

                if(config == null || config.isConfigNeedCheck())//没有配置时也需要检查
                {
                    Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck:needCheck");
                    requestSplashTask(isNeedDelay);
                    needCheck = true;
                }
                else
                {
                    Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck: don't "
                            + "needCheck");
                    needCheck = false;
                }
            }
        } else {
            Logger.d("OperationSplashInfo", "[ID64127039Splash] isQBSplashCheckNeedCheck: splashTasks == "
                    + "null || splashTasks.isEmpty()");
        }
        return needCheck;
    }

    /**
     * The temporary stat file and the stats loaded from it are dropped before the tasks are
     * cleaned. A failed delete does not stop the cleanup.
     */
    void deleteSplashFileAndRefresh(final Map<String, String> cmd) {
        // The delete and the reset run under tmpStatLock, so a save that runs afterwards writes
        // the new empty map. tmpStatLoaded stays true, so the deleted file is not read again.
        // Cleanup starts even when the delete throws.
        BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (tmpStatLock) {
                        FileUtils.delete(getTmpStatFile());
                        tmpStatJson = new JSONObject();
                    }
                } catch (Exception e) {
                }
                cleanupSplashCmd(cmd);
            }
        });
    }

    /**
     * Ids below 1 are ignored. The single id still goes through the retention check in
     * cleanupTasks, so a retained task is not removed.
     */
    void cleanupSplashTask(int taskId) {
        if (taskId >= 1) {
            ArrayList<String> tasks = new ArrayList<String>();
            tasks.add(String.valueOf(taskId));
            cleanupTasks(tasks);
        }
    }

    /**
     * Called when one splash is shown.
     * <p>
     * This method will do the following things:
     * <ol>
     * <li> update the showTimes of specified task
     * <li> mark the task as expired once it reached its show limit, and
     * clean up all the tasks when none of the cached splashes can be shown.
     * <li> update the statistics of splash accordingly
     * </ol>
     * */
    public void onSplashShown(int splashTaskId) {
        if (splashTaskId > 0) {

            // step 1 : update the showTimes of specified task
            OperationTask task = OperationResRequests.getInstance().getTask(14, String.valueOf(splashTaskId));
            if (null != task && task.mConfig != null) {
                int showTimes = task.mConfig.getExtConfigInt("show_times", 0);
                // increase the show times.
                task.mConfig.setExtConfig("show_times", showTimes + 1);

                task.mConfig.setExtConfig("last_show_time", System.currentTimeMillis());

                // step 2: update the shown status of task:
                AdsOperateControlCommonInfo controlInfo = getControlCommonInfo(task);
                if (null != controlInfo) {
                    // marked as timeout status to avoid next time try.
                    if (controlInfo.iShowNum > 0 && (++showTimes) >= controlInfo.iShowNum) {
                        if (task.mConfig.getState() == 1) {
                            task.mConfig.setState(2);
                        }
                    }
                }
            }

            // step 3: filter remaining tasks, updating all the timeout status
            // marks
            HashMap<String, OperationTask> svalidTasks = OperationResRequests.getInstance()
                    .getTasks(14);
            boolean canShow = false;
            if (svalidTasks != null && !svalidTasks.isEmpty()) {
                ArrayList<OperationTask> validTasks = new ArrayList<OperationTask>(
                        svalidTasks.values());
                // check whether any task can still be shown.
                canShow = filterShowableTasks(validTasks);
            }

            // With an empty task map this also disables the splash config, because the zero
            // collected keys match the zero stored tasks.
            if (!canShow) {
                // there are no showable splash tasks, cleanup all the tasks
                cleanupSplashCmd(null);
            }

            // step 4 : update the splash statistics.
            SplashStat.recordTaskStep(splashTaskId, SplashStat.SHOWN);
            SplashStat.recordEvent("splash_show");
        }
    }
    /**
     * Proves readiness by using the resource. For video, the file named by sImageUrl must exist.
     * For images, the bitmap is fully decoded, so an OOM here raises the same counter as a real
     * load. Integer.parseInt throws for a non-numeric task id; the callers here catch it and treat
     * the task as not ready.
     */
    boolean isResourceReady(OperationTask task)
    {
        boolean ret =false;
        if(task != null)
        {
            AdsOperateUICommonInfo uiInfo = getUICommonInfo(task);
            getControlCommonInfo(task);

            if(getSplashType(task) == 9)
            {
                if (null == uiInfo || TextUtils.isEmpty(uiInfo.sImageUrl)){
                    return ret;
                }
                File file = getSplashResFile (Integer.parseInt(task.getTaskId()), uiInfo.sImageUrl);
                if (null == file || !file.exists()) {
                    return ret;
                }
            }
            else
            {
                Bitmap bmp = null;
                if(null != uiInfo && !TextUtils.isEmpty(uiInfo.sImageUrl)){
                    bmp = loadSplashBitmap(Integer.parseInt(task.getTaskId()), uiInfo.sImageUrl);
                }
                if (null == bmp) {
                    return ret;
                }
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Parameters that buildSplashData passes on to getOperationSplashInfo.
     */
    static class SplashRequest {
        int type = 1;
        long startMillis = 0;
        long endMillis = 0;
    }

    interface SplashMarker{

    }

    /**
     * Takes the same lock as the delayed step of requestSplashTask and returns at once unless the
     * splash is still blocked. It then clears the blocked flag, and when an operation splash is
     * present it clears the pending flag and shows it from a background task. With no operation
     * splash, blocked is cleared but pending is left as it was.
     */
    public void afterHandleServerData() {
        synchronized (ISplashManager.class) {
            if (!SplashManager.getInstance().isSplashBlocked()) {
                return;
            }
            SplashManager.getInstance().setSplashBlocked(false);
            final SplashConfig operationSplash = SplashManager.getInstance().getOperationSplash();
            if (operationSplash != null) {
                SplashManager.getInstance().setSplashPending(false);
                TaskExecutor.callInBackground(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        Logger.d("OperationSplashInfo", "[ID64127039Splash] afterHandleServerData: showSplashOnCheck");
                        SplashManager.getInstance().showSplashOnCheck(FunctionWindowManager.getInstance().getMainActivity(),
                                operationSplash);
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Only a task in state 2, which onSplashShown sets once a task reaches its show limit, is
     * passed on for cleanup.
     */
    void cleanupFinishedTask(int taskId) {
        if (taskId >= 1) {
            OperationTask task = OperationResRequests.getInstance().getTask(14,String.valueOf(taskId));
            if (null != task && task.mConfig != null
                    && task.mConfig.getState() == 2) {
                cleanupSplashTask(taskId);
            }
        }
    }

    /**
     * Calls resetTasks for type 14, the same call requestSplashTask makes before a fresh check.
     */
    public void clearOperationCache() {
        OperationResRequests.getInstance().resetTasks(14);
    }

    /**
     * Type 2 is the value onWUPTaskSuccess switches on, and this object is the callback, so the
     * response lands in its case 2. The request runs at low priority.
     */
    public WUPRequest buildSplashStatRequest() {
        WUPRequest request = new WUPRequest("AdsStat", "getSplashScreenAdStatus");
        request.setPriority(Task.Priority.LOW);
        request.put("stReq", buildSplashScreenAdReq());
        request.setType((byte) 2);
        request.setRequestCallBack(this);
        return request;
    }

    /**
     * The request carries only the user's GUID and the QUA2_V3 string from the config service.
     */
    SplashScreenAdReq buildSplashScreenAdReq() {
        SplashScreenAdReq req = new SplashScreenAdReq();
        req.stAdsUserInfo = new AdsUserInfo();
        req.stAdsUserInfo.sGuid = GUIDManager.getInstance().getStrGuid();
        req.stAdsUserInfo.sQua = QBContext.getInstance().getService(IConfigService.class).getQUA2_V3();
        return req;
    }

    /**
     * Does nothing while the splash config is disabled. It clears all tasks when none can show or
     * none are stored; that cleanup may itself disable the config. Tasks are reloaded only if the
     * config is still enabled at the second check.
     */
    public void refreshSplashTasks() {
        if (QBContext.getInstance().getService(IBootService.class).isSplashConfigEnable()) {
            boolean clearCache = false;
            HashMap<String, OperationTask> svalidTasks = OperationResRequests.getInstance().getTasks(14);
            if (svalidTasks != null && !svalidTasks.isEmpty()) {
                ArrayList<OperationTask> validTasks = new ArrayList<OperationTask>(
                        svalidTasks.values());
                // check whether any task can still be shown.
                if (!filterShowableTasks(validTasks)) {
                    clearCache = true;
                }
            }
            else {
                clearCache = true;
            }
            if (clearCache) {
                cleanupSplashCmd(null);
            }

            // 重新检查闪屏开关
            if (QBContext.getInstance().getService(IBootService.class).isSplashConfigEnable()) {
                // cleanupSplashCmd hands its work to TaskExecutor as a Runnable rather than
                // running it inline, so this second check reads whatever the config holds at this
                // moment.
                OperationResRequests.getInstance().reloadTasks(14);
            }
        }
    }

    /**
     * Reads the request type and error code and changes no state, so a failed stat request leaves
     * splash_key_merchant_open as it was.
     */
    @Override
    public void onWUPTaskFail(WUPRequestBase msg) {
        msg.getType();
        msg.getErrorCode();
    }

    /**
     * A null response records wup_response_null. Only type 2 with error code 0 is handled: its
     * bOpen is stored as splash_key_merchant_open, and the time and state are logged. Parsing
     * exceptions are swallowed, so the stored flag keeps its earlier value.
     */
    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        if (response == null) {
            SplashStat.recordEvent("wup_response_null");
            return;
        }

        byte reqType = request.getType();
        int errorCode = response.getErrorCode();
        switch (reqType) {
        case 2:
            if (errorCode == 0) {
                try {
                    SplashScreenAdResp rsp = (SplashScreenAdResp) response.get("stResp");
                    if (rsp != null) {
                        SettingManager2.getInstance().setBoolean("splash_key_merchant_open", rsp.bOpen);
                        SplashReasonLog.record("协议请求","最近一次收到后台商业闪屏库存开关数据时间",System.currentTimeMillis());
                        SplashReasonLog.record("协议请求","最近一次收到后台商业闪屏库存开关状态",rsp.bOpen + "");
                    }
                    else
                    {
                        SplashReasonLog.record("协议请求","最近一次收到后台商业闪屏库存开关状态","rsp为空");
                    }
                } catch (Exception e) {
                }
            }
            break;
        default:
            break;
        }
    }
}
