package com.zalrovia.openmaster.thirdcall;

import android.net.Uri;

/**
 * What the intent that started a third call asked for.
 */
public class ThirdCallParams {
	public String action = null;
	public Uri data = null;
	public String mimeType = null;
	public String callerPackage = null;

	public ThirdCallParams(String action, Uri data, String mimeType, String callerPackage) {
		this.action = action;
		this.data = data;
		this.mimeType = mimeType;
		this.callerPackage = callerPackage;
	}
}
