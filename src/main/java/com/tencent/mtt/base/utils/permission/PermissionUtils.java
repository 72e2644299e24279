/*
 * Checks permissions against the application context, maps request codes to PermissionRequest
 * objects and routes requests through the activity that FunctionWindowManager reports as current.
 * A caller gets a request from getPermissionRequest and passes it with a callback to
 * requestPermission; any code other than 4 throws IllegalArgumentException.
 */
package com.tencent.mtt.base.utils.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import com.tencent.common.utils.permission.PermissionRequest;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;

/**
 * The Android permissions that the program's features ask for, by request code (4: storage), and
 * the asking, done by the current activity.
 */
public class PermissionUtils {

    public static boolean hasPermission(String permission) {
        // Any answer other than PERMISSION_GRANTED reads as false.
        return ContextHolder.getAppContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static PermissionRequest getPermissionRequest(int requestCode) {
        switch (requestCode) {
            case 4:
                return new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            default:
                throw new IllegalArgumentException("no permission request " + requestCode);
        }
    }

    /**
     * The callback hears at once when the permissions are held; else, with askUser, the user is
     * asked and it hears the answer, and without, it hears the refusal.
     */
    public static void requestPermission(PermissionRequest request, PermissionRequest.Callback callback, boolean askUser) {
        QbActivityBase activity = FunctionWindowManager.getInstance().getCurrentActivity();
        // The current activity is used without a null check, so this needs FunctionWindowManager
        // to have an activity when called.
        if (askUser || activity.hasPermission(request)) {
            activity.registerPermissionCheck(request, callback);
        } else {
            callback.onPermissionRevokeCanceled();
        }
    }
}
