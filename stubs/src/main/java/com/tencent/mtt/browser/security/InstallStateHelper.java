// Stands in for the security SDK's install-state helper: the security app is never installed
// here, so its state is "not installed" and there is no app to open.
package com.tencent.mtt.browser.security;

import android.content.Context;

import com.tencent.mtt.browser.security.facade.status.SecureStatus;

class InstallStateHelper {

    static SecureStatus getInstallState() {
        return SecureStatus.UNINSTALL;
    }

    static boolean openApp(Context context, boolean fromTip) {
        return false;
    }

    static boolean openAppWithAction(Context context, int action) {
        return false;
    }
}
