/*
 * Shows heads-up notifications for pushed links and opens the browser on the link when the user
 * taps one. processIntent chooses by the intent's action type: "taobao_link" shows a heads-up with
 * a fixed title and this object as listener, while "tbs_tips" takes title, content and a stat key
 * from the intent and gets its own anonymous listener. Both paths need the copy-url setting
 * (default true) and URLCopy mode 2 or 3, and both skip a URL equal to lastShownUrl. lastShownUrl
 * is set when a heads-up is shown and cleared on dismiss, close or click, so the same URL can only
 * show again after one of those callbacks.
 */
package com.tencent.mtt.browser.push.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.notification.facade.HeadsUpListener;
import com.tencent.mtt.base.notification.facade.INotify;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.businesscenter.facade.IHostService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.PushConfigManager;
import com.tencent.mtt.setting.SettingManager;

import java.util.ArrayList;

import qb.push.R;
import qb.res.DrawableIds;

public class TbsTipsManager implements HeadsUpListener {

    static TbsTipsManager instance = null;

    private Context context = null;

    public int retryCount = 0;

    public boolean enabled = false;

    public boolean visible = false;

    public boolean dismissed = false;

    public boolean active = true;

    public String pending = null;

    private ArrayList<String> pendingUrls = null;

    /**
     * URL of the heads-up currently on screen, or null; processIntent compares against it to avoid
     * showing the same link twice in a row.
     */
    String lastShownUrl = null;

    public TbsTipsManager() {
        this.context = ContextHolder.getAppContext();
    }

    /**
     * Lazily creates the shared instance on first call and returns the same one after that.
     */
    public static TbsTipsManager getInstance() {
        if (instance == null) {
            instance = new TbsTipsManager();
        }
        return instance;
    }

    private void openBrowserUrl(String url) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("mttbrowser://url=").append(url).append(",product=TBS,packagename=com.tencent.mm,from=WE_CHAT,version=1.3");
            Uri contentUrl = Uri.parse(sb.toString());
            Intent intent = new Intent("com.tencent.QQBrowser.action.VIEW_IN_VALID_WND", contentUrl);
            intent.setPackage(IHostService.sPkgName);
            intent.putExtra("login_type", 36);
            intent.putExtra("ChannelID", "headsup");
            intent.putExtra("PosID", "10001");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The intent must not be null; a missing action type or an unknown type does nothing.
     */
    public void processIntent(Intent intent) {
        String type = intent.getStringExtra("extra_action_type");
        if (type != null) {
            if ("taobao_link".equals(type)) {
                if (SettingManager.getInstance().getBoolean("push_copy_url_enable", true)) {
                    // An unset URLCopy value counts as 3, so the heads-up shows by default; modes
                    // other than 2 and 3 suppress it.
                    int pushURLCopyMode = PushConfigManager.getInstance().getInt("URLCopy", 3);
                    if (pushURLCopyMode == 2 || pushURLCopyMode == 3) {
                        String url = intent.getStringExtra("extra_url");
                        if (url != null && !TextUtils.isEmpty(url)) {
                            // A URL matching the heads-up already shown is dropped without showing
                            // or counting anything.
                            if (this.lastShownUrl == null || !this.lastShownUrl.equals(url)) {
                                Drawable qqIcon = this.context.getResources().getDrawable(DrawableIds.qq_icon);
                                Drawable qbIcon = this.context.getResources().getDrawable(DrawableIds.qb_icon);
                                // The url serves as both the heads-up key and its body text, and
                                // this object receives the dismiss, close and click callbacks.
                                QBContext.getInstance().getService(INotify.class).showHeadsUp(url, qqIcon, qbIcon, ResourceUtils.getString(R.string.push_notification_goto_qqbrowser), url, null, this, INotify.HeadsUpStyle.HEADSUP_DURING_AUTO_DISMISS, 2);
                                this.lastShownUrl = url;
                                StatManager.getInstance().userBehaviorStatistics("AWNN101");
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            } else if ("tbs_tips".equals(type) && SettingManager.getInstance().getBoolean("push_copy_url_enable", true)) {
                int pushURLCopyMode = PushConfigManager.getInstance().getInt("URLCopy", 3);
                if (pushURLCopyMode == 2 || pushURLCopyMode == 3) {
                    String tipUrl = intent.getStringExtra("extra_url");
                    String content = intent.getStringExtra("extra_content");
                    String title = intent.getStringExtra("extra_title");
                    // Only -1 changes anything: it makes the heads-up permanent. Any other value,
                    // including the default 0, gives the auto-dismiss style, and the number itself
                    // is not passed on.
                    int dismiss_time = intent.getIntExtra("extra_dismiss_time", 0);
                    // The stat key is appended to every stat event for this tip; a missing key
                    // gives names such as "AWNN111_null".
                    final String stat_key = intent.getStringExtra("extra_stat_key");
                    // All three of url, content and title must be non-empty, or no tip is shown.
                    if (!TextUtils.isEmpty(tipUrl) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(title)) {
                        INotify.HeadsUpStyle headsup_style = INotify.HeadsUpStyle.HEADSUP_DURING_AUTO_DISMISS;
                        if (dismiss_time == -1) {
                            headsup_style = INotify.HeadsUpStyle.HEADSUP_DURING_PERMANENT;
                        }
                        if (this.lastShownUrl == null || !this.lastShownUrl.equals(tipUrl)) {
                            Drawable qqIcon = this.context.getResources().getDrawable(DrawableIds.qq_icon);
                            Drawable qbIcon = this.context.getResources().getDrawable(DrawableIds.qb_icon);
                            // An anonymous listener is used here instead of this, so the click and
                            // close handlers keep this tip's stat key.
                            QBContext.getInstance().getService(INotify.class).showHeadsUp(tipUrl, qqIcon, qbIcon, title, content, null, new HeadsUpListener() {
                                @Override
                                public void onDismiss(String url) {
                                    TbsTipsManager.this.lastShownUrl = null;
                                }

                                @Override
                                public void onClose(String url) {
                                    TbsTipsManager.this.lastShownUrl = null;
                                    StatManager.getInstance().userBehaviorStatistics("AWNN113_" + stat_key);
                                }

                                @Override
                                public void onClick(String url) {
                                    TbsTipsManager.this.lastShownUrl = null;
                                    // The stat key becomes the position suffix of the browser
                                    // intent.
                                    TbsTipsManager.this.openBrowserUrlWithPos(url, stat_key);
                                    StatManager.getInstance().userBehaviorStatistics("AWNN112_" + stat_key);
                                }
                            }, headsup_style, 2);
                            this.lastShownUrl = tipUrl;
                            StatManager.getInstance().userBehaviorStatistics("AWNN111_" + stat_key);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Same launch as openBrowserUrl, except PosID is "100" followed by pos, so pos "5" gives
     * "1005" and a null pos gives "100null".
     */
    void openBrowserUrlWithPos(String url, String pos) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("mttbrowser://url=").append(url).append(",product=TBS,packagename=com.tencent.mm,from=WE_CHAT,version=1.3");
            Uri contentUrl = Uri.parse(sb.toString());
            Intent intent = new Intent("com.tencent.QQBrowser.action.VIEW_IN_VALID_WND", contentUrl);
            intent.setPackage(IHostService.sPkgName);
            intent.putExtra("login_type", 36);
            intent.putExtra("ChannelID", "headsup");
            intent.putExtra("PosID", "100" + pos);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Dismiss, close and click here come from "taobao_link" heads-ups; each clears lastShownUrl so
     * the same link may show again later.
     */
    @Override
    public void onDismiss(String url) {
        this.lastShownUrl = null;
    }

    @Override
    public void onClose(String url) {
        this.lastShownUrl = null;
        StatManager.getInstance().userBehaviorStatistics("AWNN103");
    }

    @Override
    public void onClick(String url) {
        this.lastShownUrl = null;
        openBrowserUrl(url);
        StatManager.getInstance().userBehaviorStatistics("AWNN102");
    }
}
