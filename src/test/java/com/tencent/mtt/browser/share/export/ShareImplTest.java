package com.tencent.mtt.browser.share.export;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mtt.browser.share.facade.IShare;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShareImplTest {

    /**
     * A document shared from the reader goes to the device's apps as one stream of its type, a
     * content uri of the app's file provider (a bare file uri makes the share throw).
     */
    @Test
    public void sendsFilesToLocalApps() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IShare share = QBContext.getInstance().getService(IShare.class);

        share.sendFilesUsingLocalApps(activity, new String[]{"/sdcard/a.pdf"}, null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals(Uri.parse("content://com.zalrovia.openmaster.fileprovider/root" + new File("/sdcard/a.pdf").getCanonicalPath()),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.sendFilesUsingLocalApps(activity, new String[]{"/sdcard/a.pdf", "/sdcard/b.txt"}, null);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("*/*", send.getType());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
    }
}
