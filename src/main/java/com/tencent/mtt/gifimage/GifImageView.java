/*
 * ImageView that shows GifDrawable frames by acting as the drawable's OnGifCallback. Each
 * delivered frame is passed to a main-looper handler, wrapped in a BitmapDrawable and set as the
 * image. Playback starts when the view attaches to a window and stops when it detaches, and
 * loading a new GIF first stops and frees the previous one.
 */
package com.tencent.mtt.gifimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.tencent.mtt.ContextHolder;

/**
 * A simple wrapper around ImageView which can handle a GifDrawable
 * 
 */
public class GifImageView extends ImageView implements GifDrawable.OnGifCallback {
	final int MSG_SET_GIF_BITMAP = 0;

	protected GifDrawable mGifDrawable = null;

	protected Handler mMainHandler;

	public GifImageView(Context context) {
		super(context);
		// Frames may arrive on the drawable's handler thread, so view updates are moved to the
		// main looper.
		mMainHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);

				switch (message.what) {
				case MSG_SET_GIF_BITMAP:
					if (message.obj instanceof Bitmap) {
						setZoomBitmap((Bitmap) message.obj);
					}
					break;

				default:
					break;
				}
			}
		};

		setScaleType(ScaleType.FIT_XY);
	}

	/**
	 * After this, mGifDrawable still points at the freed drawable, whose render calls then skip.
	 */
	public void finish() {
		if (mGifDrawable != null) {
			mGifDrawable.stop();
			mGifDrawable.unregistCallback();
			mGifDrawable.free();
		}
	}

	@Override
	public void getCurrentFrame(Bitmap bitmap) {
		// A new Message is created for each frame, and it carries the drawable's shared bitmap.
		Message message = new Message();
		message.what = MSG_SET_GIF_BITMAP;
		message.obj = bitmap;
		mMainHandler.sendMessage(message);
	}

	public void loadGif(GifDrawable gif) {
		// The previous drawable is stopped and freed before being replaced, and registering
		// renders the first frame at once.
		finish();
		mGifDrawable = gif;
		mGifDrawable.registCallback(this);
	}

	public void loadGif(String path) {
		finish();
		mGifDrawable = new GifDrawable(path);
		mGifDrawable.registCallback(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startGif();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopGif();
	}

	public void setZoomBitmap(final Bitmap bitmap) {
		if (bitmap != null) {
			// Posting again defers the image swap to a later main-thread turn, even when already
			// on that thread.
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					BitmapDrawable d = new BitmapDrawable(ContextHolder.getAppContext()
							.getResources(), bitmap);
					setImageDrawable(d);
					invalidate();
				}
			});
		}
	}

	public void startGif() {
		if (mGifDrawable != null) {
			// The callback is registered again because stopGif unregisters it. This also triggers
			// a one-shot render.
			mGifDrawable.registCallback(this);
			mGifDrawable.start();
		}
	}

	public void stopGif() {
		if (mGifDrawable != null) {
			mGifDrawable.stop();
			mGifDrawable.unregistCallback();
		}
	}
}
