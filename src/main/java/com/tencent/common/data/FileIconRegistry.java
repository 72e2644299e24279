/*
 * Maps a file name to an icon in two steps. The store's category checker gives a category byte,
 * and a static table built by reload() gives the FileType for that byte. Each Icon caches its
 * drawable id once getIconId has looked it up, and reload() is the only way to drop those ids.
 */
package com.tencent.common.data;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.resource.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The icon of each file type (the file store's categories, see
 * com.tencent.common.data.category.FileCategoryChecker), named by resource, with the resource id
 * looked up once and kept until reload.
 */
public class FileIconRegistry {

    /**
     * Indexed by category byte, 0 to 8; index 0 is the fallback for a category with no entry.
     */
    private static final String[] ICON_NAMES = {
            "filesystem_grid_icon_other",
            "filesystem_grid_icon_apk",
            "filesystem_grid_icon_photo",
            "filesystem_grid_icon_movie",
            "filesystem_grid_icon_music",
            "filesystem_grid_icon_text",
            "filesystem_grid_icon_zip",
            "filesystem_grid_icon_web",
            "filesystem_grid_icon_other",
    };

    private static final Map<Byte, FileType> TYPES = new HashMap<>();

    static {
        reload();
    }

    /**
     * Builds the table of types again, so each icon id is looked up anew.
     */
    public static synchronized void reload() {
        // Clearing the table and building new Icon objects resets every cached id to 0.
        TYPES.clear();
        for (byte category = 0; category < ICON_NAMES.length; category++) {
            Icon icon = new Icon();
            icon.resName = ICON_NAMES[category];
            icon.resType = "drawable";
            FileType type = new FileType();
            type.category = category;
            type.icon = icon;
            TYPES.put(category, type);
        }
    }

    public static class Icon {
        public String resName;
        public String resType;
        int resId;
    }

    public static class FileType {
        public byte category;
        public Icon icon;
    }

    public static class FileCategoryChecker {

        public static synchronized FileType getFileType(String fileName) {
            // The full name is needed because this nested class has the same simple name.
            byte category = com.tencent.common.data.category.FileCategoryChecker.getFileType(fileName);
            FileType type = TYPES.get(category);
            // A category outside 0 to 8 gets the entry of category 0.
            return type != null ? type : TYPES.get((byte) 0);
        }

        /**
         * The drawable id of the file's icon; 0 when the resource is not found.
         */
        public static int getIconId(String fileName) {
            Icon icon = getFileType(fileName).icon;
            // 0 means not looked up yet; getIdentifier also returns 0 for a missing name, so such
            // a name is looked up again on every call.
            if (icon.resId == 0) {
                icon.resId = ResourceUtils.getResources().getIdentifier(icon.resName, icon.resType,
                        ContextHolder.getAppContext().getPackageName());
            }
            return icon.resId;
        }
    }
}
