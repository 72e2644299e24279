/*
 * Turns an integer page type plus an optional Bundle of arguments into a configured FilePageParam
 * describing one file-browser page. createPage reads the shared keys (title, file path, animation,
 * SD card watching, zip entry, filter type) once, and then a switch fills the fields for the
 * chosen page kind. getTitleForFilter supplies the localized title for category pages.
 * createDefaultPages builds the starting page list for a given path by calling createPage one or
 * more times with a reused Bundle.
 */
package com.tencent.mtt.browser.file;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.data.FilePageParam;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.file.facade.IFilePageParamFactory;

import java.io.File;
import java.util.ArrayList;

import qb.file.R;

public class FilePageParamFactoryImpl implements IFilePageParamFactory {
    /**
     * SD card root, resolved once at class load.
     */
    static final String sdcardDir;
    static {
        File file = FileUtils.getSDcardDir();
        sdcardDir = file.getAbsolutePath();
    }

    /**
     * Maps a filter type byte to its localized title; any type not listed, including 0, 32 and 43,
     * gets the main file page title. For example, 35 yields the video title.
     */
    private String getTitleForFilter(byte filterType) {
        int titleResId = R.string.file_subview_title_main_new;
        switch (filterType) {
            case 33:// apk
                titleResId = R.string.file_subview_title_apk;
                break;
            case 34:// picture
                titleResId = R.string.file_subview_title_picture;
                break;
            case 35:// video
                titleResId = R.string.file_subview_title_video;
                break;
            case 36:// music
                titleResId = R.string.file_subview_title_music;
                break;
            case 37:// document
                titleResId = R.string.file_subview_title_document;
                break;
            case 38:// zip
                titleResId = R.string.file_subview_title_zip;
                break;
            case 41:// webpage
                titleResId = R.string.file_subview_title_webpage;
                break;
            case 46:// qq
                titleResId = R.string.file_qq_title;
                break;
            case 47:// weixin
                titleResId = R.string.file_weixin_title;
                break;
            case 42:// other_file
                titleResId = R.string.file_subview_title_other_file;
                break;
            default:
                break;
        }
        return ResourceUtils.getString(titleResId);
    }

    /**
     * Returns two pages for an image file and one page for any other path.
     */
    @Override
    public ArrayList<FilePageParam> createDefaultPages(String startPath) {
        ArrayList<FilePageParam> pages = new ArrayList<FilePageParam>();
        FilePageParam pageParam;
        Bundle args = new Bundle();
        // For an image the list starts with the picture category page and then the folder that
        // holds the image; for example, /sdcard/DCIM/a.jpg adds a page titled DCIM at
        // /sdcard/DCIM.
        if (FileCategoryChecker.isImage(startPath)) {
            args.putByte("key:filtertype", (byte) 34);
            pageParam =
                createPage(2, args);
            // The category page's animation is turned off here, because createPage always sets it
            // to true for type 2.
            pageParam.animation = false;
            pages.add(pageParam);
            File file = new File(startPath);
            File parentFile = file.getParentFile();
            // Clearing drops the filter type, so only the title and path of the parent folder go
            // into the second page.
            args.clear();
            args.putString("key:title", parentFile.getName());
            args.putString("key:filepath", parentFile.getAbsolutePath());
            pageParam =
                createPage(8, args);
            pages.add(pageParam);
        } else {
            // A non-image path opens as an animated directory page; an empty path turns into the
            // root page inside createPage.
            args.clear();
            args.putString("key:filepath", startPath);
            args.putBoolean("key:animation", true);
            pageParam =
                createPage(3, args);
            pages.add(pageParam);

        }
        return pages;
    }

    /**
     * Keys missing from args, or a null args, leave the defaults: no title or path, animation off,
     * SD card watching on and filter type 0. Unknown page types, and type 10 with an empty path,
     * return null, so callers must check the result.
     */
    @Override
    public FilePageParam createPage(int pageType, Bundle args) {
        FilePageParam param = null;
        boolean animation = false;
        boolean watch_sdcard = true;
        String path = null;
        String title = null;
        byte filterType = 0;
        String zipEntryName = null;
        if (null != args) {
            title = args.getString("key:title");
            // Only page kinds 1, 3 and 9 use the requested animation; the rest set it to a fixed
            // value.
            animation = args.getBoolean("key:animation");
            // Read with a default of true; only the root page copies it, while the zip and cloud
            // pages force it off.
            watch_sdcard = args.getBoolean("key:watch_sdcard", true);
            path = args.getString("key:filepath");
            zipEntryName = args.getString("key:zipentry");
            filterType = args.getByte("key:filtertype");
        }

        if (pageType == 3 && TextUtils.isEmpty(path)) {
            // an empty path falls back to the root page
            pageType = 1;
        }

        switch (pageType) {
            case 1: {
                // The root page ignores the path, title and filter type from args.
                param = new FilePageParam((byte) 0);
                param.viewType = 16;
                param.filterType = 32;
                param.title = ResourceUtils.getString(R.string.file_subview_title_main_new);
                param.showToolBar = false;
                param.showEditButton = false;
                param.canEnterDirectory = true;
                param.showTitleBar = true;
                param.animation = animation;
                param.showHeader = true;
                param.watchSdcard = watch_sdcard;
                break;
            }
            case 2: {
                param = new FilePageParam((byte) 0);
                param.viewType = 18;
                // The category comes from args; with no filtertype key it is 0, and the title
                // falls back to the main title.
                param.filterType = filterType;
                param.title = getTitleForFilter(filterType);
                param.showToolBar = true;
                param.showEditButton = true;
                param.showBottomBar = true;
                param.canEnterDirectory = false;
                param.showTitleBar = true;
                param.animation = true;
                param.showHeader = true;
                break;
            }
            case 8: {
                param = new FilePageParam((byte) 1);
                param.viewType = 17;
                param.filterType = 34;
                param.title = title;
                param.filePath = path;
                param.showToolBar = true;
                param.showEditButton = true;
                param.showBottomBar = true;
                param.canEnterDirectory = true;
                param.showTitleBar = true;
                param.animation = true;
                param.showHeader = true;
                break;
            }
            case 3: {
                param = new FilePageParam((byte) 1);
                param.viewType = 20;
                param.filterType = 32;
                // A title from the caller wins; otherwise the SD card title is used.
                if (TextUtils.isEmpty(title)) {
                    param.title = ResourceUtils.getString(R.string.file_subview_title_sdcard);
                }
                else {
                    param.title = title;
                }

                param.filePath = path;
                param.showToolBar = true;
                param.showEditButton = true;
                param.canEnterDirectory = true;
                param.showTitleBar = true;
                param.animation = animation;
                param.showHeader = true;
                break;
            }
            case 4: {
                // No path is set here, and filter 43 is fixed regardless of args.
                param = new FilePageParam((byte) 5);
                param.viewType = 20;
                param.filterType = 43;
                param.title = ResourceUtils.getString(R.string.file_subview_title_sdcard);
                param.filePath = null;
                param.showToolBar = false;
                param.showEditButton = false;
                param.canEnterDirectory = false;
                param.showTitleBar = true;
                param.animation = true;
                param.showHeader = true;
                break;
            }
            case 5: {
                param = new FilePageParam((byte) 6);
                param.viewType = 18;
                param.filterType = 41;
                param.title = ResourceUtils.getString(R.string.ablbum_web);
                param.showToolBar = true;
                param.showEditButton = true;
                param.showBottomBar = true;
                param.canEnterDirectory = false;
                param.showTitleBar = true;
                param.animation = true;
                param.showHeader = true;
                break;
            }
            case 6: {
                param = new FilePageParam((byte) 0);
                param.viewType = 18;
                param.filterType = 41;
                param.title = ResourceUtils.getString(R.string.normal_mht_title);
                param.showToolBar = true;
                param.showEditButton = true;
                param.showBottomBar = true;
                param.canEnterDirectory = false;
                param.showTitleBar = true;
                param.animation = true;
                param.showHeader = true;
                break;
            }
            case 7: {
                param = new FilePageParam((byte) 3);
                param.viewType = 18;
                param.filterType = 39;
                param.title = ResourceUtils.getString(R.string.file_recent_doc);
                param.showToolBar = true;
                param.showEditButton = true;
                param.showBottomBar = true;
                param.canEnterDirectory = false;
                param.showTitleBar = true;
                param.animation = true;
                param.showHeader = true;
                break;
            }
            case 11: {
                param = new FilePageParam((byte) 8);
                param.viewType = 18;
                param.filterType = 40;
                // The title comes only from args and stays null if none was given.
                param.title = title;
                param.showToolBar = true;
                param.showEditButton = false;
                param.showBottomBar = true;
                param.canEnterDirectory = false;
                param.showTitleBar = true;
                param.animation = false;
                param.showHeader = true;
                break;
            }
            case 13: {
                param = new FilePageParam((byte) 3);
                param.viewType = 17;
                param.filterType = 34;
                param.title = ResourceUtils.getString(R.string.file_recent_pic);
                // Unlike FilePageDefaults.createRecentPicPage, this variant carries the caller's
                // path and allows entering directories.
                param.filePath = path;
                param.showToolBar = true;
                param.showEditButton = true;
                param.showBottomBar = true;
                param.canEnterDirectory = true;
                param.showTitleBar = true;
                param.animation = true;
                param.showHeader = true;
                break;
            }
            case 10: {
                if (!TextUtils.isEmpty(path)) {
                    // /a1/b2/c3.zip:entry
                    int flagIndex = path.indexOf(":");

                    String zipPath;
                    if (flagIndex <= 0) {
                        zipPath = path;
                    } else {
                        zipPath = path.substring(0, flagIndex);
                    }

                    String name = null;

                    if (!TextUtils.isEmpty(zipEntryName)) {
                        name = zipEntryName;
                    } else if (TextUtils.isEmpty(null)) {
                        File f = new File(zipPath);
                        name = f.getName();
                    }

                    FilePageParam child = new FilePageParam((byte) 4);
                    child.viewType = 18;
                    child.filterType = 32;
                    child.title = name;
                    // filePath keeps the full string with the entry suffix included, not just
                    // zipPath.
                    child.filePath = path;
                    child.showToolBar = false;
                    child.showEditButton = false;
                    child.canEnterDirectory = false;
                    child.showTitleBar = true;
                    child.animation = true;
                    child.canDelete = false;
                    child.showHeader = false;
                    child.watchSdcard = false;

                    param = child;
                    param.extras = new Bundle();
                    // entry_name is stored even when it is null.
                    param.extras.putString("entry_name", zipEntryName);
                }
                break;
            }
            case 9: {
                // This page marks isCloudPage and turns off deletion and SD card watching;
                // showTitleBar is left at its default.
                param = new FilePageParam((byte) 2);
                param.viewType = 18;
                param.filterType = 44;
                param.title = ResourceUtils.getString(R.string.file_subview_title_weiyun);
                param.showToolBar = false;
                param.showEditButton = false;
                param.canEnterDirectory = false;
                param.animation = animation;
                param.showHeader = false;
                param.watchSdcard = false;
                param.canDelete = false;
                param.isCloudPage = true;
                break;
            }
            case 12: {
                param = new FilePageParam((byte) 0);
                param.viewType = 18;
                // The page filter is always 33, but a missing title is derived from the filtertype
                // argument, so a caller passing another type gets that type's title.
                param.filterType = 33;

                if (TextUtils.isEmpty(title)) {
                    param.title = getTitleForFilter(filterType);
                }
                else {
                    param.title = title;
                }

                param.showToolBar = true;
                param.showEditButton = true;
                param.showBottomBar = true;
                param.canEnterDirectory = false;
                param.showTitleBar = true;
                param.animation = true;
                param.showHeader = true;
                break;
            }
            default:
                break;
        }

        // Null when no case built a page.
        return param;
    }
}
