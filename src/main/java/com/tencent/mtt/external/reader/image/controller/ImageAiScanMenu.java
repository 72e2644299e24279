/*
 * A toolbar that holds the given items and sets a fixed title right after the superclass builds
 * it.
 */
package com.tencent.mtt.external.reader.image.controller;

import android.content.Context;

import com.tencent.mtt.external.reader.image.ui.ImageToolbar;

import java.util.List;

/**
 * The bar of a reader opened to scan a picture, titled with what it does.
 */
public class ImageAiScanMenu extends ImageToolbar {

    public ImageAiScanMenu(Context context, List<ToolbarItem> items) {
        super(context, items);
        setTitle("智能识图");
    }
}
