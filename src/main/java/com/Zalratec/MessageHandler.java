/*
 * Bound to the looper it is given, so PDFReader.doPDFToast runs on that thread whichever thread
 * sent the message.
 */
package com.Zalratec;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands page changes posted by setPageToast to the reader on the main thread.
 */
class MessageHandler extends Handler {
	final PDFReader reader;

	MessageHandler(PDFReader pdfreader, Looper looper) {
		super(looper);
		reader = pdfreader;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 1 is handled; any other message is ignored.
		if (msg.what == 1) {
			// arg1 is the one-based page number, arg2 the page count
			Bundle bundle = new Bundle();
			bundle.putInt("cur_page", msg.arg1);
			bundle.putInt("page_count", msg.arg2);
			reader.doPDFToast(bundle);
		}
	}
}
