/*
 * Maps a url to a file page by testing prefixes in a fixed order and returning the first match,
 * each page built with the given PageContext. The first matching branch wins, so a url that fits
 * two prefixes goes to the earlier one. url must be non-null.
 */
package com.tencent.mtt.file.page.entrance;

import com.tencent.mtt.file.page.apk.ApkListPage;
import com.tencent.mtt.file.page.apk.ApkPage;
import com.tencent.mtt.file.page.backup.BackupPage;
import com.tencent.mtt.file.page.compress.CompressContainer;
import com.tencent.mtt.file.page.compress.CompressPageHost;
import com.tencent.mtt.file.page.filepick.FilePickContainer;
import com.tencent.mtt.file.page.folder.FolderPagePresenterHolder;
import com.tencent.mtt.file.page.setting.card.CardSettingPage;
import com.tencent.mtt.file.page.setting2.DebugSettingPage;
import com.tencent.mtt.file.page.setting2.SettingPage;
import com.tencent.mtt.file.page.video.VideoPickPagePresenterHolder;
import com.tencent.mtt.file.page.videogrid.VideoGridPageHolderAlt;
import com.tencent.mtt.file.page.weChatPage.home.WeChatFileMainPage;
import com.tencent.mtt.file.page.weChatPage.list.WeChatFilePage;
import com.tencent.mtt.fileclean.page.JunkCleanPage;
import com.tencent.mtt.fileclean.page.JunkDetailPage;
import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;

/**
 * Makes the file page that a "qb://filesdk/..." url names; null for a url it has no page for.
 * Urls match by prefix, so query strings are left to the page.
 */
public class FilePageFactory {

    public BasePage createPage(PageContext pageContext, String url) {
        if (url.startsWith("qb://filesdk/fileziplist")) {
            return new CompressPageHost(pageContext);
        } else if (url.startsWith("qb://filesdk/pick/zip")) {
            return new CompressContainer(pageContext);
        } else if (url.startsWith("qb://filesdk/videopage/list")) {
            return new VideoPickPagePresenterHolder(pageContext);
        } else if (url.startsWith("qb://filesdk/videopage/grid")) {
            return new FolderPagePresenterHolder(pageContext);
        } else if (url.startsWith("qb://filesdk/pick/video/grid")) {
            return new VideoGridPageHolderAlt(pageContext);
        } else if (url.startsWith("qb://filesdk/setting/main")) {
            return new SettingPage(pageContext);
        } else if (url.startsWith("qb://filesdk/debug")) {
            return new DebugSettingPage(pageContext);
        } else if (url.startsWith("qb://filesdk/setting/card")) {
            return new CardSettingPage(pageContext);
        } else if (url.startsWith("qb://filesdk/backupsetting")) {
            return new BackupPage(pageContext);
        } else if (url.startsWith("qb://filesdk/wechat") && !url.startsWith("qb://filesdk/wechat/")) {
            return new WeChatFileMainPage(pageContext, 1);
        } else if (url.startsWith("qb://filesdk/wechat/images") || url.startsWith("qb://filesdk/qq/images")) {
            return new WeChatFilePage(pageContext, false);
        } else if (url.startsWith("qb://filesdk/qq/videos")) {
            return new WeChatFilePage(pageContext, true);
        } else if (url.startsWith("qb://filesdk/clean/clean")) {
            return new JunkCleanPage(pageContext);
        } else if (url.startsWith("qb://filesdk/clean/scan")) {
            return new JunkDetailPage(pageContext);
        } else if (url.startsWith("qb://filesdk/apkpage")) {
            return new ApkListPage(pageContext);
        } else if (url.startsWith("qb://filesdk/pick/apk")) {
            return new ApkPage(pageContext);
        } else if (url.startsWith("qb://filesdk/pick") && !url.startsWith("qb://filesdk/pick/")) {
            return new FilePickContainer(pageContext);
        }
        return null;
    }
}
