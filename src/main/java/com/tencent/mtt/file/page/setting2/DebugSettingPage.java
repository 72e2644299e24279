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
        // Re-enables the stats refresh; a chain that ended at a tick while paused starts again
        // here. Pausing only stops the chain at its next tick.
        settingView.resumeRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        settingView.pauseRefresh();
    }
}
