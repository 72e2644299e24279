/*
 * Opens the document at path on its own thread and then takes one of three paths: password
 * handling, failure, or setup of one PdfPage per page. On setup, the page array goes to both
 * reader.mPageArray and the main view. Results reach the listener through notifyErrorCode,
 * notifyContainOutline or openBookFailed. The codec reference is released in finally on every
 * path.
 */
package com.Zalratec;

import android.os.Bundle;

class OpenBookThread extends Thread{
	final PDFReader reader;
	final String path;
	
	OpenBookThread(PDFReader pdfreader, String path){
		super();
		reader = pdfreader;
		this.path = path;
	}
	
	@Override
	public void run(){
		reader.openBookComplete = false;
		
		try {
			// The title is the part after the last '/', so "a/b.pdf" gives "b.pdf". With no '/',
			// lastIndexOf returns -1 and the whole path is used.
			reader.mTitle = path.substring(path.lastIndexOf('/') + 1, path.length());
			if( !reader.mCodec.OpenFile(path))
			{
				reader.openBookFailed("call codec->OpenFile failed.");
			}
			else
			{
				int errCode;
				if (reader.mCodec.needsPassword()){
					// requires password
					Bundle bundle = new Bundle();
					// The bundle is passed empty for the listener to fill. An absent
					// encrypt_support key reads as false and leads to error 300016, while true
					// leads to -100.
					reader.myListener.callbackAction(312, null, bundle);
					boolean isAuth = bundle.getBoolean("encrypt_support", false);
					if (isAuth){
						errCode = -100;
					} else {
						errCode = 300016;
						reader.reportErr(errCode, "File is encrypted");
					}
					reader.notifyErrorCode(errCode, null);
				} else {
					reader.mPageCount = reader.mCodec.getPageCount();
					if (reader.mPageCount > 0){
						boolean isNeedOutline = reader.mCodec.hasOutline();
						reader.mCodec.gotoPage(0);
						reader.mPageArray = new PdfPage[reader.mPageCount];
						for (int i = 0; i < reader.mPageCount; ++i){
							PdfPage page = reader.mCodec.generateView();
							page.setPage(i);
							page.setRenderService(reader.mRenderService);
							reader.mPageArray[i] = page;
						}
						
						reader.myMainView.setPageArray(reader.mPageArray);
						// mPageArray and the main view are set even without a listener; only the
						// success notifications depend on it.
						if (reader.myListener != null){
							reader.notifyContainOutline(isNeedOutline);
							reader.notifyErrorCode(0, null);
						}
					} else {
						reader.openBookFailed("codec response zero page count.");
					}
				}
			}
		} catch (Throwable e) {
			reader.reportException(e);
		} finally{
			reader.mCodec.unref();
		}
		super.run();
	}
}
