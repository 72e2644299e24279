package com.tencent.mtt.browser.file.audio;

import static org.junit.Assert.assertNull;

import com.tencent.common.data.FSFileInfo;

import org.junit.Test;

import java.lang.ref.WeakReference;

public class AudioPlayDataSourceManagerTest {

    private static WeakReference<AudioPlayDataSourceManager.PlayListener> registerRow(String key) {
        AudioPlayDataSourceManager.PlayListener row = new AudioPlayDataSourceManager.PlayListener() {
            @Override
            public void onPlayingChanged(FSFileInfo playing) {
            }
        };
        AudioPlayDataSourceManager.getInstance().register(key, row);
        return new WeakReference<AudioPlayDataSourceManager.PlayListener>(row);
    }

    /** A row that its list no longer holds is not kept by the manager. */
    @Test
    public void aRowItsListDroppedIsNotKept() throws Exception {
        WeakReference<AudioPlayDataSourceManager.PlayListener> row = registerRow("voices");
        for (int i = 0; i < 50 && row.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(row.get());
    }
}
