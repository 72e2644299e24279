/*
 * Looked up by url in AppManifest when a light window opens. A null client from createLightWindow
 * closes the window at once.
 */
package com.tencent.mtt.lightwindow;

import com.tencent.common.manifest.annotation.Extension;
import com.tencent.mtt.lightwindow.framwork.ILightWindowClient;

/**
 * Registered by the "qb://lightwindow/..." urls it serves; creates the client of that light
 * window.
 */
@Extension
public interface ILightWindowExtension {
    ILightWindowClient createLightWindow();
}
