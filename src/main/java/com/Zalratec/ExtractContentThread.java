/*
 * Writes the text of every page of the open document to a .txt file named after reader.mTitle in
 * reader.mTempPath, then reports the result through the reader's listener. The work holds the
 * codec lock for its whole run. It checks reader.forceQuit and reader.mStopGetContent before each
 * page so it can stop early. Once the lock is taken, the finally block sets mStopGetContent and
 * releases the codec reference and lock, including on the forceQuit return.
 */
package com.Zalratec;

import android.os.Bundle;

import com.artifex.mupdf.TextWord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

class ExtractContentThread extends Thread{
	final PDFReader reader;
	
	ExtractContentThread(PDFReader pdfreader){
		super();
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
			
			File contentFile = new File(reader.mTempPath + "/" + reader.mTitle + ".txt");
			if( !contentFile.exists()){
				contentFile.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(contentFile);
			// Sorts each page's lines by the top of their first word, so the output follows
			// vertical position on the page.
			Comparator lineTopComparator = new LineTopComparator(this);
			// A stop request ends the loop with a partial file, and the checks below then send no
			// callback.
			for( int i = 0; i < reader.mCodec.getPageCount() && !reader.forceQuit.get() && !reader.mStopGetContent.get(); ++i){
				TextWord textLines [][] = reader.mCodec.textLines(i);
				Arrays.sort(textLines, lineTopComparator);
				TextWord textLine[];
				int j = 0;
				int k = textLines.length;
				while( j < k ){
					textLine = textLines[j];
					// The words are joined with no separator, and CRLF ends each line.
					for( TextWord lineText : textLine){
						byte textBytes[] = lineText.text.getBytes("UTF-8");
						fos.write(textBytes);
					}
					String returnString = "\r\n";
					fos.write(returnString.getBytes("UTF-8"));
					j++;
				}
			}
			fos.close();
			Bundle bundle = new Bundle();
			bundle.putString("pdf_content_path", contentFile.getAbsolutePath());
			if (!reader.forceQuit.get() && !reader.mStopGetContent.get() && reader.myListener != null){
				// If no page gave any text the file is empty, so 202 is sent instead of 201 with
				// the path bundle.
				if (contentFile.length() > 0){
					reader.myListener.callbackAction(201, bundle, null);
				} else {
					reader.myListener.callbackAction(202, null, null);
				}
			}
		} catch (Throwable e) {
			reader.reportException(e);
			e.printStackTrace();
			if (reader.myListener != null)
				reader.myListener.callbackAction(202, null, null);
		} finally {
			reader.mStopGetContent.set(true);
			reader.mCodec.unref();
			reader.mCodec.unlock();
		}
		
		
		super.run();
	}
}
