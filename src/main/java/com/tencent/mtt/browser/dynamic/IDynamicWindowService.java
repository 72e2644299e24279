/*
 * Service contract with a single call that opens the given url in the dynamic window.
 */
package com.tencent.mtt.browser.dynamic;

import com.tencent.common.manifest.annotation.Service;

/**
 * Opens a url in the dynamic light window.
 */
@Service
public interface IDynamicWindowService {

    void openDynamicWindow(String url);
}
