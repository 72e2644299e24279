/*
 * Callback that takes a Message and returns a Message in its place.
 */
package com.tencent.FileManager;

import android.os.Message;

public interface Worker$WorkerInterface {
		Message handle(Message msg);
	}
