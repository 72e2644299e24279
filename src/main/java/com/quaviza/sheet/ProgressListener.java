/*
 * Callback that receives progress as an integer percent.
 */
package com.quaviza.sheet;

public interface ProgressListener {
	void onProgress(int percent);
}
