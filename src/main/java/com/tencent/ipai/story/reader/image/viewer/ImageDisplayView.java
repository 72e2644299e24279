/*
 * setupViews adds the zoomable image and a hidden spinner layer, and subclasses must call it
 * themselves because no constructor does. Loading state lives in fields that are set on the
 * calling thread. Every change to the views is posted to the view's queue, so it runs on the main
 * thread in call order. displayBitmap and setAnimatedKey end a load, onLoadStart and showLoadError
 * set the loading flag, and updateLoadingState turns that flag into spinner visibility. onRecycle
 * marks the page released, which keeps the spinner hidden and the GIF still.
 */
package com.tencent.ipai.story.reader.image.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.gifimage.GifDrawable;
import com.tencent.mtt.view.layout.QBRelativeLayout;
import com.tencent.mtt.zoomimage.TouchImageView;

import qb.storyalbum.R;

/**
 * A page that shows one picture, zoomable: a still bitmap or a GIF played frame by frame, the
 * placeholder while there is none, and a spinner while it loads. Subclasses load the picture;
 * the views change on the main thread whichever thread asks.
 */
public abstract class ImageDisplayView extends QBRelativeLayout {
    protected View contentView;
    protected TouchImageView imageView;
    protected View loadingView;
    protected Bitmap currentBitmap;
    protected GifDrawable animatedDrawable;
    /**
     * Once true it stays true: the spinner never shows again and playAnimatedImage does nothing.
     */
    protected boolean released = false;
    private FrameLayout loadingLayout;
    /**
     * Held only between setAnimatedData and the next setAnimatedKey, which clears it.
     */
    private byte[] animatedData;
    private String animatedKey;
    /**
     * Volatile because it is set on whichever thread reports the load and read in the posted
     * runnable.
     */
    private volatile boolean loading = false;

    public ImageDisplayView() {
        this(ContextHolder.getAppContext());
    }

    public ImageDisplayView(Context context) {
        super(context);
    }

    protected void setupViews() {
        contentView = this;
        imageView = new TouchImageView(getContext());
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingLayout = new FrameLayout(getContext());
        loadingView = new ProgressBar(getContext());
        loadingLayout.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingLayout.setVisibility(View.GONE);
        // The layer and the spinner both start hidden, and updateLoadingState always sets them
        // together.
        loadingView.setVisibility(View.GONE);
        addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract void loadImage();

    public void updateImage() {
        displayBitmap(currentBitmap);
    }

    /**
     * Shows the bitmap (null clears the picture) and ends the loading.
     */
    public void displayBitmap(final Bitmap bitmap) {
        currentBitmap = bitmap;
        loading = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else if (animatedDrawable == null) {
                    imageView.setImageDrawable(null);
                }
            }
        });
        updateLoadingState();
    }

    /**
     * Without a picture the page shows the placeholder colour.
     */
    public void showPlaceholder() {
        post(new Runnable() {
            @Override
            public void run() {
                // Runs after earlier posts, so it sees the drawable that displayBitmap or
                // setAnimatedKey set before it.
                if (imageView.getDrawable() == null) {
                    imageView.setBackgroundColor(getResources().getColor(R.color.story_image_viewer_placeholder));
                } else {
                    imageView.setBackground(null);
                }
            }
        });
    }

    public void onLoadStart() {
        // Only sets the flag; the spinner shows on the next updateLoadingState call.
        loading = true;
    }

    public void showLoadError() {
        loading = false;
        updateLoadingState();
    }

    /**
     * The spinner shows while a load runs and no picture is shown yet.
     */
    public void updateLoadingState() {
        post(new Runnable() {
            @Override
            public void run() {
                // Visible only when all four conditions hold. A running load with no bitmap and no
                // GIF shows the spinner, while a shown bitmap, a GIF or a recycled page hides it.
                int visibility = loading && !released && currentBitmap == null && animatedDrawable == null ? View.VISIBLE : View.GONE;
                loadingLayout.setVisibility(visibility);
                loadingView.setVisibility(visibility);
            }
        });
    }

    public void setAnimatedData(byte[] data) {
        animatedData = data;
    }

    /**
     * Makes the GIF of the data last set, unless the one shown already has this key.
     */
    public void setAnimatedKey(String key) {
        // The GIF is rebuilt when none exists, when the key is null or when the key differs;
        // otherwise the pending data is dropped without being used.
        if (animatedDrawable == null || key == null || !key.equals(animatedKey)) {
            if (animatedDrawable != null) {
                animatedDrawable.stop();
                // The old GIF is stopped and freed before the new one is made.
                animatedDrawable.free();
            }
            animatedDrawable = new GifDrawable(animatedData);
            // Captured so the posted runnable sets this GIF even if another one replaces the field
            // first.
            final GifDrawable drawable = animatedDrawable;
            post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageDrawable(drawable);
                }
            });
        }
        animatedKey = key;
        animatedData = null;
        loading = false;
        updateLoadingState();
    }

    public void playAnimatedImage() {
        if (animatedDrawable != null && !released) {
            animatedDrawable.start();
        }
    }

    /**
     * A recycled page lets go of its picture and loads no more.
     */
    public void onRecycle() {
        released = true;
        if (animatedDrawable != null) {
            animatedDrawable.stop();
            animatedDrawable.free();
            animatedDrawable = null;
        }
        currentBitmap = null;
        post(new Runnable() {
            @Override
            public void run() {
                imageView.setImageDrawable(null);
            }
        });
    }
}
