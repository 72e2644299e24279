/*
 * Holds public fields and a few setters with no checks; ShareInfo's constructor copies url, title,
 * description, picUrl, imagePath, shareType and fromWhere from it, and share hands the bundle to
 * IShare.doShare.
 */
package com.tencent.mtt.browser.share.facade;

import android.graphics.Bitmap;

import com.tencent.mtt.browser.window.data.WindowInfo;

/**
 * What to share: a page or link (contentType 0) or a picture (contentType 1), with its texts,
 * images and where the share comes from.
 */
public class ShareBundle {
    public static final int CONTENT_PAGE = 0;
    public static final int CONTENT_PICTURE = 1;

    public int contentType;
    public String title;
    public String description;
    public String content;
    public String url;
    public String sourceUrl;
    public String picUrl;
    public String imagePath;
    public String logo;
    public Bitmap icon;
    public Bitmap bitmap;
    public int blurLevel;
    /**
     * Starts at 255, unlike the other int fields, which start at 0.
     */
    public int alpha = 255;
    public int fromWhere;
    public int shareFrom;
    public int shareSource;
    public int shareType;

    public ShareBundle() {
        this(CONTENT_PAGE);
    }

    public ShareBundle(int contentType) {
        this.contentType = contentType;
    }

    /**
     * The page of the window that the info tells of.
     */
    public ShareBundle(WindowInfo window) {
        this(CONTENT_PAGE);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The subtitle is stored as description, which ShareInfo copies as its own description.
     */
    public void setSubtitle(String subtitle) {
        this.description = subtitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Shares this bundle through the given share service, if there is one.
     */
    public void share(IShare share) {
        // A null service makes this a no-op rather than a NullPointerException.
        if (share != null) {
            share.doShare(this);
        }
    }
}
