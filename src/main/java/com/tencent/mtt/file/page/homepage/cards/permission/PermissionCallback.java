/*
 * Notified once storage write permission is available, either already held or just granted.
 */
package com.tencent.mtt.file.page.homepage.cards.permission;

public interface PermissionCallback {
    void onPermissionGranted();
}
