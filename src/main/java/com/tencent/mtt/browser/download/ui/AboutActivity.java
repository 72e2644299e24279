/*
 * An empty Activity that only declares a public no-argument constructor and adds no behaviour of
 * its own.
 */
package com.tencent.mtt.browser.download.ui;

import android.app.Activity;

public class AboutActivity extends Activity {
	
	public AboutActivity(){}
}
