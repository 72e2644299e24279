package com.LorriLor;

import android.os.Bundle;

class PageChangeRunnable implements Runnable {
    final LorriLor reader;
    final int pageIndex, pageCount;

    PageChangeRunnable(LorriLor reader, int pageIndex, int pageCount) {
        this.reader = reader;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }

    public void run() {
        // Notify the listener of the page change.
        Bundle order = new Bundle();
        // pageIndex is 0-based and cur_page is 1-based, so index 0 is sent as page 1.
        order.putInt("cur_page", pageIndex + 1);
        order.putInt("page_count", pageCount);
        // enable_seek is left out of the bundle when there is no page view.
        if (reader.pageView != null) {
            order.putBoolean("enable_seek", reader.pageView.isScrollable());
        }
        if(reader.listener != null) {
            reader.listener.callbackAction(1, order, null);
            // Notify when the last page is reached.
            // Make sure that the document has more than 1 page.
            if (pageIndex + 1 == pageCount && pageCount > 1)
                reader.listener.callbackAction(14, null, null);
        }
    }

}
