/*
 * Each handler makes one FilesdkPageFactory when it is created and returns that same instance,
 * typed as FilePageFactory, on every call.
 */
package com.tencent.mtt.tencentfile;

import com.tencent.mtt.file.page.entrance.FilePageFactory;
import com.tencent.mtt.tencentfile.page.entrance.FilesdkPageFactory;

/**
 * Handles the file app's events for the page framework: the file pages it opens are made by its
 * page factory.
 */
public class FileAppEventHandler {

    private final FilePageFactory pageFactory = new FilesdkPageFactory();

    public FilePageFactory getPageFactory() {
        return pageFactory;
    }
}
