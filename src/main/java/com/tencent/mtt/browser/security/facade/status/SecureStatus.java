/*
 * SecurityManager's getQQSecureStatus returns UNINSTALL.
 */
package com.tencent.mtt.browser.security.facade.status;

/**
 * State of the security app on the device.
 */
public enum SecureStatus {
    UNINSTALL, INSTALL_OFF, INSTALL_ON, INSTALL_UNKNOWN
}
