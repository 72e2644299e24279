// Stand-in for the QQ connect SDK's profile request: no server is asked, so every request fails.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // Fails at once; the SDK asks the server.
        listener.onError(new UiError(Tencent.ERROR_UNAVAILABLE, "QQ connect is not available", null));
    }
}
