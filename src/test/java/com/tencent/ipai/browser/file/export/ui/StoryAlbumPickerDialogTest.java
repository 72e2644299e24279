/*
 * Runs the story album picker dialog against the real album database. The test stores one image
 * file row and an empty album, opens the dialog with a listener that plays the part of the album
 * page, and taps the first picture on the dialog's wall twice. On a pick, the listener writes the
 * picked image into the album through StoryAlbumDBHelper, so the album's contents show that the
 * tap reached it. The @After hook clears the helper and DAO singletons.
 */
package com.tencent.ipai.browser.file.export.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.data.StoryAlbumFilePageParam;
import com.tencent.ipai.browser.db.storyalbum.ImageFileInfo;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumBean;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumDBHelper;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumEntity;
import com.tencent.ipai.browser.db.storyalbum.StoryDaoManager;
import com.tencent.ipai.browser.file.export.ui.adapter.strategys.PickerStrategy;
import com.tencent.mtt.browser.file.export.FileManagerBusiness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StoryAlbumPickerDialogTest {

    @After
    public void tearDown() throws Exception {
        // Both singletons live in static fields, so they are cleared for the next test to build
        // them afresh instead of reusing these.
        forget(StoryAlbumDBHelper.class, "instance");
        forget(StoryDaoManager.class, "session");
    }

    /** Tapping a picture on the picker's wall hands it to the album page, which puts it in the album; a second tap puts it back. */
    @Test
    public void picksAPictureIntoTheAlbum() throws Exception {
        StoryAlbumEntity image = new StoryAlbumEntity();
        image.id = 5;
        image.filePath = "/storage/emulated/0/DCIM/Camera/sea.jpg";
        image.fileName = "sea.jpg";
        image.fileSize = 50000L;
        image.dirCategory = 1;
        image.classifyId = 3;
        image.fileType = 1;
        image.shootingTime = new Date();
        // Inserted through the image file DAO, so the wall has this one picture to show.
        StoryDaoManager.getSession().getImageFileInfoDao().insert(image);
        StoryAlbumBean album = new StoryAlbumBean();
        // The album id used afterwards is the one saveAlbumWithImages returns, not this -1.
        album.id = -1;
        album.name = "Sea";
        album.status = 0;
        album.beginDate = new Date();
        album.endDate = new Date();
        // The album is saved with no images, so any image it holds later came from the pick.
        final long albumId = StoryAlbumDBHelper.getInstance().saveAlbumWithImages(album, new ArrayList<ImageFileInfo>());
        final ArrayList<Integer> actions = new ArrayList<Integer>();

        StoryAlbumPickerDialog dialog = new StoryAlbumPickerDialog(RuntimeEnvironment.getApplication(),
                new FileManagerBusiness(RuntimeEnvironment.getApplication()), new StoryAlbumFilePageParam((byte) 34),
                new StoryAlbumPickerDialog.OnActionListener() {
                    @Override
                    public int onAction(int action, Object data) {
                        actions.add(action);
                        if (action == PickerStrategy.ACTION_PICK) {
                            StoryAlbumDBHelper.getInstance().replaceAlbumImages(albumId,
                                    new ArrayList<Integer>(Arrays.asList(((StoryAlbumEntity) data).id)), null);
                        }
                        return 0;
                    }
                });
        dialog.show();
        ViewGroup wall = (ViewGroup) dialog.contentView.getRecyclerView();
        // The wall fills in asynchronously, so this polls up to 100 times, 50 ms apart, draining
        // the main looper each time: about five seconds in all.
        for (int i = 0; i < 100 && wall.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View picture = wall.getChildAt(0);
        picture.performClick();
        // Asks for the album's images with a one-element list holding 0, and the first result must
        // be image 5.
        ArrayList<Integer> shown = new ArrayList<Integer>(Arrays.asList(0));
        assertEquals(5, StoryAlbumDBHelper.getInstance().getAlbumImageFileInfos(albumId, shown).get(0).id.intValue());

        // Tapping the same picture again unpicks it, so exactly two actions are logged, pick then
        // unpick.
        picture.performClick();
        assertEquals(Arrays.asList(PickerStrategy.ACTION_PICK, PickerStrategy.ACTION_UNPICK), actions);
        dialog.dismiss();
    }

    /**
     * Clears a static field by name through reflection, private ones included. Setting with a null
     * target works only for static fields and throws for instance ones.
     */
    private static void forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
