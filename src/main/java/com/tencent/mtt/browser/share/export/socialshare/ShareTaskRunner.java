/*
 * Pushes a share's data to a ShareTaskListener in two steps: setShareData at once, then
 * setShareImages either right away from a local picture file or later when the image fetcher
 * answers. A generation counter ties each fetch to the run that began it, so a reset before the
 * answer makes that answer be dropped.
 */
package com.tencent.mtt.browser.share.export.socialshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.QImageManagerBase;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.share.facade.ShareInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Gathers what a share sends and hands it to the target: the texts and the file at once, then the
 * picture (the local file of a picture share, or the picture at imageUrl) with a small thumbnail.
 * A direct share (runDirect) has its data already. reset drops the pieces still on the way.
 */
public class ShareTaskRunner {

    /** Longest side of a thumbnail; the chat apps take thumbnails under 32 KB. */
    static final int THUMB_SIZE = 120;

    public interface ShareTaskListener {
        void setShareData(int sourceType, String shareUrl, String musicDataUrl, String title, String description,
                String endWords, String fileUrl, int shareType);

        void setShareImages(Bitmap thumb, Bitmap bitmap, Bitmap bitmapExtra, File file, byte[] thumbData);

        void onShareResult(boolean result, String url);
    }

    public interface ShareTaskStarter {
        void startShare();
    }

    /**
     * Bumped by reset; run captures it, and a fetch callback delivers only while it still matches.
     */
    private int generation = 0;

    public void reset() {
        generation++;
    }

    public void run(ShareInfo info, String typeId, ShareTaskListener listener) {
        final int current = generation;
        // Source type, end words and share type always go out as 0, empty and 0 here, whatever the
        // info holds.
        listener.setShareData(0, info.url, info.dataUrl, info.title, info.description, "", info.filePath, 0);
        // Type 1 with an existing regular file takes the local picture and passes the file too; a
        // missing path or a folder falls through to imageUrl.
        if (info.type == 1 && !TextUtils.isEmpty(info.filePath) && new File(info.filePath).isFile()) {
            File file = new File(info.filePath);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            listener.setShareImages(thumbOf(bitmap), bitmap, null, file, thumbData(bitmap));
        } else if (!TextUtils.isEmpty(info.imageUrl)) {
            fetchPicture(info.imageUrl, current, listener);
        } else if (info.type != 4) {
            listener.setShareImages(null, null, null, null, null);
        }
    }

    public void runDirect(ShareInfo info, ShareTaskListener listener) {
        listener.onShareResult(true, info.url);
    }

    private void fetchPicture(String url, final int current, final ShareTaskListener listener) {
        QImageFetcher.getInstance().fetchPicture(url, ContextHolder.getAppContext(), new QImageManagerBase.RequestPicListener() {
            @Override
            public void onRequestSuccess(Bitmap bitmap, String url, Object requestParam) {
                if (current == generation) {
                    listener.setShareImages(thumbOf(bitmap), bitmap, null, null, thumbData(bitmap));
                }
            }

            @Override
            public void onRequestFail(Throwable t, String url) {
                // A failed fetch still reports nulls, so the listener hears of images either way
                // unless a reset came first.
                if (current == generation) {
                    listener.setShareImages(null, null, null, null, null);
                }
            }
        });
    }

    static Bitmap thumbOf(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Fits the longer side to THUMB_SIZE and never enlarges: 480x240 gives 120/480 = 0.25 and
        // a 120x60 thumbnail, while 60x30 keeps scale 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Each side is at least 1 pixel: 1000x2 scales to 120 by 0.24, which would truncate to 0,
        // so it becomes 120x1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    static byte[] thumbData(Bitmap bitmap) {
        // Scales the original again rather than reusing a thumbnail, then compresses at JPEG
        // quality 80; a null picture gives null bytes.
        Bitmap thumb = thumbOf(bitmap);
        if (thumb == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
