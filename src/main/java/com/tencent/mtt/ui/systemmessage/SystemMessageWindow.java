/*
 * Hosts the system message list as a function window. The constructor keeps the launch Bundle, and
 * buildEntryPage creates a full-size SystemMessagePage with this window as its container.
 */
package com.tencent.mtt.ui.systemmessage;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.WindowContainerCallback;
import com.tencent.mtt.ui.base.BaseMessagePage;
import com.tencent.mtt.ui.base.BaseMessageWindow;

public class SystemMessageWindow extends BaseMessageWindow {
    private BaseMessagePage page = null;

    public SystemMessageWindow(Context context, Bundle bundle, WindowContainerCallback host) {
        super(context, host);
        this.mBundle = bundle;
    }

    @Override // com.tencent.mtt.ui.base.BaseMessageWindow
    public BrowserWindow buildEntryPage(FunctionWindowParams functionWindowParams) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Each call builds a new page, which does a fresh database read, and replaces the stored
        // reference.
        this.page = new SystemMessagePage(getContext(), layoutParams, this);
        return this.page;
    }
}
