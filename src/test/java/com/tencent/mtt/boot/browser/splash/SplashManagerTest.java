package com.tencent.mtt.boot.browser.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mtt.boot.browser.splash.facade.ISplashManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The splash service of the business module table: on boot it chooses the default splash (the
 * setting asks for it, no operation splash is stored), shows it over the main screen and takes
 * it off when its time is up.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashManagerTest {

    @Test
    public void showsTheChosenSplashOnBootUntilItsTimeIsUp() {
        SettingManager.getInstance().setInt("splash", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ISplashManager splash = QBContext.getInstance().getService(ISplashManager.class);

        assertTrue(splash.showSplashOnBoot(activity, new Intent(), null));
        assertEquals(1, splash.getSplashType());
        assertTrue(splash.checkSplashViewStatus(4));

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(splash.checkSplashViewStatus(4));
        assertEquals(0, splash.getSplashType());
    }
}
