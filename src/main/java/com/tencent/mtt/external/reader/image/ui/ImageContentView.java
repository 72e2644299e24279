/*
 * Shows one image page: a zoomable image view that fills the layout, plus a loading spinner inside
 * a tagged mask layout that is attached after a 500 ms delay and detached once a drawable arrives.
 * Bitmaps, decoded GIF frames and pending bitmaps all go through setBitmap and setDrawable, which
 * apply the image on the main-thread handler. GIF state is shared under gifLock with destroy,
 * whose released flag makes later loads do nothing, while the selected flag decides whether a
 * loaded GIF plays.
 */
package com.tencent.mtt.external.reader.image.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.gifimage.GifDrawable;
import com.tencent.mtt.view.image.ZoomableImageView;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.layout.QBRelativeLayout;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.mtt.view.widget.QBLoadingView;
import com.tencent.mtt.zoomimage.OnDestroyCallback;
import com.tencent.mtt.zoomimage.TileBitmapDrawable;
import com.tencent.mtt.zoomimage.TouchImageView;

import java.util.concurrent.locks.ReentrantLock;

import qb.file.R;

public class ImageContentView extends QBRelativeLayout implements GifDrawable.OnGifCallback {

    /**
     * Alpha that switchSkin applies to the shown drawable in night mode; 127 out of 255 is roughly
     * half opacity.
     */
    static int nightAlpha = 127;
	protected boolean selected;
	public QBLoadingView loadingView;
	protected OnDestroyCallback destroyCallback;
	private final int mode;
	private GifDrawable gifDrawable;
	/**
	 * Guards gifDrawable and released so a GIF load and destroy on different threads cannot
	 * interleave.
	 */
	private ReentrantLock gifLock;
	private boolean released;
	/**
	 * Set to true by showLoadingTask and back to false by the runnable hideLoading posts; it keeps
	 * the mask layout from being added twice.
	 */
	public boolean loadingVisible;
	
	public ZoomImageView zoomView;
	public Handler handler;
	/**
	 * Bitmap kept for showPendingBitmap; if it is still null there, the page reports a load
	 * failure instead of showing an image.
	 */
	public Bitmap pendingBitmap;
	public byte[] gifBytes;
	public TouchImageView.TouchGestureCallback touchCallback;

	/**
	 * Builds a standalone, initially invisible spinner with the same settings as setupLoadingView,
	 * without wrapping it in the tagged mask layout.
	 */
	public static QBLoadingView createLoadingView()
    {
       QBLoadingView loadingView = new QBLoadingView(ContextHolder.getAppContext(),
        		(byte)3, (byte)3, (byte)1, true);
       loadingView.setVisibility(View.INVISIBLE);
       loadingView.setUseMaskForNightMode(true);
        return loadingView;
    }
    
	/**
	 * The only difference from the Context constructor is the context passed to super; zoomView
	 * uses the application context either way.
	 */
	public ImageContentView() {
		super(ContextHolder.getAppContext());
		mode = 0;
		gifDrawable = null;
		gifLock = new ReentrantLock();
		released = false;
		destroyCallback = null;
		loadingVisible = false;
		pendingBitmap = null;
		gifBytes = null;
		touchCallback = null;
		selected = false;
	
		
		// Message 0 carries a decoded GIF frame from getCurrentFrame; other what values and
		// non-Bitmap objects are ignored.
		handler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (msg.obj instanceof Bitmap)
						setBitmap((Bitmap) msg.obj);
					break;
				}
			}
		};

		// Added before any mask layout, so when showLoadingTask later appends the mask it is drawn
		// above the image.
		zoomView = new ZoomImageView(ContextHolder.getAppContext());
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		zoomView.setLayoutParams(params);
		addView(zoomView);

		setupLoadingView();


	}

	public ImageContentView(Context context) {
		super(context);
		mode = 0;
		gifDrawable = null;
		gifLock = new ReentrantLock();
		released = false;
		destroyCallback = null;
		loadingVisible = false;
		pendingBitmap = null;
		gifBytes = null;
		touchCallback = null;
		selected = false;
	
		
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (msg.obj instanceof Bitmap)
						setBitmap((Bitmap) msg.obj);
					break;
				}
			}
		};

		zoomView = new ZoomImageView(ContextHolder.getAppContext());
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		zoomView.setLayoutParams(params);
		addView(zoomView);

		setupLoadingView();



	}
	
	public void onDrawableReady() { }

	/**
	 * A null bitmap is ignored, so the current image and spinner stay as they are; otherwise the
	 * bitmap is wrapped and handed to setDrawable.
	 */
	public void setBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			BitmapDrawable dw = new BitmapDrawable(
					ContextHolder.getAppContext().getResources(), bitmap);
			setDrawable(dw);
		}
	}

	/**
	 * Posted to the handler so it can be called from any thread; the posted work hides the spinner
	 * first even for a null drawable, which clears the image but leaves any overlay in place.
	 */
	public void setDrawable(final Drawable drawable) {
		handler.post( new Runnable() {

			@Override
			public void run() {

				hideLoading();
				if(drawable != null)
				{
					zoomView.setVisibility(View.VISIBLE);
					zoomView.setImageDrawable(drawable);
			        removeOverlay();
				}
				else
				{
					zoomView.setImageDrawable(null);
				}

				zoomView.invalidate();
			}
		});
	}

	/**
	 * Clicks on the mask layout are forwarded as a single tap with a null event, but only while
	 * both the spinner and the mask are visible, so taps still reach the callback while loading
	 * covers the image.
	 */
	public void setTouchCallback(final TouchImageView.TouchGestureCallback callback) {
		touchCallback = callback;
		zoomView.setTouchGestureCallback(callback);
       if(loadingView.getParent() != null && maskTag.equals(((ViewGroup)loadingView.getParent()).getTag())){
        ((View)loadingView.getParent()).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (loadingView.getVisibility() == View.VISIBLE && ((ViewGroup)loadingView.getParent()).getVisibility() == View.VISIBLE) {
                    if (callback != null) {
                        callback.onSingleTapConfirmed(null);
                    }
                }
            }
        });
       }
	}

	/**
	 * Once destroy has run, the lock is released and nothing is loaded. A GIF loaded while
	 * selected starts playing at once, otherwise setSelected starts it later; frames come back
	 * through getCurrentFrame because this view is the registered callback.
	 */
	public void loadGifFromPath(String path) {
		gifLock.lock();
		if (released)
			gifLock.unlock();
		else {
			try {
				gifDrawable = new GifDrawable(path);

				gifDrawable.registCallback(this);
				if (selected)
					gifDrawable.start();
			} finally {
				gifLock.unlock();
			}
		}
	}

	/**
	 * Same flow as loadGifFromPath, but also keeps the bytes in gifBytes until destroy clears
	 * them.
	 */
	protected void loadGifFromBytes(byte[] bytes) {
		gifLock.lock();
		if (released)
			gifLock.unlock();
		else {
			try {
				gifBytes = bytes;
				gifDrawable = new GifDrawable(bytes);
				gifDrawable.registCallback(this);
				if (selected)
					gifDrawable.start();
			} finally {
				gifLock.unlock();
			}
		}
	}

	/**
	 * Removing a still-pending showLoadingTask means an image arriving within the 500 ms delay
	 * never shows the spinner; the posted part detaches the mask only if it is attached, then
	 * marks loading as hidden.
	 */
	public void hideLoading() {

		handler.removeCallbacks(showLoadingTask);
		handler.post( new Runnable() {
			
			@Override
			public void run() {
				if (loadingView != null && loadingVisible) {
					if(loadingView.getParent() != null && maskTag.equals(((ViewGroup)loadingView.getParent()).getTag()))
					{
						if(loadingView.getParent().getParent() != null)
						{
							removeView((ViewGroup)loadingView.getParent());
						}
					}
				}
				zoomView.setVisibility(View.VISIBLE );
				
				loadingVisible = false;
				
			}
		});

	}
	
	/**
	 * The frame is sent as message 0 so setBitmap runs on the main looper; setDrawable then posts
	 * once more before the frame is shown.
	 */
	@Override
	public void getCurrentFrame(Bitmap bitmap) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = bitmap;
		handler.sendMessage(msg);
	}

	/**
	 * Tag that marks the mask layout; the loading code checks it before adding or removing
	 * loadingView's parent.
	 */
	public static String maskTag = "MaskView";

	

	public void setupLoadingView() {

		

			loadingView = new QBLoadingView(ContextHolder.getAppContext(),
					(byte)3, (byte)3, (byte)1, true);
			loadingView.setUseMaskForNightMode(true);
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			loadingView.setLayoutParams(params);
			// the loading view lives in a tagged mask layout that is attached only while loading is shown
			QBRelativeLayout layout = new QBRelativeLayout(ContextHolder.getAppContext());
			layout.setTag(maskTag);
			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			layout.addView(loadingView);
			layout.setTag(maskTag);

	}

	/**
	 * Clears any overlay, then appends the mask layout only if it has no parent yet; the
	 * loadingVisible check stops a repeated run from doing this twice.
	 */
	private Runnable showLoadingTask = new Runnable() {

		@Override
		public void run() {
			if (loadingView != null && !loadingVisible) {
				removeOverlay();
				if(loadingView.getParent() != null && maskTag.equals(((ViewGroup)loadingView.getParent()).getTag()))
				{
					if(loadingView.getParent().getParent() == null)
					{
						addView((ViewGroup)loadingView.getParent());
					}
				}
				loadingVisible = true;
			}
		}
	};

	/**
	 * Example: if setDrawable or hideLoading runs 300 ms after this call, the task is removed
	 * before it fires and no spinner appears.
	 */
	public void showLoadingDelayed() {
		handler.postDelayed(showLoadingTask, 500L);
	}

	/**
	 * Shows a 2000 ms toast, then hides the spinner so zoomView is made visible again.
	 */
	public void showLoadFailed() {
		MttToaster.show(R.string.image_cant_load_source, 2000);
		hideLoading();
	}

	public QBLinearLayout overlayView;

	/**
	 * Posted so it works from any thread; the reference is cleared after removal, so a later call
	 * does nothing.
	 */
	public void removeOverlay() {
		handler.post( new Runnable() {
			
			@Override
			public void run() {

				if (overlayView != null) {
					removeView(overlayView);
					overlayView = null;

				}

			}
		});
	}

	/**
	 * Setting released inside the lock makes any loadGif call that takes the lock afterwards do
	 * nothing, and the GIF is stopped and unregistered before it is freed.
	 */
	public void destroy() {

		gifLock.lock();
		try {
			released = true;
			if (gifDrawable != null) {
				gifDrawable.stop();

				gifDrawable.unregistCallback();
				gifDrawable.free();
				gifDrawable = null;
			}

		} finally {
			gifLock.unlock();
		}
		// The destroy callback runs once and is then cleared, so a second destroy skips it.
		if (destroyCallback != null) {
			destroyCallback.destroy();
			destroyCallback = null;
		}
		
		if(gifBytes != null)
		{
			gifBytes =  null;
		}

		if(zoomView != null)
		{
			zoomView.setTouchGestureCallback(null);
			zoomView.destroy();

		}

	}

	public void showPendingBitmap() {
		if (pendingBitmap != null)
			setBitmap(pendingBitmap);
		else
			showLoadFailed();

	}

	public void resetZoom() {

		if (zoomView != null) {
			zoomView.resetToInitialState();
		}
	}
	
	/**
	 * Thin subclass whose resetToInitialState only delegates to ZoomableImageView.
	 */
	public static class ZoomImageView extends ZoomableImageView {

		public ZoomImageView(Context context) {
			super(context);

		}

		@Override
		public void resetToInitialState() {

			super.resetToInitialState();

		}

		
	}
	
	
	
	/**
	 * Stores the flag for later GIF loads and starts or stops any current GIF to match; with no
	 * GIF loaded, only the flag changes.
	 */
	@Override
	public void setSelected(boolean isSelect) {
		this.selected = isSelect;
		if (isSelect && gifDrawable != null){
			gifDrawable.start();
		}
		else if (gifDrawable != null)
		{
			gifDrawable.stop();
		}

	}


	/**
	 * Adjusts only the drawable shown at this moment: nightAlpha in night mode, fully opaque 255
	 * otherwise.
	 */
	@Override
	public void switchSkin() {

		super.switchSkin();
		if(QbsFileManager.getInstance().isNightMode())
		{


			Drawable drawable = zoomView.getDrawable();

			if(drawable != null){
				drawable.setAlpha(nightAlpha);
			}
		}
		else
		{
			Drawable drawable = zoomView.getDrawable();

			if(drawable != null)
				drawable.setAlpha(255);
		}
	}

	/**
	 * Returns null when nothing is shown or the drawable is neither a BitmapDrawable nor a
	 * TileBitmapDrawable.
	 */
	public Bitmap getCurrentBitmap() {

		Drawable drawable = zoomView.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable)drawable).getBitmap();
		}
		else if (drawable instanceof TileBitmapDrawable) {
			return ((TileBitmapDrawable)drawable).getBitmap();
		}
		else {
			return null;
		}
	}

}
