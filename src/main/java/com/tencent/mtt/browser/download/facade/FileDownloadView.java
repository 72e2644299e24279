/*
 * Lets the host take the entry's view, set its click listener, and call onShow and onHide as the
 * entry appears and disappears.
 */
package com.tencent.mtt.browser.download.facade;

import android.view.View;

/**
 * The downloads entry that the file home page shows, with the running downloads' progress.
 */
public interface FileDownloadView {

    View getView();

    void setOnClickListener(View.OnClickListener listener);

    void onShow();

    void onHide();
}
