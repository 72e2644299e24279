/*
 * Checks the about page's hidden debug entry. The logo, the page's first child, opens a ListDialog
 * on the fifth click and not before. The menu's TextViews are gathered in tree order to count its
 * six entries. Its fifth row is then clicked, opening an AlertDialog whose lines are searched for
 * the card flag.
 */
package com.tencent.mtt.external.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.ListDialog;
import com.zalrovia.openmaster.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutSettingPageTest {

    /**
     * Appends every TextView's text in depth-first order; views that are neither TextViews nor
     * groups add nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Five quick taps on the logo open the debug menu; its carrier card entry shows what the
     * card service stand-in knows: no card.
     */
    @Test
    public void fiveTapsOnTheLogoOpenTheDebugMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AboutSettingPage page = new AboutSettingPage(main, new PageStackWindow(main, null));
        View logo = page.getChildAt(0);
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        // Four clicks must leave no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
        logo.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof ListDialog);
        List<String> items = new ArrayList<>();
        texts(menu.getWindow().getDecorView(), items);
        assertEquals(6, items.size());

        // The menu's rows are the children of the first view under the dialog's content frame;
        // index 4 is the fifth row.
        ViewGroup list = (ViewGroup) ((ViewGroup) menu.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(4).performClick();
        // idle lets work posted by the click open the info dialog before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof AlertDialog);
        List<String> infoTexts = new ArrayList<>();
        texts(info.getWindow().getDecorView(), infoTexts);
        assertTrue(infoTexts.contains("isTencentSimUser=false"));
        // Both dialogs are dismissed so none is left showing after the test.
        info.dismiss();
        menu.dismiss();
    }
}
