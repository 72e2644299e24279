/*
 * On click, asks the system to view the page's file as an Android package, which hands it to an
 * installer. When no activity can take the intent, it shows a toast instead.
 */
package com.zalrovia.openmaster.base.ui.filecategory.apk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;

import java.io.File;

/**
 * Hands the page's APK to the system installer.
 */
class InstallClickListener implements View.OnClickListener {

    private final ApkViewerPage page;

    InstallClickListener(ApkViewerPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(page.filePath)), "application/vnd.android.package-archive");
        // Lets the start succeed from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // passes up.
            page.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toaster.show(page.getContext(), MttResources.getString(R.string.file_op_no_app), 0);
        }
    }
}
