/*
 * Exposes only a boot loader, through which the bubble check runs at boot, as a service interface.
 */
package com.tencent.mtt.browser.file.facade;

import com.tencent.common.boot.QBBootLoader;
import com.tencent.common.manifest.annotation.Service;

/**
 * The file bubbles on the home toolbar (recent documents, junk to clean), checked once at boot.
 */
@Service
public interface IFileBubbleService {
    QBBootLoader getQBBootLoader();
}
