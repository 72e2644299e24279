/*
 * Takes the boot service through one start. It checks how intents are handled before the main
 * activity exists, the started state once the activity is set up, the hand-off of the pending
 * intent, and the main-state listeners.
 */
package com.tencent.mtt.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The boot service that the WUP boot and the window extension ask for: the program counts as
 * started once its main screen is up, with no splash in front; an intent with data is kept until
 * then; main state changes reach the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class BootServiceTest {

    @Test
    public void startsWithTheMainScreenAndKeepsAnEarlyIntent() {
        IBootService boot = QBContext.getInstance().getService(IBootService.class);
        assertNotNull(boot);
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/a.txt"));
        // An intent with no data is refused and not kept. A VIEW intent with a file URI is
        // accepted and held as the pending intent.
        assertFalse(boot.handleBootIntent(null, new Intent(), "test"));
        assertTrue(boot.handleBootIntent(null, open, "test"));
        assertEquals(open, boot.getPendingIntent());

        // setup() runs the main activity through create, start and resume. The next assertions
        // expect that to mark the service as started.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(boot.isStarted());
        assertFalse(boot.isSplashShowing());
        assertNotNull(boot.getStartIntent());
        // doPendingTask uses up the held intent, so the pending intent reads null afterwards.
        boot.doPendingTask();
        assertNull(boot.getPendingIntent());

        final List<Integer> states = new ArrayList<>();
        boot.addMainStateListener(new IBootService.MainStateListener() {
            @Override
            public void onMainStateChanged(int state) {
                states.add(state);
            }
        });
        // The listener is added after setup, so it sees only this change. The count is checked
        // right away, so delivery must happen synchronously inside setMainState.
        boot.setMainState(3);
        assertEquals(3, boot.getMainState());
        assertEquals(1, states.size());
    }
}
