/*
 * Produces images for a story post and finds the post's author. Frames come from a video through
 * MediaMetadataRetriever; rotated and shrunk copies of a picture are written as JPEGs into one
 * cache folder with names derived from the source path, so repeated calls for the same source and
 * setting write over the same file. The user comes from the account service.
 */
package com.tencent.ipai.story.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.tencent.common.imagecache.imagepipeline.bitmaps.BitmapTransformer;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.Md5Utils;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.common.utils.bitmap.QImageParams;
import com.tencent.ipai.story.jce.UGCVideoCommon.UserInfo;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures made for a story's post (its video's frame, a turned or smaller copy of its cover),
 * kept in the app's cache, and the user a post is from.
 */
public class StoryUtils {

    /**
     * Files are named by the MD5 of the source path plus a suffix: none for a thumbnail, "_r90"
     * for a 90-degree turn, "_c80" for quality 80. mkdirs is false also when the folder exists, so
     * its result is not checked; the app context must already be set.
     */
    private static File cacheFile(String path, String kind) {
        File dir = new File(ContextHolder.getAppContext().getCacheDir(), "story_thumb");
        dir.mkdirs();
        return new File(dir, Md5Utils.getMD5(path) + kind + ".jpg");
    }

    public static File getThumbFile(String path) {
        return cacheFile(path, "");
    }

    /**
     * The video's frame at the time given in microseconds (-1: the one the video shows first), or
     * null when the file has none.
     */
    public static Bitmap getBitmapUseMediaRetriever(String path, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any failure, including a path the retriever cannot open, gives null.
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeUs);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Released even after a failure; an error from release is caught so it cannot
                // replace the returned frame.
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A copy of the picture turned by the degrees given, or null when it can't be read or saved.
     */
    public static String rotateImage(String path, int rotation) {
        Bitmap bitmap = BitmapUtils.decodeBitmap(new File(path), null);
        if (bitmap == null) {
            return null;
        }
        Bitmap rotated = BitmapTransformer.rotate(rotation, bitmap);
        // The rotation is part of the name, so turns of one picture by different degrees do not
        // overwrite each other.
        File out = cacheFile(path, "_r" + rotation);
        return FileUtils.saveImage(out, rotated, Bitmap.CompressFormat.JPEG) ? out.getAbsolutePath() : null;
    }

    /**
     * A JPEG copy of the picture at the quality given, no larger than maxWidth x maxHeight.
     */
    public static String compressImage(String path, int maxWidth, int maxHeight, int quality) {
        Bitmap bitmap = BitmapUtils.decodeBitmap(new File(path), new QImageParams(maxWidth, maxHeight, false, 0));
        if (bitmap == null) {
            return null;
        }
        // Scale to fit both limits without enlarging: 4000x3000 with limits 1280x1280 gives
        // min(0.32, 0.427) = 0.32, so 1280x960; an 800x600 picture stays as it is.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            // Math.max keeps each side at least one pixel when a limit is tiny.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        File out = cacheFile(path, "_c" + quality);
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            // Null when the file cannot be opened or compression fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream) ? out.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        } finally {
            FileUtils.closeQuietly(stream);
        }
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public static UserInfo getCurrentUserInfo() {
        IAccountService service = QBContext.getInstance().getService(IAccountService.class);
        AccountInfo account = service != null ? service.getCurrentUserInfo() : null;
        if (account == null || !account.isLogined()) {
            return null;
        }
        return new UserInfo(account.mType, account.getQQorWxId(), account.qbId);
    }
}
