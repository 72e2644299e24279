/*
 * Builds the StoryAlbumFilePageParam that configures a file page from a numeric page type and an
 * optional Bundle of options. createPageParam reads a title, path, zip entry, filter type and two
 * flags from the bundle. It sends a directory request that has no path to the main page, then
 * fills one fixed preset per type. getTitleForFilterType supplies a localized title when a preset
 * takes it from a filter type. Types with no preset produce null, so callers must handle a missing
 * result.
 */
package com.tencent.ipai.browser.file;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.data.StoryAlbumFilePageParam;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.resources.ResourceUtils;

import java.io.File;

import qb.storyalbum.R;

public class FilePageParamFactory {
    /**
     * Absolute path of the SD card directory, resolved once when the class is first loaded.
     */
    static final String sdcardPath = FileUtils.getSDcardDir().getAbsolutePath();

    /**
     * Maps a filter type byte to a localized title string. Any value without its own case, such as
     * 0 or 32, keeps the main page title resource, so a missing filter type still yields a title.
     */
    private String getTitleForFilterType(byte filterType) {
        int resId = R.string.story_file_subview_title_main_new;
        switch (filterType) {
            case 33:
                resId = R.string.story_file_subview_title_apk;
                break;
            case 34:
                resId = R.string.story_file_subview_title_picture;
                break;
            case 35:
                resId = R.string.story_file_subview_title_video;
                break;
            case 36:
                resId = R.string.story_file_subview_title_music;
                break;
            case 37:
                resId = R.string.story_file_subview_title_document;
                break;
            case 38:
                resId = R.string.story_file_subview_title_zip;
                break;
            case 41:
                resId = R.string.story_file_subview_title_webpage;
                break;
            case 42:
                resId = R.string.story_file_subview_title_other_file;
                break;
            case 46:
                resId = R.string.story_file_qq_title;
                break;
            case 47:
                resId = R.string.story_file_weixin_title;
                break;
        }
        return ResourceUtils.getString(resId);
    }

    /**
     * Returns a newly built page parameter for the given type, or null when the type has no case
     * (for example 9) or when type 10 arrives without a path. Fields a case does not assign keep
     * whatever the StoryAlbumFilePageParam constructor set.
     */
    public StoryAlbumFilePageParam createPageParam(int type, Bundle bundle) {
        StoryAlbumFilePageParam param;
        int type2;
        String title;
        boolean isFileRoot;
        boolean isEditMode;
        String path;
        String zipEntry;
        byte fileType2;
        param = null;
        // The sdcard watch flag defaults to true both when no bundle is given and when the bundle
        // lacks the key. Only the main page case applies it.
        isFileRoot = true;
        if (bundle != null) {
            title = bundle.getString("key:title");
            // The value stored under key:animation becomes the animation flag of the main page and
            // directory cases; every other case sets animation to a constant.
            isEditMode = bundle.getBoolean("key:animation");
            isFileRoot = bundle.getBoolean("key:watch_sdcard", true);
            path = bundle.getString("key:filepath");
            zipEntry = bundle.getString("key:zipentry");
            fileType2 = bundle.getByte("key:filtertype");
        } else {
            fileType2 = 0;
            title = null;
            path = null;
            zipEntry = null;
            isEditMode = false;
        }
        // a directory page without a path falls back to the main page
        type2 = (type != 3 || !TextUtils.isEmpty(path)) ? type : 1;
        // For example, type 3 with a null or empty path is served as type 1, while type 3 with
        // "/sdcard/DCIM" stays a directory page.
        switch (type2) {
            case 1:
                param = new StoryAlbumFilePageParam((byte) 0);
                param.viewType = 16;
                param.filterType = 32;
                param.title = ResourceUtils.getString(R.string.story_file_subview_title_main_new);
                param.editable = false;
                param.selectable = false;
                param.showFolders = true;
                param.showTitleBar = true;
                param.animation = isEditMode;
                param.showBottomBar = true;
                param.watchSdcard = isFileRoot;
                break;
            case 2:
                param = new StoryAlbumFilePageParam((byte) 0);
                param.viewType = 18;
                // Filter type and title both come from the bundle's key:filtertype byte; for
                // example 35 selects the video title resource.
                param.filterType = fileType2;
                param.title = getTitleForFilterType(fileType2);
                param.editable = true;
                param.selectable = true;
                param.sortable = true;
                param.showFolders = false;
                param.showTitleBar = true;
                param.animation = true;
                param.showBottomBar = true;
                break;
            case 3:
                param = new StoryAlbumFilePageParam((byte) 1);
                param.viewType = 20;
                param.filterType = 32;
                // A directory page keeps the caller's title when one is given and otherwise shows
                // the sdcard title.
                if (TextUtils.isEmpty(title)) {
                    param.title = ResourceUtils.getString(R.string.ipai_story_file_subview_title_sdcard);
                } else {
                    param.title = title;
                }
                param.filePath = path;
                param.editable = true;
                param.selectable = true;
                param.showFolders = true;
                param.showTitleBar = true;
                param.animation = isEditMode;
                param.showBottomBar = true;
                break;
            case 4:
                param = new StoryAlbumFilePageParam((byte) 5);
                param.viewType = 20;
                param.filterType = 43;
                param.title = ResourceUtils.getString(R.string.ipai_story_file_subview_title_sdcard);
                param.filePath = null;
                param.editable = false;
                param.selectable = false;
                param.showFolders = false;
                param.showTitleBar = true;
                param.animation = true;
                param.showBottomBar = true;
                break;
            case 5:
                param = new StoryAlbumFilePageParam((byte) 6);
                param.viewType = 18;
                param.filterType = 41;
                param.title = ResourceUtils.getString(R.string.story_ablbum_web);
                param.editable = true;
                param.selectable = true;
                param.sortable = true;
                param.showFolders = false;
                param.showTitleBar = true;
                param.animation = true;
                param.showBottomBar = true;
                break;
            case 6:
                param = new StoryAlbumFilePageParam((byte) 0);
                param.viewType = 18;
                param.filterType = 41;
                param.title = ResourceUtils.getString(R.string.story_normal_mht_title);
                param.editable = true;
                param.selectable = true;
                param.sortable = true;
                param.showFolders = false;
                param.showTitleBar = true;
                param.animation = true;
                param.showBottomBar = true;
                break;
            case 7:
                param = new StoryAlbumFilePageParam((byte) 3);
                param.viewType = 18;
                param.filterType = 39;
                param.title = ResourceUtils.getString(R.string.ipai_story_file_recent_doc);
                param.editable = true;
                param.selectable = true;
                param.sortable = true;
                param.showFolders = false;
                param.showTitleBar = true;
                param.animation = true;
                param.showBottomBar = true;
                break;
            case 8:
                param = new StoryAlbumFilePageParam((byte) 1);
                param.viewType = 17;
                param.filterType = 34;
                // Title and path are copied from the bundle without checks, so either can be null
                // here.
                param.title = title;
                param.filePath = path;
                param.editable = true;
                param.selectable = true;
                param.sortable = true;
                param.showFolders = true;
                param.showTitleBar = true;
                param.animation = true;
                param.showBottomBar = true;
                break;
            default:
                break;
            case 10:
                // An archive page needs a path; with an empty path param stays null and the method
                // returns null.
                if (!TextUtils.isEmpty(path)) {
                    String zipPosition = path;
                    // The path may carry an entry suffix after the first colon, and only the part
                    // before it names the archive. A colon at index 0 is not treated as a
                    // separator, so the whole path is kept.
                    int bookmarkCount = path.indexOf(":");
                    if (bookmarkCount > 0) {
                        zipPosition = path.substring(0, bookmarkCount);
                    }
                    String entryTitle = zipEntry;
                    // Without an entry name the title falls back to the archive's file name. For
                    // example, "/sdcard/a.zip:docs/x.txt" gives zipPosition "/sdcard/a.zip" and
                    // title "a.zip".
                    if (TextUtils.isEmpty(zipEntry)) {
                        entryTitle = TextUtils.isEmpty(null) ? new File(zipPosition).getName() : null;
                    }
                    param = new StoryAlbumFilePageParam((byte) 4);
                    param.viewType = 18;
                    param.filterType = 32;
                    param.title = entryTitle;
                    // The full path, including any suffix after the colon, is kept as filePath.
                    // The raw entry name, possibly null, travels in extras under entry_name.
                    param.filePath = path;
                    param.editable = false;
                    param.selectable = false;
                    param.showFolders = false;
                    param.showTitleBar = true;
                    param.animation = true;
                    param.canDelete = false;
                    param.showBottomBar = false;
                    param.watchSdcard = false;
                    param.extras = new Bundle();
                    param.extras.putString("entry_name", zipEntry);
                }
                break;
            case 11:
                param = new StoryAlbumFilePageParam((byte) 8);
                param.viewType = 18;
                param.filterType = 40;
                param.title = title;
                param.editable = true;
                param.selectable = false;
                param.sortable = true;
                param.showFolders = false;
                param.showTitleBar = true;
                param.animation = false;
                param.showBottomBar = true;
                break;
            case 12:
                param = new StoryAlbumFilePageParam((byte) 0);
                param.viewType = 18;
                param.filterType = 33;
                // The filter type is fixed at 33, but the fallback title is looked up from the
                // bundle's filter type. With neither a bundle title nor a filter type, the main
                // page title is shown.
                if (TextUtils.isEmpty(title)) {
                    param.title = getTitleForFilterType(fileType2);
                } else {
                    param.title = title;
                }
                param.editable = true;
                param.selectable = true;
                param.sortable = true;
                param.showFolders = false;
                param.showTitleBar = true;
                param.animation = true;
                param.showBottomBar = true;
                break;
            case 13:
                param = new StoryAlbumFilePageParam((byte) 3);
                param.viewType = 17;
                param.filterType = 34;
                // Unlike case 8, which shares its view and filter types, this preset ignores the
                // bundle title and always uses the recent pictures string.
                param.title = ResourceUtils.getString(R.string.story_file_recent_pic);
                param.filePath = path;
                param.editable = true;
                param.selectable = true;
                param.sortable = true;
                param.showFolders = true;
                param.showTitleBar = true;
                param.animation = true;
                param.showBottomBar = true;
                break;
        }
        return param;
    }
}
