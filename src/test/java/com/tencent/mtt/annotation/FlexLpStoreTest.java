/*
 * Finds by reflection the static FlexLpStore method whose name FlexLpStore derives from a view
 * class, then calls it on an OpenPlatformRechargeBtn whose text params are already set.
 */
package com.tencent.mtt.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.tencent.mtt.browser.openplatform.view.OpenPlatformRechargeBtn;
import com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FlexLpStoreTest {

    /** The store's method named for a view class fills its missing params from the app's dimens, and keeps params it has. */
    @Test
    public void namedMethodFillsMissingParamsFromDimens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OpenPlatformRechargeBtn btn = new OpenPlatformRechargeBtn();
        FlexLayout.LayoutParams preset = new FlexLayout.LayoutParams(-2, -2);
        btn.textParams = preset;

        String name = FlexLpStore.getMethodNameString(OpenPlatformRechargeBtn.class);
        // The method takes a context and the view and is static, since invoke passes null as its
        // target.
        Method fill = FlexLpStore.class.getMethod(name, Context.class, OpenPlatformRechargeBtn.class);
        fill.invoke(null, context, btn);

        float density = context.getResources().getDisplayMetrics().density;
        // Width is 70 dp converted with the display density; at density 2 the stored value would
        // be 140.
        assertEquals(Arrays.asList((Object) (70 * density)), btn.rootParams.width.values);
        // Left is stored as its raw parts: 100 percent, relative to this.width, aligned to the
        // end.
        assertEquals(Arrays.asList((Object) 100F, FlexLayout.UNIT_PERCENT, "this.width", FlexLayout.ALIGN_END),
                btn.rootParams.left.values);
        // The preset text params object is the same one afterwards, so params already set are kept
        // rather than replaced.
        assertSame(preset, btn.textParams);
    }
}
