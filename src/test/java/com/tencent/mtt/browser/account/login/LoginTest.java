/*
 * openSignInPage asks the account service for sign-in with a listener that stores the result code
 * in heardCode. It runs the main looper so the page dialog shows, then returns that dialog. One
 * test installs a package and follows the button with id 14004 to the login activity. The other
 * installs nothing and expects neither button.
 */
package com.tencent.mtt.browser.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.facade.AccountUIListener;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.browser.account.index.QQLoginActivity;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in asked of the account service opens the sign-in page with the fast sign-in that the
 * device allows; the QQ sign-in fails (nobody can sign in here) with the default message, and the
 * screens that asked hear that no account came.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Stays 0 until a callback fires; it becomes 1 on success, or the failure code on failure.
     */
    private int heardCode;

    private Dialog openSignInPage(MainActivity main) {
        QBContext.getInstance().getService(IAccountService.class).callUserLogin(main, new Bundle(), new AccountUIListener() {
            @Override
            public void onLoginSuccess() {
                heardCode = 1;
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                heardCode = code;
            }
        });
        // The page is shown through the main looper, so it must be idled before getLatestDialog
        // can return it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void qqSignInFromThePageFailsWithTheDefaultMessage() {
        // With this package installed in the shadow package manager, the page shows the button
        // with id 14004 but not the one with id 14005.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "8.9.0";
        shadowOf(ContextHolder.getAppContext().getPackageManager()).installPackage(qq);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog page = openSignInPage(main);
        View qqButton = page.findViewById(14004);
        assertNotNull(qqButton);
        assertNull(page.findViewById(14005));
        qqButton.performClick();
        // The click starts an activity through the application context, so the intent is read from
        // the application's shadow, not from the main activity's.
        Intent qqLogin = shadowOf((android.app.Application) ContextHolder.getAppContext()).getNextStartedActivity();
        assertEquals(QQLoginActivity.class.getName(), qqLogin.getComponent().getClassName());
        // Only create() runs; the failure message and the listener callback appear after the main
        // looper idles.
        Robolectric.buildActivity(QQLoginActivity.class, qqLogin).create();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Network error. Sign-in failed", ShadowToast.getTextOfLatestToast());
        // The listener must receive the failure code exactly as the login activity reports it.
        assertEquals(-7643123, heardCode);
    }

    @Test
    public void withNoSignInAppThePageOffersNone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog page = openSignInPage(main);
        assertTrue(page.isShowing());
        assertNull(page.findViewById(14004));
        assertNull(page.findViewById(14005));
    }
}
