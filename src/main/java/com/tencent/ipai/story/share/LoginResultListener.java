/*
 * A single callback whose flag tells whether the login succeeded.
 */
package com.tencent.ipai.story.share;

public interface LoginResultListener {
	void onLoginResult(boolean success);
}
