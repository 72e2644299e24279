// Stands in for the circle sign-in service, which gets a session for the signed-in user from the
// maker's circle server; nobody is ever signed in here, so every request fails.
package com.tencent.mtt.external.circle.implement;

import com.tencent.mtt.external.circle.facade.ICircleSessionManager;

public class CircleSessionManager implements ICircleSessionManager {
    public static final int ERROR_NOT_LOGIN = -1;

    private static CircleSessionManager instance;

    public static synchronized CircleSessionManager getInstance() {
        if (instance == null) {
            instance = new CircleSessionManager();
        }
        return instance;
    }

    @Override
    public void requestSession(boolean refresh, SessionListener listener) {
        if (listener != null) {
            listener.onSessionFail(ERROR_NOT_LOGIN, 0, "not login");
        }
    }
}
