/*
 * Opens the setting window by loading FunctionWindowParams for function/setting and building
 * MttFunctionActivity from the intent that MainActivity started. It then walks the pages by
 * clicking rows and labels found by their text. Lookups count only shown views, so a page pushed
 * on top hides the one beneath it and searches reach the current page. Before each test,
 * QbsFileManager's static instance is cleared by reflection so skin state does not carry over.
 * Each test checks what a page stores: the fast page switch, the night skin mode or picture
 * loading.
 */
package com.tencent.mtt.external.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.external.setting.skin.LocalSkinPreviewView;
import com.tencent.mtt.external.setting.skin.OnlineSkinPreviewView;
import com.tencent.mtt.setting.SettingBase;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.setting.SettingItemView;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import qb.basebusiness.R;

@RunWith(RobolectricTestRunner.class)
public class SettingWindowControllerTest {

    /**
     * Each round runs the main looper's due tasks without moving its clock and then sleeps 10 ms;
     * it fails after 500 rounds.
     */
    private static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The shown view of the class, or null. */
    private static <T extends View> T shown(View view, Class<T> type) {
        // A view that is not shown returns null at once, so hidden subtrees are skipped whole;
        // otherwise the first match in depth-first order is returned.
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = shown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens "function/setting" as the program does, and waits for its main page. */
    private static MttFunctionActivity openSettingWindow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // load() is expected to start an activity from MainActivity; the intent is taken from that
        // activity's shadow.
        new FunctionWindowParams("function/setting").load();
        Intent started = shadowOf(main).getNextStartedActivity();
        MttFunctionActivity host = Robolectric.buildActivity(MttFunctionActivity.class, started).setup().get();
        final View content = host.findViewById(android.R.id.content);
        // The main page appears after setup, so the host is returned only once that page is shown.
        waitFor(() -> shown(content, MainSettingView.class) != null);
        return host;
    }

    /** The shown text view whose text is text. */
    private static TextView text(View view, String text) {
        TextView found = null;
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // The loop stops at the first child subtree that yields a match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found == null; i++) {
                found = text(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    /** The row of the page whose title is text. */
    private static SettingItemView row(View view, String text) {
        // A row counts if any TextView inside it holds exactly text; the first such row in
        // depth-first order wins.
        if (view instanceof SettingItemView && hasText(view, text)) {
            return (SettingItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SettingItemView found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unlike text, this ignores whether views are shown.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * "function/setting" shows the main setting page; its row opens the fast page setting, whose
     * switch is kept: the page opened again shows it as it was left, and back returns to the main
     * page.
     */
    /**
     * The skin manager reads the skin in use once: each test's program starts with its own.
     */
    @Before
    public void forgetTheSkinInUse() throws Exception {
        // Setting the static sInstance to null makes the next getInstance build a new manager;
        // NoSuchFieldException is thrown if the field is not there.
        java.lang.reflect.Field instance = QbsFileManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void mainPageOpensFastPageSettingWhoseSwitchIsKept() throws Exception {
        final MttFunctionActivity host = openSettingWindow();
        final View content = host.findViewById(android.R.id.content);

        // The same string titles the main page's row and the switch row on the fast page page, so
        // row finds either one depending on the view it starts from.
        final String fastPage = ResourceUtils.getString(R.string.setting_fast_page);
        row(shown(content, MainSettingView.class), fastPage).performClick();
        waitFor(() -> shown(content, FastPageSettingView.class) != null);
        assertFalse(FastPageSettingView.isFastPageEnabled());
        SettingItemView fastSwitch = row(shown(content, FastPageSettingView.class), fastPage);
        fastSwitch.performClick();
        // idle runs work posted by the click before the stored setting is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FastPageSettingView.isFastPageEnabled());

        // Back returns to the main page; opening the row again builds the fast page view anew, and
        // its switch must show the kept value.
        host.onBackPressed();
        waitFor(() -> shown(content, MainSettingView.class) != null);
        row(shown(content, MainSettingView.class), fastPage).performClick();
        waitFor(() -> shown(content, FastPageSettingView.class) != null);
        FastPageSettingView reopened = shown(content, FastPageSettingView.class);
        assertNotNull(reopened);
        assertTrue(row(reopened, fastPage).isChecked());
    }

    /**
     * The online themes page's title button opens the local themes; the skin picked there is
     * kept.
     */
    @Test
    public void localThemesKeepTheSkinPicked() throws Exception {
        final View content = openSettingWindow().findViewById(android.R.id.content);
        row(shown(content, MainSettingView.class), ResourceUtils.getString(R.string.setting_online_skin)).performClick();
        waitFor(() -> shown(content, OnlineSkinPreviewView.class) != null);
        // The local themes button is a text label on the online themes page, found by its string
        // and clicked.
        text(content, ResourceUtils.getString(R.string.setting_local_skin_button)).performClick();
        waitFor(() -> shown(content, LocalSkinPreviewView.class) != null);

        text(content, ResourceUtils.getString(R.string.setting_skin_mode_night)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pick is checked in the manager and also in the skin_settings store under
        // key_skin_mode, with 0 as the fallback.
        assertTrue(QbsFileManager.getInstance().isNightMode());
        assertEquals(QbsFileManager.MODE_NIGHT,
                new SettingBase("skin_settings", Context.MODE_PRIVATE).getInt("key_skin_mode", 0));
    }

    /** The no-pictures page's Close option turns picture loading off. */
    @Test
    public void closeOnTheNoPicturesPageTurnsPictureLoadingOff() throws Exception {
        final View content = openSettingWindow().findViewById(android.R.id.content);
        row(shown(content, MainSettingView.class), ResourceUtils.getString(R.string.setting_no_image)).performClick();
        waitFor(() -> shown(content, LoadImageSettingView.class) != null);
        // Choosing Close must turn off both automatic and smart picture loading.
        text(content, ResourceUtils.getString(R.string.close)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingManager2.getInstance().isAutoLoadImage());
        assertFalse(SettingManager2.getInstance().isSmartLoadImage());
    }
}
