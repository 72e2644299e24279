/*
 * A plain holder; the no-argument constructor leaves identifyId at 0 and identifyName null, and
 * the other constructor sets both.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * A class that picture recognition can give: its code and its name.
 */
public class ImageIdentifyCategory {

    public int identifyId;
    public String identifyName;

    public ImageIdentifyCategory() {
    }

    public ImageIdentifyCategory(int identifyId, String identifyName) {
        this.identifyId = identifyId;
        this.identifyName = identifyName;
    }
}
