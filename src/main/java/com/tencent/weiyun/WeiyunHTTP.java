/*
 * Carries native requests over HTTP and hands each outcome back to a native callback. sendRequest
 * posts a command body on its own thread to the configured domain, signed with hashes of the
 * session key and access token and a cookie chosen by login type, then calls recvResponse.
 * sendUploadRequest posts to a given URL on the caller's thread and reports through
 * sendUploadProgress and recvUploadResponse. Both read the proxy, uid and credentials from
 * WeiyunSDK's registered context, report -999 for any exception, and report -998 when the uid
 * changed mid-request.
 */
package com.tencent.weiyun;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

public class WeiyunHTTP {	
	/**
	 * Computes the DJB string hash: starting at 5381, each char sets hash = hash * 33 + c, and
	 * only the low 31 bits are kept, so the result is never negative. For "ab": 5381*33+97 =
	 * 177670, then 177670*33+98 = 5863208. A null string gives 5381.
	 */
	private static long DJBHash(String str) { 
		long hash = 5381; 
		if (str != null) {
			for (int i = 0; i < str.length(); i++) { 
				char c = str.charAt(i); 
				hash += (hash << 5) + c; 
			} 
		}
		return hash & 0x7FFFFFFF; 
	} 
	/**
	 * Returns at once, and context is never read here. It is handed back unchanged to
	 * recvResponse, which the worker thread calls once on every path.
	 */
	public static void sendRequest(String cmd, byte[] buff, long context){		
		new Thread(
				new Runnable(){
					public void run() {
						int error = 0;
						byte[] data = null;
						try {
							// All settings are read when the thread runs, so a domain switched by
							// enableDebugMode before then applies to this request.
							String domain = WeiyunSDK.getInstance().domain;							
							Proxy proxy = WeiyunSDK.getInstance().context.getProxy();
							int logintype = WeiyunSDK.getInstance().context.getLoginType();
							String version = WeiyunSDK.getInstance().version();
							String uid = WeiyunSDK.getInstance().context.getUid();
							int appID = WeiyunSDK.getInstance().context.getAppID();
							String appVersion = WeiyunSDK.getInstance().context.getAppVersion();
							String SKEY = WeiyunSDK.getInstance().context.getSKEY();
							String openAppID = WeiyunSDK.getInstance().context.getOpenAppID();
							String openID = WeiyunSDK.getInstance().context.getOpenID();
							String accessToken = WeiyunSDK.getInstance().context.getAccessToken();
                            long gtk = WeiyunHTTP.DJBHash(SKEY);
                            long wxtk = WeiyunHTTP.DJBHash(accessToken);
                            String sUrl = String.format("http://%s/third_api_pb.fcg?cmd=%s&g_tk=%d&wx_tk=%d&appid=%d&appversion=%s&version=%s", 
                            		domain, cmd, gtk, wxtk, appID, appVersion, version);
							URL url = new URL(sUrl);
							HttpURLConnection connection;
							if (proxy != null){
								connection = (HttpURLConnection)url.openConnection(proxy);
							}else{
								connection = (HttpURLConnection)url.openConnection();
							}
							connection.setRequestMethod("POST");
							connection.setReadTimeout(60000);
							connection.setConnectTimeout(60000);
							connection.setDoInput(true);
							connection.setDoOutput(true);
							connection.setInstanceFollowRedirects(true);
							connection.setRequestProperty("User-Agent", "WeiyunSDK");
							connection.setRequestProperty("Content-Type", "application/octet-stream");
							String cookie = null;
							// Login type 2 sends uin and skey, and types 1 and 0 send openid,
							// access token and app id, differing only in wy_uf. Any other type
							// gives -997 and nothing is sent.
							if(logintype == 2){
                                cookie = String.format("uin=o%s;skey=%s;wy_uf=0", uid, SKEY);
                            }else if(logintype == 1){
                                cookie = String.format("openid=%s;access_token=%s;wy_appid=%s;wy_uf=1", openID, accessToken, openAppID);
                            }else if(logintype == 0){
                                cookie = String.format("openid=%s;access_token=%s;wy_appid=%s;wy_uf=0", openID, accessToken, openAppID);
                            }else{
								error = -997;
							}
							if(error == 0){		
								connection.setRequestProperty("Cookie", cookie);
								OutputStream output = connection.getOutputStream();							
								output.write(buff);
								output.flush();
								output.close();
								ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
								// 非200时以HTTP状态码作为错误码返回
								error = connection.getResponseCode();
								// On 200 the error becomes the User-ReturnCode header value, and a
								// missing or non-numeric header throws and ends as -999. The body
								// is read only when that code is 0.
								if(error == HttpURLConnection.HTTP_OK){		
									String returnCode = connection.getHeaderField("User-ReturnCode");
									error = Integer.parseInt(returnCode);
									if(error == 0){					
										byte[] buffer = new byte[4096];
										InputStream input = connection.getInputStream();							
										while(true){
											int readLen = input.read(buffer);
											if(readLen == -1){
												break;
											}
											byteOutput.write(buffer, 0, readLen);
										}
										input.close();							
									}
								}
								connection.disconnect();
								// When nothing was read, data is an empty array, not null.
								data = byteOutput.toByteArray();
							}
							// A uid that changed while the request ran discards the response with
							// -998, and a null uid throws here and ends as -999.
							if(!uid.equals(WeiyunSDK.getInstance().context.getUid())){
								error = -998;
								data = null;
							}
						}catch (Exception e) {
							error = -999;
							data = null;
						}
						try {
							recvResponse(error, data, context);
						} catch (Exception e) {
                            // Exceptions from the native callback are only logged through the
                            // context's traceLog and do not escape the thread.
                            WeiyunSDK.getInstance().context.traceLog(TraceFormat.format(e.getMessage(), e), 3);
						}
		}}).start();
	}
	/**
	 * Runs on the caller's thread and blocks until the response is read. Header entries are copied
	 * into request properties as given.
	 */
	public static void sendUploadRequest(int requestID, String url, Map<String, String> header, byte[] data)
	{
		int error = 0;
		String retData = "";
		String uid = WeiyunSDK.getInstance().context.getUid();
		try {								
			Proxy proxy = WeiyunSDK.getInstance().context.getProxy();
			URL _url = new URL(url);
			HttpURLConnection connection;
			if (proxy != null){
				connection = (HttpURLConnection)_url.openConnection(proxy);
			}else{
				connection = (HttpURLConnection)_url.openConnection();
			}				
			connection.setRequestMethod("POST");
			connection.setReadTimeout(60000);
			connection.setConnectTimeout(60000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setInstanceFollowRedirects(true);
			for(Map.Entry<String, String> entry : header.entrySet())
			{
				connection.setRequestProperty(entry.getKey(), entry.getValue());
			}			
			OutputStream output = connection.getOutputStream();							
			output.write(data);
			output.flush();
			output.close();
			// Progress is reported once, as all bytes sent, and only after the whole body has been
			// written.
			sendUploadProgress(requestID, data.length, data.length);
			ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
			// 非200时以HTTP状态码作为错误码返回
			error = connection.getResponseCode();
			// Unlike sendRequest, a 200 maps straight to 0 with no return-code header. Any other
			// status is passed on as the error with an empty body string.
			if(error == HttpURLConnection.HTTP_OK){		
				error = 0;					
				byte[] buffer = new byte[4096];
				InputStream input = connection.getInputStream();							
				while(true){
					int readLen = input.read(buffer);
					if(readLen == -1){
						break;
					}
					byteOutput.write(buffer, 0, readLen);
				}				
				input.close();							
			}
			connection.disconnect();
			byte[] respData = byteOutput.toByteArray();
			retData = new String(respData, "UTF-8");
		}catch (Exception e) {
			error = -999;
			retData = "";
		}
		// The check sits outside the try, so it also runs after an exception, and -998 replaces
		// -999 when the uid changed.
		if(!uid.equals(WeiyunSDK.getInstance().context.getUid())){
			error = -998;
			retData = "";
		}
		try {
			// The error message argument is always empty.
			recvUploadResponse(requestID, error, "", retData);
		} catch (Exception e) {
            WeiyunSDK.getInstance().context.traceLog(TraceFormat.format(e.getMessage(), e), 3);
		}		
	}
	/**
	 * These natives resolve from the library that WeiyunSDK's class initialiser loads. Both
	 * request methods call WeiyunSDK.getInstance first, which triggers that load.
	 */
	private static native void sendUploadProgress(int requestID, long sended, long total);
	private static native void recvUploadResponse(int requestID, int error, String errMsg, String data);

	private static native void recvResponse(int error, byte[] data, long context);
}
