/*
 * Follows both halves of the desktop shortcut path. A server preference is sent through the
 * manifest's extension registry to the receivers registered under its name, and the receiver
 * stores a setting. The shortcut installer service pins a shortcut, which is then read back from
 * the system ShortcutManager. deliver calls every receiver registered under the name, as the
 * preference pipeline does.
 */
package com.tencent.mtt.browser.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.facade.IPreferenceReceiver;
import com.tencent.mtt.browser.intent.facade.IShortcutInstallerService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortcutPreferenceReceiverTest {

    /**
     * Fails unless a ShortcutPreferenceReceiver was among the receivers, so a lost registration
     * shows up as a failure and not as a silent no-op.
     */
    private static void deliver(String name, String value) {
        IPreferenceReceiver[] receivers = AppManifest.getInstance().queryExtensions(IPreferenceReceiver.class, name);
        boolean found = false;
        for (IPreferenceReceiver receiver : receivers) {
            // |= keeps found true once any receiver has matched. Every receiver still gets the
            // value, whether or not it matched.
            found |= receiver instanceof ShortcutPreferenceReceiver;
            receiver.onPreference(name, value);
        }
        assertTrue(found);
    }

    /**
     * The server's desktop icon switch reaches the registered receiver, which keeps it: on for "1"
     * only.
     */
    @Test
    public void desktopIconSwitchIsKept() {
        deliver("ANDROID_DESKTOP_BAIDU", "1");
        // The false default means this passes only if true was really stored.
        assertTrue(SettingManager2.getInstance().getBoolean("key_baidu_need_create_desktop_icon", false));

        // Any value but "1" turns the switch off. Reading with a default of true proves that false
        // was stored, not that the key is missing.
        deliver("ANDROID_DESKTOP_BAIDU", "2");
        assertFalse(SettingManager2.getInstance().getBoolean("key_baidu_need_create_desktop_icon", true));
    }

    /**
     * The shortcut service the receiver asks pins the app's shortcut, which starts the app and
     * carries who asked.
     */
    @Test
    public void shortcutServicePinsTheAppShortcut() {
        // 8 is the requester's position, which must come back on the shortcut intent as the string
        // extra "PosID".
        QBContext.getInstance().getService(IShortcutInstallerService.class).createShortCut(8);

        Context context = ContextHolder.getAppContext();
        List<ShortcutInfo> pinned = context.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // Exactly one pin is expected, so a shortcut pinned earlier in the same run would break
        // this count.
        assertEquals(1, pinned.size());
        assertEquals(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(),
                pinned.get(0).getShortLabel().toString());
        assertEquals(context.getPackageName(), pinned.get(0).getIntent().getComponent().getPackageName());
        assertEquals("8", pinned.get(0).getIntent().getStringExtra("PosID"));
    }
}
