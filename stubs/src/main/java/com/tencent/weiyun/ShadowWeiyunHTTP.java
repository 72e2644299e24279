// Stands in for the cloud disk SDK's native library on the reply side of WeiyunHTTP, a Robolectric shadow:
// a reply goes to the request's callback through ShadowWeiyunSDK; upload progress is not shown.
package com.tencent.weiyun;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = WeiyunHTTP.class, isInAndroidSdk = false)
public class ShadowWeiyunHTTP {

	@Implementation
	protected static void recvResponse(int error, byte[] data, long context) {
		ShadowWeiyunSDK.answer(context, error);
	}

	@Implementation
	protected static void recvUploadResponse(int requestID, int error, String errMsg, String data) {
		ShadowWeiyunSDK.answer(requestID, error);
	}

	@Implementation
	protected static void sendUploadProgress(int requestID, long sended, long total) {
	}
}
