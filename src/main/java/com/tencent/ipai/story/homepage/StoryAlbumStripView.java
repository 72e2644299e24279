/*
 * The constructor builds a horizontal scroll view around one row layout and calls load at once.
 * load reads the albums and picks each cover on an IO thread, then posts the list to a main-looper
 * handler. There show rebuilds every tile from scratch and reports exposure, count and column
 * changes. onDestroy sets the destroyed flag and drops pending posts, so a load that finishes late
 * never touches the views.
 */
package com.tencent.ipai.story.homepage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.ipai.browser.db.storyalbum.ImageFileInfo;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbum;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumBean;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumDBHelper;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.file.facade.IStoryBusinessForPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The story albums side by side, one tile with its cover and name each (tapping one opens the
 * album), newest first and at most the count it was made with. The albums are read off the main thread; the callback hears how many there
 * are and when the number of tiles changes.
 */
public class StoryAlbumStripView implements IStoryBusinessForPlugin.AlbumView {
    public interface ExposureListener {
        void onAlbumsShown(List<Integer> ids);
    }

    private final HorizontalScrollView view;
    private final LinearLayout tiles;
    private final IStoryBusinessForPlugin.AlbumCallback callback;
    private final ExposureListener exposureListener;
    private final int maxCount;
    /**
     * Bound to the main looper, so show always runs on the UI thread even though the albums are
     * read on an IO thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, and read when the posted show runs; once it is true, album results are dropped.
     */
    private volatile boolean destroyed = false;

    public StoryAlbumStripView(Context context, IStoryBusinessForPlugin.AlbumCallback callback, int maxCount,
                               ExposureListener exposureListener) {
        this.callback = callback;
        this.maxCount = maxCount;
        this.exposureListener = exposureListener;
        view = new HorizontalScrollView(context);
        view.setHorizontalScrollBarEnabled(false);
        tiles = new LinearLayout(context);
        tiles.setOrientation(LinearLayout.HORIZONTAL);
        view.addView(tiles);
        load();
    }

    private void load() {
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable() {
            @Override
            public void run() {
                StoryAlbumDBHelper db = StoryAlbumDBHelper.getInstance();
                final ArrayList<StoryAlbum> albums = new ArrayList<>();
                // Covers are looked up here on the IO thread, so show does no database work.
                for (StoryAlbumBean bean : db.getAutoGenStoryAlbums("=0", null)) {
                    StoryAlbum album = new StoryAlbum(bean);
                    album.setCover(findCover(db, album));
                    albums.add(album);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            show(albums);
                        }
                    }
                });
            }
        });
    }

    /**
     * The album's background picture, else its first picture, else none.
     */
    private static ImageFileInfo findCover(StoryAlbumDBHelper db, StoryAlbum album) {
        // Only a positive bgImgId is looked up. When it is zero or less, or its image isn't found,
        // the album's first unclassified image is used, and an album with neither gets a null
        // cover.
        ImageFileInfo cover = album.bgImgId > 0 ? db.getImageById(album.bgImgId) : null;
        if (cover == null) {
            ArrayList<ImageFileInfo> images = db.getUnclassifiedImages(album.id);
            cover = images.isEmpty() ? null : images.get(0);
        }
        return cover;
    }

    private void show(List<StoryAlbum> albums) {
        // Counted before the tiles are removed, so a reload can report both the old and the new
        // column counts.
        int oldCount = tiles.getChildCount();
        tiles.removeAllViews();
        ArrayList<Integer> shown = new ArrayList<>();
        int size = ResourceUtils.dpToPx(150);
        // Stops at whichever limit is smaller: seven albums with maxCount 5 give five tiles, and a
        // maxCount of zero or less gives none.
        for (int i = 0; i < albums.size() && i < maxCount; i++) {
            StoryAlbum album = albums.get(i);
            final AlbumItemView tile = new AlbumItemView(view.getContext(), size, null);
            tile.setAlbum(album);
            // The index in albums, which equals the tile's place in the row because tiles are
            // added in list order.
            final int position = i;
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tile handles its own click first, so the callback hears of it
                    // afterwards.
                    tile.onClick(v);
                    if (callback != null) {
                        callback.onItemClick(position);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = ResourceUtils.dpToPx(10);
            params.topMargin = ResourceUtils.dpToPx(10);
            tiles.addView(tile, params);
            shown.add(album.id);
        }
        // Exposure is reported only for tiles that were actually added, and not at all when none
        // were.
        if (exposureListener != null && !shown.isEmpty()) {
            exposureListener.onAlbumsShown(shown);
        }
        if (callback != null) {
            // This is the full album count, not the shown count: with seven albums and maxCount 5
            // it reports 7.
            callback.onCountChanged(albums.size());
            // Reported only when the tile count changes, as from 0 to 5 on the first load; a
            // reload with the same count stays silent.
            if (oldCount != tiles.getChildCount()) {
                callback.onColumnCountChanged(oldCount, tiles.getChildCount());
            }
        }
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * The tiles and their margins, or nothing while no album is shown.
     */
    @Override
    public int getViewHeight() {
        return tiles.getChildCount() > 0 ? ResourceUtils.dpToPx(170) : 0;
    }

    @Override
    public void onDestroy() {
        // Both steps are needed: removing callbacks drops a show that is already posted, and the
        // flag stops one that the IO task posts afterwards.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
