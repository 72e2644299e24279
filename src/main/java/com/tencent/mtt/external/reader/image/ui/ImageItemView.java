/*
 * Extends ImageContentView with the page for one file. load decodes on a background thread,
 * choosing a video thumbnail, a GIF, or a tiled drawable sized to the screen. Touches arrive
 * through TouchImageView callbacks: onScroll moves the zoom view with a mostly vertical drag, and
 * dispatchTouchEvent reports the release, with whether it passed maxDragDistance. onDragReleased
 * springs the picture back. ImageItemListener hears taps and the start and end of drags, while
 * ImageGestureListener sees every touch.
 */
package com.tencent.mtt.external.reader.image.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.video.facade.VideoStatParams;
import com.tencent.mtt.external.imagefileinfo.model.ImageFile;
import com.tencent.mtt.external.reader.image.imageset.ui.ImageGestureListener;
import com.tencent.mtt.zoomimage.TileBitmapDrawable;
import com.tencent.mtt.zoomimage.TouchImageView;

import java.io.File;

/**
 * One page of the local picture reader: the picture of a file, zoomed with the fingers; a picture
 * at its fitted size follows a vertical drag, which closes the reader when it goes far enough.
 * A video file shows its picture and plays in the system's player when tapped.
 */
public class ImageItemView extends ImageContentView implements TouchImageView.TouchGestureCallback {

    public interface ImageItemListener {
        void onImageTap();

        void onHide();

        void onDragStart();

        void onDragEnd();

        void onFlingStart();

        void onFlingEnd();

        void addBizFields(VideoStatParams fields);
    }

    /**
     * Set on the first load call so that later calls do nothing; it is never reset here.
     */
    public boolean loaded = false;
    public ImageAnimConfig.AnimListener animListener = null;
    private final File file;
    private final int position;
    private final ImageGestureListener gestureListener;
    private final ImageItemListener itemListener;
    /**
     * When false, onScroll never moves the picture.
     */
    private final boolean dragToClose;
    /**
     * dragging becomes true only through onDragging; until then, dispatchTouchEvent reports no
     * release. dragY holds the last vertical offset, which is read on release.
     */
    private boolean dragging = false;
    private float dragY = 0;

    public ImageItemView(Context context, File file, int position, ImageGestureListener gestureListener,
                         ImageItemListener itemListener, boolean dragToClose) {
        super(context);
        this.file = file;
        this.position = position;
        this.gestureListener = gestureListener;
        this.itemListener = itemListener;
        this.dragToClose = dragToClose;
        setTouchCallback(this);
    }

    public File getFile() {
        return file;
    }

    /**
     * An ImageFile's own type decides; any other File gets -1 and is judged by its name. Because
     * && binds tighter than ||, the name check runs only for -1.
     */
    private boolean isVideo() {
        int type = file instanceof ImageFile ? ((ImageFile) file).getFileType() : -1;
        return type == 3 || type == -1 && FileCategoryChecker.getFileType(file.getName()) == 3;
    }

    /**
     * Decodes the picture off the main thread; a GIF plays its frames.
     */
    public void load() {
        if (loaded) {
            return;
        }
        // Set before the thread starts, so a second call made during decoding does not start
        // another thread.
        loaded = true;
        showLoadingDelayed();
        final String path = file.getAbsolutePath();
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        new Thread("ImageItemView") {
            @Override
            public void run() {
                if (isVideo()) {
                    // MINI_KIND asks for a small frame. When none can be made, the result is null
                    // and the page only hides its loading view.
                    Bitmap frame = android.media.ThumbnailUtils.createVideoThumbnail(path, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
                    if (frame != null) {
                        setBitmap(frame);
                    } else {
                        hideLoading();
                    }
                } else if (BitmapUtils.getImageType(path) == BitmapUtils.IMAGE_TYPE_GIF) {
                    // For a GIF, the loading view is hidden before the frames load.
                    hideLoading();
                    loadGifFromPath(path);
                } else {
                    // Decoded with the screen's width and height in pixels as the target size.
                    TileBitmapDrawable drawable = TileBitmapDrawable.decode(getResources(), path, dm.widthPixels, dm.heightPixels);
                    if (drawable != null) {
                        setDrawable(drawable);
                    } else {
                        // The failure view is shown through handler rather than directly from this
                        // worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showLoadFailed();
                            }
                        });
                    }
                }
            }
        }.start();
    }

    public Bitmap getBitmap() {
        return getCurrentBitmap();
    }

    public float getZoom() {
        return zoomView.getCurrentZoom();
    }

    /**
     * Resets the zoom first, so the relayout fits the picture afresh.
     */
    public void requestRelayout() {
        resetZoom();
        zoomView.requestLayout();
    }

    public void onScreenChanged() {
        requestRelayout();
    }

    /**
     * Only the first call of a drag tells itemListener.onDragStart; repeated calls do nothing
     * until onDragReleased clears the flag.
     */
    public void onDragging() {
        if (!dragging) {
            dragging = true;
            itemListener.onDragStart();
        }
    }

    /**
     * A drag that did not close the reader puts the picture back.
     */
    public void onDragReleased() {
        // State is cleared first, so the release is not reported again and the next drag starts
        // from zero.
        dragging = false;
        dragY = 0;
        if (animListener != null) {
            animListener.onAnimStart();
        }
        // Animates the translation set in onScroll back to 0 over ANIM_DURATION ms. animListener
        // is read again at the end, so a listener changed meanwhile gets onAnimEnd.
        zoomView.animate().translationY(0).setDuration(ImageAnimConfig.ANIM_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (animListener != null) {
                    animListener.onAnimEnd();
                }
            }
        }).start();
        // onDragEnd fires at once, not when the animation ends.
        itemListener.onDragEnd();
    }

    @Override
    public void onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        // dy is measured from the gesture's down point rather than summed from distanceY, so the
        // picture sits exactly under the finger.
        float dy = currentEvent.getY() - downEvent.getY();
        // A zoomed picture pans instead of dragging.
        if (!dragToClose || zoomView.getCurrentZoom() > 1f) {
            return;
        }
        // A drag not yet marked as dragging needs vertical movement of more than twice the
        // horizontal: dy 100 with dx 40 moves the picture, but dx 60 does not. Once dragging, any
        // direction follows the finger.
        if (dragging || Math.abs(dy) > Math.abs(currentEvent.getX() - downEvent.getX()) * 2) {
            dragY = dy;
            zoomView.setTranslationY(dy);
            gestureListener.onDragScroll(position, currentEvent.getX() - downEvent.getX(), dy);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The page handles the event first; only then does the container see it.
        boolean ret = super.dispatchTouchEvent(event);
        gestureListener.onItemTouchEvent(position, event);
        int action = event.getActionMasked();
        // A release is judged on UP or CANCEL, and only while dragging. Close is true when |dragY|
        // exceeds maxDragDistance: 160 dp is 480 px at density 3, so a 500 px drag closes the
        // reader.
        if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            gestureListener.onDragRelease(position, Math.abs(dragY) > ImageAnimConfig.maxDragDistance);
        }
        return ret;
    }

    @Override
    public void onScaleBegin() {
        // Keeps the parent from taking the touch stream away during a pinch.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onScaleEnd() {
        // Reports zero offsets when the pinch ends.
        gestureListener.onViewScroll(this, 0, 0);
    }

    /**
     * A tap on the loading mask comes without an event.
     */
    @Override
    public void onSingleTapConfirmed(MotionEvent e) {
        if (isVideo() && e != null) {
            // The stat event is sent before launching, so it is counted even if no player starts.
            VideoStatParams fields = new VideoStatParams();
            itemListener.addBizFields(fields);
            StatManager.getInstance().statBeaconCommonEvent("video_play", fields);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "video/*");
            // NEW_TASK lets the intent start from a context that may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no player can handle the intent, the thrown exception is caught and the tap
            // does nothing more.
            try {
                getContext().startActivity(intent);
            } catch (Exception ex) {
            }
        } else if (e == null) {
            gestureListener.onViewTap(this, null);
        } else {
            itemListener.onImageTap();
        }
    }
}
