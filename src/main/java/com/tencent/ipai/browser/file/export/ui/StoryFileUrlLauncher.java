/*
 * Opens a URL in the host app by wrapping it in a custom-scheme view intent that is limited to the
 * host package and carries the caller's extras. It launches from the top activity when there is
 * one, and otherwise from the application context.
 */
package com.tencent.ipai.browser.file.export.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.businesscenter.facade.IHostService;

public class StoryFileUrlLauncher {
    public static void launchUrlWindow(String url, Bundle extraBundle) {
        // The url is inserted as given, followed by a fixed windowType parameter.
        final String genUrl = "mttipai://url=" + url + ",windowType=1";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uriUrl = Uri.parse(genUrl);
        intent.setData(uriUrl);
        intent.setPackage(IHostService.sPkgName);
        intent.putExtras(extraBundle);
        Activity topActivity = FunctionWindowManager.getInstance().getTopActivity();
        // Any exception from starting the activity is caught and dropped, so callers get no signal
        // that nothing opened.
        try {
            if (null != topActivity) {
                topActivity.startActivity(intent);
            } else {
                // Starting an activity from a non-activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextHolder.getAppContext().startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
