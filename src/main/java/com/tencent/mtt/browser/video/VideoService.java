/*
 * Offers static helpers for the cache folder under the browser directory and for the play history,
 * a private SharedPreferences file keyed by url with the open time as value. Cache entries are
 * matched to a video only by its file name, so getRealFileSize and deleteVideoCache both look up
 * videocache/<name>. Player queries go to the VideoManager singleton and answer false or UNKNOW
 * when it has no instance.
 */
package com.tencent.mtt.browser.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.video.facade.IVideoService;
import com.tencent.mtt.browser.video.feedsvideo.ui.FeedsVideoWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.video.browser.export.media.IMediaPlayer;
import com.tencent.mtt.video.internal.engine.VideoManager;
import com.tencent.mtt.video.internal.media.IMediaPlayerInter;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * The video players' service: the engine's running players, the cache folder where players keep
 * pieces of the videos they play (a folder per video, by its file name), the videos played, and
 * the names of downloaded videos.
 */
@ServiceImpl(service = IVideoService.class, createMethod = CreateMethod.NEW)
public class VideoService implements IVideoService {

    static final String HISTORY_PREFS = "video_play_history";

    public static File getVideoCacheDir() {
        return new File(FileUtils.getQQBrowserDir(), "videocache");
    }

    /**
     * Keeps a video in the list of videos played, with the time it was opened.
     */
    public static void addHistory(String url) {
        // Opening the same url again overwrites its time, so each url holds one entry with the
        // latest time.
        historyPrefs().edit().putLong(url, System.currentTimeMillis()).apply();
    }

    static SharedPreferences historyPrefs() {
        return ContextHolder.getAppContext().getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public VideoDownloadService getVideoDownloadService() {
        return new VideoDownloadService() {
            /**
             * The given name, else the page title, else the name the url suggests; characters that
             * a file name can't hold become '_', and a name without extension gets the mime type's
             * (mp4 when the type names none).
             */
            @Override
            public String getDownloadFileName(String fileName, String url, String webTitle, int videoType, String mimeType) {
                String name = !TextUtils.isEmpty(fileName) ? fileName
                        : !TextUtils.isEmpty(webTitle) ? webTitle : URLUtil.guessFileName(url, null, mimeType);
                // Each run of path separators, wildcards, quotes, angle brackets, pipes and
                // whitespace becomes one '_': the title 'My clip: part 1' gives 'My_clip_part_1'.
                name = name.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
                int dot = name.lastIndexOf('.');
                boolean fromTitle = TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(webTitle);
                // A given fileName keeps any dot suffix, but a title's suffix must be a known
                // extension: 'Ep.5_trailer' has suffix '5_trailer', so an extension is added; a
                // leading dot (dot 0) also counts as none.
                if (dot <= 0 || (fromTitle && !MimeTypeMap.getSingleton()
                        .hasExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT)))) {
                    String ext = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    // With mimeType null, 'My_clip_part_1' becomes 'My_clip_part_1.mp4'.
                    name = name + "." + (TextUtils.isEmpty(ext) ? "mp4" : ext);
                }
                return name;
            }
        };
    }

    @Override
    public boolean hasVideoManager() {
        return VideoManager.hasInstance();
    }

    @Override
    public boolean hasRuningPlayer() {
        if (!hasVideoManager()) {
            return false;
        }
        for (IMediaPlayerInter player : VideoManager.getInstance().getPlayers()) {
            if (player.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getCurWDPDecodeType() {
        IMediaPlayer.DecodeType type = IMediaPlayer.DecodeType.UNKNOW;
        if (hasVideoManager()) {
            List<IMediaPlayerInter> players = VideoManager.getInstance().getPlayers();
            if (!players.isEmpty()) {
                // The last player in the list decides; with no manager or no players the result is
                // UNKNOW's string form.
                type = players.get(players.size() - 1).getCurPlayerDecodeType();
            }
        }
        return String.valueOf(type);
    }

    @Override
    public Bitmap getFrameAtTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Release runs on every path, and its own failure is swallowed so it can't replace the
            // returned frame.
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing was opened
            }
        }
    }

    @Override
    public long getRealFileSize(String path) {
        File file = new File(path);
        // Adds the file to its cache entry of the same name, a missing one counting 0: a 10 MB
        // video with 2 MB of cached pieces gives 12 MB.
        return sizeOf(file) + sizeOf(new File(getVideoCacheDir(), file.getName()));
    }

    @Override
    public void deleteVideoCache(String path) {
        // Only the file name is used, so same-named videos in different folders share one cache
        // entry.
        FileUtils.delete(new File(getVideoCacheDir(), new File(path).getName()));
    }

    /**
     * Opens the video (its path or url) in the video player window.
     */
    @Override
    public void openVideoEpisode(Object episode) {
        if (episode == null) {
            return;
        }
        Bundle extras = new Bundle();
        // The episode's toString is taken as the url that FeedsVideoWindow reads back.
        extras.putString(FeedsVideoWindow.KEY_VIDEO_URL, episode.toString());
        QBContext.getInstance().getService(IFrameworkDelegate.class)
                .doLoad(new FunctionWindowParams("function/feedsvideo").setExtras(extras));
    }

    @Override
    public void userDeleteCacheFile() {
        // Deletes each entry but keeps the videocache folder itself; a missing folder gives null
        // and nothing happens.
        File[] pieces = getVideoCacheDir().listFiles();
        if (pieces != null) {
            for (File piece : pieces) {
                FileUtils.delete(piece);
            }
        }
    }

    @Override
    public void clearHistroy() {
        historyPrefs().edit().clear().apply();
    }

    private static long sizeOf(File file) {
        // Sums folder contents recursively; an unreadable folder yields null children and counts
        // 0, and a missing path has length 0.
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += sizeOf(child);
                }
            }
            return size;
        }
        return file.length();
    }
}
