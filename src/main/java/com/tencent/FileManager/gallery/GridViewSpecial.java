/*
 * Draws a vertically scrolling grid of thumbnails itself, with touches handled through a
 * GestureDetector instead of child views. The host supplies an IImageList, a DrawAdapter that
 * paints cells, a Listener and an ImageLoader. Layout comes from the current width: columns(),
 * cellWidth() and scrollTop feed both positionAt() for touches and onDraw() for the visible range.
 * start() must be called before anything draws, and thumbnails are requested only as cells come
 * into view.
 */
package com.tencent.FileManager.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A scrolling grid of thumbnails. Cells are square, as many columns as fit cellSize; thumbnails
 * come from the image loader and are kept while the grid runs.
 */
public class GridViewSpecial extends View {
	private static final int SPACING = 4;

	private IImageList imageList;
	private GridViewSpecial$DrawAdapter drawAdapter;
	private GridViewSpecial$Listener listener;
	private ImageLoader imageLoader;
	/**
	 * Bitmaps by data path; a key mapped to null means a load was asked for and gave nothing yet,
	 * so it is not asked for again until the map is cleared.
	 */
	private final Map<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();
	private final Paint pressedPaint = new Paint();
	private final GestureDetector gestureDetector;
	private final int cellSize;
	/**
	 * False until start(); while it is false, onDraw draws nothing and late loader results are
	 * dropped.
	 */
	private boolean running;
	private boolean scrolling;
	private int pressedPosition = -1;
	private int scrollTop;

	public GridViewSpecial(Context context) {
		this(context, null);
	}

	public GridViewSpecial(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The target cell is 96 density-independent pixels, for example 144 px at density 1.5;
		// actual cells stretch to fill the width.
		cellSize = (int) (96 * context.getResources().getDisplayMetrics().density);
		pressedPaint.setColor(Color.argb(0x60, 0x2A, 0x5D, 0xB0));
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true claims the gesture, so the detector goes on to report taps, long
				// presses and scrolls.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int position = positionAt(e.getX(), e.getY());
				if (position >= 0 && listener != null) {
					listener.onItemClicked(position);
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				int position = positionAt(e.getX(), e.getY());
				if (position >= 0 && listener != null) {
					listener.onItemLongClicked(position);
				}
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				setScrolling(true);
				// dy is the distance since the previous scroll event, positive when the finger
				// moves up, so the content follows the finger.
				scrollToTop(scrollTop + (int) dy);
				return true;
			}
		});
		setLongClickable(true);
	}

	public void setImageList(IImageList list) {
		imageList = list;
		invalidate();
	}

	public void setDrawAdapter(GridViewSpecial$DrawAdapter adapter) {
		drawAdapter = adapter;
	}

	public void setListener(GridViewSpecial$Listener listener) {
		this.listener = listener;
	}

	public void setImageLoader(ImageLoader loader) {
		imageLoader = loader;
	}

	public int getCount() {
		return imageList == null ? 0 : imageList.getCount();
	}

	public void start() {
		running = true;
		scrollToTop(scrollTop);
		invalidate();
	}

	public void stop() {
		running = false;
		if (imageLoader != null) {
			imageLoader.clearQueue();
		}
		thumbnails.clear();
	}

	/**
	 * After the pictures changed: the kept thumbnails are dropped and loaded again.
	 */
	public void setDataChanged(boolean changed) {
		if (changed) {
			thumbnails.clear();
			// Re-clamps the offset because the row count may have shrunk, then redraws so visible
			// cells request thumbnails again.
			scrollToTop(scrollTop);
		}
	}

	public void setPressedPosition(int position) {
		pressedPosition = position;
		invalidate();
	}

	private int columns() {
		// The number of cells that fit with SPACING around each, at least one; width 400 and
		// cellSize 96 give (400-4)/100 = 3.
		return Math.max(1, (getWidth() - SPACING) / (cellSize + SPACING));
	}

	private int cellWidth() {
		int columns = columns();
		// Width 400 with 3 columns leaves (400-16)/3 = 128 px per cell.
		return (getWidth() - SPACING * (columns + 1)) / columns;
	}

	/**
	 * With 128 px cells (stride 132) and scrollTop 0, a tap at (140, 10) lands in column 1, row 0,
	 * which is position 1; points past the last column or item give -1.
	 */
	int positionAt(float x, float y) {
		int columns = columns();
		int size = cellWidth() + SPACING;
		int column = (int) (x - SPACING) / size;
		int row = (int) (y + scrollTop - SPACING) / size;
		if (column < 0 || column >= columns || row < 0) {
			return -1;
		}
		int position = row * columns + column;
		return position < getCount() ? position : -1;
	}

	private void scrollToTop(int top) {
		// Rows are rounded up, so 10 items in 3 columns make 4 rows; 4*132+4 = 532 px of content
		// lets a 300 px view scroll at most 232.
		int rows = (getCount() + columns() - 1) / columns();
		int max = Math.max(0, rows * (cellWidth() + SPACING) + SPACING - getHeight());
		scrollTop = Math.max(0, Math.min(top, max));
		if (listener != null) {
			listener.onProgressChanged(max == 0 ? 0f : (float) scrollTop / max);
		}
		invalidate();
	}

	private void setScrolling(boolean scrolling) {
		// Only changes are reported, so the listener gets one true when a drag starts and one
		// false when it ends.
		if (this.scrolling != scrolling) {
			this.scrolling = scrolling;
			if (listener != null) {
				listener.onStateChanged(scrolling);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// The detector reports no scroll for a lift or cancel, so the drag state is cleared here.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setScrolling(false);
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!running || imageList == null || drawAdapter == null) {
			return;
		}
		int columns = columns();
		int width = cellWidth();
		int size = width + SPACING;
		// With stride 132, scrollTop 140 and height 300, positions 3 up to 12 (rows 1 to 3) are
		// drawn, capped at the item count.
		int first = Math.max(0, scrollTop / size) * columns;
		int last = Math.min(getCount(), ((scrollTop + getHeight()) / size + 1) * columns);
		for (int position = first; position < last; position++) {
			final IImage image = imageList.getImageAt(position);
			if (image == null) {
				continue;
			}
			int x = SPACING + (position % columns) * size;
			int y = SPACING + (position / columns) * size - scrollTop;
			Bitmap bitmap = thumbnails.get(image.getDataPath());
			if (bitmap == null && imageLoader != null && !thumbnails.containsKey(image.getDataPath())) {
				// The null entry marks the load as pending, so redraws before it finishes don't
				// queue the same path twice.
				thumbnails.put(image.getDataPath(), null);
				imageLoader.getBitmap(image, width, new ImageLoader.LoadedCallback() {
					@Override
					public void run(IImage loaded, Bitmap result) {
						// Runs on the loader's handler thread; a null result leaves the pending
						// marker in place.
						if (running && result != null) {
							thumbnails.put(loaded.getDataPath(), result);
							invalidate();
						}
					}
				});
			}
			drawAdapter.drawThumbnail(canvas, image, bitmap, x, y, width, width);
			if (position == pressedPosition && !drawAdapter.isSelectMode()) {
				// The pressed highlight is a translucent overlay drawn over the thumbnail.
				canvas.drawRect(x, y, x + width, y + width, pressedPaint);
			}
			drawAdapter.drawSelectionMark(canvas, image, position, x, y, width, width);
		}
	}
}
