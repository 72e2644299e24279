/*
 * One test: with only MainActivity running, showAutoIdentifySuccessDialog returns false, no dialog
 * appears, and the shown flag in AppSettings stays false.
 */
package com.tencent.mtt.external.tencentsim.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tencent.mtt.setting.AppSettings;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TencentSimUiUtilsTest {

    /**
     * The success dialog waits for an active home page: the program opens no browser window, so
     * it is put off, shows nothing and stays due.
     */
    @Test
    public void successDialogWaitsForTheHomePage() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(TencentSimUiUtils.showAutoIdentifySuccessDialog());
        assertNull(ShadowDialog.getLatestDialog());
        // With a default of false, this passes whether the key is absent or stored as false; it
        // fails only if the flag was set true.
        assertFalse(AppSettings.getInstance().getBoolean("key_sim_auto_identify_succ_dlg_show", false));
    }
}
