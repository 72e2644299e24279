/*
 * Contract for the home-page app list: adding apps by package, url, list or FastLink fields;
 * removing, moving and grouping them; and querying them by uuid, url, range, visibility or type.
 * Listeners come in two kinds: AppDataCallback hears that the data changed, and AppActionListener
 * hears add, remove, replace and action events. Icons are set by index, or per item with an
 * AppItemCallback. Items convert to MTT.FastLink, the element type that
 * UserAppManager.saveFastLinks takes. Through its parent interfaces an implementation is also a
 * boot Loader, a Releasable and an AccountChangeListener.
 */
package com.tencent.mtt.browser.homepage.appdata.facade;

import MTT.FastLink;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.tencent.mtt.base.account.facade.AccountChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

public interface AppDataManager extends com.tencent.common.boot.Loader  , 
                                        com.tencent.common.loader.Releasable  ,
                                        AccountChangeListener {
	
	void moveApp(int position, int syncType, int newposition);

	int addAppByPackage(String packageName, String appname, int position,String version, String displayName, Bitmap bmp, String flags, boolean sync, boolean showError);
	
	int addAppByUrl(String appname,String url, String md5, String flags, String displayName, boolean sync,boolean isUpdate);

	/**
	 * Same parameters as addAppByUrl plus a trailing extra string.
	 */
	int addAppByUrlWithExtra(String appname,String url, String md5, String flags, String displayName, boolean sync, boolean isUpdate,String extra);

	int updateAppByName ( String displayName, boolean sync );
	
	int addAppList(ArrayList<Object> appNameMap);
	
	/**
	 * Variant of addAppList that adds an explicit sync flag.
	 */
	int addAppListWithSync(ArrayList<Object> appNameMap, boolean sync);

	int removeAppList(ArrayList<Object> appNameMap);

	AppItem getAppById(int uuid);
	
	AppItem getAppByUrl(String url); 

	/**
	 * Addresses the item by uuid and url, whereas updateAppState takes the AppItem itself.
	 */
	void setAppState(int uuid, String url, byte state);
	
	void setAppVisible(int uuid, boolean visible);

	int getAppCount();

	boolean removeAppByUrl(String url);

	void setDismissListener(DialogInterface.OnDismissListener appNameMap);

	/**
	 * Registers for the plain change notification, which is distinct from the richer
	 * AppActionListener events added through addActionListener.
	 */
	public void addAppListener ( AppDataCallback callback );

	public void removeAppListener ( AppDataCallback callback );

	/**
	 * Takes an item, a source string and a byte, the same argument kinds that
	 * AppActionListener.onAppAction receives.
	 */
	public void updateAppState(AppItem app, String source, byte state);
	
	public void updateAppInfo(String packageName, int ver, String gpInfo, String displayName); 

	boolean setAppIcon(int index,Bitmap icon);

	public 	HashMap<Integer, String> getAppNameMap ( );

	public void clearAppGroup ( int id );

	/**
	 * Per-item form of setAppIcon; cb is handed the updated item through
	 * AppItemCallback.onAppItemUpdated.
	 */
	boolean setAppIconWithCallback(AppItem app, Bitmap icon,AppItemCallback cb);

	public boolean setAppFlags(AppItem app, boolean enabled, boolean defaultAppServer);
	public boolean setAppFlagsExt(AppItem app, boolean enabled, boolean enabled2,
			boolean addNew);

	/** 判断地址是否已收藏 */
	public boolean hasAppByUrl(String url);

	public boolean hasApp(int appId);

	/** The addresses of every version of the app that the url opens; null when no app opens it */
	public String[] getAppUrls(String url);

	public void handleBootIntent();

	/**
	 * Paired with removeActionListener; both return a boolean result.
	 */
	public boolean addActionListener(AppActionListener listener);

	boolean addAppWithIcon(String appName, String packageName, Bitmap icon, String url, int index, String desp, String iconUrl, String requestSource, String source, boolean defaultAppSer);

    public boolean removeActionListener ( AppActionListener listener );
    public ArrayList<AppItem> getAllApps();
    
    public boolean moveAppToGroup(AppItem app, int groupid);
    
    void deleteApp(int uuid);
    
	ArrayList<AppItem> getAppsInRange(int start, int end);  
	public String[] splitAppKey(String key);
	public int getAppIndexByUrl(String url);
	
	ArrayList<AppItem> getVisibleApps();
    boolean isAppVisible(int uuid);

    boolean hasAppById(int uuid);
	
    public void setAppPosition(int position);
    public boolean isAppDataLoaded();
    
    public ArrayList<AppItem> getAppsByType(int type);

    boolean isEditMode();
    
    ArrayList<AppItem> getHiddenApps();
    ArrayList<AppItem> getRecentApps();
    int getMaxAppCount();
    
    int getDataVersion();
    
    ArrayList<AppItem> getFastLinks();
    ArrayList<AppItem> getDefaultApps();
    
    ArrayList<AppItem> getInstalledApps();
    int getNewAppCount();
    /**
     * Bridges AppItem to the MTT.FastLink type, so items can be passed in the list given to
     * UserAppManager.saveFastLinks.
     */
    FastLink toFastLink(AppItem app);
    public int getCustomAppCount();
    
    int addFastLink(int group, int uuid, String title, String summary, int sortOrder, int index, Bitmap webIcon, String iconUrl,  String source, byte state,  String packageName, int flags, String category, int proLevel, int version, String gpinfo);
    /**
     * Extended form that also takes protocol, visibility and error flags, a package count,
     * resource, fromSvr and extra, but no flags int.
     */
    int addFastLinkExt(int group, int uuid, String title, String summary, String packageName, int sortOrder,
			   int index, Bitmap webIcon, String iconUrl,  String source, long protocol, byte state,  boolean isShow, boolean hasError, String gpinfo, int proLevel, String category, String pkgName, int iPkgCount, int version,
			   String resource, boolean fromSvr, String extra);
    
    /**
     * Same as addFastLink, except that it adds a url argument and takes fullName where addFastLink
     * takes packageName.
     */
    int addFastLinkWithUrl(int group, int uuid, String title, String summary, String url, int sortOrder, int index, Bitmap webIcon, String iconUrl, String source, byte state, String fullName, int flags, String category, int proLevel, int version, String gpinfo);
}
