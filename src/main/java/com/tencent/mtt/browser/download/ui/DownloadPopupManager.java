/*
 * Each call shows one dialog that lets the user either download a link or open it as a page, and
 * hands the choice to the caller's PopupListener. A single shared instance is tied to one Context
 * and is rebuilt whenever a different non-null Context is passed.
 */
package com.tencent.mtt.browser.download.ui;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;

import qb.basebusiness.R;

/**
 * For a partner's download: asks whether to download the file or open the link as a page.
 */
public class DownloadPopupManager {

    public interface PopupListener {
        void onOpenUrl(Context ctx, String url);

        void onDownload(Context ctx, String url, DownloadInfo info, String fromPage);
    }

    private static DownloadPopupManager sInstance = null;

    private final Context mContext;

    private DownloadPopupManager(Context context) {
        mContext = context;
    }

    public static synchronized DownloadPopupManager getInstance(Context context) {
        // A null context keeps whatever instance already exists. A different non-null context
        // replaces it, so the dialog strings and the listener calls use the latest Context.
        if (sInstance == null || (context != null && sInstance.mContext != context)) {
            sInstance = new DownloadPopupManager(context);
        }
        return sInstance;
    }

    public void showPopup(final String url, final DownloadInfo info, final String referPage, final PopupListener listener) {
        final AlertDialog dialog = new DialogBuilder()
                .setTitle(info.fileName)
                .setMessage(info.url)
                .setPositiveButton(mContext.getString(R.string.download_popup_download), 1)
                .setNegativeButton(mContext.getString(R.string.download_popup_open))
                .build();
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes the url argument on for downloading; any other button opens
                // info.url instead, and the two may differ.
                if (v.getId() == AlertDialog.ID_CONFIRM) {
                    listener.onDownload(mContext, url, info, referPage);
                } else {
                    listener.onOpenUrl(mContext, info.url);
                }
            }
        });
        dialog.show();
    }
}
