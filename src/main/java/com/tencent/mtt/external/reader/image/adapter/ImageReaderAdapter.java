/*
 * A PagerAdapter over a LinkedList of files that makes one ImageItemView per page on demand and
 * keeps the live pages in a SparseArray by position, so the page in front can be found from the
 * pager's current item. Changes to the list go through this class: removing, renaming and sweeping
 * out missing files. They rely on getItemPosition returning POSITION_NONE, so every page is
 * rebuilt on notifyDataSetChanged. release frees whatever pages still exist.
 */
package com.tencent.mtt.external.reader.image.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.mtt.external.imagefileinfo.model.ImageFile;
import com.tencent.mtt.external.reader.image.facade.ImageReaderParams;
import com.tencent.mtt.external.reader.image.imageset.ui.ImageGestureListener;
import com.tencent.mtt.external.reader.image.ui.ImageAnimConfig;
import com.tencent.mtt.external.reader.image.ui.ImageItemView;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * The pages of the local picture reader, one ImageItemView per file; the page in front loads its
 * picture, and the pages beside it load theirs as the pager makes them.
 */
public class ImageReaderAdapter extends PagerAdapter {

    private final ViewPager pager;
    private final LinkedList<File> files;
    private final ImageGestureListener gestureListener;
    private final ImageAnimConfig.AnimListener animListener;
    private final ImageItemView.ImageItemListener itemListener;
    /**
     * Live pages by position. Entries are added in instantiateItem and removed in destroyItem or
     * release.
     */
    private final SparseArray<ImageItemView> views = new SparseArray<ImageItemView>();
    /**
     * The defaults are page mode 0, so drag-down close is on, and editable true.
     */
    private int pageMode = 0;
    private boolean editable = true;
    private Drawable placeholder = null;

    public ImageReaderAdapter(ViewPager pager, LinkedList<File> files, int startIndex, ImageGestureListener gestureListener,
                              ImageAnimConfig.AnimListener animListener, ImageItemView.ImageItemListener itemListener) {
        this.pager = pager;
        // A null list becomes an empty one. The list that was passed in is stored by reference, so
        // removals and renames made here are seen by its owner too.
        this.files = files != null ? files : new LinkedList<File>();
        this.gestureListener = gestureListener;
        this.animListener = animListener;
        this.itemListener = itemListener;
    }

    /**
     * Page mode 0 lets a picture be dragged down to close the reader.
     */
    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    /**
     * Shown by the page in front until its own picture is decoded.
     */
    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        ImageItemView view = getCurrentView();
        // Only an empty page gets the placeholder, so a picture already decoded is not covered. If
        // the front page has not been made yet, instantiateItem applies the placeholder when it
        // makes that page.
        if (view != null && placeholder != null && view.zoomView.getDrawable() == null) {
            view.zoomView.setImageDrawable(placeholder);
        }
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is built new every time. The placeholder goes only to the pager's current
        // position, and load() runs only after the view is attached and stored in views.
        ImageItemView view = new ImageItemView(container.getContext(), files.get(position), position, gestureListener,
                itemListener, pageMode == 0);
        view.animListener = animListener;
        if (position == pager.getCurrentItem() && placeholder != null) {
            view.zoomView.setImageDrawable(placeholder);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        views.put(position, view);
        view.load();
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageItemView view = (ImageItemView) object;
        container.removeView(view);
        // The check keeps a newer view that is registered at the same position from being dropped
        // from views when an old page is destroyed.
        if (views.get(position) == view) {
            views.remove(position);
        }
        view.destroy();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes any notifyDataSetChanged rebuild all pages,
        // which is how deletions and renames appear on screen.
        return POSITION_NONE;
    }

    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    public ImageItemView getCurrentView() {
        return views.get(pager.getCurrentItem());
    }

    public String getPath(int index) {
        // An index out of range, such as -1 or any index into an empty list, gives null, which the
        // methods below treat as nothing in front.
        return index >= 0 && index < files.size() ? files.get(index).getAbsolutePath() : null;
    }

    public String currentPath() {
        return getPath(getCurrentIndex());
    }

    /**
     * FileCategoryChecker's type of the picture in front, as its list gave it when it did.
     */
    public int getCurrentType() {
        String path = currentPath();
        if (path == null) {
            return -1;
        }
        File file = files.get(getCurrentIndex());
        // An ImageFile's own type wins unless it is -1; otherwise the type comes from
        // FileCategoryChecker and the file's name.
        if (file instanceof ImageFile && ((ImageFile) file).getFileType() != -1) {
            return ((ImageFile) file).getFileType();
        }
        return FileCategoryChecker.getFileType(file.getName());
    }

    public FSFileInfo getCurrentFileInfo() {
        int index = getCurrentIndex();
        if (index < 0 || index >= files.size()) {
            return null;
        }
        File file = files.get(index);
        FSFileInfo info = new FSFileInfo();
        info.filePath = file.getAbsolutePath();
        info.fileName = file instanceof ImageFile ? ((ImageFile) file).getFileName() : file.getName();
        // The size and date are read from disk, so a file that has been deleted meanwhile gives 0
        // for both.
        info.fileSize = file.length();
        info.modifiedDate = file.lastModified();
        info.fileType = getCurrentType();
        return info;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * A picture may not be deleted when the reader was opened so, or when its folder can't be
     * written (a memory card on Android 4.4).
     */
    public boolean isReadOnly() {
        String path = currentPath();
        if (!editable || path == null) {
            return true;
        }
        File parent = new File(path).getParentFile();
        // A path with no parent folder has nothing to check and is treated as read-only.
        return parent == null || !parent.canWrite();
    }

    /**
     * Takes the picture in front out of the reader, deleting its file unless the option keeps it;
     * false when nothing was taken out.
     */
    public boolean removeFile(int deleteOption) {
        int index = getCurrentIndex();
        if (index < 0 || index >= files.size()) {
            return false;
        }
        File file = files.get(index);
        // With DELETE_FROM_LIST the file stays on disk. Otherwise, a file that exists but cannot
        // be deleted stops the method before the list changes, and a file that is already gone is
        // just dropped from the list.
        if (deleteOption != ImageReaderParams.DELETE_FROM_LIST && file.exists() && !file.delete()) {
            return false;
        }
        // The list is changed under its own lock, the same lock that notifyChanged's sweep takes.
        // The pager is not told here, so the caller must notify it before the next layout, because
        // ViewPager rejects a count change it was not told about.
        synchronized (files) {
            files.remove(index);
        }
        return true;
    }

    /**
     * The file at index was renamed.
     */
    public void updateFile(int index, File file) {
        if (index >= 0 && index < files.size()) {
            // The new File replaces the entry and every page is rebuilt, so the renamed page loads
            // from its new path.
            files.set(index, file);
            notifyDataSetChanged();
        }
    }

    /**
     * Files moved or deleted elsewhere leave the reader; with keepMissing only the pages redraw.
     */
    public void notifyChanged(boolean keepMissing) {
        // Each file's existence is checked once. Collecting the missing files first and then
        // calling removeAll avoids changing the list while iterating over it. For example, [a, b,
        // c] with b deleted leaves [a, c], and the positions after b shift down by one.
        if (!keepMissing) {
            synchronized (files) {
                List<File> gone = new LinkedList<File>();
                for (File file : files) {
                    if (!file.exists()) {
                        gone.add(file);
                    }
                }
                files.removeAll(gone);
            }
        }
        // Posting runs the rebuild on the pager's main thread at its next turn; the list has
        // already been trimmed when this method returns.
        pager.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Frees the pictures of every page made.
     */
    public void release() {
        // Only the pages still recorded in views are destroyed; their views are not removed from
        // the pager's container here.
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).destroy();
        }
        views.clear();
    }
}
