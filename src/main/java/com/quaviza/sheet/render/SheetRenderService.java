/*
 * Runs RenderCommands one at a time on a low-priority background thread. Taps and cell
 * modifications go straight to the RenderHost, while block renders draw into a bitmap taken from a
 * pool. The pool is static, holds up to nine bitmaps shared by every instance, and clears each
 * bitmap to white before it is reused. setSize must come before rendering, since new bitmaps use
 * width and the halved height. stop only clears the running flag, and the loop notices within
 * about 100 milliseconds because it polls with a timeout.
 */
package com.quaviza.sheet.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.IxraNia.SheetListener;
import com.IxraNia.XlsxEditableView;
import com.quaviza.sheet.ErrorCodes;
import com.quaviza.sheet.ServiceException;

//------------------------------------------------------------------
public class SheetRenderService implements Runnable {
    /**
     * class name for log 
     */
	private static String TAG = "SheetRenderService";
    /**
     * a queue to hold preloaded block images
     */
	private static ArrayBlockingQueue bitmapPool = new ArrayBlockingQueue(9);
    private Thread thread = null;
	// is running flag
	final AtomicBoolean running = new AtomicBoolean(true);
	// the queue
	final ArrayBlockingQueue renderQueue = new ArrayBlockingQueue(100);
    private int width = 0;
    private int height = 0;
    /**
     * One Canvas serves every block, pointed at each new bitmap in turn; only run uses it.
     */
    private Canvas canvas = new Canvas();
    private SheetListener errorReporter = null;
    
    public SheetRenderService(SheetListener e) {
    	errorReporter = e;
    }

    public void setSize(int w, int h) {
    	width = w;
    	// Blocks are half the view height: h of 1000 gives bitmaps 500 pixels high.
    	height = h/2;
    }
    
    public int getWidth() {
    	return width;
    }
    
    public int getHeight() {
    	return height;
    }
    
    public void start() {
        running.set(true);
        thread = new Thread(this, "RenderService Thread");
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public void stop() {
        running.set(false);
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // interrupted
				e.printStackTrace();
            }
        }
    }

	// start the render queue and render them all 
	@Override
	public void run() {
		while (running.get()) {
			RenderCommand t = null;
			try {
				t = (RenderCommand) renderQueue.poll(100, TimeUnit.MILLISECONDS);
				if (t != null) {
					XlsxEditableView.checkAlive();
						if (t.isType(CommandType.PROCESS_SINGLE_TAP)) {
							t.runTap();
							continue;
						}
						else if (t.isType(CommandType.PROCESS_MODIFICATION)) {
							t.runModification();
							continue;
						}
						else if (t.isType(CommandType.RENDER_BLOCK)) {
							// A null bitmap, as when obtainBitmap failed, fails the block without
							// drawing anything.
							Bitmap bmp = obtainBitmap();
							if (bmp == null) {
								t.failBlock();
								continue;
							}
							canvas.setBitmap(bmp);
							boolean success = t.renderBlock(canvas);
							if (!success) {
								// On a failed draw the block is recycled and the unused bitmap
								// goes back to the pool.
								t.failBlock();
								recycleBitmap(bmp);
								continue;
								
							}
							// The bitmap now belongs to the block, which returns it through
							// recycleBitmap when recycled.
							t.completeBlock(bmp);
							if (!success)
								bmp.recycle();
						}
				}
			} catch (InterruptedException e) {
				// interrupted
				e.printStackTrace();
			} catch (ServiceException e) {
				// ServiceExceptions with codes other than CODE_90001 go to the listener; that code
				// alone is skipped silently.
				if (e.errorCode != ErrorCodes.CODE_90001) {
					errorReporter.reportError(e.errorCode , TAG + "|run", e);				
				}
			}
			catch (OutOfMemoryError e) {
				e.printStackTrace();
				errorReporter.reportError(ErrorCodes.CODE_90024 , TAG + "|run", e);
				t.failBlock();
			}
			catch (Throwable e) {
				e.printStackTrace();
				errorReporter.reportError(ErrorCodes.CODE_90019 , TAG + "|run", e);
			}

		}
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			try {
				// This clear previously image color also
				bitmap.eraseColor(Color.WHITE);
				// add throws IllegalStateException once the pool holds nine bitmaps; the bitmap
				// then falls through to recycle and is freed.
				if (bitmapPool.add(bitmap)) {
					return;					
				}
				
			} catch (java.lang.IllegalStateException e) {
				
			}
			bitmap.recycle();
			
		}
	}

	public Bitmap obtainBitmap() {
		Bitmap result = null;
		try {
			// poll returns null at once when the pool is empty, and a new width by height bitmap
			// is made instead. If width or height is still 0, createBitmap throws
			// IllegalArgumentException, which is caught below, and null is returned.
			result = (Bitmap) bitmapPool.poll();
			if (result == null)
				// create new one if available
				result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			return result;
		}
		catch (OutOfMemoryError e) {
			// Rethrown so that run reports it with CODE_90024 and fails the command.
			throw e;
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * remove all pending commands 
	 */
	public void clearAll()  {
			renderQueue.clear();
	}

	/**
	 * queue a command to run in the render thread 
	 */
	public void enqueue(RenderCommand t)  {
		// add throws IllegalStateException when 100 commands are already pending.
		renderQueue.add(t);
	}

   
}
