/*
 * Shows the generic file icon from construction onward, and puts it back whenever a file type is
 * set on a view that holds no drawable.
 */
package com.tencent.mtt.view.image;

import android.content.Context;

import com.zalrovia.openmaster.R;

/**
 * The icon of a file: the picture at its url once loaded, the file icon until then.
 */
public class FileIconView extends WebImageView {

    private int fileType;

    public FileIconView(Context context, boolean skinEnabled) {
        super(context, skinEnabled);
        setImageResource(R.drawable.icon_file);
    }

    /**
     * The file store's category of the file (see FileCategoryChecker).
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
        // Only an empty view gets the icon back, so a picture that has already loaded is kept.
        if (getDrawable() == null) {
            setImageResource(R.drawable.icon_file);
        }
    }
}
