package com.tencent.mtt.file.page.setting2;

import android.view.View;

import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;

public class DebugSettingPage extends BasePage {
    private DebugSettingView settingView;

    public DebugSettingPage(PageContext pageContext) {
        super(pageContext);
        settingView = new DebugSettingView(pageContext);
    }

    @Override
    public View getContentView() {
        return settingView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the stats refresh so the next 5-second tick keeps rescheduling; pausing only
        // stops the chain at its next tick.
        settingView.resumeRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        settingView.pauseRefresh();
    }
}
