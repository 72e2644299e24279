/*
 * Loads, caches, scales and releases icon bitmaps for app items, and fetches item details by id.
 * The request methods report through IconLoadListener (loading, loaded or error) instead of
 * returning a bitmap, while the load methods return one directly.
 */
package com.tencent.mtt.browser.homepage.appdata.facade;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface AppInfoLoader {
	
	boolean hasIcon(AppItem item);
	
	Bitmap getDefaultIcon(AppItem app);
	
	void requestIcon(AppItem app, IconLoadListener listener);

	void requestIconIfMissing(AppItem app, IconLoadListener listener);
	
	void requestIconForced(AppItem app, IconLoadListener listener);
	
	/**
	 * Same as requestIcon but takes several listeners for one item.
	 */
	void requestIcons(AppItem app, ArrayList<IconLoadListener> listeners);
	
	void saveIcon(AppItem app, Bitmap bmp, IconLoadListener listener);

	void releaseIcon(AppItem app);
	
	Bitmap getIconCache(AppItem app);
	
	public Bitmap loadIconById(int id);
	public AppItem loadAppById(int id, boolean favOnly);
	public void requestIconById(int id, IconLoadListener listener);
	public Bitmap loadIcon(AppItem appItem);
	public Bitmap loadIconSized(AppItem appItem, boolean cached, boolean sized);
	public Bitmap scaleIcon(Bitmap src);
	public void addIconListener(IconLoadListener listener);
	public void removeIconListener(IconLoadListener listener);
	public Bitmap loadIconCached(AppItem appItem, boolean cached);
	public void requestIconByIndex(int index, IconLoadListener listener);
	/**
	 * Item listeners receive click, long-press and delete actions through ItemActionListener.
	 */
	public void addItemListener(ItemActionListener listener);
	public boolean bindItemListener(AppItem v, ItemActionListener listener);
	public void unregisterIconListener(IconLoadListener listener);
	/**
	 * Fetches the item's details (name, url, icon) by its uuid.
	 */
	public void loadAppInfo(AppItem appItem);
}
