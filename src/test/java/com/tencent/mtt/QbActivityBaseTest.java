/*
 * Exercises the permission flow of the program's main activity with a recording callback.
 * Registering a check asks the system when the permission is missing, and the simulated result is
 * passed back through onRequestPermissionsResult. The same callback is shared by two activities,
 * so its answer list grows across the whole test. The last steps check that unregistering silences
 * the callback and that the first activity created counts as the main one.
 */
package com.tencent.mtt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.tencent.common.utils.permission.PermissionRequest;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QbActivityBaseTest {

    /**
     * A feature's permissions are asked for when missing and its callback hears the user's answer;
     * once held, the callback hears at once. The oldest activity alive is the main one.
     */
    @Test
    public void asksForRegisteredPermissionsAndReportsTheAnswer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        PermissionRequest.Callback callback = new PermissionRequest.Callback() {
            @Override
            public void onPermissionRequestGranted(boolean userClickAllow) {
                answers.add("granted " + userClickAllow);
            }

            @Override
            public void onPermissionRevokeCanceled() {
                answers.add("refused");
            }
        };
        PermissionRequest camera = new PermissionRequest(Manifest.permission.CAMERA);
        // Camera starts missing, which is what makes the registration below ask for it.
        assertFalse(activity.hasPermission(camera));

        activity.registerPermissionCheck(camera, callback);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // A denied result reaches the callback as onPermissionRevokeCanceled, recorded as
        // "refused".
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("refused"), answers);

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        second.registerPermissionCheck(camera, callback);
        asked = shadowOf(second).getLastRequestedPermission();
        // Granting on the application first means the permission is really held when the result
        // comes back, and it stays held for the next registration.
        shadowOf(second.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        second.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // With camera now held, registering again answers at once with userClickAllow false, where
        // the answered request gave true.
        second.registerPermissionCheck(camera, callback);
        assertEquals(List.of("refused", "granted true", "granted false"), answers);

        // After unregistering, a repeated result for the same request code reaches no callback, so
        // the count stays at 3.
        second.unRegisterPermissionCheck(camera);
        second.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(3, answers.size());

        // The first activity, still alive, is the main one; the second is not.
        assertTrue(activity.isMainActivity());
        assertFalse(second.isMainActivity());
    }
}
