package com.tencent.mtt.businesscenter.facade;

import android.content.Intent;

import com.tencent.common.manifest.annotation.Extension;

/**
 * Handles a qb:// URL whose host matches the extension's filters.
 */
@Extension
public interface IQBUrlProcessExtension {
    /**
     * True when the URL was handled, so no other handler gets it.
     */
    Boolean processUrl(String url, Intent intent);
}
