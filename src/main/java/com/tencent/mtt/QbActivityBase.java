/*
 * Base activity that asks FunctionWindowManager for the main and top activity, forwards activity
 * results to it, and runs permission requests. Each registered request gets a slot in two parallel
 * lists, and its slot index plus 0x5100 becomes the Android request code, so the result can find
 * the request and callback again. Slots are only ever nulled, never removed, which keeps codes
 * already sent pointing to the right slot.
 */
package com.tencent.mtt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.common.utils.permission.PermissionRequest;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the program's activities: FunctionWindowManager follows these. It hands activity
 * results on to the manager's listeners and asks for the permissions that its features register.
 */
public class QbActivityBase extends Activity {

    private static final int PERMISSION_REQUEST_BASE = 0x5100;

    /**
     * Index i holds one request and its callback; both are nulled together on unregister.
     */
    private final List<PermissionRequest> permissionRequests = new ArrayList<PermissionRequest>();
    private final List<PermissionRequest.Callback> permissionCallbacks = new ArrayList<PermissionRequest.Callback>();

    /**
     * The main activity is the program's oldest activity still alive.
     */
    public boolean isMainActivity() {
        return FunctionWindowManager.getInstance().getMainActivity() == this;
    }

    /**
     * The fragment that holds the program's pages: the main activity itself.
     */
    public QbActivityBase getBrowserFragment() {
        return isMainActivity() ? this : null;
    }

    /**
     * The fragment in front: the top activity.
     */
    public QbActivityBase getCurFragment() {
        return FunctionWindowManager.getInstance().getTopActivity();
    }

    public boolean hasPermission(PermissionRequest request) {
        for (String permission : request.getPermissions()) {
            // Every listed permission must be granted; an empty list counts as held.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * While the program is quitting, the activity finishes at once and true is returned; with
     * killProcess the process is ended too.
     */
    public boolean checkShuttingStatus(boolean killProcess) {
        IFrameworkDelegate framework = QBContext.getInstance().getService(IFrameworkDelegate.class);
        // A missing framework service counts as not quitting.
        if (framework == null || !framework.isQuiting()) {
            return false;
        }
        finish();
        if (killProcess) {
            framework.doKillProcess(0);
        }
        return true;
    }

    /**
     * The callback hears at once when the permissions are held; otherwise they are asked for and
     * it hears the user's answer.
     */
    public void registerPermissionCheck(PermissionRequest request, PermissionRequest.Callback callback) {
        // The callback gets false here and true after a dialog, which tells the two cases apart.
        if (hasPermission(request)) {
            callback.onPermissionRequestGranted(false);
            return;
        }
        // A request asked for again reuses its slot and code, e.g. index 1 gives 0x5101, and the
        // newer callback replaces the old.
        int index = permissionRequests.indexOf(request);
        // After unregistering, the slot holds null and indexOf finds no match, so the same request
        // gets a new slot.
        if (index < 0) {
            permissionRequests.add(request);
            permissionCallbacks.add(callback);
            index = permissionRequests.size() - 1;
        } else {
            permissionCallbacks.set(index, callback);
        }
        requestPermissions(request.getPermissions(), PERMISSION_REQUEST_BASE + index);
    }

    public void unRegisterPermissionCheck(PermissionRequest request) {
        int index = permissionRequests.indexOf(request);
        if (index >= 0) {
            // Nulled rather than removed so later slots keep their index and their pending request
            // codes.
            permissionRequests.set(index, null);
            permissionCallbacks.set(index, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int index = requestCode - PERMISSION_REQUEST_BASE;
        // Codes outside the list or for an unregistered slot are ignored.
        if (index < 0 || index >= permissionCallbacks.size() || permissionCallbacks.get(index) == null) {
            return;
        }
        PermissionRequest.Callback callback = permissionCallbacks.get(index);
        // The outcome comes from hasPermission again, not from grantResults, so every permission
        // must now be held for a grant.
        if (hasPermission(permissionRequests.get(index))) {
            callback.onPermissionRequestGranted(true);
        } else {
            callback.onPermissionRevokeCanceled();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the manager after the base class has handled them.
        FunctionWindowManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
