/*
 * Checks the path and mime-type classifiers: the numeric store type getFileType gives per
 * extension, document and music tests, readable extensions, apk detection by mime type, and video
 * and stream detection from a URL or mime type.
 */
package com.tencent.common.data.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.common.data.type.FileTypeChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileCategoryCheckerTest {

    @Test
    public void namesGetTheFileStoreTypes() {
        // The upper-case extension still maps to type 1, so matching ignores case.
        assertEquals(1, FileCategoryChecker.getFileType("/sdcard/a.APK"));
        assertEquals(2, FileCategoryChecker.getFileType("/sdcard/DCIM/b.jpg"));
        assertEquals(3, FileCategoryChecker.getFileType("c.mp4"));
        assertEquals(4, FileCategoryChecker.getFileType("d.mp3"));
        // A docx and an epub land in the same type 5.
        assertEquals(5, FileCategoryChecker.getFileType("/sdcard/Download/report.docx"));
        assertEquals(5, FileCategoryChecker.getFileType("book.epub"));
        assertEquals(6, FileCategoryChecker.getFileType("e.zip"));
        assertEquals(7, FileCategoryChecker.getFileType("f.html"));
        // no extension, an unknown one, or a dot only in a folder name: other
        assertEquals(8, FileCategoryChecker.getFileType("README"));
        assertEquals(8, FileCategoryChecker.getFileType("g.xyz"));
        // The dot belongs to a folder, not the last path segment, so the path counts as having no
        // extension.
        assertEquals(8, FileCategoryChecker.getFileType("/sdcard/my.docs/notes"));
        // A null path falls into type 8 rather than throwing.
        assertEquals(8, FileCategoryChecker.getFileType(null));
    }

    @Test
    public void theReaderPanelTellsDocumentsFromMusicAndApks() {
        assertTrue(FileCategoryChecker.isDocument("/sdcard/x.PDF"));
        assertFalse(FileCategoryChecker.isDocument("/sdcard/x.mp3"));
        assertTrue(FileCategoryChecker.isMusic("/sdcard/x.mp3"));
        // Either of the two extension tests may claim xlsx.
        assertTrue(FileTypeChecker.isDocumentExt("xlsx") || FileTypeChecker.isReadableExt("xlsx"));
        assertTrue(FileTypeChecker.isReadableExt("CHM"));
        assertFalse(FileTypeChecker.isDocumentExt("mp4") || FileTypeChecker.isReadableExt("mp4"));
        // The path has no extension; the package mime type alone makes it an apk.
        assertTrue(FileTypeChecker.isApk("/sdcard/download", "application/vnd.android.package-archive"));
        // A .zip path with no mime type is not an apk.
        assertFalse(FileTypeChecker.isApk("/sdcard/a.zip", null));
    }

    @Test
    public void videoIsToldFromAMimeTypeOrAStreamPlaylist() {
        assertTrue(FileTypeChecker.isVideoFile("movie", "video/mp4"));
        assertFalse(FileTypeChecker.isVideoFile("song", "audio/mpeg"));
        // The m3u8 playlist is recognised inside a URL even with a query string after it.
        assertTrue(FileTypeChecker.isStreamFile("live", "http://h.example/p/index.m3u8?x=1", null));
        // With no URL, the playlist mime type alone marks a stream.
        assertTrue(FileTypeChecker.isStreamFile("live", null, "application/vnd.apple.mpegurl"));
        // An ordinary video mime type and a .mp4 name do not count as a stream.
        assertFalse(FileTypeChecker.isStreamFile("a.mp4", null, "video/mp4"));
    }
}
