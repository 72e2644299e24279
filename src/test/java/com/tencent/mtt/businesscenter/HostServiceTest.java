package com.tencent.mtt.businesscenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.businesscenter.facade.IHostFileServer;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import qb.file.R;

@RunWith(RobolectricTestRunner.class)
public class HostServiceTest {

    /**
     * The host's media folders are by file category; a saved picture lands there and the
     * notification service (NotifyHelper) tells where, a tap opening it through the app's file
     * provider (a bare file uri in the notification throws).
     */
    @Test
    public void savesIntoTheMediaFolderAndNotifies() throws Exception {
        IHostFileServer host = QBContext.getInstance().getService(IHostFileServer.class);
        File docs = host.getMediaDir(5);
        assertEquals(new File(FileUtils.getQQBrowserDir(), "Documents"), docs);
        assertTrue(docs.isDirectory());

        byte[] data = {1, 2, 3};
        File picture = host.generateImageFile("http://example.com/img/cat.png?x=1", false);
        assertEquals(new File(host.getMediaDir(2), "cat.png"), picture);
        assertTrue(host.saveImage(picture, data, false));
        assertArrayEquals(data, java.nio.file.Files.readAllBytes(picture.toPath()));
        assertEquals("cat(1).png", host.generateImageFile("http://example.com/cat.png", false).getName());

        Context context = ContextHolder.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification n = notifications.get(0);
        assertEquals(context.getString(R.string.notify_save_img_sucsess), n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("content://com.zalrovia.openmaster.fileprovider/root" + picture.getCanonicalPath()), open.getData());
        assertEquals("image/png", open.getType());
    }
}
