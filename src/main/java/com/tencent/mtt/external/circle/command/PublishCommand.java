/*
 * Publishes a new post to the circle service from a PublishData. execute() requests a session.
 * onSessionReady copies the PublishData fields into a WritePostNewReq and sends it over WUP. The
 * response or the failure is then turned into a PublishCallback call. Errors carry a numeric
 * reason (2 session, 4 send refused, 3 task failure, 5 server or body error), plus a code string
 * and the server's message when they are known.
 */
package com.tencent.mtt.external.circle.command;

import android.support.annotation.NonNull;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.external.circle.CircleTask;
import com.tencent.mtt.external.circle.facade.ICircleSessionManager;
import com.tencent.mtt.external.circle.implement.CircleSessionManager;
import com.tencent.mtt.external.circle.publisher.PublishData;
import com.tencent.mtt.log.api.Logger;

import qb.circle.UserSession;
import qb.circle.WritePostNewReq;
import qb.circle.WritePostNewRsp;

public class PublishCommand implements IWUPRequestCallBack, CircleTask, ICircleSessionManager.SessionListener {

    private final PublishCallback callback;
    private PublishData publishData;

    public PublishCommand(PublishData data, PublishCallback callback) {
        this.publishData = data;
        this.callback = callback;
    }

    @Override
    public void execute() {
        CircleSessionManager sessionManager = CircleSessionManager.getInstance();
        sessionManager.requestSession(false, this);
    }

    @Override
    public void onSessionFail(int errcode, int type, String errmsg) {
        if (callback != null) {
            callback.onError(2, errmsg, null);
        }
    }

    @Override
    public void onSessionReady(int errcode, @NonNull UserSession session) {
        WritePostNewReq req = new WritePostNewReq();
        req.session = session;
        // Null ids are sent as empty strings. The remaining fields are copied as they are.
        req.circleId = publishData.circleId == null ? "" : publishData.circleId;
        req.channel = publishData.channel == null ? "" : publishData.channel;
        req.topicPostId = publishData.topicPostId == null ? "" : publishData.topicPostId;
        req.withoutCircle = publishData.withoutCircle;
        req.isPrivate = publishData.isPrivate;
        req.businessId = publishData.businessId;
        req.field = publishData.field;

        WUPRequest wup = new WUPRequest("circlenew", "writePost", this);
        wup.put("req", req);
        wup.setClassLoader(CircleTask.class.getClassLoader());
        if (!WUPTaskProxy.send(wup)) {
            if (callback != null) {
                callback.onError(4, null, null);
            }
        }
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase wupRequestBase) {
        // The task's error code is turned into text by concatenation and is both passed to the
        // callback and logged.
        String errCode = wupRequestBase.getErrorCode() + "";
        if (callback != null) {
            callback.onError(3, errCode, null);
        }
        Logger.d("PublishCommand", errCode);
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase wupRequestBase, WUPResponseBase wupResponseBase) {
        Integer retCode = wupResponseBase.getReturnCode();

        // -205 is accepted alongside 0 and is passed on as the cmd argument of onSuccess, so the
        // caller can tell the two apart. A null return code takes the error branch.
        if (retCode != null && (retCode == 0 || retCode == -205)) {
            WritePostNewRsp rsp = (WritePostNewRsp) wupResponseBase.get("resp");
            if (rsp != null) {
                if (callback != null) {
                    callback.onSuccess(retCode, rsp, publishData);
                }
                return;
            }
        } else {
            // When retCode is null this concatenation gives "null", so a missing return code is
            // reported as the code string "null".
            String iRetCode = retCode + "";
            Object entity = wupResponseBase.get("resp");

            // The body is checked by type rather than cast, so a rejected post can still pass the
            // server's errMsg to the callback without risking a ClassCastException.
            if (entity instanceof WritePostNewRsp) {
                String errorMessageWriteNewPost = ((WritePostNewRsp) entity).errMsg;
                if (callback != null) {
                    callback.onError(5, iRetCode, errorMessageWriteNewPost);
                }
                return;
            } else if (callback != null) {
                callback.onError(5, iRetCode, null);
            }
            return;
        }

        // Reached only when the code was 0 or -205 but the resp body was missing.
        if (callback != null) {
            callback.onError(5, null, null);
        }
    }

    public interface PublishCallback {
        void onSuccess(int cmd, WritePostNewRsp rsp, PublishData data);
        void onError(int reason, String code, String errMsg);
    }
}
