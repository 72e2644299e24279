// Stands in for the video SDK's factory of players and caches (the SDK is not here).
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

public interface TVK_IProxyFactory {
    TVK_IMediaPlayer createMediaPlayer(Context context);

    TVK_ICacheMgr getCacheMgr(Context context);

    TVK_SDKMgr getSdkMgrInstance();
}
