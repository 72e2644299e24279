/*
 * Mutable record for one home-page app or shortcut entry, with public fields that callers read and
 * write directly. uuid, sortOrder and index start at -1; most strings start empty and some start
 * null. getIconKey derives the icon cache key lazily: it uses the MD5 of iconUrl, or "icon_" plus
 * index when iconUrl is empty, and does so only while the key is empty and uuid is above 0.
 */
package com.tencent.mtt.browser.homepage.appdata.facade;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.common.utils.Md5Utils;
import com.tencent.common.utils.StringUtils;

/** 首页应用中心条目数据 */
public class AppItem {

	public String category = null;
	public  int proLevel = 0;
	public String version = null;
	public int status = 0;
	public String description = null;
	public int flags = 0;
	public int weight = 0; 
	public Bitmap icon;

	/**
	 * Starts at -1, so getIconKey derives no key until an id above 0 is set.
	 */
	public  int  uuid = -1;
	public  int sortOrder = -1;
	public  int type = 0;
	public  String title = "";
	public  String url = "";
	public  String summary = "";
	/**
	 * Used in the fallback icon key: index 5 gives "icon_5", and the default -1 would give
	 * "icon_-1".
	 */
	public  int index = -1;
	public  int clickCount = 0;
	public String iconUrl = "";
 	public String packageName = "";
	/**
	 * Once filled, it is not recomputed when iconUrl or index later change, because getIconKey
	 * derives it only while it is empty.
	 */
	public String iconKey = "";
	public boolean hidden = false;
	public boolean selected = false;
	public boolean isNew = false;
	public String tip = "";
	public String subtitle = "";
	public String hint = "";
	public String extra = "";
	public Object tag = null;
	
	public String displayName = null;
	
	public int priority = 1;
	public int launchCount = 0;
	
	public String source = "";
	
	public boolean isDefault = false;
	public boolean isInstalled = false;
	
	public String fullName = null;
	
	public byte protocol = 0;
	
	public String gpInfo = null;
	
	public AppItem() {
		this("", "");
	}
	
	public AppItem(String title, String url) {
		this.title = title;
		this.url = url;
	}
	
	private void updateIconKey() {
		if (!TextUtils.isEmpty(iconUrl)) {
			iconKey = Md5Utils.getMD5(iconUrl);
		} else {
			iconKey = "icon_" + index;
		}
	}

	public int getUuid()
	{
		return uuid;	  
	}
	
	public void setUuid(int id)
	{
	    uuid = id;
	}
	
	public String getIconKey() {
		
		// A key already set, even by writing the field directly, wins; with uuid 0 or -1 an empty
		// key is returned unchanged.
		if (StringUtils.isEmpty(iconKey) && uuid>0) {
			updateIconKey();
		}
		
		return iconKey;
	}
	
	public boolean isCardType()
	{
		return type == 1001;
	}
	
	public boolean isEditable()
	{
		// Editable when the item is a card or none of the low three flag bits are set; flags 0x8
		// is editable, flags 0x2 is not.
		return isCardType() || (flags & 0x7) == 0;
	}
	
	@Override
	public String toString() {
		// Builds a single bracketed line ending in a newline, listing id, title, url, type, index,
		// package, version, pro level and gp info.
		StringBuilder sb = new StringBuilder(256); 
		
		sb.append("[");
		sb.append("UUID: "); sb.append(uuid);
		sb.append(", ");
		sb.append("TITLE: "); sb.append(title);
		sb.append(", ");
		sb.append("URL: "); sb.append(url);
		sb.append(", ");
		sb.append("TYPE: "); sb.append(type);
		sb.append(", ");
		sb.append("INDEX: "); sb.append(index);
		sb.append(", ");
		sb.append("PACKAGENAME: "); sb.append(packageName);
		sb.append(", ");
		sb.append("VER: "); sb.append(version);
		sb.append(", ");
		sb.append("PRO: "); sb.append(proLevel);
		sb.append(", ");
		sb.append("GP: "); sb.append(gpInfo);
		sb.append("]\n");
		
		return sb.toString();
	}
}
