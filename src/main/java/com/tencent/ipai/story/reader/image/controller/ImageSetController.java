package com.tencent.ipai.story.reader.image.controller;

import com.tencent.ipai.story.reader.image.controller.callback.ImageLoadCallback;

/**
 * The controller of a set of pictures shown one at a time; it hears how each picture loads.
 */
public abstract class ImageSetController implements ImageLoadCallback {
    /**
     * The url of the picture now shown.
     */
    public abstract String getCurrentUrl();
}
