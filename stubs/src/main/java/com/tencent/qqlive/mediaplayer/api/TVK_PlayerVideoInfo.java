// Stands in for the video SDK's description of a video to play (the SDK is not here): its stream type, id, and request settings.
package com.tencent.qqlive.mediaplayer.api;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class TVK_PlayerVideoInfo {
    private final int playType;
    private final String vid;
    private final String cid;
    private final Map<String, String> adRequestParams = new HashMap<String, String>();
    private final Map<String, String> configMap = new HashMap<String, String>();
    private Bundle playerBundle;
    private String pid;

    public TVK_PlayerVideoInfo(int playType, String vid, String cid) {
        this.playType = playType;
        this.vid = vid;
        this.cid = cid;
    }

    public void setPlayerBundle(Bundle bundle) {
        this.playerBundle = bundle;
    }

    public void addAdRequestParamMap(String key, String value) {
        adRequestParams.put(key, value);
    }

    public void setConfigMap(String key, String value) {
        configMap.put(key, value);
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVid() {
        return vid;
    }

    public int getPlayType() {
        return playType;
    }
}
