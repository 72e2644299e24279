/*
 * Maps file names to tile codes by extension, using a static table filled once at class load. It
 * also turns tile codes into the category codes that file pages take and into label resources. An
 * instance keeps one count per tile in a SparseIntArray. load seeds those counts from the
 * "category_counts" preferences, and restore overwrites them from a page state and writes the same
 * values back, so the next load starts from them. TILES fixes both the grid order and the index
 * that the view maps clicks through.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.content.Context;
import android.util.SparseIntArray;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The tiles of the category page and their counts. A file's category comes from its extension;
 * the SD-card tile counts storage cards and the apps tile counts installed apps.
 */
public class CategoryModel {

    /**
     * APP is not in TILES, so the grid never shows it and load and restore never touch its count.
     */
    public static final byte PICTURE = 1;
    public static final byte AUDIO = 2;
    public static final byte VIDEO = 4;
    public static final byte DOCUMENT = 5;
    public static final byte ARCHIVE = 6;
    public static final byte APK = 7;
    public static final byte SDCARD = 8;
    public static final byte APP = 9;

    /** The tiles in the order shown. */
    public static final byte[] TILES = { PICTURE, AUDIO, VIDEO, DOCUMENT, ARCHIVE, APK, SDCARD };

    /**
     * Maps a lower-case extension, without the dot, to a tile code; a later put of the same
     * extension would replace the earlier entry.
     */
    private static final Map<String, Byte> EXTENSIONS = new HashMap<String, Byte>();

    static {
        put(PICTURE, "jpg", "jpeg", "bmp", "png", "gif", "ico", "tif", "tiff", "wbmp", "webp");
        put(AUDIO, "mp2", "mp3", "m4a", "ogg", "wav", "wma", "m3u", "aiff", "aac", "amr", "awb", "oga",
                "mka", "mid", "midi", "xmf", "rtttl", "smf", "imy", "rtx", "ota", "flac");
        put(VIDEO, "avi", "asf", "mov", "mpeg", "mpg", "wmv", "m4v", "mp4", "3gp", "3gpp", "3g2", "3gpp2",
                "mkv", "webm", "ts", "flv", "rmvb");
        put(DOCUMENT, "doc", "docx", "txt", "xls", "xlsx", "ppt", "pptx", "pdf", "epub", "umd", "chm");
        put(ARCHIVE, "zip", "rar", "7z", "tar", "gz");
        put(APK, "apk");
    }

    private static void put(byte category, String... exts) {
        for (String e : exts) {
            EXTENSIONS.put(e, category);
        }
    }

    /**
     * The category of a file name, or 0 when its extension is in none.
     */
    public static byte categoryOf(String name) {
        // Only the text after the last dot is used, so "a.tar.gz" is looked up as "gz" and lands
        // in ARCHIVE; a name with no dot gets 0 at once.
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return 0;
        }
        // Lower-casing with Locale.ROOT keeps "PHOTO.JPG" matching "jpg" whatever the device
        // locale is; under a Turkish locale, for example, "GIF" would otherwise lower-case to a
        // dotless i and miss "gif".
        Byte c = EXTENSIONS.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        // The boxed Byte is unboxed here; an unknown extension returns 0.
        return c == null ? 0 : c;
    }

    /**
     * The category code a file page takes for the tile (FilePageParam.category).
     */
    public static byte pageCategory(byte tile) {
        // Page codes match tile codes up to VIDEO and differ after it: DOCUMENT 5 gives 8, ARCHIVE
        // 6 gives 9 and APK 7 gives 11. SDCARD and APP give 0.
        switch (tile) {
            case PICTURE:
                return 1;
            case AUDIO:
                return 2;
            case VIDEO:
                return 4;
            case DOCUMENT:
                return 8;
            case ARCHIVE:
                return 9;
            case APK:
                return 11;
            default:
                return 0;
        }
    }

    /**
     * Any tile not matched, APP included, gets the apps label.
     */
    public static int labelOf(byte tile) {
        switch (tile) {
            case PICTURE:
                return R.string.category_img;
            case AUDIO:
                return R.string.category_audio;
            case VIDEO:
                return R.string.category_all_video;
            case DOCUMENT:
                return R.string.category_doc;
            case ARCHIVE:
                return R.string.category_archive;
            case APK:
                return R.string.category_apk;
            case SDCARD:
                return R.string.sdcard_list_title;
            default:
                return R.string.category_app;
        }
    }

    private final Context context;
    /**
     * Keyed by tile code; getCount returns 0 for a tile that was never put.
     */
    private final SparseIntArray counts = new SparseIntArray();
    private byte mode;

    public CategoryModel(Context context) {
        this.context = context;
    }

    /**
     * Starts every tile at the count last shown, kept from the previous run.
     */
    public void load() {
        // A missing key reads as 0, so on a first run every tile shows 0.
        android.content.SharedPreferences prefs =
                context.getSharedPreferences("category_counts", Context.MODE_PRIVATE);
        for (byte tile : TILES) {
            counts.put(tile, prefs.getInt("c" + tile, 0));
        }
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getMode() {
        return mode;
    }

    /**
     * Takes the counts that the page state holds under FilePageParam.getParamKey(tile).
     */
    public void restore(SparseIntArray state) {
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences("category_counts", Context.MODE_PRIVATE).edit();
        for (byte tile : TILES) {
            // Only tiles present in the state change; the others keep the value from load, and
            // their stored copy is left as it was.
            int key = FilePageParam.getParamKey(tile);
            if (state.indexOfKey(key) >= 0) {
                counts.put(tile, state.get(key));
                editor.putInt("c" + tile, state.get(key));
            }
        }
        // apply writes in the background, so the stored values may land after this method returns.
        editor.apply();
    }

    public int getCount(byte tile) {
        return counts.get(tile);
    }
}
