/*
 * Final-state header: shows the cleaned size both in the big readout and after a fixed label in
 * the line below. It can grow the readout from half scale to full over 300 ms. Its colour stays
 * whatever setLevel last set.
 */
package com.tencent.mtt.fileclean.page.header;

import android.content.Context;

import com.tencent.mtt.browser.format.FileSizeFormatter;

/**
 * Header shown once the clean is done: the size that was cleaned.
 */
public class JunkResultHeaderView extends JunkHeaderView {

    public JunkResultHeaderView(Context context) {
        super(context);
    }

    public void setTotalSize(long totalSize) {
        showSize(totalSize);
        descView.setText("已清理" + FileSizeFormatter.formatSize(totalSize, 1));
    }

    public void playExpandAnimation() {
        sizeView.setScaleX(0.5f);
        sizeView.setScaleY(0.5f);
        sizeView.animate().scaleX(1f).scaleY(1f).setDuration(300L).start();
    }
}
