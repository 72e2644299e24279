package com.tencent.mtt.businesscenter.intent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.browser.dynamic.IDynamicWindowService;
import com.tencent.mtt.lightwindow.framwork.LightBrowserWindow;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.dialog.alert.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import qb.business.R;

@RunWith(RobolectricTestRunner.class)
public class ThirdAppSchemeHandlerTest {

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /**
     * Runs the dispatcher's background work to its end, then the main looper's. Each thread of the
     * pool (kept alive meanwhile) takes one of the waits handed in after that work, so once all of
     * them wait, every task handed in before has ended, also one that a thread has taken from the
     * queue but not started yet, which the pool's active count and queue do not show.
     */
    private static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = BrowserExecutorSupplier.forBackgroundTasks();
        pool.allowCoreThreadTimeOut(false);
        pool.prestartAllCoreThreads();
        final CountDownLatch waiting = new CountDownLatch(pool.getCorePoolSize());
        final CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < pool.getCorePoolSize(); i++) {
            pool.execute(() -> {
                waiting.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                }
            });
        }
        while (!waiting.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        release.countDown();
        pool.allowCoreThreadTimeOut(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(Dialog dialog, String text) {
        for (TextView view : find(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
            if (text.contentEquals(view.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A link of another app's scheme in a light window's page asks first, naming the app; once the
     * user blocks it, that page's calls of the scheme no longer ask.
     */
    @Test
    public void unknownSchemeFromAPageAsksUntilBlocked() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "org.example.notes";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.nonLocalizedLabel = "Notes";
        packages.installPackage(pkg);
        ComponentName app = new ComponentName(pkg.packageName, "org.example.notes.Open");
        packages.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("notes");
        packages.addIntentFilterForActivity(app, filter);

        String page = "https://example.org/page.html";
        QBContext.getInstance().getService(IDynamicWindowService.class).openDynamicWindow(page);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LightBrowserWindow window = Robolectric.buildActivity(LightBrowserWindow.class, intent).setup().get();
        AdBlockWebView web = find(window.findViewById(android.R.id.content), AdBlockWebView.class,
                new ArrayList<AdBlockWebView>()).get(0);
        web.loadUrl(page);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "notes://open?id=7"));

        settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(shows(ask, RuntimeEnvironment.getApplication().getString(R.string.block_app_call_hint, "Notes")));

        // "block": asked once more, then this page's calls of the scheme are refused without asking
        ask.findViewById(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog block = ShadowDialog.getLatestDialog();
        assertFalse(ask.isShowing());
        assertTrue(shows(block, RuntimeEnvironment.getApplication().getString(R.string.block_app_call_dlg_interception_content)));
        ((Button) block.findViewById(AlertDialog.ID_CONFIRM)).performClick();
        assertFalse(block.isShowing());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "notes://open?id=8");
        settle();
        assertSame(block, ShadowDialog.getLatestDialog());
    }

    /** Only a ptlogin page under qq.com gets the login callback; a look-alike host elsewhere is not taken. */
    @Test
    public void ptLoginOnlyOnTheLoginDomain() {
        assertFalse(ThirdAppSchemeHandler.getInstance().doPtLogin("https://ptlogin2.example.org/login?s=1"));
        assertTrue(ThirdAppSchemeHandler.getInstance().doPtLogin("https://ptlogin2.qq.com/login?s=1"));
    }
}
