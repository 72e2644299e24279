package com.tencent.mtt.file.pagecommon.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pagekit.navigation.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit bar of the file pages, laid out in an activity: its action button goes back through the
 * page's navigator, and its select-all toggle reports select and deselect in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAllBarItemTest {

    @Test
    public void actionGoesBackAndToggleSelectsAll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        PageContext pageContext = new PageContext(activity, new PageNavigator() {
            @Override
            public void open(FunctionWindowParams params) {
                events.add("open " + params.url);
            }

            @Override
            public void back() {
                events.add("back");
            }
        });
        SelectAllBarItem item = new SelectAllBarItem(pageContext);
        item.setTitle("2 selected");
        item.setSelectAllListener(new SelectAllActionBar.SelectAllListener() {
            @Override
            public void onSelectAll() {
                events.add("all");
            }

            @Override
            public void onDeselectAll() {
                events.add("none");
            }
        });
        ViewGroup bar = (ViewGroup) item.getView();
        activity.setContentView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getBarHeight()));
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(item.getBarHeight(), View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 480, item.getBarHeight());

        View action = bar.getChildAt(0);
        ToggleTextView toggle = (ToggleTextView) bar.getChildAt(1);
        TextView hint = (TextView) bar.getChildAt(2);
        assertEquals("2 selected", hint.getText().toString());
        // The action sits at the left end, the toggle at the right end, the hint between them.
        assertEquals(0, action.getLeft());
        assertEquals(480, toggle.getRight());
        assertTrue(hint.getLeft() >= action.getRight() && hint.getRight() <= toggle.getLeft());

        String selectText = toggle.getText().toString();
        toggle.performClick();
        String deselectText = toggle.getText().toString();
        toggle.performClick();
        action.performClick();
        assertEquals(List.of("all", "none", "back"), events);
        assertTrue(!selectText.equals(deselectText));
        assertEquals(selectText, toggle.getText().toString());
        item.setAllSelected(true);
        assertEquals(deselectText, toggle.getText().toString());
    }

    @Test
    public void aHiddenToggleStaysHiddenWhenTheSelectionChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectAllBarItem item = new SelectAllBarItem(new PageContext(activity, null));
        item.setSelectAllVisible(false);
        item.setAllSelected(true);
        assertEquals(View.GONE, ((ViewGroup) item.getView()).getChildAt(1).getVisibility());
    }
}
