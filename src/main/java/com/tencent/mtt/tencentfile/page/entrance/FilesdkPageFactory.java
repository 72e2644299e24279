/*
 * Maps file-sdk urls to their about, upgrade, permission, privacy and logout pages, and passes
 * every other url to FilePageFactory.
 */
package com.tencent.mtt.tencentfile.page.entrance;

import com.tencent.mtt.file.page.entrance.FilePageFactory;
import com.tencent.mtt.file.page.permission.PermissionPage;
import com.tencent.mtt.file.page.privacy.PrivacyPage;
import com.tencent.mtt.file.page.setting.logout.LogoutPage;
import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.tencentfile.about.AboutPage;
import com.tencent.mtt.tencentfile.upgrade.UpgradeFrame;

public class FilesdkPageFactory extends FilePageFactory {
    public FilesdkPageFactory() {
    }

    /**
     * Matching uses startsWith, so a query string or suffix after a known prefix still selects
     * that page, and the first matching branch wins. url must not be null, because startsWith is
     * called on it directly.
     */
    @Override
    public BasePage createPage(PageContext pageContext, String url) {
        if(url.startsWith("qb://filesdk/about")) {
            return new AboutPage(pageContext);
        }else if(url.startsWith("qb://filesdk/checkupdate")) {//更新页
            return new UpgradeFrame(pageContext);
        } else if(url.startsWith("qb://filesdk/privacySetting")) {//隐私设置
            return new PermissionPage(pageContext);
        } else if(url.startsWith("qb://filesdk/loginout")) {//未登录态
            return new LogoutPage(pageContext);
        } else if(url.startsWith("qb://filesdk/privacyDetailSetting")) {//隐私设置
            return new PrivacyPage(pageContext);
        } else {
            // A url that matches none of the prefixes gets whatever page the parent factory
            // creates for it.
            return super.createPage(pageContext,url);
        }
    }
}
