/*
 * Checks that FunctionActivity's search window filters files in external storage by name as text
 * is typed. The test makes two empty files under Docs and starts the window from MainActivity with
 * the window id and an empty FilePageParam. It then types into the search box and polls the list,
 * idling the main looper, until the background search posts its matches.
 */
package com.zalrovia.openmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void typingANameShowsTheMatchingFile() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Docs");
        dir.mkdirs();
        new File(dir, "Holiday Plan.txt").createNewFile();
        new File(dir, "notes.txt").createNewFile();

        // No menu or title-bar entry names the search window: it is opened by its window id.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Started through main, so the shadow records the intent and the page is built from it.
        Intent intent = new Intent(main, FunctionActivity.class);
        intent.putExtra("windowId", FunctionActivity.WINDOW_SEARCH);
        intent.putExtra("normalPageParams", new FilePageParam());
        main.startActivity(intent);
        FunctionActivity page = Robolectric.buildActivity(FunctionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        EditText box = page.findViewById(R.id.search_edit);
        assertEquals("Search all files", box.getHint().toString());
        // Matching ignores case: plan finds Holiday Plan.txt but not notes.txt.
        box.setText("plan");
        android.widget.ListView list = page.findViewById(R.id.file_list_view);
        // Up to 100 rounds of 20 ms. The loop stops at the first row that arrives, and the count
        // is then required to be exactly one.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Holiday Plan.txt", ((File) list.getAdapter().getItem(0)).getName());
        assertNotNull(StartTest.findText(page.getWindow().getDecorView(), "Found: 1"));

        box.setText("zzz");
        // Checked with no idling or waiting, so the list must already be empty when setText
        // returns.
        assertEquals(0, list.getAdapter().getCount());
    }
}
