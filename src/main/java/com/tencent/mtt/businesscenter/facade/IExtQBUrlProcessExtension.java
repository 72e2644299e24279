package com.tencent.mtt.businesscenter.facade;

import com.tencent.common.manifest.annotation.Extension;

/**
 * Handles a custom-scheme URL ("collect" and the like) chosen by the extension's filters.
 */
@Extension
public interface IExtQBUrlProcessExtension {
    /**
     * True when the URL was handled, so no other handler gets it.
     */
    boolean processExtUrl(String url, String referer, int openMode);
}
