/*
 * Exercises PermissionManager's storage request against a real main activity. The request is
 * expected to go out through that activity, whose shadow records it. The test then grants the
 * permission, feeds the result back through onRequestPermissionsResult, and finally repeats the
 * request with the permission already held, counting the callbacks.
 */
package com.tencent.mtt.file.page.homepage.cards.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /**
     * Without the storage permission the current activity asks for it and the callback hears the
     * grant; once it is held, the callback hears at once.
     */
    @Test
    public void asksForStorageThroughTheCurrentActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array, so the anonymous callback can change the count.
        final int[] granted = {0};
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                granted[0]++;
            }
        };

        PermissionManager.getInstance().requestStoragePermission(callback);
        // The shadow holds the last permission request the activity made, together with its
        // request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // No callback yet: asking alone grants nothing.
        assertEquals(0, granted[0]);

        // Granted in the shadow application before the result comes back, so a check made while
        // handling the result sees it held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, granted[0]);

        PermissionManager.getInstance().requestStoragePermission(callback);
        // With the permission held, the count goes from 1 to 2 within the call itself.
        assertEquals(2, granted[0]);
    }
}
