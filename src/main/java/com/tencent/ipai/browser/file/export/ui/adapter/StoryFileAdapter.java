/*
 * Backs the picture wall. loadData fills mPictures from the story database on a database thread
 * and swaps the list in on the wall's thread. Binding turns each entry into a square
 * ImagePreviewView, and taps are passed to the strategy. Picks are kept as a set of picture ids
 * rather than positions, and mMode only decides whether tiles show their check box. release
 * empties both the list and the picks.
 */
package com.tencent.ipai.browser.file.export.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.data.StoryAlbumFilePageParam;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumDBHelper;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumEntity;
import com.tencent.ipai.browser.file.export.ui.PictureWallFourColumnLayout;
import com.tencent.ipai.browser.file.export.ui.adapter.strategys.PickerStrategy;
import com.tencent.ipai.browser.file.export.ui.preview.ImagePreviewView;
import com.tencent.mtt.browser.file.export.FileManagerBusiness;
import com.tencent.mtt.supportui.views.recyclerview.ContentHolder;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The pictures of a story file page on its picture wall. Mode 2 is the picking mode, where each
 * picture shows whether it is picked; the strategy chooses the pictures and what a tap does.
 */
public class StoryFileAdapter extends RecyclerAdapter implements RecyclerAdapter.RecyclerViewItemListener {
    public FileManagerBusiness mFileMgrBusiness;
    /**
     * Stays null until something assigns it, and while it is null taps do nothing.
     */
    public PickerStrategy mStrategy;
    protected StoryAlbumFilePageParam mFilePageParam;
    /**
     * Only the value 2 has an effect: it turns on edit mode in every tile that is bound.
     */
    protected byte mMode = 0;
    protected final ArrayList<StoryAlbumEntity> mPictures = new ArrayList<StoryAlbumEntity>();
    /**
     * Position lookups go through mPictures, so a position must lie inside the loaded list before
     * isPicked or setPicked is called with it.
     */
    protected final HashSet<Integer> mPicked = new HashSet<Integer>();

    public StoryFileAdapter(RecyclerViewBase source, FileManagerBusiness fileMgrBusiness,
                            StoryAlbumFilePageParam filePageParam, byte pageType) {
        super(source);
        this.mFileMgrBusiness = fileMgrBusiness;
        this.mFilePageParam = filePageParam;
    }

    public void setMode(byte mode) {
        mMode = mode;
        // Rebinds every tile so that its check box follows the new mode.
        notifyDataSetChanged();
    }

    /**
     * The pictures are read from the story database off the main thread and shown on it.
     */
    public void loadData() {
        BrowserExecutorSupplier.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                final List<StoryAlbumEntity> pictures = StoryAlbumDBHelper.getInstance()
                        .getImageFileInfosByTimeDesc(null, new HashSet<Integer>());
                // Posting to the wall moves the list change onto the wall's thread, so the data
                // changes only where the wall reads it.
                mParentRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is replaced whole, and a null result leaves it empty rather
                        // than keeping the old pictures.
                        mPictures.clear();
                        if (pictures != null) {
                            mPictures.addAll(pictures);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    public StoryAlbumEntity getPicture(int position) {
        // Throws IndexOutOfBoundsException for a position outside the loaded list.
        return mPictures.get(position);
    }

    public boolean isPicked(int position) {
        // Looks the picture up by id, so a picture stays picked when a reload moves it to another
        // position.
        return mPicked.contains(mPictures.get(position).id);
    }

    public void setPicked(int position, boolean picked) {
        if (picked) {
            // A HashSet, so picking the same picture twice stores its id once.
            mPicked.add(mPictures.get(position).id);
        } else {
            mPicked.remove(mPictures.get(position).id);
        }
        // Rebinding only this tile is enough to update its check box.
        notifyItemChanged(position);
    }

    public void release() {
        mPictures.clear();
        mPicked.clear();
    }

    /**
     * Every tile uses the same view type; a subclass can override this to return others.
     */
    public int getCardItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getCardItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mPictures.size();
    }

    @Override
    public int getItemHeight(int position) {
        // Tiles are square: their height equals the item width that the four-column wall gives.
        return PictureWallFourColumnLayout.getDefaultItemWidth();
    }

    @Override
    public ContentHolder onCreateContentView(ViewGroup parent, int viewType) {
        int size = PictureWallFourColumnLayout.getDefaultItemWidth();
        ContentHolder holder = new ContentHolder();
        holder.mContentView = new ImagePreviewView(parent.getContext(), size, size);
        return holder;
    }

    @Override
    public void onBindContentView(ContentHolder holder, int position, int viewType) {
        ImagePreviewView view = (ImagePreviewView) holder.mContentView;
        // The setters only store their values, so refresh must come last: it shows them and starts
        // the thumbnail load.
        view.setImageData(StoryAlbumDBHelper.toFSFileInfo(mPictures.get(position)));
        view.setEditMode(mMode == 2);
        view.setChecked(isPicked(position));
        view.refresh();
    }

    @Override
    public void onItemClick(View view, int position, ContentHolder holder) {
        // The range check drops taps that arrive for a position no longer in the list, for
        // instance after a reload shrank it.
        if (mStrategy != null && position >= 0 && position < mPictures.size()) {
            mStrategy.onItemClick(position);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    public void onCheckedChanged(View view, int position, boolean checked) {
    }

    @Override
    public void onItemClickInEditMode(View view, int position, ContentHolder holder) {
        // Taps in edit mode take the same path as ordinary taps, so the strategy sees both kinds.
        onItemClick(view, position, holder);
    }
}
