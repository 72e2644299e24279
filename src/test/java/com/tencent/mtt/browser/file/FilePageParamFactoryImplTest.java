/*
 * Checks what FilePageParamFactoryImpl builds. createDefaultPages turns a start path into a list
 * of pages, and createPage builds one page from a page number and a Bundle of string arguments.
 * The expected viewType, filterType and category values are compared as plain numbers. Titles
 * either come from the app's strings through ResourceUtils or from parts of the path.
 */
package com.tencent.mtt.browser.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.tencent.common.data.FilePageParam;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.file.facade.IFilePageParamFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import qb.file.R;

@RunWith(RobolectricTestRunner.class)
public class FilePageParamFactoryImplTest {

    /**
     * The factory holds no state the tests rely on, so one instance serves all three tests.
     */
    private final IFilePageParamFactory factory = new FilePageParamFactoryImpl();

    /** A picture opens the picture list and, behind it, its own folder's picture page. */
    @Test
    public void pictureStartPathOpensPicturesThenItsFolder() {
        // A .jpg path takes the picture branch, and the file name itself is dropped from the
        // folder page.
        ArrayList<FilePageParam> pages = factory.createDefaultPages("/sdcard/DCIM/Camera/a.jpg");

        // The picture list comes first, then the folder page for the picture's parent.
        assertEquals(2, pages.size());
        FilePageParam list = pages.get(0);
        assertEquals(34, list.filterType);
        assertEquals(ResourceUtils.getString(R.string.file_subview_title_picture), list.title);
        // The picture list has no animation; the plain folder page in the next test has one.
        assertFalse(list.animation);
        FilePageParam folder = pages.get(1);
        assertEquals(1, folder.category);
        // The folder page is titled with the last folder name, Camera, and points at the parent
        // path.
        assertEquals("Camera", folder.title);
        assertEquals("/sdcard/DCIM/Camera", folder.filePath);
    }

    /** Any other start path is a folder page; without a path the folder page becomes the root page. */
    @Test
    public void folderPageFallsBackToRootWithoutPath() {
        // A path that is not a picture yields one folder page, titled with the storage card string
        // rather than the folder name.
        FilePageParam folder = factory.createDefaultPages("/sdcard/Download").get(0);
        assertEquals(20, folder.viewType);
        assertEquals("/sdcard/Download", folder.filePath);
        assertEquals(ResourceUtils.getString(R.string.file_subview_title_sdcard), folder.title);
        assertTrue(folder.animation);

        // Page 3 with an empty Bundle gives the root page with no path.
        FilePageParam root = factory.createPage(3, new Bundle());
        assertEquals(16, root.viewType);
        assertEquals(32, root.filterType);
        assertNull(root.filePath);
    }

    /** A zip page's title is the entry name when given, else the zip's file name. */
    @Test
    public void zipPageTitleComesFromEntryOrFileName() {
        Bundle args = new Bundle();
        // The path holds a zip file, a colon, and an entry inside it. Without key:zipentry, the
        // title is the zip's file name, c3.zip, taken from the part before the colon.
        args.putString("key:filepath", "/sdcard/a/c3.zip:doc/x.txt");
        FilePageParam byFile = factory.createPage(10, args);
        assertEquals("c3.zip", byFile.title);
        assertEquals("/sdcard/a/c3.zip:doc/x.txt", byFile.filePath);

        // The same Bundle now also holds key:zipentry, which takes precedence for the title.
        args.putString("key:zipentry", "doc");
        assertEquals("doc", factory.createPage(10, args).title);
        // Without a path, page 10 is not built and null comes back.
        assertNull(factory.createPage(10, new Bundle()));
    }
}
