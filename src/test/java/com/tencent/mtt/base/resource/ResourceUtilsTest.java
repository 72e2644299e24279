/*
 * Checks ResourceUtils and MttResources against the app's resources, along with the skinning
 * helpers of QBTextView. The first test takes number-literal ids as used in code, checks each
 * one's resource type and checks that its value loads. The second goes through named ids and id
 * holders, formatted strings, a supported flag and a bitmap made from a drawable. The third sets
 * text colors and a background from ids and reads the resulting states back.
 */
package com.tencent.mtt.base.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.view.common.QBTextView;
import com.zalrovia.openmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsTest {

    @Test
    public void numberLiteralIdsOfTheCodeKeepTheirTypes() {
        Resources res = ResourceUtils.getResources();
        // ApkViewerPage's install button, FeedbackPage's edit text layout and so on
        assertEquals("string", res.getResourceTypeName(2131493000));
        assertEquals("Install", MttResources.getString(2131493000));
        // The type check ties each literal to the kind of resource the code expects it to be.
        assertEquals("color", res.getResourceTypeName(2131296256));
        assertEquals("dimen", res.getResourceTypeName(2131362069));
        // A positive pixel size shows that the dimension resolved to a real value.
        assertTrue(MttResources.getDimensionPixelSize(2131362069) > 0);
        assertEquals("drawable", res.getResourceTypeName(2130837504));
        assertNotNull(MttResources.getDrawable(2130837504));
        assertEquals("layout", res.getResourceTypeName(2130903040));
        assertNotNull(res.getLayout(2130903040));
    }

    @Test
    public void namedIdsAndIdHoldersResolve() {
        assertEquals("Cancel", ResourceUtils.getString(qb.common.Strings.cancel));
        // Formatting with an argument array must match getString with varargs, and the result must
        // contain the argument.
        assertEquals(ResourceUtils.getString(R.string.download_space_full_tips, "a.apk"),
                ResourceUtils.getFormattedString(R.string.download_space_full_tips,
                        new Object[] {"a.apk"}));
        assertTrue(ResourceUtils.getFormattedString(R.string.download_space_full_tips,
                new Object[] {"a.apk"}).contains("a.apk"));
        assertTrue(ResourceUtils.isSupported(qb.res.SupportedFlags.file_service_mode));
        // a shape drawable has no bitmap of its own: it is drawn at its own size
        Bitmap bitmap = ResourceUtils.getBitmap(qb.library.drawable.login_qq_icon);
        assertEquals(ResourceUtils.dip2px(24), bitmap.getWidth());
    }

    @Test
    public void qbViewsTakeTheirSkinFromResourceIds() {
        QBTextView view = new QBTextView(ContextHolder.getAppContext());
        // The expected colors are resolved from the same ids beforehand, so the check does not
        // depend on their values.
        int normal = ResourceUtils.getColor(qb.res.Colors.textNormal);
        int pressed = ResourceUtils.getColor(qb.res.Colors.accent);
        view.setTextColorNormalPressIds(qb.res.Colors.textNormal, qb.res.Colors.accent);
        // An empty state set gives the normal color, and the pressed state gives the accent color.
        assertEquals(normal, view.getTextColors().getColorForState(new int[0], 0));
        assertEquals(pressed, view.getTextColors().getColorForState(new int[] {android.R.attr.state_pressed}, 0));

        // Zero pressed and disabled ids with an alpha of 102 make the disabled color the normal
        // color at that alpha.
        view.setTextColorNormalPressDisableIds(qb.res.Colors.textNormal, 0, 0, 102);
        int disabled = view.getTextColors().getColorForState(new int[] {-android.R.attr.state_enabled}, 0);
        // The top byte is the alpha, 102 here, and the low 24 bits must equal the normal color's
        // RGB.
        assertEquals(102, disabled >>> 24);
        assertEquals(normal & 0xffffff, disabled & 0xffffff);

        // With a first id of 0, the background is a ColorDrawable of the second id's color.
        view.setBackgroundNormalIds(0, qb.common.Colors.pageBackground);
        assertEquals(ResourceUtils.getColor(qb.common.Colors.pageBackground),
                ((ColorDrawable) view.getBackground()).getColor());
    }
}
