/*
 * Converts the platform WebView.HitTestResult into the browser's own hit. The constructor sorts
 * the engine's extra string by hit type into an ImageData, ImageLinkData, AnchorData or plain
 * String, and the getters read it back. The pressed point travels with the hit, so callers can act
 * where the press was.
 */
package com.tencent.mtt.base.webview.common;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.webkit.WebView;

/**
 * What a long press on a page hit, at which point of the web view: its type is the web engine's
 * (0 nothing, 2 phone, 3 geo, 4 email, 5 image, 7 link, 8 image link, 9 edit text), its extra the
 * data of the link or image hit, or the text of a phone number, address or email.
 */
public class HitTestResult {

    public static class AnchorData {
        public String url;
        public String title;
    }

    public static class ImageData {
        public String url;
        /**
         * Package-private, so only code in this package sets it; getImageInfo copies it over from
         * an ImageLinkData.
         */
        Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public static class ImageLinkData {
        public String linkUrl;
        public String imageUrl;
        Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private final int type;
    private final Object extra;
    private final Point point;

    /**
     * result must be non-null; getQBHitTestResult checks it before calling.
     */
    public HitTestResult(WebView.HitTestResult result, Point point) {
        this.type = result.getType();
        this.point = point;
        String data = result.getExtra();
        // For an image hit the extra is the image's url.
        if (type == WebView.HitTestResult.IMAGE_TYPE) {
            ImageData image = new ImageData();
            image.url = data;
            extra = image;
        } else if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            ImageLinkData imageLink = new ImageLinkData();
            // For an image link the engine's extra goes to imageUrl, so linkUrl stays null here.
            imageLink.imageUrl = data;
            extra = imageLink;
        } else if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.ANCHOR_TYPE) {
            AnchorData anchor = new AnchorData();
            anchor.url = data;
            extra = anchor;
        } else {
            extra = data;
        }
    }

    public int getType() {
        return type;
    }

    public Object getExtra() {
        return extra;
    }

    public Point getPoint() {
        return point;
    }

    /**
     * The phone number, address or email hit; null for other hits.
     */
    public String getContentText() {
        // Anchor and image hits hold a data object, so only the remaining types give text; an
        // edit-text hit gives whatever the engine put in extra.
        return extra instanceof String ? (String) extra : null;
    }

    /**
     * The image hit, alone or in a link; its url is null when no image was hit.
     */
    public ImageData getImageInfo() {
        if (extra instanceof ImageData) {
            return (ImageData) extra;
        }
        // A new empty ImageData is returned instead of null, so callers can read url without a
        // null check; e.g. for a plain link hit its url is null.
        ImageData image = new ImageData();
        if (extra instanceof ImageLinkData) {
            image.url = ((ImageLinkData) extra).imageUrl;
            image.bitmap = ((ImageLinkData) extra).bitmap;
        }
        return image;
    }
}
