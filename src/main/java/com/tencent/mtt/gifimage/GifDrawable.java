/*
 * Plays an animated GIF through a native decoder handle (gifInfoPtr) that renders frames into one
 * reusable ARGB_8888 bitmap, opened from a file path, a FileInputStream or a byte array. Playback
 * runs one of two ways, chosen by isDrawSelf: either mUpdater is scheduled and draw() renders and
 * paints frames itself, or a Handler loop renders each frame and passes the bitmap to an
 * OnGifCallback. Both ways call doAfterEveryFrame, which counts loops and stops playback once
 * mMaxLoopCount is reached. Rendering in draw() and the handler, and free(), all synchronize on
 * this instance, so the handle is not released during a render.
 */
package com.tencent.mtt.gifimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.StateSet;
import android.view.animation.AnimationUtils;

import com.tencent.mtt.proguard.KeepAll;
import com.tencent.smtt.image.gif.libgif;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Represents a gif file from which it's possible to obtain information (e.g.
 * width/height) and decode frames
 */
@KeepAll
public class GifDrawable extends Drawable {

	final static String TAG = "GifDrawable";

	/**
	 * In this mode draw() renders without the forced flag, paints only when a frame came back, and
	 * invalidates itself while running to keep redrawing.
	 */
	final static int REDRAW_ALWAYS = 0x00000001;

	final static int REDRAW_ON_DEMAND = 0x00000010;

	public static int[] mPressState = { android.R.attr.state_pressed,
			android.R.attr.state_enabled };

	/**
	 * A negated attribute matches any state set that lacks state_enabled, so this matches the
	 * disabled state.
	 */
	public static int[] mDisableState = { -android.R.attr.state_enabled };

	/**
	 * 类型，文件名读取
	 */
	final static int READ_FROM_FILENAME = 0x0000000F;
	/**
	 * 类型，数据流读取
	 */
	final static int READ_FROM_STREAM = 0x000000F0;

	/**
	 * The read and cursor helpers do nothing in this mode and report 0 or false.
	 */
	final static int READ_FROM_ARRAY = 0x00000F00;

	/**
	 * 重绘方式，通过invalidSelf来重绘
	 */
	int mDrawMethod = REDRAW_ON_DEMAND;

	/**
	 * 是否自己绘制
	 */
	boolean isDrawSelf = false;

	/**
	 * 保存一帧图像
	 */
	Bitmap mBitmap = null;

	/**
	 Gif资源
	 */
	long gifInfoPtr = 0;

	/**
	 画笔
	 */
	Paint mPaint = new Paint();

	/**
	 * 是否正在运行
	 */
	boolean mIsRunning = false;

	/**
	 * 第起始时间
	 */
	long mStartTime;

	/**
	 可显示区域
	 */
	Rect mDestRect = new Rect(0, 0, 0, 0);

	/**
	 * 读取类型
	 */
	int mReadType = 0;

	/**
	 * 读取偏移量
	 */
	int mReadOffset = 0;

	/**
	 * 默认间隔时间
	 */
	long mDefaultDuration = 90;

	/**
	 * 文件名
	 */
	String mFileName;

	/**
	 * 是否用透明色
	 */
	boolean mHasAlpha;

	/**
	 * 文件句柄
	 */
	FileInputStream mFIS = null;

	/**
	 * 循环计数
	 */
	long mLoopCount = 0;

	/**
	 * 最大循环计数
	 */
	long mMaxLoopCount = -1;

	/**
	 * 当前帧数
	 */
	long mCurrentIndexCache = 0;

	/**
	 * Message code that renders and delivers one frame without rescheduling.
	 */
	final int MODE_ONE_SHOT = 1;

	/**
	 * Message code that renders, delivers and then reposts itself after the frame delay, so it
	 * forms the playback loop.
	 */
	final int MODE_FULL_SHOT = 0;

	/**
	 *
	 *用gif文件创建一个gif对象
	 */
	public GifDrawable(String filename) {
		mReadType = READ_FROM_FILENAME;
		// After the open call, elements 0 and 1 hold the bitmap width and height, and element 2 is
		// 1 when the image has transparency.
		int[] bitmapInfoArray = new int[3];
		gifInfoPtr = libgif.getInstance().openFile(filename,
				bitmapInfoArray);
		if (gifInfoPtr != 0) {
			this.mFileName = filename;
			mHasAlpha = bitmapInfoArray[2] == 1;
			try {
				// An OutOfMemoryError is swallowed and leaves mBitmap null. draw() then skips
				// painting and both intrinsic sizes return -1.
				mBitmap = Bitmap.createBitmap(bitmapInfoArray[0],
						bitmapInfoArray[1],
						Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError error) {
			}
		}
	}

	/**
	 *
	 *用流创建一个gif对象
	 */
	public GifDrawable(FileInputStream file) {
		assert (file != null && file.getChannel().isOpen());
		mFIS = file;

		mReadType = READ_FROM_STREAM;
		int[] bitmapInfoArray = new int[3];
		// openStream receives only the info array. The stream itself is kept in mFIS, which
		// readJNI, getCursorJNI and setCursorJNI work on.
		gifInfoPtr = libgif.getInstance().openStream(bitmapInfoArray);
		if (gifInfoPtr != 0) {
			mHasAlpha = bitmapInfoArray[2] == 1;
			try {
				mBitmap = Bitmap.createBitmap(bitmapInfoArray[0],
						bitmapInfoArray[1],
						Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError error) {
			}
		}
	}

	public GifDrawable(byte[] bytes) {
		mReadType = READ_FROM_ARRAY;
		int[] bitmapInfoArray = new int[3];
		// An empty array never opens a handle, so gifInfoPtr stays 0 and the drawable paints
		// nothing.
		if (0 != bytes.length) {
			gifInfoPtr = libgif.getInstance().openArray(bytes, bitmapInfoArray);
			if (gifInfoPtr != 0) {
				mHasAlpha = bitmapInfoArray[2] == 1;
				try {
					mBitmap = Bitmap.createBitmap(bitmapInfoArray[0],
							bitmapInfoArray[1],
							Bitmap.Config.ARGB_8888);
				} catch (OutOfMemoryError error) {
				}
			}
		}
	}

	/**
	 * A loop is counted when the native frame index drops below the cached one. For example, with
	 * mMaxLoopCount 2, the index going 3→0 gives count 1 and the next wrap gives count 2, which
	 * calls stop().
	 */
	private void doAfterEveryFrame() {
		int index = libgif.getInstance().getCurrentIndex(gifInfoPtr);

		if (index >= 0 && mCurrentIndexCache != index) {

			// 检查是否播放完成
			if (index < mCurrentIndexCache) {
				mLoopCount++;
			}
			mCurrentIndexCache = index;

			if (mMaxLoopCount >= 0 && mLoopCount >= mMaxLoopCount) {
				stop();
			}
		}

	}

	/**
	 * 释放本地资源
	 */
	private void freeNative() {
		libgif.getInstance().free(gifInfoPtr);
		// Zeroing the handle makes every gifInfoPtr != 0 check skip rendering afterwards.
		gifInfoPtr = 0;
	}

	/**
	 * return the current read position in file 即当前读取位置
	 */
	private int getCursorJNI() {
		// Only stream mode reports a position. Other modes, and an IOException, yield 0.
		int ret = 0;
		switch (mReadType) {
		case READ_FROM_FILENAME:
			break;
		case READ_FROM_STREAM:
			assert (mFIS.getChannel().isOpen());
			try {
				ret = (int) mFIS.getChannel().position();
			} catch (IOException e) {
			}
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * 从文件读取
	 * 
	 * @param buffer
	 *            读取的内容，字符串
	 * @param length
	 *            内容长度
	 */
	private int readJNI(int length, byte[] buffer) {

		// Returns the number of bytes read, or -1 when the stream is missing, closed or throws.
		// File and array modes return 0.
		int ret = 0;
		assert (buffer.length == length);
		switch (mReadType) {
		case READ_FROM_FILENAME:
			ret = 0;
			break;
		case READ_FROM_STREAM:
			if (mFIS == null || !mFIS.getChannel().isOpen()) {
				return -1;
			}
			try {
				int curr = (int) mFIS.getChannel().position();
				mFIS.getChannel().position(curr);
				ret = mFIS.read(buffer, 0, length);
			} catch (Exception e) {
				ret = -1;
			}
			break;
		case READ_FROM_ARRAY:
			break;
		default:
			break;
		}
		return ret;
	}

	private boolean setCursorJNI(int position) {
		boolean ret = false;
		// Negative positions are refused without touching the stream.
		if (position < 0) {
			return ret;
		}

		switch (mReadType) {
		case READ_FROM_FILENAME:
			break;
		case READ_FROM_STREAM:
			if (mFIS == null || !mFIS.getChannel().isOpen()) {
				return ret;
			}
			try {
				mFIS.getChannel().position(position);
				ret = true;
			} catch (IOException e) {
			}
			break;
		case READ_FROM_ARRAY:
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * 画图
	 */
	@Override
	public void draw(Canvas canvas) {
		// Self-drawing must be on and both the handle and the bitmap must exist. Otherwise nothing
		// is painted and no loop counting happens.
		if (isDrawSelf && gifInfoPtr != 0 && mBitmap != null) {

			if (mDrawMethod == REDRAW_ON_DEMAND) {
				// The handle is rechecked under the lock because free() may have zeroed it after
				// the unsynchronized check above.
				synchronized (this) {
					if (gifInfoPtr != 0 && mBitmap != null)
						libgif.getInstance().renderFrame(mBitmap, gifInfoPtr,
								true);
				}
				Rect bmpRect = null;
				Rect destRect = null;
				int width = mDestRect.width();
				int height = mDestRect.height();
				// A destination of zero width and height means the frame is painted at its own
				// size.
				if (width == 0 && height == 0) {
					bmpRect = new Rect(0, 0, mBitmap.getWidth(),
							mBitmap.getHeight());
					destRect = bmpRect;
				} else {
					bmpRect = new Rect(0, 0, mBitmap.getWidth(),
							mBitmap.getHeight());
					destRect = mDestRect;
				}
				canvas.drawBitmap(mBitmap, bmpRect, destRect, mPaint);

			} else if (mDrawMethod == REDRAW_ALWAYS) {
				long start = SystemClock.elapsedRealtime();
				boolean ret = false;
				synchronized (this) {
					if (gifInfoPtr != 0 && mBitmap != null)
						ret = libgif.getInstance().renderFrame(mBitmap,
								gifInfoPtr, false);
				}
				// 只有在取到图像的情况下才会重绘
				if (ret) {
					Rect bmpRect = null;
					Rect destRect = null;
					int width = mDestRect.width();
					int height = mDestRect.height();
					if (width == 0 && height == 0) {
						canvas.drawBitmap(mBitmap, 0, 0, mPaint);
					} else {
						bmpRect = new Rect(0, 0, mBitmap.getWidth(),
								mBitmap.getHeight());
						destRect = mDestRect;
						canvas.drawBitmap(mBitmap, bmpRect, destRect, mPaint);
					}
				}

				// Invalidating again right after each draw is what keeps this mode animating until
				// stop() clears mIsRunning.
				if (mIsRunning) {
					invalidateSelf();
				}
			}
			// This may call stop() once the loop limit is reached.
			doAfterEveryFrame();

		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Closes the stream kept in stream mode, then releases the native handle.
		switch (mReadType) {
		case READ_FROM_FILENAME:
			break;
		case READ_FROM_STREAM:
			if (mFIS != null) {
				mFIS.close();
			}
			break;
		case READ_FROM_ARRAY:
			break;
		}
		freeNative();

		super.finalize();
	}

	/**
	 * release resource of native
	 */
	public synchronized void free() {
		// Synchronized so the handle cannot be freed while draw() or the handler is rendering
		// under the same lock.
		freeNative();
	}

	/**
	 * 获取时间
	 */
	public synchronized long getDurtion() {
		long duration = libgif.getInstance().getDurtion(gifInfoPtr);
		// A native delay outside 0–100000 ms falls back to mDefaultDuration. For example, -1
		// becomes 90.
		if (duration < 0 || duration > 100000) {
			duration = mDefaultDuration;
		}

		return duration;
	}

	public long getGIFDuration() {
		return libgif.getInstance().getGIFDuration(gifInfoPtr);
	}

	/**
	 * -1 when no bitmap could be created.
	 */
	public int getIntrinsicHeight() {
		int ret = -1;
		if (mBitmap != null) {
			ret = mBitmap.getHeight();
		}

		return ret;
	}

	public int getIntrinsicWidth() {
		int ret = -1;
		if (mBitmap != null) {
			ret = mBitmap.getWidth();
		}
		return ret;
	}

	/**
	 * 是否透明
	 */
	@Override
	public int getOpacity() {
		// The transparency flag is reported by the native open call, in element 2 of the info
		// array.
		return mHasAlpha ? PixelFormat.TRANSPARENT : PixelFormat.OPAQUE;
	}

	/**
	 * 是否在运行
	 */
	public boolean isRunning() {
		return mIsRunning;
	}

	/**
	 * 是否是状态
	 */
	@Override
	public boolean isStateful() {
		return true;
	}

	/**
	 * Integer.MAX_VALUE means no mask. The default 0 is not that value, so the normal state
	 * applies a color filter of 0.
	 */
	int mMaskColor;

	/**
	 * 0 turns off the pressed tint, and the filter then stays unchanged on press.
	 */
	int mImagePressMaskColor;

	/**
	 * Remembers the alpha set by the caller, so state changes can restore it after disabling
	 * halves it.
	 */
	int mAlphaBackup = 255;

	/**
	 * 设定状态，有几种，包括禁用状态，按下状态
	 */
	@Override
	protected boolean onStateChange(int[] state) {
		// Alpha is restored first, so leaving the disabled state undoes the 128 set below.
		mPaint.setAlpha(mAlphaBackup);
		if (state != null && state.length > 0
				&& StateSet.stateSetMatches(mDisableState, state)) {
			// Disabled is checked before pressed, so a disabled view never gets the press tint.
			mPaint.setAlpha(128);
		} else if (state != null && state.length > 0
				&& StateSet.stateSetMatches(mPressState, state)) {
			if (mImagePressMaskColor != 0) {
				if (mMaskColor == Integer.MAX_VALUE) {
					setColorFilter(mImagePressMaskColor, PorterDuff.Mode.SRC_ATOP);
				} else {
					// Blends the press color over the mask. Alpha is 1-(1-sa)(1-da); for example,
					// two colors with alpha 128 give about 0.752, which is stored as 191.
					float src_a = Color.alpha(mMaskColor) / 255f;
					float dst_a = Color.alpha(mImagePressMaskColor) / 255f;
					setColorFilter(
							Color.argb(
									(int) ((1 - (1 - src_a) * (1 - dst_a)) * 255),
									(int) (Color.red(mImagePressMaskColor) + Color
											.red(mMaskColor) * (1 - dst_a)),
									(int) (Color.green(mImagePressMaskColor) + Color
											.green(mMaskColor) * (1 - dst_a)),
									(int) (Color.blue(mImagePressMaskColor) + Color
											.blue(mMaskColor) * (1 - dst_a))),
							PorterDuff.Mode.SRC_ATOP);
				}
			}
		} else {
			// The normal state removes the tint or reapplies the plain mask color.
			if (mMaskColor == Integer.MAX_VALUE) {
				clearColorFilter();
			} else {
				setColorFilter(mMaskColor, PorterDuff.Mode.SRC_ATOP);
			}
		}
		return true;
	}

	public static interface OnGifCallback {

		public void getCurrentFrame(Bitmap bitmap);
	};

	/**
	 * Messages run on the creating thread's looper when it has one, and otherwise on the main
	 * looper.
	 */
	Handler handler = new Handler(
			Looper.myLooper() != null ? Looper.myLooper() : Looper
					.getMainLooper()) {
		public void handleMessage(Message msg) {
			synchronized (GifDrawable.this) {
				// A one-shot render still delivers mBitmap to the callback even when rendering was
				// skipped.
				if (msg.what == MODE_ONE_SHOT) {
					if (mBitmap != null && gifInfoPtr != 0) {
						boolean ret = libgif.getInstance().renderFrame(mBitmap,
								gifInfoPtr, true);
					}
					try {
						if (callback != null) {
							callback.getCurrentFrame(mBitmap);
						}
					} catch (OutOfMemoryError e) {
					}
				} else {
					// The delay is read before rendering, and the same shared bitmap object is
					// handed to the callback every frame.
					long duration = getDurtion();
					mStartTime = AnimationUtils.currentAnimationTimeMillis();
					if (mBitmap != null && gifInfoPtr != 0) {
						boolean ret = libgif.getInstance().renderFrame(mBitmap,
								gifInfoPtr, true);
					}
					try {
						if (callback != null) {
							callback.getCurrentFrame(mBitmap);
						}
					} catch (OutOfMemoryError e) {
					}
					// Reposting keeps the loop going. stop() removes this message to end it.
					handler.sendEmptyMessageDelayed(MODE_FULL_SHOT, duration);
					doAfterEveryFrame();
				}
			}
		}
	};

	/**
	 * 设定透明度
	 */
	@Override
	public void setAlpha(int alpha) {
		mAlphaBackup = alpha;
		mPaint.setAlpha(alpha);

	}

	/**
	 * 设定颜色
	 */
	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
	}

	/**
	 * 设定可显示区域
	 */
	public void setDestRect(Rect rect) {
		// The rectangle is stored by reference, so later changes by the caller affect drawing.
		this.mDestRect = rect;
	}

	public void setDrawAlways(boolean isDrawAlways) {
		if (isDrawAlways) {
			mDrawMethod = REDRAW_ALWAYS;
		} else {
			mDrawMethod = REDRAW_ON_DEMAND;
		}
	}

	public void setDrawSelf(boolean draw) {
		isDrawSelf = draw;
	}

	public void setImagePressMaskColor(int imagePressMaskColor) {
		mImagePressMaskColor = imagePressMaskColor;
	}

	/**
	 * 设置循环次数
	 */
	public void setLoopCount(int loopCount) {
		// A negative value means endless looping. A value of 0 stops at the first frame change,
		// because 0 >= 0 already holds.
		mMaxLoopCount = loopCount;
	}

	/**
	 * 设定蒙板颜色
	 */
	public void setMaskColor(int color) {
		mMaskColor = color;

	}

	/**
	 * 开始播放
	 */
	public synchronized void start() {
		// A second start() while running is ignored, so only one schedule or message loop ever
		// exists.
		if (isRunning())
			return;
		mIsRunning = true;
		mStartTime = AnimationUtils.currentAnimationTimeMillis();

		if (isDrawSelf) {
			long time = getDurtion();
			// scheduleSelf runs mUpdater after one frame delay, and invalidateSelf paints the
			// first frame right away.
			scheduleSelf(mUpdater, time + SystemClock.uptimeMillis());
			invalidateSelf();
		} else {
			handler.sendEmptyMessage(MODE_FULL_SHOT);
		}

	}

	/**
	 * 停止播放
	 */
	public synchronized void stop() {
		// The schedule to cancel is picked from the current isDrawSelf, so the flag must match its
		// value at start(). mLoopCount resets but the cached frame index does not.
		if (isRunning()) {
			if (isDrawSelf) {
				unscheduleSelf(mUpdater);
			} else {
				handler.removeMessages(MODE_FULL_SHOT);
				handler.removeMessages(MODE_ONE_SHOT);
			}
			mIsRunning = false;
			mLoopCount = 0;
		}
	}

	/**
	 * Reschedules itself one frame delay ahead and invalidates, which makes draw() render the next
	 * frame.
	 */
	final Runnable mUpdater = new Runnable() {
		public void run() {
			long duration = getDurtion();
			long now = AnimationUtils.currentAnimationTimeMillis();
			mStartTime = now;
			scheduleSelf(mUpdater, duration + SystemClock.uptimeMillis());
			invalidateSelf();
		}
	};

	OnGifCallback callback;

	public void registCallback(OnGifCallback callback) {
		this.callback = callback;
		// Registering triggers an immediate one-shot render, so the callback gets a frame even
		// before start().
		handler.sendMessage(handler.obtainMessage(MODE_ONE_SHOT));
	}

	public synchronized void unregistCallback() {
		callback = null;
	}

	/**
	 * Reads up to the first three bytes of the file and checks them for the GIF signature.
	 */
	public static boolean isGif(File f) {
		boolean ret = false;
		if (f != null && f.exists()) {
			BufferedInputStream inputStream = null;
			ByteArrayOutputStream byteArrayOutputStream = null;
			byte[] buffer = null;

			try {
				inputStream = new BufferedInputStream(new FileInputStream(f));
				byteArrayOutputStream = new ByteArrayOutputStream(3);
				// The buffer starts zeroed, so a file shorter than three bytes fails the check. If
				// opening throws, the buffer stays null and the result is false.
				buffer = new byte[3];
				inputStream.mark(3);
				int len = inputStream.read(buffer, 0, 3);
				if (len != -1) {
					byteArrayOutputStream.write(buffer, 0, len);
					inputStream.reset();
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (byteArrayOutputStream != null) {
						byteArrayOutputStream.close();
					}
				} catch (IOException e) {
				}
			}
			ret = isGif(buffer);
		}
		return ret;
	}

	public static boolean isGif(byte[] bs) {
		boolean ret = true;
		if (bs == null || bs.length < 3) {
			ret = false;
		} else {
			byte b1 = bs[0];
			byte b2 = bs[1];
			byte b3 = bs[2];
			// A GIF file begins with the ASCII bytes "GIF".
			ret = b1 == 'G' && b2 == 'I' && b3 == 'F';
		}
		return ret;
	}

}
