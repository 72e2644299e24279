package com.tencent.mtt.browser.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.db.imagefile.ImageFileInfoBean;
import com.tencent.mtt.browser.file.clean.CleanRuleManager;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.browser.file.store.FileLocator;
import com.tencent.mtt.external.imagefileinfo.IMG_LBS_STATUS;
import com.tencent.mtt.external.imagefileinfo.model.ImageFileDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A picture that the storage scan finds goes into the picture info database, and the processor
 * keeps there the shooting time that it reads from the picture's EXIF; a place request that fails
 * while the network is gone is made again once the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageFileInfoProcessorTest {

    /** A JPEG holding only an EXIF block with its DateTime. */
    private static byte[] jpegTakenAt(String dateTime) throws Exception {
        byte[] value = (dateTime + "\0").getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        tiff.write(new byte[] {'I', 'I', 42, 0, 8, 0, 0, 0});
        tiff.write(new byte[] {1, 0});
        tiff.write(new byte[] {0x32, 0x01, 2, 0, (byte) value.length, 0, 0, 0, 26, 0, 0, 0});
        tiff.write(new byte[] {0, 0, 0, 0});
        tiff.write(value);
        byte[] exif = tiff.toByteArray();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        jpeg.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1});
        int length = exif.length + 8;
        jpeg.write(new byte[] {(byte) (length >> 8), (byte) length, 'E', 'x', 'i', 'f', 0, 0});
        jpeg.write(exif);
        jpeg.write(new byte[] {(byte) 0xFF, (byte) 0xD9});
        return jpeg.toByteArray();
    }

    @Test
    public void shootingTimeOfAScannedPictureIsKept() throws Exception {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        Field instance = FileLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        File root = Environment.getExternalStorageDirectory();
        File dcim = new File(root, "DCIM");
        dcim.mkdirs();
        File photo = new File(dcim, "beach.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(jpegTakenAt("2020:01:31 08:15:00"));
        out.close();

        ImageFileInfoProcessor.getInstance();
        final CountDownLatch done = new CountDownLatch(1);
        FileLocator.getInstance().scan(new CleanRuleManager(root), new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));

        ImageFileInfoBean kept = null;
        for (int i = 0; i < 200 && kept == null; i++) {
            Thread.sleep(50);
            List<ImageFileInfoBean> timed = ImageFileDbHelper.getInstance().queryByCategoryAndLbsStatus(1, IMG_LBS_STATUS.LBS_NONE);
            for (ImageFileInfoBean bean : timed) {
                if (photo.getAbsolutePath().equals(bean.filePath)) {
                    kept = bean;
                }
            }
        }
        assertNotNull(kept);
        assertEquals(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault()).parse("2020:01:31 08:15:00"), kept.shootingTime);
    }

    @Test
    public void aPictureWhosePlaceRequestFailedOfflineIsReadAgainWhenTheNetworkIsBack() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/offline.jpg");
        photo.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(photo);
        out.write(jpegTakenAt("2021:06:01 10:00:00"));
        out.close();
        FileItem item = new FileItem();
        item.fileType = 2;
        item.filePath = photo.getAbsolutePath();
        item.fileName = photo.getName();
        item.dirCategory = 1;
        ImageFileDbHelper.getInstance().insertFile(item);
        ImageFileDbHelper.getInstance().waitForAsyncTasks();
        ArrayList<ImageFileInfoBean> sent = new ArrayList<ImageFileInfoBean>();
        for (ImageFileInfoBean bean : ImageFileDbHelper.getInstance().queryByCategoryAndLbsStatus(-1, IMG_LBS_STATUS.LBS_NONE)) {
            if (photo.getAbsolutePath().equals(bean.filePath)) {
                sent.add(bean);
            }
        }
        assertEquals(1, sent.size());
        sent.get(0).longitude = 116.4f;
        sent.get(0).latitude = 39.9f;

        // The network drops while the request is under way.
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        final CountDownLatch failed = new CountDownLatch(1);
        ImageFileInfoProcessor.getInstance().requestLbsInfo(sent, new ImageFileInfoProcessor.LbsCallback() {
            @Override
            public void onDone() {
                failed.countDown();
            }
        });
        assertTrue(failed.await(20, TimeUnit.SECONDS));

        connectivity.setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        boolean readAgain = false;
        for (int i = 0; i < 100 && !readAgain; i++) {
            Thread.sleep(50);
            for (ImageFileInfoBean bean : ImageFileDbHelper.getInstance().queryByCategoryAndLbsStatus(1, IMG_LBS_STATUS.LBS_NONE)) {
                readAgain |= photo.getAbsolutePath().equals(bean.filePath);
            }
        }
        assertTrue(readAgain);
    }
}
