/*
 * One method asks for the session, and the answer comes later through one of the two listener
 * methods. The ready call carries a non-null session with an error code, and the failing call an
 * error code, a type and a message.
 */
package com.tencent.mtt.external.circle.facade;

import android.support.annotation.NonNull;

import com.tencent.common.manifest.annotation.Service;

import qb.circle.UserSession;

/**
 * Hands out the circle server session of the signed-in user; every request ends in exactly one
 * listener call.
 */
@Service
public interface ICircleSessionManager {

    void requestSession(boolean refresh, SessionListener listener);

    interface SessionListener {
        void onSessionReady(int errcode, @NonNull UserSession session);

        void onSessionFail(int errcode, int type, String errmsg);
    }
}
