/*
 * Marker service interface with no methods, registered through the Service annotation.
 */
package com.tencent.mtt.browser.file.facade;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IIpaiFileManagerinhost {
}
