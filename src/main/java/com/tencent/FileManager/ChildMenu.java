/*
 * Contract for a component that handles menu preparation, menu item selections and key presses.
 */
package com.tencent.FileManager;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

public interface ChildMenu
{
	public boolean prepareMenu(Menu menu);
	
	public boolean onMenuItemSelected(MenuItem item);
	
	public boolean onKeyDown(int keyCode, KeyEvent event);
}
