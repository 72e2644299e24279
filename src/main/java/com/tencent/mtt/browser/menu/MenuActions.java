/*
 * Static handlers for browser menu items; they keep no state of their own. Most build
 * FunctionWindowParams with a function path, window type 2, optional extras and animation, then
 * hand them to the framework delegate's doLoad. The rest act on the current BrowserWindow. Each
 * handler records at least one user-behaviour stat, and shareCurrentPage also sends a JSON
 * description of the page to registered menu listeners before starting the share.
 */
package com.tencent.mtt.browser.menu;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.browser.bookmark.facade.IBookMarkService;
import com.tencent.mtt.browser.menu.facade.MenuClickListener;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.browser.share.facade.IShare;
import com.tencent.mtt.browser.share.facade.ShareInfo;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.external.favnew.facade.IFavService;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.search.facade.ISearchEngineService;
import com.tencent.mtt.setting.AppSettings;

import org.json.JSONObject;

public class MenuActions {



    /**
     * Sends the same request, extras and stat as openBookmarkHistory.
     */
    public static void openBookmarkManager()
    {
        Bundle bundle = new Bundle();
        // Tells the opened window which entry point launched it; both bookmark entry points here
        // pass 0.
        bundle.putInt("bm_key_from_where", 0);
        FunctionWindowParams fltParams = new FunctionWindowParams("function/bookmarkhistorybm")
                .setWindowType(2)
                .setExtra(bundle)
                .setAnimated(true);
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(fltParams);
        StatManager.getInstance().userBehaviorStatistics("N9");
    }

    /**
     * Builds the JSON by hand, one string per non-null listener, and passes it to OnMenuClick.
     * Only non-empty fields are added: a url of "a" with empty other fields gives
     * {"currentMenu":"MENU_ID_SHARE","url":"a"}, and a null shareInfo gives just the currentMenu
     * field.
     */
    private static void notifyShareInfo(ShareInfo shareInfo)
    {
        // With no registered listeners, the loop and all string building are skipped.
        if (MenuStateManager.getInstance().menuListeners.size() != 0) {
            for (MenuClickListener nl : MenuStateManager.getInstance().menuListeners.getNotifyListeners()) {
                if (nl != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    sb.append("\"currentMenu\":");
                    sb.append("\"MENU_ID_SHARE\"");
                    if(shareInfo != null)
                    {
                        final String url = shareInfo.url;
                        final String title = shareInfo.title;
                        final String summary = shareInfo.description;
                        final String img_url = shareInfo.imageUrl;
                        final String img_title = shareInfo.imageTitle;
                        if(!TextUtils.isEmpty(url)) {
                            sb.append(",\"url\":");
                            // JSONObject.quote adds the surrounding quotes and escapes quotes,
                            // backslashes and control characters, so titles containing them still
                            // give valid JSON.
                            sb.append(JSONObject.quote(url));
                        }
                        if(!TextUtils.isEmpty(title)) {
                            sb.append(",\"title\":");
                            sb.append(JSONObject.quote(title));
                        }
                        if(!TextUtils.isEmpty(summary)) {
                            sb.append(",\"description\":");
                            sb.append(JSONObject.quote(summary));
                        }
                        if(!TextUtils.isEmpty(img_url)) {
                            sb.append(",\"img_url\":");
                            sb.append(JSONObject.quote(img_url));
                        }
                        if(!TextUtils.isEmpty(img_title)) {
                            sb.append(",\"img_title\":");
                            sb.append(JSONObject.quote(img_title));
                        }
                    }
                    sb.append("}");
                    nl.OnMenuClick(sb.toString());
                }
            }
        }
    }
    public static void addToFavorites()
    {
        // Does nothing when there is no current window; the stat is recorded only after a
        // favourite is added.
        BrowserWindow window = BrowserWindowManager.getInstance().getCurrentWindow();
        if(window != null)
        {
            QBContext.getInstance().getService(IFavService.class).addToFav(window.getUrl(), window.getPageTitle(),301);
            StatManager.getInstance().userBehaviorStatistics("N10");
        }

    }
    public static void addBookmark()
    {
        // Title and url stay null when there is no current window, and no bookmark is added.
        String title = null;
        String url = null;
        BrowserWindow window = BrowserWindowManager.getInstance().getCurrentWindow();
        if (window != null)
        {
            title = window.getPageTitle();
            url = window.getUrl();
            McLogger.log("addBookmark", "[onClick] title:" + title + ", url:" + url);
            QBContext.getInstance().getService(IBookMarkService.class).addBookmark(title, url, false);
        }
        // Recorded even when no window was found and nothing was bookmarked.
        StatManager.getInstance().userBehaviorStatistics("N10");

    }

    public static void openBookmarkHistory()
    {
        Bundle bundle = new Bundle();
        bundle.putInt("bm_key_from_where", 0);
        FunctionWindowParams fltParams = new FunctionWindowParams("function/bookmarkhistorybm")
                .setWindowType(2)
                .setExtra(bundle)
                .setAnimated(true);
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(fltParams);
        StatManager.getInstance().userBehaviorStatistics("N9");

    }

    public static void openHistory()
    {

        Bundle bundle = new Bundle();
        // Uses its own from-where key, distinct from the bookmark entry points.
        bundle.putInt("his_key_from_where", 0);
        FunctionWindowParams that = new FunctionWindowParams("function/history")
                .setWindowType(2)
                .setExtra(bundle)
                .setAnimated(true);
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(that);
        StatManager.getInstance().userBehaviorStatistics("N7");

    }

    public static void openSettings()
    {
        // Settings opens with no extras.
        FunctionWindowParams fltParams = new FunctionWindowParams("function/setting")
                .setWindowType(2)
                .setExtra(null)
                .setAnimated(true);
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(fltParams);
        // In skin mode an extra stat is recorded in addition to N8.
        if (AppSettings.getInstance().isSkinMode()) {
            StatManager.getInstance().userBehaviorStatistics("ARACD");
        }
        StatManager.getInstance().userBehaviorStatistics("N8");

    }

    public static void openFileManager()
    {
        FunctionWindowParams fltParams = new FunctionWindowParams("function/file")
                .setWindowType(2)
                .setExtra(null)
                .setAnimated(true);
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(fltParams);
        StatManager.getInstance().userBehaviorStatistics("N11");

    }

    public static void reportNightModeStat() {
        MenuStatHelper.onNightModeClick();
        boolean bIsNight = QbsFileManager.getInstance().isNightMode();
        // Reads the night-mode state after onNightModeClick and picks action 60 when it reports
        // night mode, otherwise 61.
        int statId = bIsNight ? 60 : 61;

        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(statId);
    }

    public static void searchCurrentPage()
    {
        BrowserWindow window = BrowserWindowManager.getInstance().getCurrentWindow();
        // Stays empty when there is no current window, and getSearchWord is still called with it.
        String url = "";
        if (window != null) {

            // Message 7 is sent only when the window reports it can handle it.
            if (window.can(7)) {
                QBContext.getInstance().getService(IFrameworkDelegate.class).handleMttMessage(7, 0, 0, null, 0L);
            }
            url = window.getUrl();
        }

        ISearchEngineService searchEngineService = QBContext.getInstance().getService( ISearchEngineService.class);
        // The search service may be missing. H108 is recorded only when a search word can be taken
        // from the url, while H101 is always recorded.
        if(searchEngineService!=null){
            String word = searchEngineService.getSearchWord(url);
            if (!TextUtils.isEmpty(word))
            {
                StatManager.getInstance().userBehaviorStatistics("H108");
            }
        }

        StatManager.getInstance().userBehaviorStatistics("H101");
    }

    public static void shareCurrentPage() {
        // Both stats are recorded before the window check, so they count even when nothing can be
        // shared.
        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(57);
        StatManager.getInstance().userBehaviorStatistics("N5");
        BrowserWindow window = BrowserWindowManager.getInstance().getCurrentWindow();
        if (window != null) {
            // Listeners get the page details before the share starts, and the share itself is
            // skipped if the service is missing.
            notifyShareInfo(new ShareInfo(window.getShareBundle()));
            IShare share = QBContext.getInstance().getService(IShare.class);
            if(share != null)
            {
                share.shareCurPage();
            }
        }
    }

}
