/*
 * Declares a service interface with one method that receives an Intent.
 */
package com.tencent.mtt.boot.facade;

import android.content.Intent;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface ISplashService {
	void handleSplashIntent(Intent intent);
}
