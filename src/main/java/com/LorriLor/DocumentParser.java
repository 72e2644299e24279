/*
 * open sorts a file by its signature and either reports a format code or parses the package into a
 * new SlideCache; after 50003, checkPassword and reopen parse a decrypted copy instead.
 * renderPage, which the render thread calls, shares the object lock with release. busy is raised
 * around each parse for callers of isBusy, and lastMessage holds a short reason for the latest
 * non-zero result.
 */
package com.LorriLor;

import android.content.Context;
import android.graphics.Bitmap;

import com.quaviza.canvas.PageCanvas;
import com.quaviza.core2.CodedException;
import com.quaviza.core2.ErrorCodes;
import com.quaviza.core2.ExternalResources;
import com.quaviza.drawing3.SlideCache;
import com.quaviza.drawing3.PageSlot;
import com.quaviza.file.DocumentFileHandler;
import com.quaviza.file.FileSignature;
import com.quaviza.render.Page;

import java.io.File;

/**
 * Opens a presentation for LorriLor and renders its slides. A pptx (zip) is parsed by SlideCache; an
 * OLE file is either a binary presentation (50016), an encrypted pptx (50003 until checkPassword
 * has decrypted it) or unsupported. Open results are 0 or an error code.
 */
public class DocumentParser {

	private final LorriLor reader;
	private SlideCache slideCache = null;
	private DocumentFileHandler fileHandler = null;
	/**
	 * Set by a successful checkPassword; while it is set, release keeps fileHandler.
	 */
	private String decryptedPath = null;
	private volatile boolean busy = false;
	public String lastMessage = "";

	public DocumentParser(LorriLor reader) {
		this.reader = reader;
	}

	public int open(String path) {
		busy = true;
		try {
			// Whatever was open before, including a pending decrypted copy, is dropped first.
			interrupt();
			long signature = FileSignature.readFileSignature(path);
			if (signature == 0xE11AB1A1E011CFD0L) {
				fileHandler = new DocumentFileHandler();
				int format = fileHandler.detectFormat(new File(path));
				if (format == 1) {
					lastMessage = "binary presentation";
					return 50016;
				}
				if (format == 2) {
					lastMessage = "encrypted";
					return 50003;
				}
				// fileHandler stays set for every OLE format, so checkPassword can follow a 50003.
				lastMessage = "ole:" + format;
				return 50001;
			}
			// The file is neither OLE nor zip, so the detected signature's name goes to
			// lastMessage.
			if (signature != 0x04034b50) {
				lastMessage = FileSignature.signatureName;
				return 50001;
			}
			return openPackage(path);
		} finally {
			busy = false;
		}
	}

	/**
	 * Decrypts the package with pwd into the cache; reopen then opens the decrypted copy.
	 */
	public boolean checkPassword(String pwd) {
		if (fileHandler == null || pwd == null || !fileHandler.verifyPassword(pwd))
			return false;
		decryptedPath = fileHandler.extractZipEntry(getCacheDir());
		// An empty or null decrypted path counts as a failed password.
		return decryptedPath != null && decryptedPath.length() > 0;
	}

	public int reopen() {
		if (decryptedPath == null)
			return ErrorCodes.ERROR_DEFAULT;
		busy = true;
		try {
			return openPackage(decryptedPath);
		} finally {
			busy = false;
		}
	}

	/**
	 * Any previous SlideCache is finished first. A CodedException returns its own code and any
	 * other throwable returns ERROR_DEFAULT. A cache that opened but is not ready returns its
	 * error code.
	 */
	private int openPackage(String path) {
		if (slideCache != null)
			slideCache.toFinish();
		slideCache = new SlideCache();
		slideCache.setFilePath(getCacheDir() + File.separator + "pptx");
		try {
			slideCache.open(path);
		} catch (CodedException e) {
			lastMessage = "code:" + e.errorCode;
			return e.errorCode;
		} catch (Throwable e) {
			lastMessage = ExternalResources.formatStackTrace(e);
			return ErrorCodes.ERROR_DEFAULT;
		}
		if (!slideCache.isReady()) {
			lastMessage = "not ready";
			return slideCache.getErrorCode();
		}
		return 0;
	}

	private String getCacheDir() {
		// Application context first, then the reader's activity, then the JVM temp folder.
		Context context = ExternalResources.getInstance().getApplicationContext();
		if (context == null && reader.getActivity() != null)
			context = reader.getActivity();
		return context != null ? context.getCacheDir().getAbsolutePath() : System.getProperty("java.io.tmpdir");
	}

	public int getPageCount() {
		return slideCache != null ? (int) slideCache.getPageCount() : 0;
	}

	/**
	 * Rounded slide size, 0 when nothing is open; PageCacheManager then falls back to the ratio of
	 * its view box.
	 */
	public int getPageWidth() {
		return slideCache != null ? Math.round(slideCache.getPageWidth()) : 0;
	}

	public int getPageHeight() {
		return slideCache != null ? Math.round(slideCache.getPageHeight()) : 0;
	}

	public boolean isBusy() {
		return busy;
	}

	/**
	 * Draws slide index scaled to fill bitmap. Returns false when the slide cannot be built.
	 */
	public synchronized boolean renderPage(int index, Bitmap bitmap) {
		SlideCache f = slideCache;
		if (f == null || !f.requestSlot(index))
			return false;
		PageSlot slot = f.getSlot(index);
		Page page = slot != null ? slot.loader : null;
		if (page == null || page.frame.width <= 0 || page.frame.height <= 0)
			return false;
		PageCanvas canvas = new PageCanvas(page);
		canvas.setBitmap(bitmap);
		// Separate x and y factors map the slide frame onto the whole bitmap, so the drawn aspect
		// follows the bitmap's.
		canvas.scaleX = bitmap.getWidth() / page.frame.width;
		canvas.scaleY = bitmap.getHeight() / page.frame.height;
		canvas.scale(canvas.scaleX, canvas.scaleY);
		page.drawTo(canvas);
		return true;
	}

	public void interrupt() {
		// Unlike release alone, this always destroys fileHandler and forgets the decrypted copy.
		release();
		if (fileHandler != null) {
			fileHandler.destroy();
			fileHandler = null;
		}
		decryptedPath = null;
	}

	public synchronized void release() {
		if (slideCache != null) {
			slideCache.toFinish();
			slideCache = null;
		}
		if (fileHandler != null && decryptedPath == null) {
			fileHandler.destroy();
			fileHandler = null;
		}
	}
}
