/*
 * Checks that FunctionWindowParams.load() reaches the function window manager through the
 * registered framework. The test reads the activity-for-result intent recorded on the main
 * activity and feeds a result back. It checks that the request code reaches the manager's
 * listener, and that a host built from that intent finishes when there is nothing to show.
 */
package com.tencent.mtt.businesscenter.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkDelegateTest {

    /**
     * load() goes through the registered framework to the window manager: the window's host starts
     * from the current activity for the params' result, and that result reaches the manager's
     * listeners. A url that no extension serves leaves the host nothing to show.
     */
    @Test
    public void loadOpensTheWindowHostAndHandsItsResultBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<Integer> results = new ArrayList<>();
        // Records only the request code, which is all the test needs to see the result being
        // passed on.
        FunctionWindowManager.ActivityResultListener listener = (requestCode, resultCode, data) -> results.add(requestCode);
        FunctionWindowManager.getInstance().addActivityResultListener(listener);

        Bundle extras = new Bundle();
        extras.putString("filePath", "/sdcard/a.doc");
        // The extras and request code 32 must come through into the started intent unchanged.
        new FunctionWindowParams("function/filedetails").setExtras(extras).setRequestCode(32).load();

        // The host is started for a result from the current activity, here the main activity.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MttFunctionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("function/filedetails", started.intent.getStringExtra(MttFunctionActivity.KEY_URL));
        assertEquals("/sdcard/a.doc", started.intent.getStringExtra("filePath"));
        // The request code is passed through as given, so 32 can come back in the listener.
        assertEquals(32, started.requestCode);

        // Delivers the result to the main activity, which passes it to the manager's listeners.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(List.of(32), results);
        // The manager is a singleton, so the listener is removed to keep it out of later tests.
        FunctionWindowManager.getInstance().removeActivityResultListener(listener);

        // Only create() runs; the host finishes during create because no extension serves this
        // url.
        MttFunctionActivity host = Robolectric.buildActivity(MttFunctionActivity.class, started.intent).create().get();
        assertTrue(host.isFinishing());
    }
}
