/*
 * Extends FileItemView with setters that change its state and then refresh it: the tag, mode and
 * size setters call updateTexts, and the thumbnail and file setters call updateIcon. initLayout
 * builds the views and records contentLeftPadding from the icon box, so it must run after the
 * first line's tags are set and before that field is read. updateIcon draws the normal icon first;
 * for an image file with thumbnails on, it then swaps in a thumbnail decoded at the icon box's
 * size, if one can be decoded.
 */
package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.ipai.browser.file.FileThumbnailLoader;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.reader.dex.fileview.FileItemView;

import java.io.File;

/**
 * A file row with two info lines of tags (the FileItemView info types) under the name: mode 1
 * shows the first line's tags, mode 2 the second's. A picture may show its thumbnail for its
 * icon; in edit mode the row makes room for the check box on its left.
 */
public class FileInfoView extends FileItemView {

    /**
     * Read only by initLayout, so it must be set before initLayout for the name to stay on one
     * line.
     */
    public boolean singleLine = false;
    /**
     * Where the name and info lines start: right of the icon.
     */
    public int contentLeftPadding = 0;
    private boolean showThumbnail = false;
    private boolean showSize = true;

    public FileInfoView(Context context, int infoMode) {
        super(context, infoMode);
    }

    public void setFirstLineTags(byte... tags) {
        // The first line's tags are the base view's secondary info types.
        setSecondaryInfoTypes(tags);
    }

    public void setSecondLineTags(byte... tags) {
        // Stored in the base view's altInfoTypes, and the texts are refreshed at once.
        altInfoTypes = tags;
        updateTexts();
    }

    public void setMode(byte mode) {
        infoMode = mode;
        updateTexts();
    }

    /**
     * Builds the row; the first line's tags must be set before, for the row to have info lines.
     */
    public void initLayout() {
        buildLayout();
        if (nameText != null && singleLine) {
            nameText.setSingleLine(true);
        }
        // The icon's left margin, width and right margin added together; margins of 12 and a width
        // of 40 give 64, the x where the texts begin.
        contentLeftPadding = iconMarginLeft + iconWidth + iconMarginRight;
    }

    /**
     * Style 0 draws the icon at the icon box's size, any other the shared icon size.
     */
    public void setIconStyle(byte style) {
        iconSizeMode = style;
        // Before initLayout there may be no iconImage; the style is still kept in iconSizeMode.
        if (iconImage != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();
            params.width = style == 0 ? iconWidth : getSharedIconSize().width;
            params.height = style == 0 ? iconHeight : getSharedIconSize().height;
            iconImage.setLayoutParams(params);
        }
    }

    public void setShowThumbnail(boolean show) {
        showThumbnail = show;
        updateIcon();
    }

    public void setShowSize(boolean show) {
        showSize = show;
        updateTexts();
    }

    public void setFileInfo(FSFileInfo fileInfo) {
        setData(fileInfo);
        updateIcon();
    }

    @Override
    public void updateIcon() {
        super.updateIcon();
        // The base class draws the icon first, so when the thumbnail is skipped the normal icon
        // stays in place.
        if (showThumbnail && item != null && iconImage != null && FileCategoryChecker.isImage(item.fileName)) {
            Bitmap bitmap = FileThumbnailLoader.decodeFileThumbnail(new File(item.filePath), iconWidth, iconHeight);
            // A null bitmap, meaning no thumbnail was decoded, keeps the normal icon.
            if (bitmap != null) {
                iconImage.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected String getInfoText(byte type) {
        // Info type 3 gives no text while showSize is false; every other type comes from the base
        // view.
        if (type == 3 && !showSize) {
            return null;
        }
        return super.getInfoText(type);
    }

    public void enterEditMode() {
        // 40dp of left padding makes room for the check box; top, right and bottom padding are
        // kept.
        setPadding(ResourceUtils.dip2px(40), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void exitEditMode() {
        // Only the left padding is reset; top, right and bottom are kept.
        setPadding(0, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }
}
