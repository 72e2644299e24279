package com.tencent.mtt.browser.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user centre (function/usercenter) shows that nobody is signed in, offers no sign-out, and
 * its user row opens the sign-in page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

    @Test
    public void theUserCentreOffersTheSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new FunctionWindowParams("function/usercenter").load();
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        TextView user = page.findViewById(0);
        assertNotNull(user);
        assertEquals("Not signed in · Sign in", user.getText().toString());
        assertEquals(View.GONE, page.findViewById(11000).getVisibility());
        user.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
