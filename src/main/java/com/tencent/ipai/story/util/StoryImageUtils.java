/*
 * Tests whether a path lies under the app's own folder on external storage, comparing without
 * regard to case.
 */
package com.tencent.ipai.story.util;

import com.tencent.common.utils.FileUtils;

import java.io.File;

public class StoryImageUtils {

    /**
     * Pictures in the app's own folder on the SD card (its downloads and saved files) are not the
     * user's photos, so albums leave them out.
     */
    public static boolean isExcludedImage(String path) {
        if (path == null) {
            return true;
        }
        // The trailing separator keeps a sibling folder whose name merely starts the same from
        // matching.
        String ownDir = new File(FileUtils.getSDcardDir(), FileUtils.DIR_EXT_MAIN).getAbsolutePath() + File.separator;
        return path.toLowerCase().startsWith(ownDir.toLowerCase());
    }
}
