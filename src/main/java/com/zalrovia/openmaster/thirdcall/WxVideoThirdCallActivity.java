/*
 * Answers a third-party call by opening FunctionActivity in third-call mode on the WX video
 * window. The bundle carries a titled FilePageParam built with type 3 and a pageType of 1. If
 * startActivity throws, a toast appears instead of the analytics event. The method reports the
 * call as handled in both cases.
 */
package com.zalrovia.openmaster.thirdcall;

import android.content.Intent;
import android.os.Bundle;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.module.reader.ReaderFileRequest;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;
import com.umeng.analytics.MobclickAgent;

public class WxVideoThirdCallActivity extends ThirdCallActivity {

    private static final String TAG = WxVideoThirdCallActivity.class
            .getSimpleName();

    @Override
    protected boolean handleThirdCall(ThirdCallParams params,
            ReaderFileRequest fileRequest) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        FilePageParam filePageParam = new FilePageParam((byte) 3);
        filePageParam.title = MttResources.getString(2131493208);
        bundle.putParcelable("normalPageParams", filePageParam);
        bundle.putInt("windowId", FunctionActivity.WINDOW_WX_VIDEO);
        bundle.putBoolean("thirdCallMode", true);
        bundle.putByte("pageType", (byte) 1);
        intent.setClass(this, FunctionActivity.class);
        intent.putExtras(bundle);
        try {
            startActivity(intent);
            // The event is logged only when startActivity returns without throwing.
            MobclickAgent.onEvent(this, "ThirdCallWechatVideo");
        } catch (Exception e) {
            Toaster.show(this, MttResources.getString(2131493165), 0);
        }
        return true;
    }
}
