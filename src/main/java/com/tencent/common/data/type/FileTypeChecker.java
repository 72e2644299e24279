/*
 * Keeps fixed sets of lower-case extensions and answers each question by looking an extension up
 * in one of them. getExt cuts the extension from a name or path, and in() lower-cases it again, so
 * callers may pass either case. The path-taking checks add a second source: an extra extension, a
 * mime type or a url.
 */
package com.tencent.common.data.type;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The kind of a file told from its extension, or from its mime type where the caller has one.
 */
public class FileTypeChecker {

    /**
     * "txt" is in this set, so text files count as documents.
     */
    static final Set<String> DOCUMENT = exts("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
    /**
     * "epub" and "chm" are in both this set and OTHER_DOCUMENT.
     */
    static final Set<String> READABLE = exts("epub", "chm");
    static final Set<String> OTHER_DOCUMENT = exts("epub", "chm", "umd");
    static final Set<String> IMAGE = exts("jpg", "jpeg", "bmp", "png", "gif", "ico", "tif", "tiff", "wbmp", "webp", "heic");
    static final Set<String> AUDIO = exts("mp2", "mp3", "m4a", "ogg", "wav", "wma", "m3u", "aiff", "aac", "amr", "awb", "oga",
            "mka", "mid", "midi", "xmf", "rtttl", "smf", "imy", "rtx", "ota", "flac", "ape");
    static final Set<String> VIDEO = exts("avi", "asf", "mov", "mpeg", "mpg", "wmv", "m4v", "mp4", "3gp", "3gpp", "3g2", "3gpp2",
            "mkv", "webm", "ts", "flv", "rmvb", "rm", "f4v");
    static final Set<String> STREAM = exts("m3u8");
    static final Set<String> ARCHIVE = exts("zip", "rar", "7z", "tar", "gz");
    static final Set<String> WEB = exts("htm", "html", "xhtml", "mht", "mhtml");

    static final String APK_MIME = "application/vnd.android.package-archive";

    private static Set<String> exts(String... names) {
        return new HashSet<String>(Arrays.asList(names));
    }

    /**
     * The lower-case extension of a file name or path, or "" when it has none.
     */
    public static String getExt(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a folder; e.g. "dl.v2/readme" has its dot at 2
        // and its slash at 5, so it gives "".
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return "";
        }
        // A trailing dot, as in "file.", gives "".
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static boolean in(Set<String> set, String ext) {
        // Null and "" never match, so no set is asked about an empty extension.
        return !TextUtils.isEmpty(ext) && set.contains(ext.toLowerCase(Locale.US));
    }

    public static boolean isDocumentExt(String ext) {
        return in(DOCUMENT, ext);
    }

    public static boolean isReadableExt(String ext) {
        return in(READABLE, ext);
    }

    /**
     * Same set as isDocumentExt; isOtherDocument covers "epub", "chm" and "umd".
     */
    public static boolean isDocument(String ext) {
        return in(DOCUMENT, ext);
    }

    public static boolean isOtherDocument(String ext) {
        return in(OTHER_DOCUMENT, ext);
    }

    public static boolean isArchive(String ext) {
        return in(ARCHIVE, ext);
    }

    public static boolean isAudio(String ext) {
        return in(AUDIO, ext);
    }

    public static boolean isWeb(String ext) {
        return in(WEB, ext);
    }

    /**
     * True for an image path, or for an image extension given in place of the path's own.
     */
    public static boolean isImageFile(String path, String ext) {
        // Either source is enough; a null second argument simply fails its half.
        return in(IMAGE, getExt(path)) || in(IMAGE, ext);
    }

    /**
     * True for a video path; the second argument is an extension or a mime type ("video/...").
     */
    public static boolean isVideoFile(String path, String extOrMime) {
        if (in(VIDEO, getExt(path)) || in(VIDEO, extOrMime)) {
            return true;
        }
        // Reached when both extension tests fail; e.g. isVideoFile("clip", "video/mp4") is true
        // through the mime prefix.
        return extOrMime != null && extOrMime.toLowerCase(Locale.US).startsWith("video/");
    }

    /**
     * True for a playlist of a media stream, told from the name, the url or the mime type.
     */
    public static boolean isStreamFile(String name, String url, String mimeType) {
        if (in(STREAM, getExt(name))) {
            return true;
        }
        if (url != null) {
            int end = url.indexOf('?');
            if (in(STREAM, getExt(end < 0 ? url : url.substring(0, end)))) {
                return true;
            }
        }
        // A mime type such as "audio/x-mpegurl" matches here, in any case.
        return mimeType != null && mimeType.toLowerCase(Locale.US).contains("mpegurl");
    }

    /**
     * True for a file the media player plays: a video or a sound.
     */
    public static boolean isPlayableFile(String name) {
        String ext = getExt(name);
        return in(VIDEO, ext) || in(AUDIO, ext);
    }

    public static boolean isApkFile(String path) {
        // Only the extension counts here; a mime type needs isApk.
        return "apk".equals(getExt(path));
    }

    public static boolean isApk(String path, String mimeType) {
        return isApkFile(path) || APK_MIME.equalsIgnoreCase(mimeType);
    }
}
