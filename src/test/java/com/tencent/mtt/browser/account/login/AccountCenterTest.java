/*
 * Opens the user centre from the main activity and checks its views. Loading the window parameters
 * starts an activity. The test takes that intent from the main activity's shadow and builds the
 * function activity with it.
 */
package com.tencent.mtt.browser.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The user centre (function/usercenter) shows that nobody is signed in and offers no sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

    @Test
    public void theUserCentreShowsNobodySignedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new FunctionWindowParams("function/usercenter").load();
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Views are looked up by the ids 0 and 11000 as they stand. The view with id 0 holds the
        // user text, and the view with id 11000 must be hidden.
        TextView user = page.findViewById(0);
        assertNotNull(user);
        assertEquals("Not signed in", user.getText().toString());
        assertEquals(View.GONE, page.findViewById(11000).getVisibility());
    }
}
