package com.tencent.mtt.ui.systemmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.pub.McSystemMessageBean;
import com.tencent.mtt.browser.db.pub.McSystemMessageBeanDao;
import com.tencent.mtt.view.recyclerview.QBRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemMessagePageTest {

    /** The pub database outlives the test. */
    @After
    public void forget() {
        BrowserDbHelper.getDao(McSystemMessageBeanDao.class).deleteAll();
    }

    /**
     * The title, content, time and url are the fields the page shows, sorts by and opens. The
     * other constructor arguments are the same for every stored row.
     */
    private static void store(String title, String content, long time, String url) {
        McSystemMessageBean bean = new McSystemMessageBean(null, 1, 170902, null, null, title, content, time, url, null, null);
        BrowserDbHelper.getDao(McSystemMessageBeanDao.class).insert(bean);
    }

    /**
     * qb://newmessagecenter opens, through the module table's page extension, the system messages
     * kept in the push core's table, newest first; a click on one opens its url.
     */
    @Test
    public void messageCenterListsKeptSystemMessagesAndOpensOne() {
        // The old notice is stored first and with the lower time, so seeing New notice first shows
        // that the page orders rows by time and not by insertion.
        store("Old notice", "kept first", 1000L, "http://old.example/");
        store("New notice", "kept last", 2000L, "http://new.example/");
        Intent intent = new Intent().putExtra(MttFunctionActivity.KEY_URL, "qb://newmessagecenter");
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        QBRecyclerView list = findList(page.getWindow().getDecorView());
        // Without an explicit measure and layout the list has no size and creates no child rows to
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        SystemMessageAdapter adapter = (SystemMessageAdapter) list.getAdapter();
        assertEquals(2, adapter.getDataHolderList().size());
        View first = list.getChildAt(0);
        // The title is the first text in the row's first child group.
        assertEquals("New notice", ((TextView) ((ViewGroup) ((ViewGroup) first).getChildAt(0)).getChildAt(0)).getText().toString());

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        // The click is handled through the looper, which is idled before the started intent is
        // read. The intent's data must be the message's url.
        assertEquals("http://new.example/", started.getDataString());
    }

    /**
     * With no message kept the page says so, and its list, asked for more, says there is no more.
     */
    @Test
    public void withoutMessagesThePageSaysSo() {
        Intent intent = new Intent().putExtra(MttFunctionActivity.KEY_URL, "qb://newmessagecenter");
        MttFunctionActivity page = Robolectric.buildActivity(MttFunctionActivity.class, intent).setup().get();
        QBRecyclerView list = findList(page.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        // findText only matches visible TextViews, so this checks that the empty-state text is
        // shown and not merely present.
        assertTrue(findText(page.getWindow().getDecorView(), "暂无系统消息"));
        assertEquals(0, ((SystemMessageAdapter) list.getAdapter()).getDataHolderList().size());
        // A second layout pass is needed before the list's no-more text can be found.
        list.layout(0, 0, 480, 800);
        assertTrue(findText(list, "没有更多内容"));
    }

    /**
     * Searches depth first for a visible TextView whose whole text equals the given string. Hidden
     * TextViews never match, but hidden groups are still searched, because visibility is only
     * checked on TextViews.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Searches depth first and returns the first QBRecyclerView in child order, or null if there
     * is none.
     */
    private static QBRecyclerView findList(View view) {
        if (view instanceof QBRecyclerView) {
            return (QBRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                QBRecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
