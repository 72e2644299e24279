/*
 * Builds FunctionWindowParams for WeChat and QQ file pages, putting arguments into a new Bundle
 * attached as extras.
 */
package com.tencent.mtt.file.page.weChatPage;

import android.os.Bundle;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.window.FunctionWindowParams;

import java.util.ArrayList;

public class WeChatIntents {
    public static FunctionWindowParams createPeopleAudioIntent(String uin) {
        FunctionWindowParams windowParams = new FunctionWindowParams("qb://filesdk/wechat/peopleaudio");
        Bundle extras = new Bundle();
        // A null uin becomes an empty string, so the userid key is always present.
        extras.putString("userid", (uin == null) ? "" : uin);
        windowParams.extras = extras;
        return windowParams;
    }

    public static FunctionWindowParams createImagesIntent(ArrayList<FSFileInfo> fsFileInfos, int type) {
        FunctionWindowParams windowParams = new FunctionWindowParams("qb://filesdk/wechat/images");
        Bundle extras = new Bundle();
        // Type 1 gives the WeChat images URL and type 2 the QQ images URL; any other type keeps
        // the WeChat URL with no title.
        if (type == 1) {
            extras.putString("title", "微信图片");
            windowParams = new FunctionWindowParams("qb://filesdk/wechat/images");
        } else if (type == 2) {
            extras.putString("title", "QQ图片");
            windowParams = new FunctionWindowParams("qb://filesdk/qq/images");
        }
        windowParams.extras = extras;
        // The Bundle is already attached as extras, so images added here still reach the params; a
        // null list adds no images key.
        if (fsFileInfos != null) {
            extras.putParcelableArrayList("images", fsFileInfos);
        }
        return windowParams;
    }
}
