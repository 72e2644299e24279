/*
 * Drives the browser menu on a real MainActivity. showMenu opens it through the framework
 * delegate, the main looper is idled so the opening finishes, and an item is found by view id and
 * clicked. Results are read from the activity's started intents, the menu service's state and a
 * listener's record of events. Each test ends with MenuStateManager closing the menu without
 * animation, because that state manager is shared between tests.
 */
package com.tencent.mtt.browser.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.browser.menu.facade.IMenuService;
import com.tencent.mtt.browser.plugin.box.PluginBoxMenu;
import com.tencent.mtt.browser.menu.facade.MenuStatusListener;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.zalrovia.openmaster.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuServiceTest {

    /** The history click queues its user action until the next stat upload. */
    @After
    public void forgetUserActions() {
        // Runs after every test, including a failing one, so an action queued by a click cannot
        // carry into the next test's stats.
        QBContext.getInstance().getService(IUserActionStatServer.class).generateUserAcList(true, false, false);
    }

    /**
     * The framework's showMenu opens the panel over the activity, the module table's menu service
     * sees it and tells its listeners; a click on the history item opens the history window and
     * hides the menu.
     */
    @Test
    public void menuOpensAndAnItemClickRunsItsAction() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IMenuService service = QBContext.getInstance().getService(IMenuService.class);
        // Records show and hide in the order they fire, so the final check proves each fired
        // exactly once and in that order.
        final List<String> events = new ArrayList<>();
        service.addMenuStatusListener(new MenuStatusListener() {
            @Override
            public void onMenuShow() {
                events.add("show");
            }

            @Override
            public void onMenuHide() {
                events.add("hide");
            }
        });

        QBContext.getInstance().getService(IFrameworkDelegate.class).showMenu(true);
        // Idling a second of simulated time lets the opening animation run out, so getIsAnimation
        // reads false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(service.isShowing());
        assertFalse(service.getIsAnimation());

        // 112 is the history item's id. The click-handler test below builds a bare view with the
        // same id.
        View history = main.findViewById(112);
        assertEquals("History", ((android.widget.TextView) history).getText().toString());
        history.performClick();

        // History opens as a function window: MttFunctionActivity carrying "function/history" as
        // its url.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MttFunctionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("function/history", started.getStringExtra(MttFunctionActivity.KEY_URL));
        assertFalse(service.isShowing());
        assertEquals(List.of("show", "hide"), events);
        // Resets the shared menu state without animation, so the next test starts with the menu
        // closed.
        MenuStateManager.getInstance().closeMenu(false);
    }

    /**
     * A tablet gets the tablet menu, whose tools item opens the plugin box; the framework's next
     * showMenu hides the menu.
     */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    public void tabletMenuOpensThePluginBox() {
        // The sw800dp qualifiers build the activity in a tablet configuration, so the menu comes
        // up in its grid form.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IFrameworkDelegate framework = QBContext.getInstance().getService(IFrameworkDelegate.class);
        framework.showMenu(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Item 108's direct parent must be a MenuGridLayout, the tablet menu's grid.
        assertTrue(main.findViewById(108).getParent() instanceof MenuGridLayout);

        main.findViewById(108).performClick();
        // Idles so the plugin box the click opens is showing before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PluginBoxMenu);
        assertFalse(QBContext.getInstance().getService(IMenuService.class).isShowing());
        // Dismisses the box so no dialog outlives this test.
        ShadowDialog.getLatestDialog().dismiss();
        MenuStateManager.getInstance().closeMenu(false);
    }

    /**
     * A second click within half a second of the last is dropped, and its action does not run.
     */
    @Test
    public void aClickRightAfterAnotherIsDropped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh handler with no menu, so only the click timing is under test. Robolectric's
        // clock does not move between the two calls, so the second click falls well inside half a
        // second.
        MenuClickHandler handler = new MenuClickHandler();
        // A bare view with id 112 is enough here, since the history action is picked by id.
        View history = new View(main);
        history.setId(112);
        handler.handleMenuClick(history);
        assertEquals("function/history", shadowOf(main).getNextStartedActivity().getStringExtra(MttFunctionActivity.KEY_URL));
        handler.handleMenuClick(history);
        // Null means the dropped click started no second activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
