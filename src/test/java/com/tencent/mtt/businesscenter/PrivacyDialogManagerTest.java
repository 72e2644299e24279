/*
 * Checks that the privacy service reports consent only after the consent dialog's agree button is
 * clicked. The dialog is shown from a main activity and found through ShadowDialog. It is then
 * checked that the back key leaves it open. Consent is read before and after the click.
 */
package com.tencent.mtt.businesscenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.utils.PrivacyAPI;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogManagerTest {

    /**
     * Depth-first search for the first TextView whose text equals the given string; contentEquals
     * also works for text that is not a plain String.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The privacy service from the module tables answers as the consent dialog recorded. */
    @Test
    public void privacyIsGrantedOnceTheUserAgrees() {
        PrivacyAPI.IPrivacyAPIImpl privacy = QBContext.getInstance().getService(PrivacyAPI.IPrivacyAPIImpl.class);
        // A new test environment starts with no consent recorded.
        assertFalse(privacy.isPrivacyGranted());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The call returns true when the dialog is shown; the looper is then drained so that the
        // dialog is actually showing before it is looked up.
        assertTrue(PrivacyDialogManager.getInstance().showPrivacyDialog(main, false));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // back does not close it
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(privacy.isPrivacyGranted());

        // Clicks the dialog's agree button, found by its label, then drains the looper so the
        // dismissal and the stored consent both take effect before the checks.
        findText(dialog.getWindow().getDecorView(), "同意").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(privacy.isPrivacyGranted());
    }
}
