/*
 * Reads the document outline under the codec lock and turns each entry into PDFOutlineData. It
 * marks the entry at or before the page now shown, then sends the list with 205. It sends 206 when
 * the document has no outline, the list is empty, or an error occurs. If reader.mStopGetOutline is
 * set during the loop, nothing is sent. The finally block sets that flag and releases the codec
 * reference and lock.
 */
package com.Zalratec;

import com.artifex.mupdf.OutlineItem;
import com.tencent.mtt.external.reader.PDFOutlineData;

import java.util.ArrayList;

class OutlineThread extends Thread{
	final PDFReader reader;
	
	OutlineThread(PDFReader pdfreader, String name){
		super(name);
		reader = pdfreader;
	}
	
	@Override
	public void run(){
		if (reader.mCodec == null){
			return;
		}
		reader.mCodec.lock();
		try {
			if (reader.forceQuit.get()){
				return;
			}
			
			// Without a main view, page 0 counts as the current page.
			int currentPage = (reader.myMainView != null) ? reader.myMainView.getCurrentPage() : 0;
			
			if (reader.mCodec.hasOutline()){
				ArrayList<PDFOutlineData> outlineArray = new ArrayList<PDFOutlineData>();
				OutlineItem outlinePoints[] = reader.mCodec.getOutline();
				if( outlinePoints != null)
				{
					int curOutline = 0;
					for (OutlineItem outline : outlinePoints){
						if (reader.mStopGetOutline.get()){
							break;
						}
						PDFOutlineData data = new PDFOutlineData(outline.title, outline.page, outline.level);
						outlineArray.add(data);
						// Keeps the last entry whose page is not after currentPage. For entries on
						// pages 0, 3 and 7 with currentPage 5, the second entry is chosen. If none
						// qualifies, index 0 stays.
						if (outline.page <= currentPage){
							curOutline = outlineArray.indexOf(data);
						}
					}
					
					// After a stop request, mOutlineData keeps its old value.
					if (!reader.mStopGetOutline.get()){
						outlineArray.get(curOutline).setCurrOutline(true);
						reader.mOutlineData = outlineArray;
						if (!reader.mOutlineData.isEmpty()){
							reader.myListener.callbackAction(205, reader.mOutlineData, null);
						} else {
							reader.myListener.callbackAction(206, null, null);
						}
					}
				}
			} else {
				reader.myListener.callbackAction(206, null, null);
			}
		} catch (Throwable e) {
			reader.reportException(e);
			e.printStackTrace();
			if (reader.myListener != null)
				reader.myListener.callbackAction(206, null, null);
		} finally {
			reader.mStopGetOutline.set(true);
			reader.mCodec.unref();
			reader.mCodec.unlock();
		}
		
		super.run();
	}
}
