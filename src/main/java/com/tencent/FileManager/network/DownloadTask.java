/*
 * Downloads one URL by HTTP GET into a file in the resource directory and reports progress and
 * outcome through the observer notifications inherited from Task. run() streams the body in 4 KB
 * chunks, updating progress and firing IN_PROGRESS notifications, and marks FINISHED only when the
 * received byte count equals the declared content length. cancel() may be called from another
 * thread; run() checks the shared cancelled flag after the response arrives and before each chunk.
 */
package com.tencent.FileManager.network;

import android.webkit.URLUtil;

import com.tencent.FileManager.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadTask extends Task {
	
	private String url;
	
	private File file;
	
	private int progress;
	
	public DownloadTask(String url) {
		super();
		this.url = url;
	}

	public File getFile() {
		return file;
	}
	
	public int getProgress() {
		return progress;
	}
	
	/*
	 * 只有调用cancel()后,任务状态才会变为STATE_CANCELED
	 */
	public void cancel() {
		// cancel() sets and announces CANCELED itself because run() only returns when it sees the
		// flag and never reports the cancellation.
		state = STATE_CANCELED;
		cancelled = true;
		notifyStateChanged();
	}

	@Override
	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		// 失败状态在cleanup()之后再通知
		boolean failed = false;
		
		try {
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			if(cancelled) {
				return;
			}
			
			if(statusCode == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				int contentLength = -1;
				int received = 0;
				int len;
				if(is != null) {

					String filename = URLUtil.guessFileName(url, null, null);
					if (filename == null || "".equals(filename))
						filename = "update.apk";

					file = new File(Config.getResourceDir(), filename);
					if (file.exists()) {
						file.delete();
					}

					file.createNewFile();

					OutputStream os = new FileOutputStream(file);
					
					contentLength = (int)response.getEntity().getContentLength();
					byte[] tempRead = new byte[4096];
					while(!cancelled && (len = is.read(tempRead, 0, tempRead.length)) > 0) {
						os.write(tempRead, 0, len);
						received += len;
						if(contentLength > 0) {
							// The long cast keeps received*100 from overflowing int; for example,
							// 2048 of 8192 bytes gives 204800/8192 = 25.
							this.progress = (int) ((long) received * 100 / contentLength);
							state = STATE_IN_PROGRESS;
							notifyStateChanged();
						}
					}
					os.close();
					is.close();
					
					if(cancelled) {
						cleanup();
						return;
					}
				}
				// An unknown length (-1) or a null stream also ends up as failed here, since
				// received never becomes -1.
				if(contentLength == received) {
					state = STATE_FINISHED;
					notifyStateChanged();
				} else {
					failed = true;
				}
			} else {
				failed = true;
			}
		} catch (Exception e) {
			failed = true;
		} finally {
			cleanup();
		}
		
		if(failed) {
			state = STATE_FAILED;
			notifyStateChanged();
		}
	}

}
