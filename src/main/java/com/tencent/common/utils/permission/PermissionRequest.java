/*
 * Holds the permission names given to the constructor; getPermissions returns that same varargs
 * array, not a copy, so changes to it show through, and Callback tells the asker how the request
 * ended.
 */
package com.tencent.common.utils.permission;

/**
 * The Android permissions that one feature needs, asked for together.
 */
public class PermissionRequest {

    public interface Callback {
        /**
         * userClickAllow is true when the user has just allowed them, false when they were held
         * already.
         */
        void onPermissionRequestGranted(boolean userClickAllow);

        void onPermissionRevokeCanceled();
    }

    private final String[] permissions;

    public PermissionRequest(String... permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
