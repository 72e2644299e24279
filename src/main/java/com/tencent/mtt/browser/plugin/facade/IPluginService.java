/*
 * Service contract with two calls: init sets up the plugin system, and showPluginBox opens the
 * plugin box.
 */
package com.tencent.mtt.browser.plugin.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * The browser's plug-ins: setting up their system, and the box that shows them.
 */
@Service
public interface IPluginService {

    void init();

    void showPluginBox();
}
