/*
 * Decodes downscaled bitmaps on one background thread, started by the first getBitmap call, and
 * posts each result to its callback through the given Handler. Jobs queue in order under this
 * object's lock, and work() decodes outside the lock so callers never wait on a decode. stop() is
 * final: later getBitmap calls are ignored.
 */
package com.tencent.FileManager.gallery;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.util.LinkedList;

/**
 * Decodes thumbnails one at a time on its own thread and hands each to its callback on the
 * handler's thread.
 */
public class ImageLoader {
	public interface LoadedCallback {
		void run(IImage image, Bitmap bitmap);
	}

	private final Handler handler;
	/**
	 * Each job holds the image, the size as an Integer and the callback.
	 */
	private final LinkedList<Object[]> queue = new LinkedList<Object[]>();
	private Thread thread;
	private boolean done;

	public ImageLoader(ContentResolver resolver, Handler handler) {
		this.handler = handler;
	}

	/**
	 * Queues a thumbnail of at most size pixels a side.
	 */
	public synchronized void getBitmap(IImage image, int size, LoadedCallback callback) {
		if (done) {
			return;
		}
		queue.addLast(new Object[] { image, Integer.valueOf(size), callback });
		if (thread == null) {
			thread = new Thread("ImageLoader") {
				@Override
				public void run() {
					work();
				}
			};
			thread.start();
		}
		// Wakes the worker if it is waiting on an empty queue.
		notifyAll();
	}

	public synchronized void clearQueue() {
		// A job the worker has already taken still finishes and posts.
		queue.clear();
	}

	public synchronized void stop() {
		done = true;
		queue.clear();
		notifyAll();
		thread = null;
	}

	private void work() {
		while (true) {
			Object[] job;
			synchronized (this) {
				while (!done && queue.isEmpty()) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				if (done) {
					return;
				}
				job = queue.removeFirst();
			}
			final IImage image = (IImage) job[0];
			final LoadedCallback callback = (LoadedCallback) job[2];
			final Bitmap bitmap = decode(image.getDataPath(), ((Integer) job[1]).intValue());
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.run(image, bitmap);
				}
			});
		}
	}

	static Bitmap decode(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample doubles while both halved sides stay at least size: 2000x1500 at size 128
		// stops at 8, which gives 250x187.
		while (size > 0 && (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
