/*
 * Bundles the options for one opening of the picture reader as public mutable fields with
 * defaults; the caller fills them in and passes the object to the open calls. The source rectangle
 * and bitmap sit in a nested SourceStyle. The two getters answer null when no style is set, so
 * callers need not check style themselves. A RectProvider can instead supply each item's place by
 * index.
 */
package com.tencent.mtt.external.reader.image.facade;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import com.tencent.common.data.FSFileInfo;

/**
 * How a picture reader is opened: where its pictures come from, which buttons it shows, what
 * deleting does, and where each picture sits on the page that opened it (for the closing
 * animation).
 */
public class ImageReaderParams {

    /**
     * Gives the place on the opening page of the item at an index, as a Rect.
     */
    public interface RectProvider {
        /**
         * Returns Object rather than Rect, so callers must cast the answer.
         */
        Object getRect(FSFileInfo item, int index);
    }

    /**
     * The two values of deleteOption; DELETE_FILE is its default.
     */
    public static final int DELETE_FILE = 0;
    public static final int DELETE_FROM_LIST = 1;

    public int sourceType = 0;
    public int pageMode = 0;
    public int deleteOption = DELETE_FILE;
    public boolean notifyDeleteAction = false;
    public boolean showShare = true;
    public boolean showSave = true;
    public boolean showDelete = true;
    public boolean showPrivateSave = false;
    public boolean showAiScan = false;
    public boolean usePagerToolbar = false;
    public int readerMode = 0;
    public int fromType = 0;
    public int showMode = 0;
    public boolean fromWebPage = false;
    public SourceStyle style = null;
    public boolean showEncrypt = false;
    public Object extraData = null;
    public RectProvider rectProvider = null;
    public Bundle bizExtras = null;
    /**
     * Pixel coordinates of the first two cells, all zero until a caller sets them.
     */
    public int firstCellLeft = 0;
    public int firstCellTop = 0;
    public int secondCellLeft = 0;
    public int secondCellTop = 0;

    /**
     * The picture on the opening page that the reader zooms out of, and where it sits.
     */
    public static class SourceStyle {
        public Rect sourceRect;
        public Bitmap sourceImage;
    }

    /**
     * Null when no style was given, or when its rect was never set.
     */
    public Rect getSourceRect() {
        return style == null ? null : style.sourceRect;
    }

    public Bitmap getSourceImage() {
        return style == null ? null : style.sourceImage;
    }
}
