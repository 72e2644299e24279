/*
 * Builds the RemoteViews for a push tip on the platform list-item layout, and fills the nickname
 * mark in notification text from the account service.
 */
package com.tencent.mtt.browser.push.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.ArrayList;

/**
 * The content of push notifications.
 */
public class NotificationContentUtils {
    static final String NICKNAME = "{nickname}";

    public static RemoteViews getPushTipsContentView(Context context, Bitmap icon, CharSequence title, CharSequence summary, String url, ArrayList<Bitmap> iconBitmapList) {
        RemoteViews views = new RemoteViews(context.getPackageName(), android.R.layout.activity_list_item);
        // The single icon wins. Failing that, the first bitmap in the list is used, and with
        // neither the layout's icon is left unset.
        if (icon != null) {
            views.setImageViewBitmap(android.R.id.icon, icon);
        } else if (iconBitmapList != null && !iconBitmapList.isEmpty()) {
            views.setImageViewBitmap(android.R.id.icon, iconBitmapList.get(0));
        }
        // Title and summary share one text view: title Hello and summary World give Hello, a line
        // break, then World. An empty summary leaves the title alone.
        views.setTextViewText(android.R.id.text1, TextUtils.isEmpty(summary) ? title : title + "\n" + summary);
        return views;
    }

    /**
     * Puts the signed-in user's nickname in place of its mark, or drops the mark when no one is
     * signed in.
     */
    public static String replaceNickname(String content) {
        // Null text, or text without the mark, goes back unchanged without touching the account
        // service.
        if (content == null || !content.contains(NICKNAME)) {
            return content;
        }
        String nickname = "";
        IAccountService account = QBContext.getInstance().getService(IAccountService.class);
        if (account != null) {
            AccountInfo info = account.getCurrentUserInfo();
            // Only a logged-in user with a non-null nickname supplies the name.
            if (info != null && info.isLogined() && info.nickName != null) {
                nickname = info.nickName;
            }
        }
        // Every occurrence is replaced, e.g. Hi {nickname} becomes Hi Lee for the nickname Lee, or
        // Hi followed by a space when no one is signed in.
        return content.replace(NICKNAME, nickname);
    }
}
