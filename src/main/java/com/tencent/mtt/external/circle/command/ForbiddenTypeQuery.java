/*
 * Asks the circle server what posting restriction applies to the current user for one circle,
 * channel and post. execute() only requests a user session. onSessionReady then builds the request
 * from the stored ids and sends it over WUP, and the WUP callbacks hand either the decoded
 * response or a numeric error reason to the ForbiddenTypeCallback. With a null callback, every
 * outcome is dropped silently.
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

import qb.circle.GetUserForbiddenTypeReq;
import qb.circle.GetUserForbiddenTypeRsp;
import qb.circle.UserSession;

public class ForbiddenTypeQuery implements IWUPRequestCallBack, CircleTask, ICircleSessionManager.SessionListener {

    private String circleId;
    private String channelId;
    private String postId;
    private ForbiddenTypeCallback callback;

    public ForbiddenTypeQuery(String circleId, String channelId, String postId, ForbiddenTypeCallback callback) {
        this.circleId = circleId;
        this.channelId = channelId;
        this.postId = postId;
        this.callback = callback;
    }

    @Override
    public void execute() {
        CircleSessionManager.getInstance().requestSession(false, this);
    }

    @Override
    public void onSessionFail(int errcode, int type, String errmsg) {
        if (callback != null) {
            // Reason 2 marks a session failure. Reason 4 is a send that was refused, 3 a failed
            // network task, and 5 a bad return code or an empty body.
            callback.onError(2);
        }
    }

    @Override
    public void onSessionReady(int errcode, @NonNull UserSession session) {
        GetUserForbiddenTypeReq req = new GetUserForbiddenTypeReq();
        req.sCircleId = circleId;
        req.sChannelId = channelId;
        req.sPostId = postId;
        req.stSession = session;
        WUPRequest wup = new WUPRequest("circle", "getUserForbiddenType", this);
        wup.put("stReq", req);
        wup.setClassLoader(CircleTask.class.getClassLoader());
        // A false result means the request never left, so no WUP callback will follow and the
        // error has to be reported here.
        if (!WUPTaskProxy.send(wup)) {
            if (callback != null) {
                callback.onError(4);
            }
        }
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase wupRequestBase) {
        if (callback != null) {
            callback.onError(3);
        }
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase wupRequestBase, WUPResponseBase wupResponseBase) {
        Integer retCode = wupResponseBase.getReturnCode();
        // Success needs a return code of exactly 0 and a non-null stRsp body. A null code, any
        // other code or a missing body all fall through to reason 5.
        if (retCode != null && retCode == 0) {
            GetUserForbiddenTypeRsp rsp = (GetUserForbiddenTypeRsp) wupResponseBase.get("stRsp");
            if (rsp != null) {
                if (callback != null) {
                    callback.onResult(rsp);
                }
                return;
            }
        }

        if (callback != null) {
            callback.onError(5);
        }
    }

    /**
     * onError receives one of the reason codes 2 to 5 used above. onResult receives the decoded
     * body, and only when the return code is 0.
     */
    public interface ForbiddenTypeCallback {
        void onError(int reason);
        void onResult(GetUserForbiddenTypeRsp rsp);
    }
}
