/*
 * Gets the rotate-screen service from QBContext while a MainActivity runs, and registers a
 * listener that records each orientation it is told. It drives request, cancel and
 * notifySettingChanged, reading the activity's requested orientation after each call. Finally it
 * compares the whole recorded list, so the order of notifications matters.
 */
package com.tencent.mtt.external.setting.inhost;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.tencent.mtt.external.setting.facade.IRotateScreenManagerService;
import com.tencent.mtt.external.setting.facade.ScreenChangeListener;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.AppSettings;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RotateScreenManagerTest {

    /**
     * A page's request turns the current activity and tells the listeners; when the last request
     * is cancelled the "rotate" setting applies again (2 keeps the screen as it is).
     */
    @Test
    public void requestsTurnTheCurrentActivityUntilCancelled() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        IRotateScreenManagerService service = QBContext.getInstance().getService(IRotateScreenManagerService.class);
        final List<Integer> told = new ArrayList<>();
        ScreenChangeListener listener = (act, orientation) -> told.add(orientation);
        service.registerOnScreenChangeListner(listener);
        // Set before the first request so that the value applied after the last cancel is known.
        AppSettings.getInstance().setInt("rotate", 2);

        // A request with 2 turns the activity to landscape, and the listener records 2.
        service.request(null, 3, 2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // A later request with 1 takes over: the current request is 1, the activity is portrait,
        // and 1 is recorded.
        service.request(null, 5, 1);
        assertEquals(1, service.getCurrentRequest());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // Cancelling the matching pair falls back to the earlier request 2, landscape again.
        service.cancel(null, 5, 1);
        assertEquals(2, service.getCurrentRequest());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // With no request left the current request reads 0 and the rotate setting of 2 applies,
        // giving a locked orientation.
        service.cancel(null, 3, 2);
        assertEquals(0, service.getCurrentRequest());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());

        // Setting rotate to 1 and notifying gives an unspecified orientation, and the listener is
        // told 0 again.
        AppSettings.getInstance().setInt("rotate", 1);
        service.notifySettingChanged();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        service.unregisterOnScreenChangeListner(listener);
        // 2, 1 and 2 come from the two requests and the first cancel; the two 0s come from the
        // last cancel and the setting change.
        assertEquals(List.of(2, 1, 2, 0, 0), told);
    }
}
