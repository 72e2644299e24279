/*
 * Builds the bottom-bar items of a reader opened to scan a picture: the controller's scan item
 * first, then its save item. createMenuItems needs the controller, so it must run before release
 * clears it.
 */
package com.tencent.mtt.external.reader.image.controller;

import com.tencent.mtt.external.reader.image.ui.ImageToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar of a reader opened to scan a picture (reader mode 1): scan the picture in front on the
 * camera page, or save it.
 */
public class ImageAiScanHelper {

    private ImageReaderViewController controller;

    public ImageAiScanHelper(ImageReaderViewController controller) {
        this.controller = controller;
    }

    public List<ImageToolbar.ToolbarItem> createMenuItems() {
        List<ImageToolbar.ToolbarItem> items = new ArrayList<ImageToolbar.ToolbarItem>();
        items.add(controller.buildAiScanItem());
        items.add(controller.buildSaveItem(1));
        return items;
    }

    /**
     * The reader closed: the bar no longer reaches it.
     */
    public void release() {
        controller = null;
    }
}
