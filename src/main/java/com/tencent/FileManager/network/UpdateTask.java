/*
 * POSTs a fixed request body to a server and keeps the reply bytes, retrying up to three times.
 * Each attempt asks Config for the URL by attempt index, so retries can go to different servers.
 * Any non-200 status or exception counts as a failed attempt and is followed by a two-second
 * pause. Success records elapsedTime, sets FINISHED and notifies; after the third failed attempt
 * it sets FAILED. running turns false only after the final notification.
 */
package com.tencent.FileManager.network;

import com.tencent.FileManager.Config;
import com.tencent.FileManager.utils.Logger;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateTask extends Task {
	
	private boolean running = true;
	
	private boolean forced;
	
	private byte retryCount = 0;
	
	private byte[] requestData;
	
	private byte[] response;
	
	public UpdateTask(byte[] requestData,boolean forced) {
		this.requestData = requestData;
		this.forced = forced;
		this.type = 4;
		this.retryCount = 0;
	}
	
	public boolean isForced() {
		return forced;
	}
	
	public boolean isRunning() {
		return running;
	}
	
	public byte[] getResponse() {
		return response;
	}

	@Override
	public void run() {
		long sendTime = System.currentTimeMillis();
		Logger.log("WUPTask","--- wup task run---");
		// retryCount is never reset here, so after three failed attempts a further run() goes
		// straight to FAILED.
		while(retryCount < 3) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				String serverUrl = Config.getInstance().getServerUrl(retryCount);
				Logger.log("WUPTask","url = " + serverUrl);
				HttpPost httpPost = new HttpPost(serverUrl);
				httpPost.addHeader("Content-Type","application/multipart-formdata");
				httpPost.setEntity(new ByteArrayEntity(requestData));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				Logger.log("WUPTask","MttResponse : " + statusCode);
				if(statusCode == 200) {
					InputStream is = httpResponse.getEntity().getContent();
					if (is != null ) {
						// A null stream leaves response null while still reporting success.
						response = IOUtils.readBytes(is);
					}
					elapsedTime = (int)(System.currentTimeMillis() - sendTime);
					state = STATE_FINISHED;
					notifyStateChanged();
					running = false;
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.log("WUPTask","type = " + type);
			}
			retryCount++;
			try {
				Thread.sleep((long)2000L);
			} catch (InterruptedException e) {
				
			}
		}
		
		state = STATE_FAILED;
		notifyStateChanged();
		running = false;
	}
	
	public void onComplete() {
	}

}
