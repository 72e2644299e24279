package com.tencent.mtt.tencentfile.page.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.file.clean.CleanRuleManager;
import com.tencent.mtt.browser.file.store.FileLocator;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.homepage.cards.HomepageRefreshCallback;
import com.tencent.mtt.file.page.homepage.grid.FileCategoryCard;
import com.tencent.mtt.page.base.EntryPageBuilder;
import com.tencent.mtt.page.base.PageContext;
import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.StartTest;
import com.zalrovia.openmaster.base.ui.FileMainPage;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import qb.file.R;
import qb.file.WebViewActivity;

/**
 * A "qb://filesdk/..." url opens, through the page extension the module table registers, the
 * file page that the page factory makes for it; a page opens the next one through its navigator.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePagesExtTest {

    @Test
    public void settingsPageOpensTheCardSettings() {
        // MainActivity is set up first, and the window for the url loaded next is read from its
        // shadow.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new FunctionWindowParams("qb://filesdk/setting/main").load();
        Intent started = shadowOf(main).getNextStartedActivity();
        MttFunctionActivity settings = Robolectric.buildActivity(MttFunctionActivity.class, started).setup().get();
        // A window that found its page stays open; compare urlWithoutPageClosesItsWindow, where
        // the window finishes.
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.setting_item_manage_card).performClick();
        // The card settings page is started from the settings activity, not from main.
        Intent cards = shadowOf(settings).getNextStartedActivity();
        MttFunctionActivity cardPage = Robolectric.buildActivity(MttFunctionActivity.class, cards).setup().get();
        assertNotNull(StartTest.findText(cardPage.findViewById(android.R.id.content), "文件服务卡片设置"));

        // This url's window is read from the shadow of cardPage, the activity built last.
        new FunctionWindowParams("qb://filesdk/about").load();
        Intent about = shadowOf(cardPage).getNextStartedActivity();
        MttFunctionActivity aboutPage = Robolectric.buildActivity(MttFunctionActivity.class, about).setup().get();
        assertNotNull(StartTest.findText(aboutPage.findViewById(android.R.id.content), ResourceUtils.getString(R.string.copy_rights)));
    }

    /** The privacy page's storage rules open their page, on which both policy titles are links to their web pages. */
    @Test
    public void storageRulesLinkBothPolicies() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new FunctionWindowParams("qb://filesdk/privacySetting").load();
        MttFunctionActivity privacy = Robolectric.buildActivity(MttFunctionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Clicking the view that carries this text starts the rules page from the privacy
        // activity.
        StartTest.findText(privacy.findViewById(android.R.id.content), "查看详细文件存储和访问权限使用规则").performClick();

        MttFunctionActivity rules = Robolectric.buildActivity(MttFunctionActivity.class, shadowOf(privacy).getNextStartedActivity()).setup().get();
        TextView body = (TextView) StartTest.findText(rules.findViewById(android.R.id.content), ResourceUtils.getString(R.string.setting_privacy_detail_storage));
        Spanned text = (Spanned) body.getText();
        // The body text must hold exactly two clickable spans, in the same order as the two policy
        // titles.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《腾讯文件隐私保护指引》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《腾讯隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        // Clicking the second link must start WebViewActivity with that policy's address as its
        // data, and the web activity must build without finishing at once.
        links[1].onClick(body);
        Intent page = shadowOf(rules).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://privacy.example", page.getDataString());
        assertFalse(Robolectric.buildActivity(WebViewActivity.class, page).setup().get().isFinishing());
    }

    /** Help and feedback in the home top bar's More menu shows the feedback site. */
    @Test
    public void homeFeedbackShowsTheFeedbackSite() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new FunctionWindowParams("qb://tab/home").load();
        MttFunctionActivity home = Robolectric.buildActivity(MttFunctionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // 6: the top bar's More
        home.findViewById(6).performClick();
        // The menu is a popup window, so it is found through the application shadow's latest popup
        // and not among the activity's views.
        StartTest.findText(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "帮助与反馈").performClick();

        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the path and the start of the query are checked.
        assertTrue(page.getDataString().startsWith("https://feedback.example/mobilefb/fbList?"));
        assertFalse(Robolectric.buildActivity(WebViewActivity.class, page).setup().get().isFinishing());
    }

    /** A category of the home grid opens its file page, which lists the category's files. */
    @Test
    public void homeGridCategoryOpensItsFileList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A zip file is written under Download in external storage, so the category page has a
        // known file to list.
        File root = Environment.getExternalStorageDirectory();
        File download = new File(root, "Download");
        download.mkdirs();
        new FileOutputStream(new File(download, "c.zip")).close();
        final CountDownLatch scanned = new CountDownLatch(1);
        // The scan reports completion through the callback, so the test waits on the latch for up
        // to 20 seconds before it builds the card.
        FileLocator.getInstance().scan(new CleanRuleManager(root), new Runnable() {
            @Override
            public void run() {
                scanned.countDown();
            }
        });
        assertTrue(scanned.await(20, TimeUnit.SECONDS));

        FileCategoryCard card = new FileCategoryCard();
        // The card gets a page context whose EntryPageBuilder uses FilesdkPageFactory, which makes
        // the page that a category click opens.
        card.setHost(new PageContext(main, new EntryPageBuilder(new FilesdkPageFactory(), main, null, new Bundle())));
        // The refresh callback does nothing, because the test checks the grid click and not
        // refreshes.
        card.setCallback(new HomepageRefreshCallback() {
            @Override
            public void refresh() {
            }
        });
        GridView grid = (GridView) card.createView(main);
        main.setContentView(grid);
        card.onResume();
        // Half a second of looper time lets the resumed card fill the grid before a child is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The write-storage permission is granted before the click that opens the file page.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Child and position 8 are the cell whose page the test expects to list c.zip.
        grid.performItemClick(grid.getChildAt(8), 8, 8);

        Intent started = shadowOf(main).getNextStartedActivity();
        MttFunctionActivity zipPage = Robolectric.buildActivity(MttFunctionActivity.class, started).setup().get();
        boolean listed = false;
        // The loop runs up to 40 rounds, each of 500 ms of looper time and a 50 ms real sleep, so
        // work on other threads can post its results. It stops as soon as c.zip is shown.
        for (int i = 0; i < 40 && !listed; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            listed = StartTest.findText(zipPage.findViewById(android.R.id.content), "c.zip") != null;
        }
        assertTrue(listed);
    }

    /** The home url opens the file home under its top bar. */
    @Test
    public void homeUrlOpensTheFileHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new FunctionWindowParams("qb://tab/home").load();
        Intent started = shadowOf(main).getNextStartedActivity();
        MttFunctionActivity home = Robolectric.buildActivity(MttFunctionActivity.class, started).setup().get();
        // Idling lets the home page finish building before its text is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(home.isFinishing());
        assertNotNull(StartTest.findText(home.findViewById(android.R.id.content), "资料库"));
    }

    /** The home url's jump url opens its window once. */
    @Test
    public void homeUrlOpensItsJumpOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The jump url is encoded so that its own scheme and slashes stay within one query value
        // of the home url.
        new FunctionWindowParams("qb://tab/home?jumpUrl=" + Uri.encode("qb://filesdk/secret")).load();
        Robolectric.buildActivity(MttFunctionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Idling runs the posted jump, which starts the secret box window from main.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FunctionActivity.WINDOW_SECRET_BOX, shadowOf(main).getNextStartedActivity().getIntExtra("windowId", 0));
        // A second read that returns null shows the jump started exactly one window.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The storage url brings the main screen to the front on its SD-card tab; the secret url opens the secret box. */
    @Test
    public void storageAndSecretUrlsOpenTheAppsPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        try {
            new FunctionWindowParams("qb://filesdk/filestorage").load();
            // The storage url's intent is delivered to the same MainActivity as a new intent,
            // instead of building another activity.
            controller.newIntent(shadowOf(main).getNextStartedActivity());
            ViewGroup content = main.findViewById(android.R.id.content);
            // The page index is read from the FileMainPage that main shows as the first child of
            // its content.
            assertEquals(1, ((FileMainPage) content.getChildAt(0)).getCurrentPageIndex());

            new FunctionWindowParams("qb://filesdk/secret").load();
            assertEquals(FunctionActivity.WINDOW_SECRET_BOX, shadowOf(main).getNextStartedActivity().getIntExtra("windowId", 0));
        } finally {
            // Restoring the saved last tab to 0, even when an assertion fails, keeps the tab
            // chosen here from carrying into later tests.
            AppComponents.getSettings(main).setLastTab(0);
        }
    }

    @Test
    public void urlWithoutPageClosesItsWindow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // There is no page for this filesdk path, so the started window must finish itself during
        // setup.
        new FunctionWindowParams("qb://filesdk/nosuchpage").load();
        Intent started = shadowOf(main).getNextStartedActivity();
        MttFunctionActivity window = Robolectric.buildActivity(MttFunctionActivity.class, started).setup().get();
        assertTrue(window.isFinishing());
    }
}
