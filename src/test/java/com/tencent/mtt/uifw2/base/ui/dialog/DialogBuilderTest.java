/*
 * Builds a dialog with DialogBuilder, shows it, and checks that the window's view tree holds the
 * title and both button labels, and that tapping the positive button reaches the listener. The
 * builder is filled first, then applyButtons and create are called. The listener is set only after
 * that, so the test also holds that the builder looks up its listener at click time rather than
 * when the dialog is made.
 */
package com.tencent.mtt.uifw2.base.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

    /**
     * Gathers every TextView under view into out, depth first and in child order. Button extends
     * TextView, so the dialog's buttons are gathered too.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void dialogShowsTitleAndButtonsAndCallsBackOnAClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle("Privacy");
        builder.setMessage("Accept the policy?");
        builder.setPositiveButton("Agree");
        builder.setNegativeButton("Disagree");
        builder.applyButtons();
        BaseDialog dialog = builder.create();
        final List<Integer> clicks = new ArrayList<>();
        // the listener is set after create(), as SplashActivity does
        builder.setOnButtonClickListener(new DialogBuilder.OnButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                clicks.add(which);
            }
        });
        dialog.show();
        assertTrue(dialog.isShowing());

        List<TextView> views = new ArrayList<>();
        // The decor view is the root of the dialog's window, so the walk sees every text the
        // dialog shows, whatever layout the builder chose.
        collect(dialog.getWindow().getDecorView(), views);
        List<String> texts = new ArrayList<>();
        Button agree = null;
        for (TextView view : views) {
            texts.add(view.getText().toString());
            // Only a Button with exactly this text is kept, so a plain TextView reading the same
            // is never clicked.
            if (view instanceof Button && "Agree".contentEquals(view.getText())) {
                agree = (Button) view;
            }
        }
        assertTrue(texts.toString(), texts.contains("Privacy"));
        assertTrue(texts.toString(), texts.contains("Disagree"));
        agree.performClick();
        assertEquals(1, clicks.size());
        // One click gives exactly one callback, and it carries BUTTON_POSITIVE.
        assertEquals(DialogBuilder.BUTTON_POSITIVE, (int) clicks.get(0));
        dialog.dismiss();
    }
}
