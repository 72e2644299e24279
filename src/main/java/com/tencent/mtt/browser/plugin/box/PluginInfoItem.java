/*
 * Wraps a plugin system entry as a grid cell labelled with its package name. handlePluginClick
 * opens the plugin's url through the framework delegate. release drops the references to the
 * window and the dialog that setMenuDialog and the constructor gave the cell.
 */
package com.tencent.mtt.browser.plugin.box;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.common.plugin.QBPluginItemInfo;
import com.tencent.mtt.view.dialog.bottomsheet.QBGridMenuDialogItem;

/**
 * A cell of the plugin box for a plugin the plugin system has: a click opens the plugin's page
 * for the window the box was opened on.
 */
public class PluginInfoItem extends QBGridMenuDialogItem {
    public QBPluginItemInfo pluginInfo;
    private BrowserWindow window;
    private PluginBoxMenu menuDialog;

    public PluginInfoItem(int id, QBPluginItemInfo info, BrowserWindow window) {
        // Built on the application context, not an activity, so the cell keeps no activity alive.
        super(ContextHolder.getAppContext());
        this.mID = id;
        this.pluginInfo = info;
        this.window = window;
        // The label is the package name, which the factory ensures is not empty.
        mQBTextView.setText(info.mPackageName);
    }

    public void setMenuDialog(PluginBoxMenu dialog) {
        this.menuDialog = dialog;
    }

    /**
     * True when the box is to close: the plugin's page was opened. Without a page url nothing
     * happens and the box stays.
     */
    public boolean handlePluginClick() {
        if (pluginInfo == null || TextUtils.isEmpty(pluginInfo.mUrl)) {
            return false;
        }
        // The page opens through the framework delegate with the window type, the from-where value
        // and the null extra set here.
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(new FunctionWindowParams(pluginInfo.mUrl)
                .setWindowType(1).setFromWhere((byte) 31).setExtra((Bundle) null));
        return true;
    }

    /**
     * Lets go of the window and the box when the box closes.
     */
    public void release() {
        window = null;
        menuDialog = null;
    }
}
