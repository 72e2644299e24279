// Stands in for the video SDK's preload cache (the SDK is not here): a preload fetches nothing and is not kept.
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

public interface TVK_ICacheMgr {
    void preLoadVideoById(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition);
}
