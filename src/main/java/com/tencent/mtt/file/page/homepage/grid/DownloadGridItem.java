/*
 * Fills one slot of the category grid with the download service's own download view instead of a
 * regular category cell. It reports a home-page statistic on each click and passes show and hide
 * on to that view.
 */
package com.tencent.mtt.file.page.homepage.grid;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.browser.download.facade.FileDownloadView;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

public class DownloadGridItem extends CategoryItem {
    private FileDownloadView downloadView;

    public DownloadGridItem(PageContext context) {
        super(context);
    }

    @Override
    public View createItemView(Context context) {
        // Each call asks the download service for a fresh view and keeps only the latest one in
        // the field, which the show and hide forwarding use.
        downloadView = QBContext.getInstance().getService(
                IBussinessDownloadService.class).getNewFileDownloadView(context);
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileStatReporter.getInstance().reportHomeEvent(
                        "click_download",
                        page.callFrom,
                        page.callerName);
            }
        });
        return downloadView.getView();
    }

    @Override
    public void bindView(ItemContentHolder holder) {
    }

    @Override
    public void onShow() {
        super.onShow();
        // The null check covers onShow or onHide arriving before createItemView has stored a view.
        if (downloadView != null) {
            downloadView.onShow();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (downloadView != null) {
            downloadView.onHide();
        }
    }
}
