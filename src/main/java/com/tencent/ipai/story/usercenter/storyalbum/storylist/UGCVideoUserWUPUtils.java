/*
 * Wraps two WUP calls on the user's own short posts, deleting one post and fetching a page of
 * records, as chained tasks. Both first obtain a circle session through requestUserSession, then
 * build a jce request holding that session and send it with TaskExecutor.fromRequest. A final step
 * turns the response into a plain result object. A ValueHolder keeps the sent WUPRequest so that
 * step can read its error code when no response arrives. Errors from earlier steps, null responses
 * and non-zero return codes become a reason or errorMessage string on the result instead of being
 * rethrown.
 */
package com.tencent.ipai.story.usercenter.storyalbum.storylist;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.common.task.Continuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.task.ValueHolder;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.ipai.story.homepage.MTT.PublishedVideoItem;
import com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.UGCVideo.GetUserRecordReq;
import com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.UGCVideo.GetUserRecordRsp;
import com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.UGCVideo.UserRecordItem;
import com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.circle.DelPostReq;
import com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.circle.DelPostRsp;
import com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.circle.UserAccount;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.browser.file.facade.IStoryBusiness;
import com.tencent.mtt.external.circle.facade.ICircleSessionManager;
import com.tencent.mtt.log.access.Logger;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qb.circle.UserSession;

/*
* 用户短贴的工具类，包含了查询和删除短贴的接口
* */
public class UGCVideoUserWUPUtils {
    /*
    * 删除一个短贴
    * 需要传递圈子Id 和 要删除的短贴ID
    * */
    public static TaskExecutor<DelPostResult> deletePost(final String circleId, final String postId) {
        // Filled by the first step and read by the second only when the response is null, to
        // report the request's error code.
        final ValueHolder requestHolder = new ValueHolder<>();
        // continueWithTask lets the first step return the network task itself, so the second step
        // runs only after the server answers or the send fails.
        return requestUserSession().continueWithTask(new Continuation<UserSession, TaskExecutor<WUPResponseBase>>() {
            @Override
            public TaskExecutor<WUPResponseBase> then(TaskExecutor<UserSession> task) throws Exception {
                // A session failure is passed on as an error task, so the second step takes its
                // exception branch and no request is sent.
                if (task.getError() != null) {
                    return TaskExecutor.forError(task.getError());
                } else {
                    DelPostReq request = new DelPostReq();
                    // A null or empty circleId falls back to the circle id held by IStoryBusiness.
                    request.sCircleId = !TextUtils.isEmpty(circleId) ? circleId : QBContext.getInstance().getService(IStoryBusiness.class).getCircleId();
                    request.sPostId = postId;
                    request.eType = 1;
                    request.stAccount = buildUserAccount();
                    // requestUserSession always supplies a new UserSession, though its auth and
                    // key stay unset if the session listener was given null.
                    request.stSession = task.getResult();

                    WUPRequest wupRequest = new WUPRequest("circle", "delPost");
                    wupRequest.setNeedEncrypt(false);
                    wupRequest.setClassLoader(UGCVideoUserWUPUtils.class.getClassLoader());
                    // The request is stored under "stReq"; the reply is read back under "stRsp" in
                    // the next step.
                    wupRequest.put("stReq", request);
                    // Kept so the next step can read this request's error code if no response
                    // comes back.
                    requestHolder.set(wupRequest);
                    return TaskExecutor.fromRequest(wupRequest);
                }
            }
        }).continueWith(new Continuation<WUPResponseBase, DelPostResult>() {
            @Override
            public DelPostResult then(TaskExecutor<WUPResponseBase> task) throws Exception {
                Logger.d("UGCVideoUserWUPUtils", "UGCVideoUserWUPUtils.delPost");
                DelPostResult result = new DelPostResult();
                // Three failure cases each fill reason and leave success false: an error from the
                // session or send step, a null response, and a WUP return code other than 0.
                if (task.getError() != null) {
                    result.reason = " exception occur =" + android.util.Log.getStackTraceString(task.getError());
                } else if (task.getResult() == null) {
                    result.reason = " response null, errorCode =" + ((WUPRequest) requestHolder.get()).getErrorCode();
                    // Cleared after use so the holder no longer references the request.
                    requestHolder.set(null);
                } else {
                    WUPResponseBase response = (WUPResponseBase) task.getResult();
                    // The code is boxed, so a missing return code is treated as a failure, the
                    // same as any non-zero value.
                    Integer returnCode = response.getReturnCode();
                    if (returnCode != null && returnCode == 0) {
                        Object object = response.get("stRsp");
                        DelPostRsp delPostRsp = null;
                        // The instanceof check keeps a reply of some other type from being cast,
                        // leaving delPostRsp null.
                        if (object != null && object instanceof DelPostRsp) {
                            delPostRsp = (DelPostRsp) object;
                        }

                        // Success needs both the WUP return code and the inner iRtnCode to be 0;
                        // for example, return code 0 with iRtnCode 5 gives the reason "rsp =
                        // ...,rsp.iRtnCode =  5", and a missing rsp reports -1.
                        if (delPostRsp != null && delPostRsp.iRtnCode == 0) {
                            result.success = true;
                        } else {
                            result.reason = "rsp = " + delPostRsp + ",rsp.iRtnCode =  " + (delPostRsp != null ? delPostRsp.iRtnCode : -1);
                            result.success = false;
                        }
                    } else {
                        Logger.d("UGCVideoUserWUPUtils", "UGCVideoUserWUPUtils.delPost response getReturnCode = " + returnCode);
                        result.reason = "getReturnCode = " + returnCode;
                    }
                }

                return result;
            }
        });
    }

    /**
     * Outcome of deletePost: success is true only when both codes are 0, and reason stays null in
     * that case and explains the failure otherwise.
     */
    public static class DelPostResult {
        public String reason;
        public boolean success;
    }

    /* 获取登录用户的Record，包含了短贴 */
    public static TaskExecutor<GetUserRecordResult> getUserRecords(final Map<String, String> pageInfo) {
        // pageInfo is put into the request unchanged; the server's paging map comes back as
        // GetUserRecordResult.pageInfo for the following call.
        final ValueHolder requestHolder = new ValueHolder<>();
        return requestUserSession().continueWithTask(new Continuation<UserSession, TaskExecutor<WUPResponseBase>>() {
            @Override
            public TaskExecutor<WUPResponseBase> then(TaskExecutor<UserSession> task) throws Exception {
                if (task.getError() != null) {
                    return TaskExecutor.forError(task.getError());
                } else {
                    // Unlike deletePost, a null session is rejected here before any request is
                    // built.
                    if (task.getResult() == null) {
                        return TaskExecutor.forError(new Exception("getCircleUserSession getResult null"));
                    } else {
                        GetUserRecordReq getHotVideoReq = new GetUserRecordReq();
                        Logger.d("UGCVideoUserWUPUtils", "getCircleUserSession sSessionAuth and sSessionKey received");
                        getHotVideoReq.stSession = task.getResult();
                        getHotVideoReq.eType = 1;
                        getHotVideoReq.mpPageInfo = pageInfo;
                        // A page length of 10 is requested, with an empty topic id.
                        getHotVideoReq.iLength = 10;
                        getHotVideoReq.sTopicId = "";

                        WUPRequest request = new WUPRequest("UGCVideoUser", "getUserRecords");
                        request.setNeedEncrypt(false);
                        request.setClassLoader(UGCVideoUserWUPUtils.class.getClassLoader());
                        request.put("req", getHotVideoReq);
                        requestHolder.set(request);
                        return TaskExecutor.fromRequest(request);
                    }
                }
            }
        }).continueWith(new Continuation<WUPResponseBase, GetUserRecordResult>() {
            @Override
            public GetUserRecordResult then(TaskExecutor<WUPResponseBase> task) throws Exception {
                GetUserRecordResult result = new GetUserRecordResult();

                // Only the exception message is kept, so a session failure shows its
                // "requestSession Failed ..." text.
                if (task.getError() != null) {
                    result.errorMessage = task.getError().getMessage();
                } else if (task.getResult() == null) {
                    Logger.d("UGCVideoUserWUPUtils", "UGCVideoUserWUPUtils.getHostVideo response null");
                    result.errorMessage = "UGCVideoUserWUPUtils.getHostVideo response null requestErrorCode =" + ((WUPRequest) requestHolder.get()).getErrorCode();
                    requestHolder.set(null);
                } else {
                    WUPResponseBase response = (WUPResponseBase) task.getResult();
                    Integer returnCode = response.getReturnCode();
                    if (returnCode != null && returnCode == 0) {
                        Object object = response.get("rsp");
                        GetUserRecordRsp getUserRecordRsp = null;
                        if (object != null && object instanceof GetUserRecordRsp) {
                            getUserRecordRsp = (GetUserRecordRsp) object;
                        }

                        // A WUP return code of 0 with no usable "rsp" object is still a failure.
                        if (getUserRecordRsp == null) {
                            result.errorMessage = "UGCVideoUserWUPUtils.getHostVideo rsp object null";
                        } else {
                            // success is set before the items are converted; null entries in
                            // vecItem are skipped.
                            result.success = true;

                            List<PublishedVideoItem> videos = new ArrayList<PublishedVideoItem>();

                            for (UserRecordItem record : getUserRecordRsp.vecItem) {
                                if (record == null) {
                                    continue;
                                }

                                PublishedVideoItem item = new PublishedVideoItem();
                                item.mTitle = record.sTitle;
                                item.mCircleId = record.sCircleId;
                                item.mPostId = record.sPostId;
                                // Any iIsPublic value other than 1 counts as private; for example,
                                // 0 or 2 both give mIsPrivate true.
                                item.mIsPrivate = record.iIsPublic != 1;
                                item.mPublishTime = record.lTime;
                                item.mVisitorNum = record.iVisitorNum;

                                // Video URL, duration, cover URL and size stay at
                                // PublishedVideoItem's defaults when stVideoItem or its cover is
                                // missing.
                                if (record.stVideoItem != null) {
                                    item.mVideoUrl = record.stVideoItem.sUrl;
                                    item.mDuration = record.stVideoItem.lDuration;

                                    if (record.stVideoItem.sCover != null) {
                                        item.mCoverUrl = record.stVideoItem.sCover.sUrl;
                                        item.mVideoWidth = record.stVideoItem.sCover.iWidth;
                                        item.mVideoHeight = record.stVideoItem.sCover.iHeight;
                                    }
                                }

                                videos.add(item);
                            }

                            result.videos = videos;
                            // The server's paging map and bEnd are copied so the caller can pass
                            // the map back into the next getUserRecords call.
                            result.pageInfo = getUserRecordRsp.mpPageInfo;
                            result.end = getUserRecordRsp.bEnd;
                        }
                    } else {
                        Logger.d("UGCVideoUserWUPUtils", "UGCVideoUserWUPUtils.getHostVideo response getReturnCode = " + returnCode);
                        result.errorMessage = "UGCVideoUserWUPUtils.getHostVideo wupresponse with error code:" + returnCode;
                    }
                }

                return result;
            }
        });
    }


    /**
     * Outcome of getUserRecords: videos, pageInfo and end are set only when success is true;
     * otherwise errorMessage holds the cause.
     */
    public static class GetUserRecordResult {
        public boolean success = false;
        public String errorMessage;
        public List<PublishedVideoItem> videos;
        public Map<String, String> pageInfo;
        public boolean end;
    }


    /**
     * Turns the callback-based session request into a task: onSessionFail completes it with an
     * exception carrying type, code and reason, and onSessionReady completes it with a result.
     */
    private static TaskExecutor<UserSession> requestUserSession() {
        final TaskExecutor<UserSession> executor = new TaskExecutor<UserSession>();

        ICircleSessionManager circleSessionManager = QBContext.getInstance().getService(ICircleSessionManager.class);
        circleSessionManager.requestSession(false, new ICircleSessionManager.SessionListener() {
            @Override
            public void onSessionFail(int code, int type, String reason) {
                Logger.d("UGCVideoUserWUPUtils", "requestSession Failed for type = " + type + ", code = " + code + ", reason = " + reason);
                executor.setError(new Exception("requestSession Failed for type = " + type + ", code = " + code + ", reason = " + reason));
            }

            @Override
            public void onSessionReady(int type, @NonNull UserSession session) {
                // A fresh object receives only sSessionAuth and sSessionKey, so other fields of
                // the supplied session are not sent, and a null session yields an empty one
                // instead of a failure.
                UserSession userSession = new UserSession();
                if (session != null) {
                    userSession.sSessionAuth = session.sSessionAuth;
                    userSession.sSessionKey = session.sSessionKey;
                    Logger.d("UGCVideoUserWUPUtils", "getCircleUserSession sSessionAuth and sSessionKey received");
                }
                executor.setResult(userSession);
            }
        });

        return executor;
    }

    /**
     * Maps the current account to a type and id: QQ gives 1 with the qq number, a WX account gives
     * 2 with the unionid, a connect account gives 5 with qbId, and a logged-out user or any other
     * kind gives 0 with an empty id.
     */
    private static UserAccount buildUserAccount() {
        int accountType = 0;
        String accountId = "";

        IAccountService accountService = QBContext.getInstance().getService(IAccountService.class);

        AccountInfo accountInfo = accountService.getCurrentUserInfo();
        // The checks run in order, so an account reporting more than one kind takes the first
        // match.
        if (accountInfo.isLogined()) {
            if (accountInfo.isQQAccount()) {
                accountType = 1;
                accountId = accountInfo.qq;
            } else if (accountInfo.isWXAccount()) {
                accountType = 2;
                accountId = accountInfo.unionid;
            } else if(accountInfo.isConnectAccount()){
                accountType = 5;
                accountId = accountInfo.qbId;
            }
        }

        return new UserAccount(accountType, accountId);
    }
}
