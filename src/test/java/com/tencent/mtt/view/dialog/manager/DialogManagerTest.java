/*
 * Checks that DialogManager's isDialogShowing follows a BaseDialog: it is false before show, true
 * after show, and false again after dismiss.
 */
package com.tencent.mtt.view.dialog.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A dialog of the program counts as showing from its show to its dismiss.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    @Test
    public void aDialogShowsUntilItIsDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog dialog = new BaseDialog(activity);
        assertFalse(DialogManager.getInstance().isDialogShowing(true));
        dialog.show();
        assertTrue(DialogManager.getInstance().isDialogShowing(true));
        dialog.dismiss();
        // The main looper's queued work is run before the last check, so a dismissal that reaches
        // the manager through a posted message is seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DialogManager.getInstance().isDialogShowing(true));
    }
}
