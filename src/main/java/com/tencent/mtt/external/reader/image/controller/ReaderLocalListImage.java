/*
 * Shows a swipeable full-screen viewer over a list of local image and video files, built from
 * `FSFileInfo` entries passed in through `setFileList`. `buildFileModels` turns those entries into
 * `File` objects, and `initAdapter` wraps them in an `ImageReaderAdapter` on the pager, so both
 * must run in that order after `setFileList`. Most page queries (count, index, path, bitmap) go
 * through that adapter. Delete, encrypt, share, detail and AI-scan actions hang off the toolbar,
 * and each one that removes a file ends by refreshing the pages or closing the reader once none
 * remain. The class also answers multi-select checks (`canCheck`, `hasVideoSelected`,
 * `syncCheckedState`) against the same `fileInfos` list, and keeps a one-entry cache of decoded
 * image info keyed by the current index.
 */
package com.tencent.mtt.external.reader.image.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.QImageManagerBase;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.functionwindow.AppWindowController;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.MathUtils;
import com.tencent.mtt.browser.file.FileManagerHelper;
import com.tencent.mtt.browser.file.facade.IFileManager;
import com.tencent.mtt.browser.memstat.facade.IMemoryUsageStatService;
import com.tencent.mtt.browser.share.facade.IShare;
import com.tencent.mtt.browser.share.facade.ShareBundle;
import com.tencent.mtt.browser.video.facade.VideoStatParams;
import com.tencent.mtt.browser.window.FloatViewManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.external.explorerone.facade.IExploreCameraService;
import com.tencent.mtt.external.imagefileinfo.model.ImageFile;
import com.tencent.mtt.external.reader.image.ImageReaderController;
import com.tencent.mtt.external.reader.image.ImageScaleUtils;
import com.tencent.mtt.external.reader.image.adapter.ImageReaderAdapter;
import com.tencent.mtt.external.reader.image.facade.ImageReaderParams;
import com.tencent.mtt.external.reader.image.imageset.ui.ImageGestureListener;
import com.tencent.mtt.external.reader.image.inhost.ImageReaderDataDelivery;
import com.tencent.mtt.external.reader.image.ui.ImageAnimConfig;
import com.tencent.mtt.external.reader.image.ui.ImageItemView;
import com.tencent.mtt.external.reader.image.ui.ImageSourceStyle;
import com.tencent.mtt.external.reader.image.ui.ImageToolbar;
import com.tencent.mtt.external.reader.image.ui.ImageToolbar.ToolbarItem;
import com.tencent.mtt.file.secure.encrypt.manager.FileEncryptManager;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.mtt.zoomimage.TileBitmapDrawable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import qb.file.R;
import qb.res.BoolIds;
import qb.res.StringIds;

/**
 * Implements `ImageItemListener` so each page view can report taps and hide requests back here;
 * the drag and fling callbacks are accepted but do nothing.
 */
public class ReaderLocalListImage extends ImageReaderBase implements ImageItemView.ImageItemListener, Serializable {
    /**
     * Built from `fileInfos` by `buildFileModels`, skipping entries without a path, and handed to
     * the adapter as its page list.
     */
    protected LinkedList<File> files;
    protected ArrayList<FSFileInfo> fileInfos;

    /**
     * Maps a pager position to an index in the caller's location list held in `params.extraData`.
     * It is filled only when `setFileList` finds the sentinel entry.
     */
    private ArrayList<Integer> indexMapping;


    protected int startIndex;
    protected ImageReaderAdapter adapter;
    public boolean showDetailButton = true;
    public boolean showOpenDir = true;
    FileDetailChangeReceiver detailReceiver = null;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    /**
     * Result of the last `loadImageInfo` or `loadTileDrawables` call. It is reused while the
     * current index equals `cachedImageIndex`, so both methods share it and whichever runs first
     * for an index fixes the contents.
     */
    private ArrayList<Object> cachedImageList = null;
    private int cachedImageIndex = -1;
    /**
     * Starts at 9 and is reduced in the constructor by an integer passed as `extraData`, giving
     * how many more items may still be checked.
     */
    protected int maxCheckCount = 9;
    final String imageUrl = "https://res.example/search/ranking/bg_pull_file.png";
    /**
     * The page view currently marked selected; `onPageSelected` moves the flag and
     * `onLayoutChanged` relayouts it.
     */
    private ImageItemView selectedItem= null;

    public static boolean supportsHeic() {
        // True from API level 28 upward; used by `loadImageInfo` to let files ending in "heic"
        // through even when `BitmapUtils` reports no known image type.
        return Build.VERSION.SDK_INT > 27;
    }

    public ReaderLocalListImage(Context context, QBLinearLayout contentView, ImageReaderController poprotocol) {
        super(context, contentView, poprotocol);
    }

    /**
     * When `extraData` is an `Integer`, it is treated as a count already used up. For example, 3
     * leaves `maxCheckCount` at 6. The shared `SelectionConfig.maxCount` is only seeded when it is
     * not yet positive.
     */
    public ReaderLocalListImage(Context context, QBLinearLayout contentView, ImageReaderController popneworotocol, ImageReaderParams params) {
        super(context, contentView, popneworotocol, params);
        if (params.extraData instanceof Integer) {
            maxCheckCount = maxCheckCount - (Integer) params.extraData;
            if (SelectionConfig.maxCount <= 0) {
                SelectionConfig.maxCount = maxCheckCount;
            }
        }
    }

    /**
     * Sends an immutable ARGB_8888 copy of the shown bitmap to the camera recognition page inside
     * a `Bundle`, so the page view keeps its own bitmap. With no bitmap available, it only shows a
     * failure toast.
     */
    private void startAiScan() {
        Bitmap bitmap = getCurrentBitmap();
        if (bitmap == null) {
            MttToaster.show("识别失败", 2000);
        } else {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            Bundle bundle = new Bundle();
            bundle.putFloat("bundle_key_scale_ratio", 1f);
            bundle.putByte("bundle_key_switch_type", IExploreCameraService.ExploreType.EXPLORE_TYPE_DEFAULT.getValue());
            bundle.putParcelable("bundle_key_bitmap", copy);
            bundle.putInt("bundle_key_from", 101);
            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(new FunctionWindowParams("qb://camera?ch=0123643").setExtras(bundle));
        }
    }

    /**
     * Called on the main thread after a delete or encrypt has emptied the list. Clearing `busy`
     * before `refreshState` lets the base class update its UI for the closed reader.
     */
    private void closeIfEmpty() {
        if (getPageCount() <= 0) {
            exitReader(true);
            AppWindowController.getInstance().removeController(this);
            super.busy = false;
            refreshState();
        }
    }

    /**
     * Read-only adapters get an information dialog with a single confirm button instead of a
     * delete prompt. Otherwise the prompt text depends on `sourceType` (4 and 6 use a stronger
     * title and a resource message).
     */
    @Override
    protected void showDeleteDialog() {
        super.showDeleteDialog();
        if (adapter.isReadOnly()) {
            DialogBuilder builder = new DialogBuilder();
            builder.setMessage(ResourceUtils.getString(R.string.file_err_cannot_delete_4_4_file));
            builder.setTitle(ResourceUtils.getString(R.string.file_err_cannot_delete_file));
            builder.setPositiveButton(ResourceUtils.getString(StringIds.confirmText), 1);
            final AlertDialog dialog = builder.create();
            if (dialog != null) {
                dialog.setButtonClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog reports its buttons by view id, and this listener dismisses
                        // only on id 100.
                        switch (v.getId()) {

                            case 100:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
            }
        } else {

            DialogBuilder builder = new DialogBuilder();

            if (params.sourceType == 6 || params.sourceType == 4) {
                builder.setTitle("删除所选文件？");
                builder.setMessage(context.getResources().getString(R.string.reader_local_delete_tip));
                builder.setPositiveButton("彻底删除", 2);
            } else {
                builder.setPositiveButton(context.getResources().getString(StringIds.deleteText), 2);
                builder.setMessage("删除所选文件？");
            }
            builder.setNegativeButton(context.getString(StringIds.cancelText), 3);
            final AlertDialog dialog = builder.create();
            if (dialog != null) {
                dialog.setButtonClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Id 100 starts the delete on a new thread, since `deleteCurrentFile`
                        // touches the file system and posts its UI work back to the main looper
                        // itself. Id 101 just closes the dialog.
                        switch (v.getId()) {

                            case 100:
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteCurrentFile();
                                    }
                                }).start();
                                dialog.dismiss();
                                break;
                            case 101:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Opens the file-details window for the current path with request code 32. When the current
     * activity is not an `MttFunctionActivity`, changes come back as a broadcast caught by
     * `FileDetailChangeReceiver`. Otherwise they come back through `onResultReceived` with that
     * request code.
     */
    @Override
    protected void showDetailPage() {
        super.showDetailPage();
        if (host != null) {
            host.resetSystemBar(true);
        }
        String path = getCurrentUrl();
        if (path != null) {
            Bundle b = new Bundle();
            b.putString("filePath", path);
            b.putBoolean("showOpenDir", showOpenDir);

            if (!(FunctionWindowManager.getInstance().getCurrentActivity() instanceof MttFunctionActivity)) {
                detailReceiver = new FileDetailChangeReceiver(context, this);
                b.putBoolean("needBroad", true);
            } else {
                b.putBoolean("needBroad", false);
            }
            FunctionWindowParams params = new FunctionWindowParams("function/filedetails").setWindowType(2).setExtras(b).setRequestCode(32).setAnimated(false);
            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
        }
    }

    /**
     * Returns true only when the content view is still attached to a parent, after tearing it down
     * without animation.
     */
    @Override
    public boolean dismissPopupIfShown() {
        boolean ret = false;

        if (contentView != null && contentView.getParent() != null) {
            onDestroyView(false);
            ret = true;
        }
        return ret;
    }

    /**
     * Finds the on-screen rectangle of the thumbnail the current page came from, used as the start
     * or end point of the open/close animation. A caller-supplied `rectProvider` wins, then a flat
     * location list, then a 4-column grid computed from the first two cell positions.
     */
    @Override
    protected Rect getItemRect() {
        int position = pager.getCurrentItem();
        Rect rect = null;
        if (params.rectProvider != null) {
            FSFileInfo item = fileInfos.get(position);
            // The provider receives the position relative to `startIndex`, so the page first
            // opened gets offset 0.
            Object o = params.rectProvider.getRect(item, position - startIndex);
            if (o instanceof Rect) {
                rect = (Rect) o;
            }
        } else if (params.extraData instanceof ArrayList) {
            int left, top;
            if (indexMapping != null && position >= 0 && position < indexMapping.size()) {
                position = indexMapping.get(position);
            }
            try {
                left = top = 0;
                ArrayList locations = (ArrayList) params.extraData;
                if (locations.size() / 4 > position) {
                    left = (Integer) locations.get(position * 4);
                    top = (Integer) locations.get(position * 4 + 1);
                }
                rect = new Rect(left, top, 0, 0);
            } catch (Throwable e) {
            }
        }
        // Grid fallback with 4 columns. Position 6 with `startIndex` 4 gives column 2, so left is
        // 2 cell widths. Row 1 minus start row 1 is 0, so top equals `firstCellTop`.
        if (rect == null) {
            int left = position % 4 * (params.secondCellLeft - params.firstCellLeft);
            int top = params.firstCellTop + (position / 4 - startIndex / 4) * (params.secondCellTop - params.firstCellTop);
            rect = new Rect(left, top, 0, 0);
        }

        return rect;
    }

    /**
     * Width is right minus left from the same four-integer record `getItemRect` reads, after
     * mapping the position through `indexMapping`. Missing data or a bad cast falls back to the
     * base class.
     */
    @Override
    protected int getItemWidth() {
        if (params.extraData instanceof ArrayList) {
            int position = pager.getCurrentItem();
            int trueIndex = position;
            if (indexMapping != null && position >= 0 && position < indexMapping.size()) {
                trueIndex = indexMapping.get(position);
            }
            try {
                ArrayList locations = (ArrayList) params.extraData;
                if (locations.size() / 4 > trueIndex) {
                    return (Integer) locations.get(trueIndex * 4 + 2) - (Integer) locations.get(trueIndex * 4);
                }
            } catch (Throwable e) {
            }
        }
        return super.getItemWidth();
    }

    /**
     * Height is bottom minus top from the four-integer record, mapped the same way as the width;
     * otherwise the base class value is used.
     */
    @Override
    protected int getItemHeight() {
        if (params.extraData instanceof ArrayList) {
            int position = pager.getCurrentItem();
            int trueIndex = position;
            if (indexMapping != null && position >= 0 && position < indexMapping.size()) {
                trueIndex = indexMapping.get(position);
            }
            try {
                ArrayList locations = (ArrayList) params.extraData;
                if (locations.size() / 4 > trueIndex) {
                    return (Integer) locations.get(trueIndex * 4 + 3) - (Integer) locations.get(trueIndex * 4 + 1);
                }
            } catch (Throwable e) {
            }
        }
        return super.getItemHeight();
    }

    /**
     * Runs off the main thread. The path is read before `removeFile`, because removal changes what
     * the adapter holds at that index and the listeners need the removed path.
     */
    void deleteCurrentFile() {

        int index = getCurrentIndex();
        String path = null;
        if (adapter.getCount() > index) {
            path = adapter.getPath(index);
        }
        boolean result = adapter.removeFile(params.deleteOption);
        if (result) {
            // Deletion listeners are told only when the params ask for it, a delivery callback is
            // registered, and a path was found.
            if (params.notifyDeleteAction && ImageReaderDataDelivery.instance().deleteActionInterface != null && !TextUtils.isEmpty(path)) {
                com.tencent.common.utils.FileChangeNotifier fileHelper = FileManagerHelper.getChangeNotifier();
                if (fileHelper != null) {
                    final List<String> paths = new ArrayList<String>();
                    paths.add(path);
                    fileHelper.onFilesDeleted(paths);
                }
                ImageReaderDataDelivery.instance().deleteActionInterface.deleteAction(path, index);
            }
            // The page count check and UI refresh are posted to the main looper because this
            // method runs on a worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getPageCount() == 0) {
                        closeIfEmpty();
                    } else {
                        refreshImages();
                    }
                }
            });
        }
    }

    @Override
    public void onImageTap() {
        // Taps are ignored until the delayed style step in `onShowImageStyle` has set
        // `styleReady`.
        if (styleReady) {
            toggleToolbar();
        }
    }

    @Override
    public void onHide() {
        onDestroyView(false);
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public void onFlingStart() {
    }

    @Override
    public void onFlingEnd() {
    }

    /**
     * Builds a list describing the current image: element 0 is a `float[]` of display width and
     * height, element 1 the display scale, element 2 a drawable, and element 3 `true` only for
     * images taller than the screen. Returns null when the index or file lookup throws, or when
     * the file is neither a recognised image type nor an allowed HEIC file.
     */
    public ArrayList<Object> loadImageInfo() {
        WindowManager wm = (WindowManager) ContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        ArrayList<Object> retList = null;
        int index;
        File file;
        try {
            index = getCurrentIndex();
            file = files.get(index);
            final int type = BitmapUtils.getImageType(file.getAbsolutePath());
            boolean isHeic = supportsHeic() && !TextUtils.isEmpty(file.getAbsolutePath()) && file.getAbsolutePath().toLowerCase().endsWith("heic");
            if (type == 0 && !isHeic) {
                return null;
            }
        } catch (Exception e) {
            return retList;
        }
        if (cachedImageList != null && index == cachedImageIndex) {
            retList = cachedImageList;
        } else {
            ArrayList<Object> list = new ArrayList<Object>();
            cachedImageList = list;
            cachedImageIndex = index;
            // Only the bounds are decoded first. Width and height are swapped for 90 and 270
            // degree EXIF orientations so the sizes match the upright picture.
            int degree = BitmapUtils.getPicOrientation(file.getAbsolutePath());
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            float originalWidth = opts.outWidth;
            float originalHeight = opts.outHeight;
            if (degree == 90 || degree == 270)//degree是图片方向
            {
                float tmp = originalWidth;
                originalWidth = originalHeight;
                originalHeight = tmp;
            }
            Float displayScaleRate = ImageScaleUtils.getDisplayScale((int) originalWidth, (int) originalHeight);

            float displayWidth = originalWidth * displayScaleRate;
            float displayHeight = originalHeight * displayScaleRate;
            // Images whose scaled height stays under 1.2 screen heights are decoded whole at
            // reduced size. Taller images are instead cut down to a screen-high long-image
            // drawable.
            if (displayHeight < wm.getDefaultDisplay().getHeight() * 1.2) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // Because `displayWidth / displayScaleRate` is the original width, this is the
                // smaller of screen-to-image ratios on each axis. The expression passed to
                // `ceilLog2` then reduces to the inverse of that ratio.
                float realSampleSize = Math.min(dm.widthPixels / (displayWidth / displayScaleRate), dm.heightPixels / (displayHeight / displayScaleRate));
                int k = Math.max(1, MathUtils.ceilLog2(displayWidth / (realSampleSize * displayWidth)));//原图比屏幕分辨率大多少倍
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // The sample size never drops below 4, so even a small image is decoded at a
                // quarter of its size per side for this preview.
                if (k < 4) {
                    options.inSampleSize = 4;
                } else {
                    options.inSampleSize = k;
                }
                list.add(new float[]{displayWidth, displayHeight});//0显示大小
                list.add(displayScaleRate);//1显示缩放比
                Bitmap degreeBitmap = null;
                // If decoding runs out of memory, the error goes to the memory stats service and
                // the drawable below wraps whatever bitmap was last assigned, which may be null.
                try {
                    degreeBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                    degreeBitmap = com.tencent.common.imagecache.imagepipeline.bitmaps.BitmapTransformer.rotate(degree, degreeBitmap);

                } catch (OutOfMemoryError e) {
                    QBContext.getInstance().getService(IMemoryUsageStatService.class).handleOOMError(0);
                }
                list.add(new BitmapDrawable(ContextHolder.getAppContext().getResources(), degreeBitmap));//2
            } else {
                int height = wm.getDefaultDisplay().getHeight();
                list.add(new float[]{displayWidth, height});//0显示大小
                // The long-image branch stores the scale as an `Integer` 1 while the other branch
                // stores a `Float`, so readers of element 1 must accept any `Number`.
                list.add(1);//1显示缩放比
                list.add(ImageScaleUtils.createLongImage(height, file, opts.outWidth));//2
                list.add(true);//3
            }
            retList = list;
        }
        return retList;
    }


    /**
     * Same list layout as `loadImageInfo`, but built from an already-decoded tiled drawable using
     * its own scale and bitmap, with the rotation appended as a third value in element 0. Any
     * other drawable type falls back to decoding the file.
     */
    public ArrayList<Object> loadTileDrawables(final Drawable drawable) {
        if (drawable instanceof TileBitmapDrawable) {
            TileBitmapDrawable tile = (TileBitmapDrawable) drawable;
            WindowManager wm = (WindowManager) ContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            ArrayList<Object> retList = null;
            int index;
            try {
                index = getCurrentIndex();
            } catch (Exception e) {
                return retList;
            }
            if (cachedImageList != null && index == cachedImageIndex) {
                retList = cachedImageList;
            } else {
                ArrayList<Object> list = new ArrayList<Object>();
                cachedImageList = list;
                cachedImageIndex = index;
                // The rotation comes from the drawable rather than from EXIF, and the swap keeps
                // width and height in upright order as in `loadImageInfo`.
                int degree = tile.getDegree();
                float originalWidth = tile.getIntrinsicWidth();
                float originalHeight = tile.getIntrinsicHeight();
                if (degree == 90 || degree == 270)//degree是图片方向
                {
                    float tmp = originalWidth;
                    originalWidth = originalHeight;
                    originalHeight = tmp;
                }
                Float displayScaleRate = tile.getScaleX();

                float displayWidth = originalWidth * displayScaleRate;
                float displayHeight = originalHeight * displayScaleRate;
                Bitmap bitmap = tile.getBitmap();
                // The same 1.2 screen-height threshold as `loadImageInfo` chooses between a plain
                // drawable and a long image cut from the tile bitmap.
                if (displayHeight < wm.getDefaultDisplay().getHeight() * 1.2) {
                    list.add(new float[]{displayWidth, displayHeight, degree});//0显示大小
                    list.add(displayScaleRate);//1显示缩放比
                    list.add(new BitmapDrawable(ContextHolder.getAppContext().getResources(), bitmap));//2
                } else {
                    int height = wm.getDefaultDisplay().getHeight();
                    list.add(new float[]{displayWidth, height, degree});//0显示大小
                    list.add(1);//1显示缩放比
                    list.add(ImageScaleUtils.createLongImageFromDrawable(height, new BitmapDrawable(ContextHolder.getAppContext().getResources(), bitmap)));//2
                    list.add(true);//3
                }
                retList = list;
            }
            return retList;
        } else {
            return loadImageInfo();
        }
    }

    @Override
    protected void onShowImageStyle() {
        super.onShowImageStyle();
        topBar.reset();
        if (style == ImageSourceStyle.SOURCE_IMGE_STYLE) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    styleReady = true;
                    topBar.applyStyle(styleReady, false);
                    toolbar.applyStyle(styleReady, false);
                    refreshState();
                }
            }, 220);
        }
    }

    @Override
    public void onMenuAction(int action) {
        // Action 2 records statistics and runs the file action on the current path; action 4 only
        // records a statistic.
        switch (action) {
            case 2:
                StatManager.getInstance().userBehaviorStatistics("BZWW020");

                StatManager.getInstance().userBehaviorStatistics("BMSY214");
                performFileAction(getCurrentUrl());
                break;
            case 4:
                StatManager.getInstance().userBehaviorStatistics("BZWW019");
        }
    }

    /**
     * The selected page must recompute its layout for the new rotation and width; other pages are
     * not touched here.
     */
    @Override
    public void onLayoutChanged(int newRotation, int newWidth) {
        super.onLayoutChanged(newRotation, newWidth);
        if (selectedItem != null) {
            selectedItem.requestRelayout();
        }
    }

    /**
     * Request code 13 carries an `isSuccess` extra: 1 deletes the current file (unless read-only)
     * and logs a statistic, and -1 shows a failure toast. The result callback is unregistered
     * whichever value arrives.
     */
    @Override
    public void onResultReceived(int requestCode, int resultCode, Intent data) {
        if (requestCode == 13) {
            if (data != null) {
                int isSuccess = data.getIntExtra("isSuccess", -1);
                if (isSuccess == 1) {
                    if (!adapter.isReadOnly()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                deleteCurrentFile();
                            }
                        }).start();
                    }
                    BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                        public void run() {
                            StatManager.getInstance().userBehaviorStatistics("BWSCADR3");
                        }
                    });
                } else if (isSuccess == -1) {
                    MttToaster.show("移入密盒失败", 2000);
                }
            }
            FunctionWindowManager.getInstance().unregisterResultCallback(this);
        }
        // Request code 32 is the one set in `showDetailPage`. A rename there reports old and new
        // paths, and the current page is pointed at the new file.
        if (requestCode == 32 && data != null) {
            String oldFilePath = data.getStringExtra("oldFilePath");
            String newFilePath = data.getStringExtra("newFilePath");
            if (!TextUtils.isEmpty(oldFilePath) && !TextUtils.isEmpty(newFilePath)) {
                File newFile = new File(newFilePath);
                adapter.updateFile(getCurrentIndex(), newFile);
            }
        }
    }

    /**
     * Each biz field takes the value from the key one step earlier in `bizExtras`. For example,
     * "from" goes to `biz_field1` and "biz_field1" to `biz_field2`, with missing keys written as
     * an empty string.
     */
    @Override
    public void addBizFields(VideoStatParams fields) {
        fields.put("from", "imagereader");
        if(this.params.bizExtras != null) {
            fields.put("biz_field1", this.params.bizExtras.getString("from", ""));
            fields.put("biz_field2", this.params.bizExtras.getString("biz_field1", ""));
            fields.put("biz_field3", this.params.bizExtras.getString("biz_field2", ""));
            fields.put("biz_field4", this.params.bizExtras.getString("biz_field3", ""));
            fields.put("biz_field5", this.params.bizExtras.getString("biz_field4", ""));
        }
    }

    /**
     * A trailing entry with no name, no path and an `ArrayList` in `extra` is a marker, not a
     * file. It is removed from the caller's list in place, and its list becomes `indexMapping`.
     * For example, five files plus a marker leave five entries.
     */
    public void setFileList(ArrayList<FSFileInfo> list, int startIndex) {
        if (list != null && list.size() > 0) {
            FSFileInfo last = list.get(list.size() - 1);

            if (last != null && last.fileName == null && last.filePath == null && (last.extra instanceof ArrayList)) {
                // 被调用者要求返回映射的index
                list.remove(list.size() - 1);
                indexMapping = (ArrayList<Integer>) last.extra;
            }
        }
        this.startIndex = startIndex;
        fileInfos = list;
    }

    /**
     * With `clear` set, the map is rebuilt from every entry whose `checkedOrder` is positive,
     * keyed by list position. Otherwise only the entry at `index` is updated from the map. A
     * missing key resets it to 0, and an empty map leaves it untouched.
     */
    public void syncCheckedState(HashMap<Integer, Integer> data, boolean clear, int index) {
        if (clear) {
            data.clear();
            for (int i = 0; i < fileInfos.size(); i++) {
                int count = fileInfos.get(i).checkedOrder;
                if (count > 0) {
                    data.put(i, count);
                }
            }
        } else {
            if (data.size() > 0 && index < fileInfos.size()) {
                if (data.containsKey(index)) {
                    fileInfos.get(index).checkedOrder = data.get(index);
                } else {
                    fileInfos.get(index).checkedOrder = 0;
                }
            }
        }
    }

    /**
     * Decides whether one more item may be checked. A selected video blocks everything, reaching
     * `maxCheckCount` blocks with a limit toast, and the first check is always allowed. Later
     * checks pass only for items whose type code is 2 by name or by `fileType`.
     */
    public boolean canCheck(int index, int count, boolean videoCount) {
        boolean result = false;
        FSFileInfo fileInfo = fileInfos.get(index);
        byte mType = FileCategoryChecker.getFileType(fileInfo.fileName);
        if (videoCount) {
            //用户已经选择了视频，不能再选择其他类型
            MttToaster.show(ResourceUtils.getString(R.string.file_check_cant_contain_other), 0);
            return result;
        }

        if (count >= maxCheckCount) {
            // The toast shows the shared `SelectionConfig.maxCount`, while the test uses this
            // instance's `maxCheckCount`.
            MttToaster.show(String.format(ResourceUtils.getString(R.string.file_check_to_top), SelectionConfig.maxCount), 0);
            return result;
        } else {
            if (count == 0) {
                result = true;
            } else if (count < maxCheckCount) {
                //count<max
                if (mType == 2 || fileInfo.fileType == 2) {
                    result = true;
                } else {
                    MttToaster.show(ResourceUtils.getString(R.string.file_check_cannt_contain_pic_and_video), 0);
                    return false;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Key code 4 is the Android back key. While `busy`, every key is consumed. Back closes the
     * viewer only when there is no host to handle it.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (!busy) {
            if (keyCode == 4) {
                if (host == null) {
                    onDestroyView(false);
                    ret = true;
                }
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Returns true as soon as a checked position holds an item with type code 3, by file name or
     * by `fileType`. An empty map returns false without scanning.
     */
    public boolean hasVideoSelected(HashMap<Integer, Integer> data) {
        boolean result = false;
        if (data.size() > 0) {
            for (int i = 0; i < fileInfos.size(); i++) {
                if (data.containsKey(i)) {
                    FSFileInfo fileInfo = fileInfos.get(i);
                    byte mType = FileCategoryChecker.getFileType(fileInfo.fileName);
                    if (3 == mType || fileInfo.fileType == 3) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Moves the selected flag from the previous page view to the new one and starts loading the
     * new one if it has not loaded yet.
     */
    @Override
    public void onPageSelected(int pos, int lastPos) {
        super.onPageSelected(pos, lastPos);
        ImageItemView iv = adapter.getCurrentView();
        if (selectedItem != iv) {
            if (selectedItem != null) {
                selectedItem.setSelected(false);
            }
            if (iv != null) {
                iv.setSelected(true);
            }
            selectedItem = iv;
        }
        if (iv != null && !iv.loaded) {
            iv.load();
        }
    }

    /**
     * Mirrors `handleKeyEvent`: every key is claimed while busy, and back is claimed only when
     * there is no host.
     */
    @Override
    public boolean shouldInterceptKey(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (super.busy) {
            ret = true;
        } else {
            if (keyCode == 4) {
                if (host == null) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    @Override
    public void onShown() {
        super.onShown();
        StatManager.getInstance().userBehaviorStatistics("BZPP014");
    }

    /**
     * Unregistering is wrapped because the receiver's own registration may have failed. Nulling
     * the field stops `onDestroy` from trying again.
     */
    @Override
    public void onDestroyView(boolean animate) {
        super.onDestroyView(animate);
        if (detailReceiver != null) {
            try {
                context.unregisterReceiver(detailReceiver);
            } catch (Exception e) {

            }
            detailReceiver = null;
        }
        if (layoutListener != null) {
            FunctionWindowManager.getInstance().getCurrentActivity().getWindow().getDecorView().getViewTreeObserver()
                    .removeGlobalOnLayoutListener(layoutListener);
        }
        // Hides any loading indicator without waiting.
        hideLoading(true);
    }

    @Override
    protected boolean hasNavigationBar() {
        return false;
    }

    /**
     * Builds tags such as "CQIB206_0". The encrypt button uses suffix 0 for the click, 1 for
     * success and 2 for failure.
     */
    public String getStatTag(int index) {
        return "CQIB206_" + String.valueOf(index);
    }

    /**
     * An inner class, so `getCurrentIndex` below reads the enclosing viewer. It registers itself
     * for the "changeaction" broadcast in its constructor, so only senders holding the given
     * permission reach it.
     */
    public class FileDetailChangeReceiver extends BroadcastReceiver {
        private Context context;
        private ReaderLocalListImage owner;

        public FileDetailChangeReceiver(Context context, ReaderLocalListImage owner) {
            this.context = context;
            this.owner = owner;
            IntentFilter pictureFilter = new IntentFilter();
            pictureFilter.addAction("changeaction");
            try {
                this.context.registerReceiver(this, pictureFilter, "com.tencent.mtt.broadcast", null);
            } catch (Exception e) {

            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("newFilePath") && intent.hasExtra("oldFilePath")) {
                String oldFilePath = intent.getStringExtra("oldFilePath");
                String newFilePath = intent.getStringExtra("newFilePath");

                if (!TextUtils.isEmpty(oldFilePath) && !TextUtils.isEmpty(newFilePath)) {
                    File newFile = new File(newFilePath);
                    if (owner != null && owner.adapter != null) {
                        owner.adapter.updateFile(getCurrentIndex(), newFile);
                    }
                }
            }
        }
    }

    public void setEditable(boolean enable) {
        adapter.setEditable(enable);
    }

    public void setShowDetailButton(boolean show) {
        showDetailButton = show;
    }

    public void setShowOpenDir(boolean show) {
        showOpenDir = show;
    }

    /**
     * Pager positions are used to index `fileInfos` directly elsewhere, so the two lists only line
     * up while every entry has a path. Failures are reported as an event carrying the exception
     * instead of propagating.
     */
    @Override
    protected void buildFileModels() {
        try {
            if (fileInfos != null && fileInfos.size() > 0) {
                files = new LinkedList<File>();
                for (int i = 0; i < fileInfos.size(); i++) {
                    String path = fileInfos.get(i).filePath;
                    if (path != null) {
                        ImageFile temp = new ImageFile(path);
                        // A `fileType` of -1 leaves the type that `ImageFile` sets itself.
                        if (temp instanceof ImageFile && fileInfos.get(i).fileType != -1) {
                            ((ImageFile) temp).setFileType(fileInfos.get(i).fileType);
                        }
                        if (temp instanceof ImageFile && !StringUtils.isEmpty(fileInfos.get(i).fileName)) {
                            ((ImageFile) temp).setFileName(fileInfos.get(i).fileName);
                        }
                        files.add(temp);
                    }
                }
                QImageFetcher.getInstance().fetchPicture(imageUrl, context, new QImageManagerBase.RequestPicListener() {

                    @Override
                    public void onRequestSuccess(Bitmap bitmap, String url, Object arg) {

                    }

                    @Override
                    public void onRequestFail(Throwable t, String url) {

                    }
                });
            }
        } catch (Exception e) {
            EventMessage message = new EventMessage("com.tencent.mtt.external.rqd.RQDManager.handleCatchException",
                    Thread.currentThread(), e, "");
            EventEmiter.getDefault().emit(message);

        }
    }

    @Override
    protected void initAdapter() {

        ImageGestureListener listener = new ImageGestureListener() {
            @Override
            public void onItemTouchEvent(int pos, MotionEvent event) {

            }

            @Override
            public void onViewScroll(View view, float scrollX, float scrollY) {

            }

            // Fades the background as the page is dragged vertically. Alpha is 1 minus the drag
            // distance over `maxDragDistance`, clamped to 0–1. For example, a drag of a quarter of
            // that distance gives 0.75, and anything beyond the full distance gives 0.
            @Override
            public void onDragScroll(int pos, float scrollX, float scrollY) {
                float alpha = 0;
                ImageItemView iv = adapter.getCurrentView();
                if (iv != null) {
                    iv.onDragging();
                }
                int maxScroll = ImageAnimConfig.maxDragDistance;
                float rate = 1 - (Math.abs(scrollY) / maxScroll);
                if (rate < 0) {
                    alpha = 0;
                } else if (rate > 1) {
                    alpha = 1;
                } else {
                    alpha = rate;
                }
                refreshState();
                setBackgroundAlpha(alpha);
            }

            @Override
            public void onDragRelease(int pos, boolean close) {
                ImageItemView item = adapter.getCurrentView();
                if (item != null) {
                    item.onDragReleased();
                }
                if (close) {
                    onDestroyView(true);
                } else {

                    if (!styleReady) {
                        showImageStyle();
                    }
                    resetDragState();

                }
            }

            @Override
            public void onViewTap(View view, MotionEvent event) {
                toggleToolbar();
            }
        };

        // Keeps the shared `animating` flag true between start and end of page animations.
        ImageAnimConfig.AnimListener animListener = new ImageAnimConfig.AnimListener() {
            @Override
            public void onAnimStart() {
                animating = true;
            }

            @Override
            public void onAnimEnd() {
                animating = false;
            }
        };
        adapter = new ImageReaderAdapter(pager, files, startIndex, listener, animListener, this);
        adapter.setPageMode(params.pageMode);
        pager.setAdapter(adapter);
        pager.setCurrentItem(startIndex);

        ArrayList<Object> list = loadImageInfo();
        // Element 2 is the drawable from `loadImageInfo`, reused as the adapter placeholder; a
        // null or short list leaves no placeholder.
        if (list != null && list.size() > 2) {
            adapter.setPlaceholder((Drawable) list.get(2));
        }
    }

    @Override
    protected int getPageCount() {
        return adapter.getCount();
    }

    @Override
    protected int getCurrentIndex() {
        return adapter.getCurrentIndex();
    }

    @Override
    public String getCurrentUrl() {
        return adapter.currentPath();
    }

    /**
     * Returns null before the adapter exists or when no page view is current.
     */
    @Override
    protected Bitmap getCurrentBitmap() {
        if (adapter != null && adapter.getCurrentView() != null) {
            return adapter.getCurrentView().getBitmap();
        }
        return null;
    }

    /**
     * The current page is told about the screen change in a posted task, so it runs only after the
     * current message, including the base class update, has finished.
     */
    @Override
    public void onScreenChange(Activity act, int orientation) {
        super.onScreenChange(act, orientation);
        if (adapter != null) {
            final ImageItemView item = adapter.getCurrentView();
            if (item != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        item.onScreenChanged();
                    }
                });
            }
        }
    }

    /**
     * After releasing the adapter, an empty list hands back to the host, while a non-empty one
     * just refreshes the pages.
     */
    @Override
    public void onBackPressed() {
        adapter.release();
        if (getPageCount() == 0) {
            if (host != null) {
                host.onBackBtnClick(null, true);
            }
        } else {
            refreshImages();
        }
    }

    /**
     * The detail button goes onto the top bar rather than into the toolbar list. Encrypt and share
     * appear only when the params allow them, delete is always added, and AI scan needs both the
     * resource flag to allow it and `showDetailButton`.
     */
    @Override
    protected View createToolbar() {
        ArrayList<ToolbarItem> items = new ArrayList<ToolbarItem>();
        if (showDetailButton) {
            QBImageView detailButton = new QBImageView(context);
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatManager.getInstance().userBehaviorStatistics("BZPP020");
                    showDetailPage();
                }
            });
            detailButton.setImageNormalIds(R.drawable.read_img_icon_i);
            detailButton.setContentDescription("详情");

            detailButton.setUseMaskForNightMode(true);

            if (topBar != null) {
                topBar.addButton(detailButton);
            }
        }
        if (params.showEncrypt) {
            ToolbarItem encrypt = new ToolbarItem();
            encrypt.clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatManager.getInstance().userBehaviorStatistics("BZPP016");
                    StatManager.getInstance().userBehaviorStatistics("BMSY213");
                    StatManager.getInstance().userBehaviorStatistics(getStatTag(0));
                    if (toolbar != null) {
                        toolbar.collapse();
                    }
                    // A single-item copy-on-write list is passed to the encrypt manager, holding
                    // only the current file.
                    CopyOnWriteArrayList<FSFileInfo> infos = new CopyOnWriteArrayList<FSFileInfo>();

                    FSFileInfo info = adapter.getCurrentFileInfo();
                    if (info != null) {
                        infos.add(info);
                        FileEncryptManager.getInstance().encrypt(infos, new IFileManager.ResultCallback() {

                            @Override
                            public void onResult(int err) {
                                // Error 0 means success: the adapter drops the item without
                                // animation, then the main thread closes the reader if nothing is
                                // left or refreshes the pages.
                                if (err == 0) {
                                    StatManager.getInstance().userBehaviorStatistics(getStatTag(1));
                                    adapter.notifyChanged(false);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getPageCount() == 0) {
                                                closeIfEmpty();
                                            } else {
                                                refreshImages();
                                            }
                                        }
                                    });
                                } else {
                                    StatManager.getInstance().userBehaviorStatistics(getStatTag(2));
                                }

                            }

                            @Override
                            public void onProgress(int err) {
                            }

                            @Override
                            public void onCancel(int err) {
                            }
                        }, true);
                    }
                }

            };
            encrypt.iconId = R.drawable.reader_image_btn_encrypt;
            encrypt.type = 2;
            encrypt.title = "加密";

            items.add(encrypt);
        }

        if (params.showShare) {
            ToolbarItem share = new ToolbarItem();
            share.clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatManager.getInstance().userBehaviorStatistics("BZPP019");
                    shareImage();
                }
            };
            share.iconId = R.drawable.icon_share;
            share.title = "分享";
            items.add(share);
        }

        ToolbarItem del = new ToolbarItem();
        del.clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatManager.getInstance().userBehaviorStatistics("BZPP018");
                showDeleteDialog();
            }
        };
        del.iconId = R.drawable.reader_image_btn_delete;
        del.title = "删除";
        items.add(del);

        // ai 识别
        if (!ResourceUtils.getBoolean(BoolIds.hideAiScan) && showDetailButton) {
            ToolbarItem item = new ToolbarItem();
            item.clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatManager.getInstance().userBehaviorStatistics("BZPP017");
                    startAiScan();
                }
            };
            item.iconId = R.drawable.icon_ai_scan;
            item.title = "智能识图";
            items.add(item);
        }

        toolbar = new ImageToolbar(context, items);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setGravity(Gravity.BOTTOM);


        return toolbar;
    }


    /**
     * Releases page references and the shared tile bitmap cache. It repeats the receiver cleanup
     * for cases where `onDestroyView` did not run, and removes the layout listener only on API 16
     * and above, where that method exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedItem = null;
        TileBitmapDrawable.clearBmpCache();
        if (detailReceiver != null) {
            try {
                context.unregisterReceiver(detailReceiver);
            } catch (Exception e) {

            }
            detailReceiver = null;
        }
        if (layoutListener != null) {
            if (context instanceof Activity) {
                if (Build.VERSION.SDK_INT >= 16) {
                    ((Activity) context).getWindow().getDecorView().getViewTreeObserver()
                            .removeOnGlobalLayoutListener(layoutListener);
                }
            }
        }
    }

    @Override
    public void hideFloatView() {
        FloatViewManager.getInstance().hideAll();
    }

    /**
     * Adapter types 0 and 2 share the bitmap and path through the share service. Type 3 hands the
     * file path to local apps from the current activity. Any other type does nothing.
     */
    @Override
    protected void shareImage() {
        super.shareImage();
        int type = adapter.getCurrentType();
        switch (type) {
            case 0:
            case 2: {
                String body = ResourceUtils.getString(R.string.common_share_pic_hint_body);

                ShareBundle param = new ShareBundle(1);
                param.content = body;
                param.bitmap = getCurrentBitmap();

                param.imagePath = getCurrentUrl();
                param.shareSource = 0x3;
                param.description = body;
                QBContext.getInstance().getService(IShare.class).doShare(param);
            }
            break;
            case 3:
                if (null != (QBContext.getInstance().getService(IShare.class))) {
                    QbActivityBase act = FunctionWindowManager.getInstance().getCurrentActivity();
                    if (null != act) {
                        QBContext.getInstance().getService(IShare.class).sendFilesUsingLocalApps(act, new String[]{getCurrentUrl()},
                                null);
                    }

                }
                break;

            default:
                break;
        }
    }

}
