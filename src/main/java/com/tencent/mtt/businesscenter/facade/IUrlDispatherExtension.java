package com.tencent.mtt.businesscenter.facade;

import android.os.Bundle;

import com.tencent.common.manifest.annotation.Extension;

/**
 * Takes a url that matches the extension's filters before it is loaded as a page.
 */
@Extension
public interface IUrlDispatherExtension {
    /**
     * True when the url was handled, so it is not loaded.
     */
    boolean lunchCustomUrl(String url, boolean bMenuItem, Bundle extraData);
}
