/*
 * Receives render outcomes from RenderService and supplies the visible area that rendering is
 * checked against.
 */
package com.Zalratec;

import android.graphics.Rect;

public interface PageCallback {
	void onDecodeSuccess(PdfPage page);
	void onDecodeFailed(PdfPage page);
	void onMemoryAllocFailed(PdfPage page);
	void getCurVisiableRect(Rect rect);
	void recycle();
}
