package com.tencent.mtt.browser.account.usercenter.fastlink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The bookmark panel laid over a page: a dismiss that comes before the panel is built leaves a
 * later dismiss working.
 */
@RunWith(RobolectricTestRunner.class)
public class FastLinkEditPanelTest {

    @Test
    public void aDismissBeforeThePanelIsBuiltLeavesLaterDismissesWorking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FastLinkEditPanel panel = new FastLinkEditPanel(activity, 0);
        activity.setContentView(panel);
        final List<Boolean> hidden = new ArrayList<>();
        panel.attachView(new View(activity), 0, new PanelCallback() {
            @Override
            public void onPanelHidden(boolean restoreFromPage) {
                hidden.add(restoreFromPage);
            }
        });

        panel.dismiss(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        panel.dismiss(false);

        assertEquals(List.of(false), hidden);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
