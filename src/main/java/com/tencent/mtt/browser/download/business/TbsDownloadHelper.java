package com.tencent.mtt.browser.download.business;

import android.widget.Toast;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.view.toast.MttToaster;

import qb.basebusiness.R;

/**
 * Downloads asked for by pages of other apps' web views: the user stays on that page, so is told
 * the download started.
 */
public class TbsDownloadHelper {

    public static void onDownloadStart(String fileName, String pageUrl) {
        MttToaster.show(ContextHolder.getAppContext().getString(R.string.download_started, fileName), Toast.LENGTH_SHORT);
    }
}
