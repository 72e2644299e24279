/*
 * Holds fixed lookup tables keyed by file filter type byte and builds preset FilePageParam objects
 * for picture pages. The four maps are filled once in a static initializer and are
 * package-visible, so other classes in this package read them directly. The factory methods return
 * a fresh, fully configured param on each call.
 */
package com.tencent.mtt.browser.file;

import com.tencent.common.data.FilePageParam;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.file.export.FileExportHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import qb.file.R;

public class FilePageDefaults {

  /**
   * Numeric statistic id per filter type; 43 and 32 map to the same value, and types that appear
   * only in the other tables have no entry here, so lookups for them return null.
   */
  static Map<Byte, Integer> statIdByType = new HashMap<Byte, Integer>();
  static Map<Byte, String> titleCodeByType = new HashMap<Byte, String>();
  static Map<Byte, String> statCodeByType = new HashMap<Byte, String>();
  /**
   * Only 43 and 32 have an SD card statistic code.
   */
  static Map<Byte, String> sdcardStatCodeByType = new HashMap<Byte, String>();
  static {
    statIdByType.put((byte) 33, 435);
    statIdByType.put((byte) 34, 436);
    statIdByType.put((byte) 35, 437);
    statIdByType.put((byte) 36, 438);
    statIdByType.put((byte) 37, 439);
    statIdByType.put((byte) 38, 440);
    statIdByType.put((byte) 43, 441);
    statIdByType.put((byte) 32, 441);

    titleCodeByType.put((byte) 33, "N302");
    titleCodeByType.put((byte) 34, "N303");
    titleCodeByType.put((byte) 35, "N304");
    titleCodeByType.put((byte) 36, "N305");
    titleCodeByType.put((byte) 37, "N306");
    titleCodeByType.put((byte) 38, "N307");
    titleCodeByType.put((byte) 41, "AHNG301");
    titleCodeByType.put((byte) 42, "AHNG302");
    titleCodeByType.put((byte) 43, "N111");
    titleCodeByType.put((byte) 46, "AHNG2004");
    titleCodeByType.put((byte) 49, "AHNG2016");
    titleCodeByType.put((byte) 47, "AHNG2020");
    // 32 shares the same title code as 43.
    titleCodeByType.put((byte) 32, "N111");

    statCodeByType.put((byte) 33, "N301");
    statCodeByType.put((byte) 34, "N301");
    statCodeByType.put((byte) 35, "N301");
    statCodeByType.put((byte) 36, "N301");
    statCodeByType.put((byte) 37, "N301");
    statCodeByType.put((byte) 38, "N301");
    statCodeByType.put((byte) 41, "N301");
    statCodeByType.put((byte) 42, "N301");
    statCodeByType.put((byte) 43, "N301");
    statCodeByType.put((byte) 32, "N301");
    statCodeByType.put((byte) 47, "N301");
    statCodeByType.put((byte) 46, "N301");
    // 55 and 56 appear only in this table, and every entry in it maps to the same code.
    statCodeByType.put((byte) 55, "N301");
    statCodeByType.put((byte) 56, "N301");

    sdcardStatCodeByType.put((byte) 43, "N236");
    sdcardStatCodeByType.put((byte) 32, "N236");
  }


    /**
     * Recent pictures use source type 3 and set no file path, and canEnterDirectory is false so
     * the list cannot be browsed into subfolders.
     */
    public static FilePageParam createRecentPicPage() {
        FilePageParam param = new FilePageParam((byte) 3);
        param.viewType = 17;
        param.filterType = 34;
        param.title = ResourceUtils.getString(R.string.file_recent_pic);
        param.showToolBar = true;
        param.showEditButton = true;
        param.showBottomBar = true;
        param.canEnterDirectory = false;
        param.showTitleBar = true;
        param.animation = true;
        param.showHeader = true;
        return param;
    }

    /**
     * Same settings as FilePageParamFactoryImpl.createPage with page type 8: a picture-filtered
     * folder view of path that allows entering subdirectories.
     */
    public static FilePageParam createPicPage(String title, String path) {
        FilePageParam param = new FilePageParam((byte) 1);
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
        return param;
    }

    /**
     * Same as createPicPage, but with the camera directory from FileExportHelper and a fixed
     * localized title.
     */
    public static FilePageParam createCameraPage() {
        FilePageParam param = new FilePageParam((byte) 1);
        param.viewType = 17;
        param.filterType = 34;
        param.title = ResourceUtils.getString(R.string.file_directory_camera);
        param.filePath = FileExportHelper.cameraDir;
        param.showToolBar = true;
        param.showEditButton = true;
        param.showBottomBar = true;
        param.canEnterDirectory = true;
        param.showTitleBar = true;
        param.animation = true;
        param.showHeader = true;
        return param;
    }
    

    /**
     * Absolute SD card root, resolved once when the class is loaded.
     */
    static final String sdcardPath;
    static {
        File file = FileUtils.getSDcardDir();
        sdcardPath = file.getAbsolutePath();
    }

}
