package com.tencent.mtt.base.notification.facade;

import android.content.Context;

/**
 * Notifications and message bubbles of the app.
 */
public interface INotify {

    enum HeadsUpStyle {
        HEADSUP_DURING_AUTO_DISMISS,
        HEADSUP_DURING_PERMANENT
    }

    int getAvilableId();

    void cancelNotificationByID(Context context, int id);

    boolean isMessageBubbleShowing(int type);

    void resetMessageBubbleBtn(boolean animate);

    void showArchiveSaveNotify(String title, String dir, String fileName, boolean open);

    void showCopyPageLinkNotify(String url);
}
