/*
 * Lazily created singleton that runs a callback once external storage write permission is held,
 * asking the user for it when missing. After a grant it refreshes the file locator and resets the
 * home tab selection before the callback, so file data is reloaded with the new access.
 */
package com.tencent.mtt.file.page.homepage.cards.permission;

import com.tencent.common.utils.permission.PermissionRequest;
import com.tencent.mtt.base.utils.permission.PermissionUtils;
import com.tencent.mtt.browser.file.store.FileLocator;
import com.tencent.mtt.file.page.homepage.selection.HomeTabSelector;
import com.tencent.mtt.view.toast.MttToaster;

public class PermissionManager {
    private volatile static PermissionManager instance;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        // Every call takes the class lock, so the instance is created at most once even under
        // concurrent calls.
        synchronized (PermissionManager.class) {
            if (instance == null) {
                instance = new PermissionManager();
            }
        }

        return instance;
    }

    public void requestStoragePermission(final PermissionCallback callback) {
        if (PermissionUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The callback may be null, as when the permission view requests; then only the grant
            // side effects run.
            if (callback != null) {
                callback.onPermissionGranted();
            }
        } else {
            PermissionUtils.requestPermission(PermissionUtils.getPermissionRequest(4), new PermissionRequest.Callback() {
                @Override
                public void onPermissionRequestGranted(boolean userClickAllow) {
                    FileLocator.getInstance().refresh();

                    HomeTabSelector.getInstance().reset();

                    if (callback != null) {
                        callback.onPermissionGranted();
                    }
                }

                @Override
                public void onPermissionRevokeCanceled() {
                    MttToaster.show("“SD卡存储”权限被拒绝，无法使用此功能", 0);
                }
            }, true);
        }
    }
}
