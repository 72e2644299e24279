/*
 * Carries public fields filled one by one or from a ShareBundle; ShareTaskRunner reads url,
 * dataUrl, title, description, filePath, imageUrl and type from it.
 */
package com.tencent.mtt.browser.share.facade;

import android.app.Activity;

/**
 * What a share sends and how: its texts, url, picture and file, the kind of share (type, mode,
 * scene) and, for a mini program, its user name and path.
 */
public class ShareInfo {
    public String url;
    public String title;
    public String timelineTitle;
    public String description;
    public String imageUrl;
    public String imageTitle;
    public String filePath;
    public String dataUrl;
    public String miniProgramUserName;
    public String miniProgramPath;
    public boolean shareAsMiniProgram;
    public boolean contentLocked;
    public int type;
    public int mode;
    public int scene;
    public int fromWhere;
    public Activity activity;

    public ShareInfo() {
    }

    /**
     * Copies only part of the bundle: picUrl becomes imageUrl, imagePath becomes filePath, and
     * shareType, not contentType, becomes type; a null bundle leaves every field at its default.
     */
    public ShareInfo(ShareBundle bundle) {
        if (bundle != null) {
            url = bundle.url;
            title = bundle.title;
            description = bundle.description;
            imageUrl = bundle.picUrl;
            filePath = bundle.imagePath;
            type = bundle.shareType;
            fromWhere = bundle.fromWhere;
        }
    }
}
