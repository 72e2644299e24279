/*
 * Runs a gallery of story albums in which each page is an AlbumItemView and one shared StoryPlayer
 * and PreviewTextureView play on whichever page is current. onAlbumsLoaded moves to the main
 * thread and calls updateItems, which appends albums not already held, matched by id, until five
 * are held, then passes the list to setData. initGuideAlbums instead replaces the list with two
 * guide albums built from bundled splash images. currentView and currentIndex track the page that
 * owns playback, and the old view's stopPlay always runs before the new view's startPlay.
 * releaseResources stops the current view, then releases the player and the preview surface.
 */
package com.tencent.ipai.story.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.EventReceiver;
import com.tencent.common.task.TaskExecutor;
import com.tencent.ipai.base.stat.StatReporter;
import com.tencent.ipai.browser.db.storyalbum.GuideFakeStoryAlbum;
import com.tencent.ipai.browser.db.storyalbum.ImageFileInfo;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbum;
import com.tencent.ipai.browser.file.export.ui.album.AlbumItemView;
import com.tencent.ipai.story.player.StoryPlayer;
import com.tencent.ipai.story.player.StoryPlayerListener;
import com.tencent.ipai.story.views.storyalbumlistview.StoryAlbumListView;
import com.tencent.mtt.base.image.loader.ImageLoader;
import com.tencent.mtt.base.resource.DensityUtils;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.qbgl.view.PreviewTextureView;
import com.tencent.mtt.uifw2.base.ui.viewpager.QBViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PanelGalleryAdapter extends AlbumPanelBase<StoryAlbum> implements StoryPlayerListener, QBViewPager.OnPageChangeListener {
    public static final int itemHeight;
    public static final int itemMargin;
    public static final int itemTotalHeight;
    public static final int itemWidth = DensityUtils.dp2px(276);
    private ImageLoader imageLoader;
    /**
     * Size of the last list accepted by onAlbumsLoaded; a later list that is not larger than this
     * is ignored.
     */
    private int lastCount;
    AlbumItemView currentView;
    private int currentIndex;
    /**
     * Highest page index selected so far; it only grows.
     */
    public int maxPosition;
    boolean guideReported;
    boolean updateReported;
    public StoryPlayer player;
    StoryAlbumListView albumListView;
    PreviewTextureView previewView;
    public int selectedIndex;
    public int pageIndex;
    /**
     * When true, the next onBindData makes its view the current one and starts playback; it is
     * cleared after that single use.
     */
    boolean needBind;
    ArrayList<StoryAlbum> albums;
    boolean loaded;

    static {
        itemHeight = DensityUtils.dp2px(368);
        // Each slot is 30dp taller than the 368dp card, and this total is the layout height given
        // to every item view.
        itemTotalHeight = itemHeight + DensityUtils.dp2px(30);
        itemMargin = DensityUtils.dp2px(12);
    }

    @Override
    public View onCreateContentView(int i, List<StoryAlbum> storyAlbumList, int state) {
        // Returns no view for a null or empty list or a position past the end; a null album at the
        // position also yields null below.
        if ((storyAlbumList == null || storyAlbumList.isEmpty() || i >= storyAlbumList.size())) {
            return null;
        }
        Logs.d("PanelGalleryAdapter", "onCreateContentView position" + i + "  datas size = " + storyAlbumList.size());
        StoryAlbum storyAlbum = storyAlbumList.get(i);
        if (storyAlbum == null) {
            return null;
        }
        ViewGroup.MarginLayoutParams par = new ViewGroup.MarginLayoutParams(itemWidth, itemTotalHeight);
        // The last argument tells the view whether this album is a GuideFakeStoryAlbum
        // placeholder.
        AlbumItemView itemView2 = new AlbumItemView(this.context.getContext(), this.player, this, this.imageLoader, i, storyAlbum instanceof GuideFakeStoryAlbum);
        itemView2.setLayoutParams(par);
        return itemView2;
    }

    @Override
    public void onBindData(View view, int i, List<StoryAlbum> storyAlbumList, int state) {
        if (!(view instanceof AlbumItemView)) {
            return;
        }
        AlbumItemView itemView = (AlbumItemView) view;
        StoryAlbum item = storyAlbumList.get(i);
        itemView.bindData(item);
        Logs.d("PanelGalleryAdapter", "onBindData position" + i + "  datas size = " + storyAlbumList.size());
        if (this.needBind) {
            this.needBind = false;
            this.currentView = itemView;
            // An already playing view is left alone so that playback is not restarted.
            if (this.currentView.isPlaying()) {
                return;
            }
            this.currentView.startPlay(this.previewView, this.player);
        }
    }

    @Override
    public void onPlayerReleased(StoryPlayer storyPlayer) {
    }

    @Override
    public void onPlayerPrepared(StoryPlayer storyPlayer) {
    }

    @Override
    public void onPlayerPaused(StoryPlayer storyPlayer) {
    }

    @Override
    public void onPlayerCompleted(StoryPlayer storyPlayer) {
        // Looks the view up through getCurrentItemView rather than the currentView field.
        AlbumItemView currentView = (AlbumItemView) getCurrentItemView();
        if (currentView != null) {
            currentView.onPlayComplete();
        }
    }

    @Override
    public void onPlayerProgress(StoryPlayer storyPlayer, float f) {
    }

    @EventReceiver(eventName = "splash_guide_player_pause", createMethod = CreateMethod.NONE)
    public void onVideoPause(EventMessage eventMessage) {
        if (this.player != null) {
            this.player.pause();
        }
    }

    @EventReceiver(eventName = "splash_guide_player_resume", createMethod = CreateMethod.NONE)
    public void onVideoResume(EventMessage eventMessage) {
        if (this.player != null) {
            this.player.resume();
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Reselecting the current index changes nothing. Because currentIndex starts at 0, a first
        // selection of page 0 also returns here.
        if (i == this.currentIndex) {
            return;
        }
        if (this.currentView != null) {
            // The old view must stop before the new one starts, because every view shares the same
            // player and preview surface.
            this.currentView.stopPlay(this.previewView, this.player);
        }
        this.currentView = (AlbumItemView) getCurrentItemView();
        this.currentIndex = i;
        // For example, selecting page 3 and then page 1 leaves maxPosition at 3.
        this.maxPosition = Math.max(this.maxPosition, this.currentIndex);
        if (this.currentView == null || this.currentView.isPlaying()) {
            return;
        }
        this.currentView.startPlay(this.previewView, this.player);
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i, int i2) {
    }

    public void onAlbumsLoaded(List<StoryAlbum> list) {
        final List<StoryAlbum> list2 = list;
        // For example, with lastCount 2 a list of 2 is dropped, while a list of 4 is accepted and
        // sets lastCount to 4.
        if ((list2 == null || list2.size() <= 0 || list2.size() <= this.lastCount)) {
            return;
        }
        this.lastCount = list2.size();
        // The view updates run in a Runnable posted to the main looper, and the final list2 lets
        // that Runnable capture the list.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                PanelGalleryAdapter.this.albumListView.setState(1);
                PanelGalleryAdapter.this.updateItems(list2);
            }
        });
    }

    public void updateItems(List<StoryAlbum> list) {
        int currentCount = 0;
        if (this.albums != null) {
            currentCount = this.albums.size();
        }
        Logs.d("PanelGalleryAdapter", "updateItems currentCount:" + currentCount);
        if (list != null && list.size() > 0) {
            this.loaded = true;
            this.albumListView.setState(1);
            int newCount = list.size();
            int storyCount = currentCount;
            int oldCount = currentCount;
            // Work happens only when fewer than five albums are held and the new list is longer.
            // For example, with 3 held and a list of 6, the loop walks the list from index 0 and
            // adds albums with unseen ids until 5 are held.
            if (storyCount != 5 && oldCount < newCount) {
                if (this.albums == null) {
                    this.albums = new ArrayList<>();
                }
                Logs.d("PanelGalleryAdapter", "updateItems mCount:" + list.size());
                int index = 0;
                int i = 0;
                // The loop stops at the end of the list or once five albums are held, whichever
                // comes first.
                while (i < newCount && this.albums.size() < 5) {
                    StoryAlbum storyAlbum = list.get(index);
                    if (!containsAlbum(storyAlbum)) {
                        this.albums.add(storyAlbum);
                    }
                    index++;
                    i = index;
                }
                setData(this.albums);
                // XS008 is reported at most once for each adapter instance.
                if (!this.updateReported) {
                    this.updateReported = true;
                    StatReporter.report("XS008");
                }
            }
        }
    }

    /**
     * Scans the held albums by id. The caller has already created albums, so the list is never
     * null here.
     */
    private boolean containsAlbum(StoryAlbum newAlbum) {
        for (int i = this.albums.size() - 1; i >= 0; i--) {
            if (this.albums.get(i).id.equals(newAlbum.id)) {
                return true;
            }
        }
        return false;
    }

    public void setAllItemsEnabled(final boolean enabled) {
        // Runs on the main thread, not the caller's thread, and skips empty holder slots.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                for (int i = 0; i < PanelGalleryAdapter.this.holders.length; i++) {
                    if (PanelGalleryAdapter.this.holders[i] != null) {
                        ((AlbumItemView) PanelGalleryAdapter.this.holders[i].view).setItemEnabled(enabled);
                    }
                }
            }
        });
    }

    /**
     * Stops the view before releasing the player and surface it uses, and clears currentView so a
     * later page change does not call stopPlay on a released player.
     */
    public void releaseResources() {
        if (this.currentView != null) {
            this.currentView.stopPlay(this.previewView, this.player);
        }
        this.currentView = null;
        if (this.player != null) {
            this.player.release(true);
        }
        if (this.previewView != null) {
            this.previewView.release();
        }
    }

    /**
     * Clears any held albums and puts the two guide albums in their place. XS009 is reported at
     * most once for each instance.
     */
    public void initGuideAlbums() {
        if (this.albumListView != null) {
            this.albumListView.setState(2);
        }
        if (!this.guideReported) {
            this.guideReported = true;
            StatReporter.report("XS009");
        }
        ArrayList<StoryAlbum> arrayList = this.albums;
        if (arrayList == null) {
            this.albums = new ArrayList<>();
        } else {
            arrayList.clear();
        }
        GuideFakeStoryAlbum guideFakeStoryAlbum = new GuideFakeStoryAlbum();
        guideFakeStoryAlbum.images = createSplashList(0);
        this.albums.add(guideFakeStoryAlbum);
        GuideFakeStoryAlbum guideFakeStoryAlbum2 = new GuideFakeStoryAlbum();
        guideFakeStoryAlbum2.images = createSplashList(1);
        this.albums.add(guideFakeStoryAlbum2);
        setData(this.albums);
    }

    /**
     * Index 0 gives splash_1 to splash_9 in ascending order, and any other value gives the same
     * nine images from splash_9 down to splash_1. Each entry uses fileType 1.
     */
    private ArrayList<ImageFileInfo> createSplashList(int i) {
        ArrayList<ImageFileInfo> arrayList = new ArrayList<>();
        if (i == 0) {
            for (int i2 = 0; i2 < 9; i2++) {
                ImageFileInfo imageFileInfo = new ImageFileInfo();
                imageFileInfo.url = "assets://splash/splash_" + (i2 + 1) + ".jpg";
                imageFileInfo.fileType = 1;
                arrayList.add(imageFileInfo);
            }
        } else {
            for (int i3 = 8; i3 >= 0; i3--) {
                ImageFileInfo imageFileInfo2 = new ImageFileInfo();
                imageFileInfo2.url = "assets://splash/splash_" + (i3 + 1) + ".jpg";
                imageFileInfo2.fileType = 1;
                arrayList.add(imageFileInfo2);
            }
        }
        return arrayList;
    }
}
