package com.tencent.mtt.boot.browser.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.boot.browser.splash.facade.ISplashManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * The splash service of the business module table: the boot's splash on a first start is the
 * beginner page, which stays until its button is pressed; an asked splash shows its picture until
 * its time is up, and no second splash goes over it; the commercial splash, with no ad SDK
 * plugin installed, falls back to two seconds; a push command that clears the splashes also drops
 * the kept splash counts.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashManagerTest {

    @Test
    public void showsTheBeginnerPageOnTheFirstStartUntilItsButtonIsPressed() {
        SettingManager.getInstance().setInt("splash", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ISplashManager splash = QBContext.getInstance().getService(ISplashManager.class);

        assertTrue(splash.showSplashOnBoot(activity, new Intent(), null));
        assertEquals(1, splash.getSplashType());
        assertTrue(splash.checkSplashViewStatus(1));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(splash.checkSplashViewStatus(1));

        View enter = find(activity.getWindow().getDecorView(), "立即体验");
        assertNotNull(enter);
        enter.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(splash.checkSplashViewStatus(4));
        assertEquals(0, splash.getSplashType());
    }

    @Test
    public void showsAnAskedSplashUntilItsTimeIsUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ISplashManager splash = QBContext.getInstance().getService(ISplashManager.class);

        assertTrue(splash.showSplash(activity, (byte) 7, "qb://home"));
        assertTrue(splash.checkSplashViewStatus(4));
        assertFalse(splash.checkSplashViewStatus(1));
        assertFalse(splash.showSplash(activity, (byte) 1, "qb://home"));

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(splash.checkSplashViewStatus(4));
    }

    @Test
    public void showsTheCommercialSplashForTwoSecondsWhenNoAdSdkIsInstalled() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ISplashManager splash = QBContext.getInstance().getService(ISplashManager.class);

        assertTrue(splash.showSplash(activity, (byte) 11, "qb://home"));
        assertTrue(SplashManager.getInstance().getSplashView().getView() instanceof OmgSplashView);
        SplashConfig shown = SplashManager.getInstance().getSplashView().getCurrentSplash();
        for (int i = 0; i < 100 && shown.showDuration != 2000; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2000, shown.showDuration);
        assertTrue(splash.checkSplashViewStatus(4));
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(splash.checkSplashViewStatus(4));
    }

    @Test
    public void aClearCommandDropsTheKeptSplashCounts() throws Exception {
        OperationSplashManager.tmpStatSaveEnabled = true;
        try {
            OperationSplashManager.putTmpStatInt("7", 3);
            File kept = new File(OperationSplashManager.getSplashDir(), "splash_tmpstat.txt");
            for (int i = 0; i < 100 && !kept.exists(); i++) {
                Thread.sleep(20);
            }
            assertTrue(kept.exists());

            QBContext.getInstance().getService(ISplashManager.class).clearSplashByCmd(new HashMap<String, String>());
            for (int i = 0; i < 100 && OperationSplashManager.getTmpStatInt("7") != 0; i++) {
                Thread.sleep(20);
            }
            assertEquals(0, OperationSplashManager.getTmpStatInt("7"));
            assertFalse(kept.exists());
        } finally {
            OperationSplashManager.tmpStatSaveEnabled = false;
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
