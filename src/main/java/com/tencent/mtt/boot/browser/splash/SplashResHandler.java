/*
 * Links the splash business (id 14, the value getBussiness returns) to the shared
 * operation-resource framework. It builds the batch request that asks the server for splash tasks
 * and turns the reply into ResTaskInfo entries keyed by task id. It also reacts when the framework
 * reports that a task's resources have finished downloading. Video resources get an extra
 * flow-control round trip: getFlowCtrlRequest builds the request and getFlowCtrlResult turns the
 * reply into a delay. After server data is handled, afterHandleServerData removes used-up or
 * expired tasks and tells the boot service whether any splash is left to show. The class's one
 * field holds the time of the last good reply, which throttles non-forced requests.
 */
package com.tencent.mtt.boot.browser.splash;

import MTT.AdsOperateControlCommonInfo;
import MTT.AdsOperateUICommonInfo;
import MTT.AdsSplashInfo;
import MTT.GetOperateInfoBatchReq;
import MTT.GetOperateInfoBatchRsp;
import MTT.GetOperateReqItem;
import MTT.OperateCommonInfo;
import MTT.OperateItem;
import MTT.OperateUserInfo;
import MTT.SplashFlowCtrlReq;
import MTT.SplashFlowCtrlRsp;
import MTT.UserOperateItemBatch;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.taf.JceUtil;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.Md5Utils;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.common.task.Task;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.boot.browser.splash.facade.ISplashManager;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.operation.res.BaseResHandler;
import com.tencent.mtt.operation.res.IBussinessHandler;
import com.tencent.mtt.operation.res.OperationConfig;
import com.tencent.mtt.operation.res.OperationResRequests;
import com.tencent.mtt.operation.res.OperationTask;
import com.tencent.mtt.operation.res.Res;
import com.tencent.mtt.operation.res.ResTaskFinishListener;
import com.tencent.mtt.operation.res.ResTaskInfo;
import com.tencent.mtt.operation.stat.OperationStat;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.setting.SettingManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Callable;

/**
 * Created as an IBussinessHandler extension with CreateMethod.NEW, and also a
 * ResTaskFinishListener; inited registers the instance with OperationResRequests.
 */
@ExtensionImpl(extension=IBussinessHandler.class, createMethod=CreateMethod.NEW)
public class SplashResHandler extends BaseResHandler implements ResTaskFinishListener  {

    /**
     * Wall-clock milliseconds of the last reply whose WUP error code was 0, set only in
     * covertWupToResInfo. Because it starts at 0, the first non-forced request is never throttled:
     * the current time minus 0 is far above the 60-second window.
     */
    private long lastResponseTime = 0;
    
    @Override
    public void afterHandleServerData() {
        // When this map is null, both the receive-time stamps and the enable refresh are skipped,
        // but the splash data release and the SPLASH_CHECKED flag below still run.
        HashMap<String, OperationTask> map = OperationResRequests.getInstance().getTasks(14);
        if(null != map) {
            Iterator<Entry<String, OperationTask>> it = map.entrySet().iterator();
            while(it.hasNext()) {
                Entry<String, OperationTask> entry = it.next();
                if (entry == null) {
                    continue;
                }
                OperationTask opTask = entry.getValue();
                if(opTask != null && opTask.mConfig != null) {
                    // Every stored task gets a new receive time, including tasks the server did
                    // not mention in this reply.
                    opTask.mConfig.modifyLastRecievTime();
                }
            }
            
            // Runs after the stamps so the enable decision sees the current task set;
            // refreshSplashConfigEnable may remove tasks from this same business.
            refreshSplashConfigEnable(map.values());
        }
        
        
        // Runs whether or not the task map exists, so cached splash data is dropped after every
        // round of server data.
        SplashManager.getInstance().releaseSplashData();
        SettingManager2.getInstance().setBoolean("SPLASH_CHECKED", true);
    }

    /**
     * Adds the first-request extras only once per app version. The stored version key is rewritten
     * before the extras are built, so later calls with the same QB_PPVN leave extraUserInfo as an
     * empty map. The android id is refreshed on every call, overwriting the one buildUserInfo
     * already set.
     */
    private static void fillExtraUserInfo(OperateUserInfo userInfo) {
        // fill extra info
        if (userInfo.extraUserInfo == null) {
            userInfo.extraUserInfo = new HashMap<String, String>();
        }

        // extra info: android id
        userInfo.androidId = DeviceUtils.getAndroidId(ContextHolder.getAppContext());

        // A missing stored version reads as empty. The branch below treats that as a first install
        // and any other differing value as an upgrade.
        String preVersion = SettingManager2.getInstance().getString("KEY_PREF_OP_EXTRA_VERSION_SPLASH", "");
        String curVersion = IConfigService.QB_PPVN;
        if (!TextUtils.equals(preVersion, curVersion)) {
            // new version
            SettingManager2.getInstance().setString("KEY_PREF_OP_EXTRA_VERSION_SPLASH", curVersion);

            // extra info: is new user
            if (TextUtils.isEmpty(preVersion)) {
                // first install
                int newuser = SettingManager2.getInstance().getInt("BASE_SETTING_IS_NEW_USER", -1);
                boolean bnewuser = true;
                // A stored flag of 1 means new, and 0 or any unexpected value means not new. Only
                // -1, where nothing was stored, falls back to checking for a plugins folder under
                // the browser directory; the user counts as new when that folder is missing.
                switch (newuser) {
                case 1:
                    bnewuser = true;
                    break;

                case 0:
                    bnewuser = false;
                    break;

                case -1:
                    // unknown: a user without the plugins folder counts as new
                    File liteDir = new File(FileUtils.getQQBrowserDir(), "plugins");
                    bnewuser = !liteDir.exists();
                    break;

                default:
                    bnewuser = false;
                    break;
                }

                // Stored as the string "1" or "0" because extraUserInfo maps strings to strings.
                userInfo.extraUserInfo.put("bnewuser", bnewuser ? "1" : "0");
            } else {
                // A version change with a non-empty previous version is an upgrade, so the user is
                // reported as not new.
                userInfo.extraUserInfo.put("bnewuser", "0");
            }

            // 安装时间
            String myPackageName = ContextHolder.getAppContext().getPackageName();
            // Reports the package's lastUpdateTime as installtime. If the lookup throws, the entry
            // is simply left out of the map.
            try {
                PackageInfo myInfo = ContextHolder.getAppContext().getPackageManager().getPackageInfo(myPackageName, 0);
                if (myInfo != null) {
                    userInfo.extraUserInfo.put("installtime", "" + myInfo.lastUpdateTime);
                }
            } catch (Throwable e) {

            }

            // 首次启动时间，仅当记录的版本为当前版本时上报
            String starttime = "0";
            // The recorded first boot time is sent only when it was recorded under the current
            // version; otherwise startTime is "0".
            String oldVersion = SettingManager.getInstance().getString("BASE_SETTING_FIRST_BOOT_TIME_VERSION", "");
            if (TextUtils.equals(oldVersion, IConfigService.QB_PPVN)) {
                long firstBootTime = SettingManager.getInstance().getLong("BASE_SETTING_FIRST_BOOT_TIME", 0);
                starttime = "" + firstBootTime;
            }
            userInfo.extraUserInfo.put("startTime", starttime);

            // The time of this request, sent only on the first call after a version change, since
            // the whole branch runs only then.
            userInfo.extraUserInfo.put("firstreqtime", "" + System.currentTimeMillis());
        }
    }

    /**
     * Identity fields come from the device, the GUID manager and the config service, and then
     * fillExtraUserInfo adds the extras. Because that call rewrites the stored version, only the
     * first call after an upgrade carries extras; a second call in a row does not.
     */
    public OperateUserInfo buildUserInfo() {
        OperateUserInfo userInfo = new OperateUserInfo();
        userInfo.androidId = DeviceUtils.getAndroidId(ContextHolder.getAppContext());
        userInfo.guid = GUIDManager.getInstance().getStrGuid();
        userInfo.qua2 = QBContext.getInstance().getService(IConfigService.class).getQUA2_V3();

        // extra info
        fillExtraUserInfo(userInfo);
        return userInfo;
    }
    
    // build request data for operation server
    private Object buildBatchRequest(String token) {
        // logToken is used only in the report at the end of this method.
        String logToken = "token： " + token;
        GetOperateInfoBatchReq req = new GetOperateInfoBatchReq();
        req.userInfo = buildUserInfo();
        ArrayList<GetOperateReqItem> backData = new ArrayList<GetOperateReqItem>();
        GetOperateReqItem reqItem = new GetOperateReqItem();
        
        // A single item with sourceType 1 is sent; covertWupToResInfo reads the reply under the
        // same key 1 in ret and sourceBatch. A non-empty token marks it as a forced pull and is
        // passed along in extraInfo.
        reqItem.sourceType = 1;
        if(!TextUtils.isEmpty(token)) {
            reqItem.forcePull = true;
            reqItem.extraInfo = new HashMap<String, String>();
            reqItem.extraInfo.put("token", token);
        }
        
        // send md5 of the locally known tasks
        HashMap<String, OperationTask> tasksMap = OperationResRequests.getInstance().getTasks(14);
        // md5Info maps each stored task's sourceId to its md5. It stays null when no stored task
        // has an OperateItem with commonInfo. If two tasks share a sourceId, the md5 seen last
        // wins.
        if (tasksMap != null && tasksMap.size() > 0) {
            OperateItem operateItem = null;
            for (OperationTask optask : tasksMap.values()) {
                if(null != optask && null != optask.mConfig) {
                    operateItem = optask.mConfig.getConfig(OperateItem.class);
                    if (operateItem != null && operateItem.commonInfo != null) {
                        if (reqItem.md5Info == null) {
                            reqItem.md5Info = new HashMap<Integer, String>();
                        }

                        reqItem.md5Info.put(operateItem.commonInfo.sourceId, operateItem.commonInfo.md5);
                    }
                }
            }
        }

        backData.add(reqItem);
        req.reqItems = backData;
        McLogger.report("闪屏", "协议请求", "发送请求", logToken + "\r\n" + LogFormatter.format(req), "opdev", 1);
        SplashReasonLog.log("协议请求", "最近一次发起请求时间", System.currentTimeMillis());
        return req;
    }

    @Override
    public WUPRequest getBussinessRequest(String taskId) {
        
        // throttle non-forced requests to one per minute
        if(System.currentTimeMillis() - lastResponseTime < 60 *1000 && TextUtils.isEmpty(taskId)) {
            // Example: a good reply at 100000 ms and a non-forced call at 130000 ms gives 30000 <
            // 60000, so no request is built. Any non-empty taskId skips this check. Only replies
            // with error code 0 move the window.
            return null;
        }
        
        // The request runs at low priority, and the built batch request is stored under the key
        // "req".
        WUPRequest request = new WUPRequest("operateproxy", "getOperateInfoBatch");
        request.setPriority(Task.Priority.LOW);
        Object obj = buildBatchRequest(taskId);
        request.put("req", obj);
        return request;
    }
    
    @Override
    public int getBussiness() {
        return 14;
    }
    
    @Override
    public int getQBEventFlag() {
        return 48;
    }
    
    /**
     * Turns a batch reply into ResTaskInfo entries keyed by task id. Any failure in the reply
     * returns the empty map after logging the cause: a nonzero WUP error, a missing or nonzero ret
     * for source 1, a missing batch, a wrong sourceType or a missing state map. An rsp that cannot
     * be read also yields the empty map but is still logged as a received reply.
     */
    @Override
    public HashMap<String, ResTaskInfo> covertWupToResInfo(WUPRequestBase base, WUPResponseBase wupResponse, String token) {
        
        String logToken = "任务拉到时间："+LogFormatter.format(System.currentTimeMillis() / 1000) ;
        HashMap<String, ResTaskInfo> resInfos = new HashMap<String, ResTaskInfo>();
        int errorCode = wupResponse.getErrorCode();
        SplashReasonLog.log("协议请求", "最近一次收到后台响应时间", System.currentTimeMillis());
        SplashReasonLog.log("协议请求", "最近一次收到后台响应结果", "onWUPTaskSuccess");
        SplashReasonLog.log("协议请求", "最近一次收到后台响应返回码", "" + errorCode);
        // Returning here leaves lastResponseTime unchanged, so failed replies never start the
        // throttle window.
        if (errorCode != 0) {
            // failed
            McLogger.report("闪屏", "任务拉取", "covertWupToResInfo", logToken + "errorCode: " + errorCode, "opdev", -1);
            return resInfos;
        }
        
        SplashStat.mark("wup_succ");
        // Set as soon as the WUP error code is 0, before the body is checked. Even a reply
        // rejected below therefore throttles non-forced requests for 60 seconds.
        lastResponseTime = System.currentTimeMillis();
        SettingManager.getInstance().setBoolean("need_request_splash", false);

        // If get or the cast throws, rsp stays null, the whole parsing block is skipped and the
        // final logs run with a null batch.
        GetOperateInfoBatchRsp rsp = null;
        try {
            rsp = (GetOperateInfoBatchRsp)wupResponse.get("rsp");
        }
        catch (Exception e) {
            SplashStat.mark("rsp_null");
            logToken+="rsp_null ";
            McLogger.report("闪屏", "任务拉取", "covertWupToResInfo", logToken, "opdev", -1);
            Logger.d("SplashResHandler", "[ID64127039Splash] covertWupToResInfo: rsp = null");
        }

        UserOperateItemBatch operateItemBatch = null;
        if(rsp != null) {
            // Collects the ids whose server state is 1 or 2; they are registered with
            // OperationResRequests only for a forced pull.
            ArrayList<String> tasksToAdd = new ArrayList<String>();
            if (rsp.ret == null) {
                SplashReasonLog.log("covertWupToResInfo 返回类型错误", "rsp.ret == null", "rsp.ret == null");
                McLogger.report("闪屏", "任务拉取", "covertWupToResInfo", logToken + "服务器返回错误, rsp.ret == null", "opdev", -1);
                Logger.d("SplashResHandler", "[ID64127039Splash] covertWupToResInfo: rsp.ret == null");
                return resInfos;
            }
            else if (rsp.ret.get(1) == null) {
                SplashReasonLog.log("covertWupToResInfo 返回类型错误", "rsp.ret.get(OPSourceType._SOURCE_SPLASH) == null",
                                "rsp.ret.get(OPSourceType._SOURCE_BIGBUBBLE) == null");
                McLogger.report("闪屏", "任务拉取", "covertWupToResInfo", logToken + "服务器返回错误, rsp.ret.get(OPSourceType._SOURCE_SPLASH) == null", "opdev", -1);
                Logger.d("SplashResHandler", "[ID64127039Splash] covertWupToResInfo: rsp.ret.get(OPSourceType._SOURCE_SPLASH) == null");
                return resInfos;
            }

            Integer iRet = rsp.ret.get(1);
            // A null code passes, but any nonzero code for source 1 rejects the whole reply.
            if (iRet != null && iRet != 0) {
                SplashReasonLog.log("covertWupToResInfo 返回类型错误", "服务器返回错误码（" +rsp.ret +"）", "服务器返回错误码（" +rsp.ret +"）");
                McLogger.report("闪屏", "任务拉取", "covertWupToResInfo", logToken + "服务器返回错误, 服务器返回错误码（" +rsp.ret +"）", "opdev", -1);
                Logger.d("SplashResHandler", "[ID64127039Splash] covertWupToResInfo: rsp.ret.get(OPSourceType._SOURCE_SPLASH) != SOP_ERROR_CODE._SOP_ET_OK");
                return resInfos;
            }
            
            if (rsp.sourceBatch == null) {
                SplashReasonLog.log("covertWupToResInfo 返回类型错误", "rsp.sourceBatch == null", "rsp.sourceBatch == null");
                McLogger.report("闪屏", "任务拉取", "covertWupToResInfo", logToken + "服务器返回错误, rsp.sourceBatch == null", "opdev", -1);
                Logger.d("SplashResHandler", "[ID64127039Splash] covertWupToResInfo: rsp.sourceBatch == null");
                return resInfos;
            }
            
            Map<Integer, UserOperateItemBatch> sourceBatch = rsp.sourceBatch;
            if (sourceBatch == null || sourceBatch.get(1) == null) {
                SplashReasonLog.log("covertWupToResInfo 返回类型错误", "sourceBatch :" + sourceBatch, "sourceBatch.get(OperationManager.BID_SPLASH)"
                                + sourceBatch.get(14));
                McLogger.report("闪屏", "任务拉取", "covertWupToResInfo", logToken + "服务器返回错误, sourceBatch == null || sourceBatch.get(OPSourceType._SOURCE_SPLASH) == null", "opdev", -1);
                Logger.d("SplashResHandler", "[ID64127039Splash] covertWupToResInfo: sourceBatch == null || sourceBatch.get(OPSourceType._SOURCE_SPLASH) == null");
                return resInfos;
            }
            operateItemBatch = sourceBatch.get(1);
            
            if (operateItemBatch.sourceType != 1) {
                SplashReasonLog.log("covertWupToResInfo 返回类型错误", "operateItemBatch.sourceType :"
                                + operateItemBatch.sourceType, "operateItemBatch.sourceType" + operateItemBatch.sourceType);
                McLogger.report("闪屏", "任务拉取", "covertWupToResInfo", logToken + "服务器返回错误, operateItemBatch.sourceType :"
                                + operateItemBatch.sourceType, "opdev", -1);
                Logger.d("SplashResHandler", "[ID64127039Splash] covertWupToResInfo: operateItemBatch.sourceType != OPSourceType._SOURCE_SPLASH");
                return resInfos;
            }
            
            // The state map is required even when sourceItems is empty, because the state-3 pass
            // after the item loop reads it.
            Map<Integer, Integer> stateMap = operateItemBatch.sourceState;
            if (stateMap == null) {
                SplashReasonLog.log("covertWupToResInfo 返回类型错误", "stateMap == null", "stateMap == null");
                McLogger.report("闪屏", "任务拉取", "covertWupToResInfo", logToken + "服务器返回错误, stateMap == null", "opdev", -1);
                Logger.d("SplashResHandler", "[ID64127039Splash] covertWupToResInfo: stateMap == null");
                return resInfos;
            }
            
            Map<Integer, OperateItem> operateItemMap = operateItemBatch.sourceItems;

            // An empty or null item map skips parsing but still lets the token registration and
            // the state-3 pass run.
            if (operateItemMap != null && !operateItemMap.isEmpty()) {
                Iterator<Entry<Integer, OperateItem>> itOperateItemMap = operateItemMap.entrySet().iterator();

                int taskId;
                OperateItem cSplashItem;
                Integer operateItemState;
                while (itOperateItemMap.hasNext()) {
                    Entry<Integer, OperateItem> entry = itOperateItemMap.next();
                    taskId = entry.getKey().intValue();
                    cSplashItem = entry.getValue();
                    // This is null when the server listed no state for the item, which leaves the
                    // task's state at -1.
                    operateItemState = stateMap.get(taskId);
                    OperateCommonInfo commonInfo = cSplashItem.commonInfo;// 获取到任务信息
                    // businessPrivateInfo is decoded as AdsSplashInfo. An item missing that
                    // struct, commonInfo, or either control or UI sub-struct is skipped and gets
                    // no entry.
                    AdsSplashInfo splashInfo = JceUtil.parseRawData(AdsSplashInfo.class, cSplashItem.businessPrivateInfo);
                    if (splashInfo == null || commonInfo == null || splashInfo.stControlCommonInfo == null || splashInfo.stUICommonInfo == null) {
                        SplashReasonLog.log("covertWupToResInfo 协议结构体为空", "commonInfo :" + commonInfo, "splashInfo" + splashInfo);
                        Logger.d("SplashResHandler", "[ID64127039Splash] covertWupToResInfo: jce struct is null: commonInfo :" + commonInfo
                                        + "splashInfo" + splashInfo);
                        continue;
                    }
                    
                    SplashManager.funnelStatDetailed(14, String.valueOf(taskId), "1", 0, "101", true);
                    
                    // Server state maps to ResTaskInfo.state as follows: 1 gives 0 and queues the
                    // id, 2 gives 2 and queues the id, 3 gives 1 without queuing, and a missing or
                    // unknown state gives -1.
                    int state = -1;
                    if (operateItemState != null) {
                        int value = operateItemState.intValue();
                        switch (value) {// 根据返回的状态来判断要执行的任务的状态
                        // continue inside this switch applies to the enclosing while loop, so
                        // state 0 drops the item with no entry and no further stats.
                        case 0: {
                            // skip this task entirely
                            continue;
                        }
                        case 1: {
                            state = 0;
                            tasksToAdd.add(String.valueOf(taskId));
                            
                            SplashManager.funnelStatDetailed(14, String.valueOf(taskId), "2", 0, "100", true);
                            
                            break;
                        }
                        case 2: {
                            state = 2;
                            tasksToAdd.add(String.valueOf(taskId));
                            break;
                        }
                        case 3: {
                            state = 1;
                            break;
                        }
                        default:
                            state = -1;
                            break;
                        }
                    }

                    ResTaskInfo info = new ResTaskInfo();
                    info.taskId = String.valueOf(taskId);
                    // Server times are multiplied by 1000 to match the millisecond scale of
                    // System.currentTimeMillis compared below; for example, 5 becomes 5000.
                    info.effectiveTime = commonInfo.effectiveTime * 1000L;
                    info.invalidTime = commonInfo.invalidTime * 1000L;
                    info.priority = commonInfo.priority;
                    info.operateItem = cSplashItem;
                    // Resources are keyed by the MD5 of their URL, so if the main and extra URLs
                    // are equal the second put replaces the first.
                    info.resMap = new HashMap<String, Res>();
                    info.state = state;

                    Logger.d("SplashResHandler", "[ID64127039Splash] covertWupToResInfo: taskId:" + taskId + "Priority:" + commonInfo.priority + ",mEffectTime:" +LogFormatter.format( commonInfo.effectiveTime)
                                    + ", mInvalidTime:" + LogFormatter.format(commonInfo.invalidTime));
                    // 设置下载资源
                    switch (splashInfo.stUICommonInfo.iContentType) {
                        // Content type 0 adds image resources (mType 1) for the main URL and the
                        // extra URL. Any content type other than 0 or 1 leaves resMap empty.
                        case 0: {
                            Logger.d("SplashResHandler", "[ID64127039Splash] covertWupToResInfo: sPicUrl:"+ splashInfo.stUICommonInfo.sImageUrl);
                            if (!TextUtils.isEmpty(splashInfo.stUICommonInfo.sImageUrl)) {
                                Res res = new Res();
                                res.mType = 1;
                                res.mUrl = splashInfo.stUICommonInfo.sImageUrl;
                                res.mFileName = Md5Utils.getMD5(splashInfo.stUICommonInfo.sImageUrl);
                                info.resMap.put(res.mFileName, res);

                                SplashReasonLog.log("资源拉取", "资源下载", "" + taskId, "主资源下载地址", "" + splashInfo.stUICommonInfo.sImageUrl);
                            }
                            if (!TextUtils.isEmpty(splashInfo.sExtraImgUrl)) {
                                Res res = new Res();
                                res.mType = 1;
                                res.mUrl = splashInfo.sExtraImgUrl;
                                res.mFileName = Md5Utils.getMD5(splashInfo.sExtraImgUrl);
                                info.resMap.put(res.mFileName, res);
                                SplashReasonLog.log("资源拉取", "资源下载", "" + taskId, "CLICKBTN 资源下载地址", splashInfo.sExtraImgUrl);
                            }
                            break;
                        }
                        case 1: {
                            
                            // When video splash is allowed, state is forced to 2 whatever the
                            // server state was, so a server state of 3 or a missing state also
                            // becomes 2 here.
                            if(SettingManager2.getInstance().isVideoSplashAllowed()) {
                                info.state = 2;
                                
                                SplashStat.markTask(taskId, SplashStat.STATE_VIDEO);
                            }
                            
                            Logger.d("SplashResHandler", "[ID64127039Splash] covertWupToResInfo: sVideoUrl:"+ splashInfo.stUICommonInfo.sImageUrl);
                            if (!TextUtils.isEmpty(splashInfo.stUICommonInfo.sImageUrl)) {
                                // 主资源
                                Res res = new Res();
                                // For content type 1, sImageUrl holds the video URL, downloaded as
                                // mType 4; the map key equals res.mFileName, as in the image
                                // branch.
                                res.mType = 4;
                                res.mUrl = splashInfo.stUICommonInfo.sImageUrl;
                                res.mFileName = Md5Utils.getMD5(splashInfo.stUICommonInfo.sImageUrl);
                                info.resMap.put(Md5Utils.getMD5(splashInfo.stUICommonInfo.sImageUrl), res);
                                SplashReasonLog.log("资源拉取", "资源下载", "" + taskId, "资源是否有流控", "" + (commonInfo.freqControl ? "是" : "否"));
                                // flags is set to 16 only when the item has freqControl and a
                                // non-empty video URL.
                                if (commonInfo.freqControl) {
                                    // 是否流控
                                    info.flags = 16;
                                }
                                SplashReasonLog.log("资源拉取", "资源下载", "" + taskId, "VIDEO 资源下载地址", "" + splashInfo.stUICommonInfo.sImageUrl);
                            }
                            
                            if (!TextUtils.isEmpty(splashInfo.sExtraImgUrl)) {
                                Res res = new Res();
                                res.mType = 1;
                                res.mUrl = splashInfo.sExtraImgUrl;
                                res.mFileName = Md5Utils.getMD5(splashInfo.sExtraImgUrl);
                                info.resMap.put(res.mFileName, res);
                                SplashReasonLog.log("资源拉取", "资源下载", "" + taskId, "CLICKBTN 资源下载地址", splashInfo.sExtraImgUrl);
                            }
                            
                            break;
                        }
                    }
                    
                    // An expired task gets state 3, overriding any earlier value including the
                    // video override. For example, invalidTime 5 becomes 5000 ms, long past, so
                    // the state is 3.
                    if(info.invalidTime < System.currentTimeMillis()) {
                        info.state = 3;
                    }

                    resInfos.put(info.taskId, info);
                    SplashStat.markTask(taskId, SplashStat.STATE_PARSED);
                }

                SplashReasonLog.log("历史记录(最多4条)", "数据详情", operateItemBatch);
            }

            // Only a forced pull, signalled by a non-empty token, registers the newly listed tasks
            // here.
            if (!TextUtils.isEmpty(token) && tasksToAdd.size() > 0) {
                OperationResRequests.getInstance().addTasks(14, tasksToAdd);
            }

            // Each state-map entry equal to 3 yields a bare ResTaskInfo with state 1 and only the
            // id. It replaces any full entry parsed above under the same id and also covers ids
            // that had no item in sourceItems.
            if (stateMap.size() > 0) {
                Iterator<Entry<Integer, Integer>> iterators = stateMap.entrySet().iterator();
                Entry<Integer, Integer> entry = null;
                while (true) {
                    if (!iterators.hasNext()) {
                        break;
                    }

                    entry = iterators.next();
                    Integer key = entry.getKey();
                    Integer value = entry.getValue();
                    if (key != null && value != null && value == 3) {
                        ResTaskInfo invalidInfo = new ResTaskInfo();
                        invalidInfo.state = 1;
                        invalidInfo.taskId = String.valueOf(key);
                        resInfos.put(invalidInfo.taskId, invalidInfo);
                    }
                }
            }
            
            // 最后直接标记协议拉取结束
            SplashStat.markTask(0, SplashStat.STATE_DONE);
            // Marked only when rsp was readable, after all entries are built.
            SplashStat.mark("get_conf");
        }
        
        // These logs run for every reply that passed the error-code check, even when rsp could not
        // be read and operateItemBatch is null.
        SplashReasonLog.log("协议请求", "最近一次收到后台数据时间", System.currentTimeMillis());
        SplashReasonLog.log("协议请求", "数据详情", operateItemBatch);
        McLogger.report("闪屏", "任务拉取", "covertWupToResInfo", logToken + LogFormatter.format(operateItemBatch), "opdev", 1);
        
        return resInfos;
    }

    /**
     * Ignores other businesses. resultCode 0 means all of a task's resources were pulled: the task
     * is marked pulled and, if a splash display was waiting, shown. Any other code logs the
     * readiness of each of the task's resources.
     */
    @Override
    public void onAllResTaskFinished(
            int bussiness, 
            final String taskId,
            final int resultCode) {
        if(bussiness != 14) {
            return;
        }
        
        Logger.d("SplashResHandler", "[ID64127039Splash] onAllResTaskFinshed: taskId:"+taskId + ", result:" + resultCode);
        
        if (resultCode == 0) {// 资源拉取完成
            SplashReasonLog.log("资源拉取", "资源下载", taskId, "所有资源拉取结果", "OK");
            
            SplashManager.funnelStatDetailed(14, taskId, "4", 0, "202", true);
            
            McLogger.report("闪屏", "资源拉取", taskId, "任务ID：" + taskId + " 资源拉取完成", "opdev", 1);
            
            Logger.d("SplashResHandler", "[ID64127039Splash] onAllResTaskFinshed: pull source ok and splash task id: " +taskId);
            
            // Integer.valueOf throws NumberFormatException for a non-numeric id; ids made in
            // covertWupToResInfo come from String.valueOf of an int.
            SplashStat.markTask(Integer.valueOf(taskId), SplashStat.STATE_PULLED);
            
            // The blocked check, data reset and unblock run as one step under the
            // ISplashManager.class monitor. Two completions in this handler therefore cannot both
            // see the block set and both submit a display.
            synchronized(ISplashManager.class)
            {
                if(SplashManager.getInstance().isSplashBlocked()) {
                    // This runs even when no config is found below, and in that case the block
                    // stays set for a later completion.
                    SplashManager.getInstance().setDataLoaded(false);
                    
                    SplashConfig config = SplashManager.getInstance().getOperationSplash();
                    if(config != null) {
                        SplashManager.getInstance().setSplashBlocked(false);
                        
                        final SplashConfig fconfig = config;
                        // The display runs on TaskExecutor outside the lock, and the current
                        // activity is read only when the callable runs.
                        TaskExecutor.submit(new Callable<Object>(){
                            @Override
                            public Object call() throws Exception {
                                Logger.d("SplashResHandler", "[ID64127039Splash] onAllResTaskFinshed: taskId: " + taskId +"  showSplashOnCheck");

                                SplashManager.getInstance().showSplashOnCheck(
                                        FunctionWindowManager.getInstance().getCurrentActivity(), fconfig);

                                
                                return null;
                            }
                        } );
                    }
                }
            }
            
            
        }
        else {
            McLogger.report("闪屏", "资源拉取", taskId, "任务ID：" + taskId + " 资源拉取失败", "opdev", -1);
            Logger.d("SplashResHandler", "[ID64127039Splash] onAllResTaskFinshed: taskId: " + taskId +"  pull resource fail");
            
            SplashReasonLog.log("资源拉取", "资源下载", taskId, "所有资源拉取结果", "fail error:" + resultCode);
            
            SplashManager.funnelStat(14, taskId, "4", 0, "203");

            // On failure, each resource of the stored task is matched against the task's URLs so
            // the log names which one is not ready.
            OperationTask task = OperationResRequests.getInstance().getTask(14, taskId);
            if (task != null && task.mConfig != null) {
                AdsOperateUICommonInfo uiInfo = OperationSplashManager.getUICommonInfo(task);
                AdsSplashInfo splashInfo = OperationSplashManager.parseSplashInfo(task);

                HashMap<String, Res> resMap = task.mRes.getAllRes();
                if (resMap != null && resMap.isEmpty() == false) {
                    Iterator<Entry<String, Res>> itResMap = resMap.entrySet().iterator();
                    while (itResMap.hasNext()) {
                        Res res = itResMap.next().getValue();
                        // Every resource is skipped when either parsed struct is missing, so
                        // nothing is logged for a task whose info cannot be parsed.
                        if (res == null || splashInfo == null || uiInfo == null)
                            continue;

                        Logger.d("SplashResHandler", "[ID64127039Splash] onAllResTaskFinshed: res.mUrl:" + res.mUrl);
                        String resReason = "";
                        // Checks run in order: the image URL with content type 0, then the extra
                        // image URL, then the same image URL with type 1. A URL that matches none
                        // of them is not logged.
                        if (res.mUrl.equals(uiInfo.sImageUrl) && uiInfo.iContentType == 0) {
                            resReason = "主资源拉取结果";
                        } else if (res.mUrl.equals(splashInfo.sExtraImgUrl)) {
                            resReason = "CLICKBTN 拉取结果";
                        } else if (res.mUrl.equals(uiInfo.sImageUrl) && uiInfo.iContentType == 1) {
                            resReason = "VIDEO 拉取结果";
                        }

                        if (!resReason.equals("")) {
                            SplashReasonLog.log("资源拉取", "资源下载", task.getTaskId(), resReason, res.isReady() ? "OK" : "FALSE");
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Decides whether any stored splash can still be shown and reports the result to IBootService.
     * A null collection disables it at once. Tasks whose show count is used up or whose invalid
     * time has passed are removed along the way.
     */
    void refreshSplashConfigEnable(Collection<OperationTask> tasks) {
        if (tasks == null) {
            QBContext.getInstance().getService(IBootService.class).setSplashConfigEnable(false);
            return;
        }
        
        boolean bEnable = false;
        
        Iterator<OperationTask> its = tasks.iterator();
        OperationTask out = null;
        while(its.hasNext()) {
            
            out = its.next();
            OperationConfig mConfig = out.mConfig;
            AdsOperateUICommonInfo info = OperationSplashManager.getUICommonInfo(out);
            AdsOperateControlCommonInfo concommon = OperationSplashManager.getControlCommonInfo(out);
            // Tasks in state 2, or lacking UI or control info, neither enable the splash nor get
            // removed.
            if(mConfig.getState() == 2 ||
                    info == null ||
                    concommon == null) {
                continue;
            }
            
            // 展示次数已达上限
            if(concommon.iShowNum > 0 && (mConfig.getExtConfigInt("show_times", 0) >= concommon.iShowNum)) {
                // 失效，清除
                ArrayList<String> notActiveArrs = new ArrayList<String>();
                notActiveArrs.add(out.getTaskId());
                OperationResRequests.getInstance().removeTasks(14, notActiveArrs, true);
                
                continue;
            }
            
            //过时了也不再显示
            if(System.currentTimeMillis() > out.getInvalidTime()) { 
                // 失效，清除
                ArrayList<String> notActiveArrs = new ArrayList<String>();
                notActiveArrs.add(out.getTaskId());
                OperationResRequests.getInstance().removeTasks(14, notActiveArrs, true);
                
                if(out.mConfig.getExtConfigInt("show_times", 0) <= 0) {
                    
                    String taskId = String.valueOf(out.getTaskId());
                    int statusCode = OperationSplashManager.getTmpStatInt(taskId);
                    
                    if(statusCode != 2000
                            && statusCode != 0) {
                        
                        OperationStat.report(
                                Integer.valueOf(1),
                                taskId, 
                                Integer.valueOf(1), 
                                Integer.valueOf(statusCode),  
                                Integer.valueOf(5));
                        
                        OperationSplashManager.removeTmpStat(taskId);
                    }
                }
                continue;
            }

            // 类型 ： native , url, 视频
            SplashReasonLog.log("资源拉取", "资源下载", "" + out.getTaskId(), "资源类型(0->native 1->webview 2->视频(7.4))", ""
                            + info.iContentType);
            
            // A single task that survives every check is enough to enable the splash.
            bEnable = true;
        }
        
        SplashReasonLog.log("资源拉取", "是否有可展示的闪屏", "" + bEnable);

        QBContext.getInstance().getService(IBootService.class).setSplashConfigEnable(bEnable);
    }

    @Override
    public int getReqFlag() {
        return 1;
    }
    
    /**
     * Returns the download delay in milliseconds: 0 for a null response or when no delay applies,
     * and Integer.MAX_VALUE when the task or its config is missing. Each call that finds the task
     * increments flow_ctrl_num, which getFlowCtrlRequest sends with the next request.
     */
    @Override
    public long getFlowCtrlResult(WUPRequestBase base, WUPResponseBase wupResponse, String taskId) {
        
        int delaytime = 0;
        if(wupResponse == null) {
            McLogger.report("闪屏", "流控", "流控结果", "response == null\r\n", "opdev", -1);
            return delaytime;
        }

        OperationTask operationTask = OperationResRequests.getInstance().getTask(14, taskId);

        if (operationTask != null && operationTask.mConfig != null) {

        } else {
            McLogger.report("闪屏", "流控", "流控结果", "无限流控", "opdev", 1);
            return Integer.MAX_VALUE;
        }

        // The counter is bumped before the reply is parsed, so unreadable replies also count; for
        // example, a stored 2 becomes 3.
        int hasBeenReqTimes = operationTask.mConfig.getExtConfigInt("flow_ctrl_num", 0);
        hasBeenReqTimes++;
        operationTask.mConfig.setExtConfig("flow_ctrl_num", hasBeenReqTimes);

        SplashFlowCtrlRsp flowCtrlRsp = null;

        // rsp
        if (wupResponse != null) {
            try {
                flowCtrlRsp = (SplashFlowCtrlRsp) wupResponse.get("rsp");
            } catch (Exception e) {

            }
        }

        String resultStr = "bCanDown:" + ((flowCtrlRsp != null) ? flowCtrlRsp.bCanDown : false) + ", iDelayReqTime:"
                        + ((flowCtrlRsp != null) ? flowCtrlRsp.iDelayReqTime : 0);

        AdsOperateUICommonInfo uicommon = OperationSplashManager.getUICommonInfo(operationTask);

        SplashReasonLog.log("资源拉取", "资源下载", operationTask.getTaskId(), "VIDEO 资源流控返回结果", resultStr);

        if (flowCtrlRsp != null) {
            boolean canFlow = flowCtrlRsp.bCanDown;
            int delay = flowCtrlRsp.iDelayReqTime;
            McLogger.report("闪屏", "流控", "流控结果", "是否可以下载[" + canFlow + "] 流控时间[" + delay + "] 流控数目[" + hasBeenReqTimes
                            + "]\r\n", "opdev", 1);

        }

        // Example: bCanDown false with iDelayReqTime 30 gives 30000. If bCanDown is true, the
        // delay is 0 or less, or the UI info is missing, the result stays 0.
        if (flowCtrlRsp != null && !flowCtrlRsp.bCanDown && flowCtrlRsp.iDelayReqTime > 0 && uicommon != null) {
            delaytime = flowCtrlRsp.iDelayReqTime * 1000;
        }
        
        return delaytime;
    }
    
    /**
     * Returns null when the task or its config is missing. When the UI info cannot be parsed, the
     * request is still returned but without a "req" payload.
     */
    @Override
    public WUPRequest getFlowCtrlRequest(String taskId) {
        
        OperationTask operationTask = OperationResRequests.getInstance().getTask(getBussiness(), taskId);
        if (operationTask == null || operationTask.mConfig == null) {
            return null;
        }

        WUPRequest request = new WUPRequest("downflowctrl", "getSplashFlowCtrlInfo");

        Object obj = null;
        AdsOperateUICommonInfo uicommon = OperationSplashManager.getUICommonInfo(operationTask);
        
        if(uicommon != null) {
            McLogger.report("闪屏", "流控", "流控请求", "任务ID：" + taskId + "，资源大小：" + uicommon.iResouceSize + "，视频地址：" + uicommon.sImageUrl, "opdev", 1);
            
            // Sends the resource size, the video URL held in sImageUrl and the current
            // flow_ctrl_num count.
            obj = new SplashFlowCtrlReq("Video", taskId, uicommon.iResouceSize, uicommon.sImageUrl, 
                    operationTask.mConfig.getExtConfigInt("flow_ctrl_num", 0));
            
            if(obj != null) {
                request.put("req", obj);
            }
        }

        return request;
    }

    @Override
    public void onResTaskCreated(String taskId, ArrayList<Res> resList) {
        
        // Funnel step "3" is recorded for every resource task created, with no check on the
        // business.
        SplashManager.funnelStat(14, taskId, "3", 0, "201");
    }
    
    /**
     * After the base preparation, zeroes the stored day, week and month show counters and the
     * monthly skip counter.
     */
    @Override
    public void prepareForcePreview() {
        super.prepareForcePreview();
        
        SettingManager.getInstance().setInt("MECHANTSPLASH_MONTH_SKIPIMES", 0);
        SettingManager.getInstance().setInt("MECHANTSPLASH_DAY_SHOWTIMES", 0);
        SettingManager.getInstance().setInt("MECHANTSPLASH_WEEK_SHOWTIMES", 0);
        SettingManager.getInstance().setInt("MECHANTSPLASH_MONTH_SHOWTIMES", 0);
        
        SettingManager.getInstance().setInt("SPLASH_DAY_SHOWTIMES", 0);
    }
    
    /**
     * The bundle under key 16 sets the result from its "block" flag, and the bundle under key 17
     * can only turn it true. Example: 16 false and 17 true gives true; no bundles gives false.
     */
    public static boolean isBlocked(Bundle param) {
        boolean result = false;
        HashMap<Integer, Bundle> blockBundles = OperationResRequests.getInstance().getBlockBundles(14, 0, param);
        if(blockBundles.size() > 0) {
            Bundle blockppv = blockBundles.get(16);
            if(blockppv != null) {
                result = blockppv.getBoolean("block", false);
            }
            
            Bundle blockForNewUser = blockBundles.get(17);
            if(blockForNewUser != null) {
                if(blockForNewUser.getBoolean("block", false)) {
                    result = true;
                }
            }
        }
        
        return result;
    }
    
    @Override
    public void inited() {
        // The base initialisation runs before this handler is registered with
        // OperationResRequests.
        super.inited();
        
        OperationResRequests.getInstance().registerResHandler(this);
    }

    /**
     * Logs the failure and its request type and error code. lastResponseTime is left unchanged, so
     * a failed request never throttles the next one.
     */
    @Override
    public void handleWUPTaskFail(WUPRequestBase base) {
        
        SplashReasonLog.log("协议请求", "最近一次收到后台响应时间", System.currentTimeMillis());
        SplashReasonLog.log("协议请求", "最近一次收到后台响应结果", "onWUPTaskFail");
        SplashStat.mark("wup_fail");
        
        if(base != null ) {
            byte bid = base.getType();
            int errorCode = base.getErrorCode();
            
            McLogger.report("闪屏", "任务拉取", "handleWUPTaskFail", "reqId: " + bid + ",errorCode: " + errorCode, "opdev", -1);
            Logger.d("SplashResHandler", "[ID64127039Splash] handleWUPTaskFail: reqId:" + bid + ", errorCode:" + errorCode);
        }
    }
    
}
