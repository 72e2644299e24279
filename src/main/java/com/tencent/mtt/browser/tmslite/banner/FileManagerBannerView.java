/*
 * A banner view that offers to download, install or open a companion file-cleaning app (banner
 * type 0) or a companion security app (banner type 1), depending on the banner type. The
 * constructor sizes the banner, builds an icon, a three-state DownloadButton and a tip text, and
 * prepares a package-install receiver. The static helpers map a type byte to a download URL and
 * either install an already downloaded APK or restart its download. While the view is attached, it
 * observes the download service and watches for package installs, so the button moves from
 * download to downloading to install. Button state changes from task callbacks go through a
 * main-looper Handler.
 */
package com.tencent.mtt.browser.tmslite.banner;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.downloadprovider.DownloadproviderHelper;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskObserver;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.file.FileProvider;
import com.tencent.mtt.browser.security.facade.ISecurityManager;
import com.tencent.mtt.browser.security.facade.status.SecureStatus;
import com.tencent.mtt.uifw2.base.drawable.DrawableUtils;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.container.VerticalContainer;
import com.tencent.mtt.view.setting.ItemStyle;
import com.tencent.mtt.view.setting.SettingItemView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.io.File;
import java.util.List;
import java.util.Locale;

import qb.res.Dimens;
import qb.res.Drawables;
import qb.business.R;

public class FileManagerBannerView extends VerticalContainer implements TaskObserver {
	/**
	 * Starts at -1 and is set in buildViews to the scaled icon-length dimension. The ring and
	 * inset math in buildViews uses this value.
	 */
	private int iconLength = -1;
	/**
	 * Built once in buildViews as a ring background with the type-specific glyph centred on top.
	 * If the glyph is missing, it is the ring alone.
	 */
	private LayerDrawable iconDrawable;
    IntentFilter packageFilter;
    BroadcastReceiver packageReceiver;
    /**
     * 0：文件清理
     * 1：关闭
     */
	byte bannerType;
	/**
	 * Ratio of the actual banner height to the banner_height dimension. It is 1 on 16:9 screens
	 * and is used to scale the icon size.
	 */
	private float scale;
	private int bannerHeight;
	/**
	 * Bound to the main looper so that download-observer callbacks change the button only on the
	 * UI thread. What 0 means: a matching task started, so the button shows "downloading" (2).
	 * What 1 means: it completed, so the button shows "install" (3).
	 */
	private Handler messageHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
				{
					if(downloadButton != null){
						downloadButton.setState((byte)2);
					}
					break;
				}
				case 1:
				{
					if(downloadButton != null){
						downloadButton.setState((byte)3);
					}
					break;
				}
			}
		}
	};

	/**
	 * Sizing must happen before buildViews, because the layout reads bannerHeight and scale. The
	 * receiver is only created here. It is registered and unregistered by the attach and detach
	 * callbacks.
	 */
	public FileManagerBannerView(Context context, byte bannerType) {
		super(context);
		final int width = DeviceUtils.getWidth();
		final int height = DeviceUtils.getHeight();
		// The short side divided by the long side, scaled by 10000 and truncated. For 1080x1920:
		// 1080/1920 = 0.5625, which gives 5625, the exact 16:9 value.
		final int newWidthRatio = (int)(((width < height) ? (float)width / height : (float)height / width) * 10000.0f);

		// 屏幕不是16:9时，按屏幕长边缩放
		boolean scaleToScreen = width > 0 && height > 0 && newWidthRatio != 5625;
		if(!scaleToScreen){
			this.bannerHeight = ResourceUtils.getDimensionPixelSize(Dimens.banner_height);
			this.scale = 1;
		}else{
			// On other aspect ratios, the height is 38.75% of the long side. For 1080x2340: the
			// ratio is 4615, so bannerHeight = (int)(2340 * 0.3875) = 906, and scale = 906 divided
			// by the banner_height dimension.
			bannerHeight = (int)((float)Math.max(width, height) * 0.3875f);
			scale = (float)bannerHeight / (float)ResourceUtils.getDimensionPixelSize(Dimens.banner_height);
		}
		this.bannerType = bannerType;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		buildViews();

		StatManager.getInstance().userBehaviorStatistics("BMSY194");
        packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        // When the file-manager package finishes installing, the receiver logs a stat and
        // immediately opens its feature activity with extra feature=2. A failed launch is
        // swallowed, so a broadcast never crashes the app.
        packageReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String name = PackageUtils.getPkgNameFromIntent(intent);
                if(!TextUtils.isEmpty(name)){
                    if("com.tencent.FileManager".equals(name)){
						StatManager.getInstance().userBehaviorStatistics("BMSY198");
                    	try{
	                    	Intent startIntent = new Intent();
							Bundle extra = new Bundle();
					        extra.putInt("feature", 2);
					        startIntent.putExtras(extra);
							startIntent.setClassName("com.tencent.FileManager", "com.tencent.mtt.file.secretspace.crypto.ThirdCallFeatureActivity");
							startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							ContextHolder.getAppContext().startActivity(startIntent);	                    		
                    	}catch(Exception e){}

                    }
                }
            }
        };
	}

	/**
	 * Returns the finished download for the file-manager URL, but only if the download service
	 * still maps it to a file that exists on disk. Otherwise it returns null.
	 */
	public static File getDefaultApkFile(){
		String url = "https://dl.example/directdown?app=file&channel=11121";
		
		File file = null;
		DownloadTask task = DownloadproviderHelper.getDownloadedTask(url);
		if(task != null){
			file = QBContext.getInstance().getService(IBussinessDownloadService.class).getDownloadFileByTask(task);
			if(file != null && file.exists()){
				return file;
			}
		}
		return null;
	}

	/**
	 * If a finished APK exists, this opens the system installer on it. Otherwise it discards any
	 * unfinished task for the same URL and starts a fresh download without a chooser dialog.
	 */
	public static void installOrDownloadDefaultApk(){

		File defaultApkFile = getDefaultApkFile();
		if(defaultApkFile != null){

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The file is exposed through FileProvider as a content URI. The grant flags let the
			// installer activity read it.
			intent.setDataAndType(FileProvider.fromFile(defaultApkFile), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); 
	        try{
				ContextHolder.getAppContext().startActivity(intent);
				StatManager.getInstance().userBehaviorStatistics("BMSY197");
	        }catch(Exception e){};
	        
		}else{
			String url = "https://dl.example/directdown?app=file&channel=11121";
			// Removing the half-finished task first means startDownloadTask begins a clean
			// download rather than colliding with the stale entry.
			DownloadTask completeTask = DownloadproviderHelper.getNotCompletedDownloadTask(url);
			if(completeTask != null){
				QBContext.getInstance().getService(IBussinessDownloadService.class).deleteTask(completeTask.getDownloadTaskId(), false);
			}
			
			DownloadInfo fileInfo = new DownloadInfo();
			fileInfo.url = url;
			fileInfo.fileName = "com.tencent.FileManager.apk";
			fileInfo.hasChooserDlg = false;
			fileInfo.deleteTaskIfCompleted = true;
			QBContext.getInstance().getService(IBussinessDownloadService.class).startDownloadTask(fileInfo);
			StatManager.getInstance().userBehaviorStatistics("BMSY196");
		}
	}

	/**
	 * Maps type 1, 2 or -1 to its download URL. Any other value returns null straight away from
	 * the default branch. A non-null result is an existing file from a finished download task.
	 */
	public static File getApkFileByType(byte type){
		String url = null;
		switch(type){
			case 1:
			{
				url = "https://dl.example/directdown?app=file&channel=11121";
				break;
			}
			case 2:
			{
				url = "https://apps.example/s?aid=index&g_f=493";
				break;
			}
			case -1:
			{
				url = "https://apps.example/s?aid=index&g_f=470";
				break;	
			}
			default:
			{
				return null;
			}
		}
		
		File file = null;
		if(!TextUtils.isEmpty(url)){
			DownloadTask task = DownloadproviderHelper.getDownloadedTask(url);
			if(task != null){
				file = QBContext.getInstance().getService(IBussinessDownloadService.class).getDownloadFileByTask(task);
				if(file != null && file.exists()){
					return file;
				}
			}
		}else{
			File defaultApk = getApkFileByType((byte)1);
			if(defaultApk != null){
				return defaultApk;
			}else{
				defaultApk = getApkFileByType((byte)2);
				if(defaultApk != null){
					return defaultApk;
				}else{
					defaultApk = getApkFileByType((byte)-1);					
					if(defaultApk != null){
						return defaultApk;
					}
				}
			}
		}		
		return null;
	}
	
	/**
	 * For type 1, 2 or -1 with no usable file, this restarts the download of that type's URL under
	 * the security-app file name. For any other type the URL stays null, so nothing happens.
	 */
	public static void installOrDownloadApk(byte type){

		File defaultApkFile = getApkFileByType(type);
		if(defaultApkFile != null){

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(FileProvider.fromFile(defaultApkFile), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); 
	        // The installer launch is wrapped so that a missing handler or a rejected intent
	        // leaves the banner working.
	        try{
				ContextHolder.getAppContext().startActivity(intent);
	        }catch(Exception e){};
	        
		}else{
			String url = null;
			switch(type){
				case 1:
				{
					url = "https://apps.example/s?aid=index&g_f=492";
					break;
				}
				case 2:
				{
					url = "https://apps.example/s?aid=index&g_f=493";
					break;
				}
				case -1:
				{
					url = "https://apps.example/s?aid=index&g_f=470";
					break;
				}
			}

			if(!TextUtils.isEmpty(url)){
				DownloadTask completeTask = DownloadproviderHelper.getNotCompletedDownloadTask(url);
				if(completeTask != null){
					QBContext.getInstance().getService(IBussinessDownloadService.class).deleteTask(completeTask.getDownloadTaskId(), false);
				}
				
				DownloadInfo fileInfo = new DownloadInfo();
				fileInfo.url = url;
				fileInfo.fileName = "com.tencent.qqpimsecure.apk";
				fileInfo.hasChooserDlg = false;
				fileInfo.deleteTaskIfCompleted = true;
				QBContext.getInstance().getService(IBussinessDownloadService.class).startDownloadTask(fileInfo);
			}
		}
	}

	/**
	 * 已安装且版本足够新时返回3，否则返回0
	 */
	public static int getFileManagerState(){
		// The version is read before the install check. The result is used only when the package
		// exists.
		int versionCode = PackageUtils.getAppVersionCode(ContextHolder.getAppContext(), "com.tencent.FileManager");
		int state;
		// Every path through this branch yields 3: the SDK check and the running-process query do
		// not change the outcome. A missing package or a version below 4100000 gives 0.
		if(PackageUtils.isInstalledPKGExist("com.tencent.FileManager", ContextHolder.getAppContext())
				&& versionCode >= 4100000){
			if(DeviceUtils.getSdkVersion() > 21){
				state = 3;
			}else{
				ActivityManager activityManager = (ActivityManager)ContextHolder.getAppContext().getSystemService("activity");
				if(activityManager != null){
					List<ActivityManager.RunningAppProcessInfo> processes = null;
					try{
						processes = activityManager.getRunningAppProcesses();
					}catch(Exception e){}
					if(processes != null){
						processes.size();
						return 3;
					}
				}
				state = 3;
			}
		}else{
			state = 0;
		}
		return state;
	}
	
	QBLinearLayout bannerLayout;
	QBImageView iconView;
	QBTextView tipView;
	DownloadButton downloadButton;
	
	/**
	 * The task URL is lower-cased with the English locale before it is compared, so case
	 * differences in the stored URL still match. Type 1, 2 or -1 matches one URL. Any other type
	 * accepts any of the three.
	 */
	public static boolean isTaskOfType(final Task task, byte type){
		boolean ret = false;
		if(task != null){
			if(task instanceof DownloadTask){
				String url = ((DownloadTask)task).getTaskUrl();
				if(!TextUtils.isEmpty(url)){
					final String itemUrl = url.toLowerCase(Locale.ENGLISH);
					if(type == 1){
						ret = "https://apps.example/s?aid=index&g_f=492".equals(itemUrl);
					}else if(type == 2){
						ret = "https://apps.example/s?aid=index&g_f=493".equals(itemUrl);
					}else if(type == -1){
						ret = "https://apps.example/s?aid=index&g_f=470".equals(itemUrl);
					}else if("https://apps.example/s?aid=index&g_f=492".equals(itemUrl)
						|| "https://apps.example/s?aid=index&g_f=493".equals(itemUrl)
						|| "https://apps.example/s?aid=index&g_f=470".equals(itemUrl)){
						ret = true;
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Unlike isTaskOfType, this compares the raw URL exactly, with no case folding.
	 */
	public static boolean isFileManagerTask(final Task task){
		boolean ret = false;
		if(task != null){
			if(task instanceof DownloadTask){
				String url = ((DownloadTask)task).getTaskUrl();
				if(!TextUtils.isEmpty(url)){
					ret = "https://dl.example/directdown?app=file&channel=11121".equals(url);
				}
			}
		}
		return ret;
	}
	
	public boolean isCleanMode(){
		return (this.bannerType == 0);
	}
	
	/**
	 * Recomputes the button the same way buildViews does. With no unfinished task it is 1. With an
	 * unfinished task it is 2. A finished file on disk overrides either to 3. A bannerType other
	 * than 0 or 1 has no URL, so the button is left unchanged.
	 */
	public void refreshButtonState(){
		String url = null;

		if(bannerType == 0){
			url = "https://dl.example/directdown?app=file&channel=11121";
		}else if(bannerType == 1){
			url = "https://apps.example/s?aid=index&g_f=493";
		}
		if(!TextUtils.isEmpty(url)){
			DownloadTask task = DownloadproviderHelper.getNotCompletedDownloadTask(url);

			int state;
			if(task == null){
				state = 1;
			}else{
				state = 2;
			}

			if(bannerType == 0){
				if(getDefaultApkFile() != null){
					state = 3;
				}
			}else{
				if(getApkFileByType((byte)2) != null){
					state = 3;
				}
			}
			downloadButton.setState((byte)state);			
		}
	}

	/**
	 * When the app is missing or outdated, this installs or downloads it. When installed on a high
	 * EMUI system, it opens the feature activity directly. On other systems it still goes through
	 * the install-or-download path.
	 */
	public void launchFileManager(){
		int fileManagerState = getFileManagerState();
		if(fileManagerState == 0){
			FileManagerBannerView.installOrDownloadDefaultApk();
		}else if(DeviceUtils.isEmuiHeighSystem()){
			Intent startIntent = new Intent();
			Bundle extra = new Bundle();
	        extra.putInt("feature", 2);
	        startIntent.putExtras(extra);
			startIntent.setClassName("com.tencent.FileManager", "com.tencent.mtt.file.secretspace.crypto.ThirdCallFeatureActivity");
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ContextHolder.getAppContext().startActivity(startIntent);
		}else{
			FileManagerBannerView.installOrDownloadDefaultApk();
		}
	}

	/**
	 * Adds children in order: the icon inside bannerLayout, then the download button, then the tip
	 * text. All three are direct children of this container, below the banner.
	 */
	private void buildViews(){
		Context context = getContext();
		bannerLayout = new QBLinearLayout(context);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
		bannerLayout.setLayoutParams(lp);
		bannerLayout.setOrientation(LinearLayout.VERTICAL);
		bannerLayout.setGravity(Gravity.CENTER);
		bannerLayout.setBackgroundNormalIds(ThemeColors.DEFAULT_BACKGROUND, qb.res.Colors.banner_background);
		addView(bannerLayout);

		iconView = new QBImageView(context);
		this.iconLength = (int)((float)ResourceUtils.getDimensionPixelSize(R.dimen.tmslite_banner_view_dl_icon_length) * this.scale);
		lp = new LinearLayout.LayoutParams(iconLength, iconLength);
		iconView.setLayoutParams(lp);
		if(iconDrawable == null){
			if (iconLength == -1)
				return;
			
			final int halfIconLength = iconLength >> 1;

			final Drawable outerRing = DrawableUtils.createRingDrawable(halfIconLength, ResourceUtils.getDimensionPixelSize(Dimens.icon_ring_width)
				, ResourceUtils.getColor(R.color.tmslite_banner_icon_ring_color));
			
			final Drawable innerRing = DrawableUtils.createCircleDrawable(halfIconLength
				,Math.round(0.25f * (float)halfIconLength)
				, 0
				, ResourceUtils.getColor(R.color.tmslite_banner_icon_bg_color_red));
			
			LayerDrawable ringBg = new LayerDrawable(new Drawable[]{
					 outerRing
					,innerRing});
			
			Drawable mIcon = null;
			if(bannerType == 0){
				mIcon = ResourceUtils.getDrawable(Drawables.banner_icon_clean);
			}else{
				mIcon = ResourceUtils.getDrawable(Drawables.banner_icon_close);
			}
			
			if(mIcon != null){
				// Subtraction binds tighter than the shift, so this is (iconLength - width) / 2,
				// which centres the glyph. For example, a 96 px icon with a 48 px glyph gives an
				// inset of 24 px on each side.
				final int horizontalMargin = iconLength - (mIcon.getIntrinsicWidth()) >> 1;
				final int verticalMargin = iconLength - (mIcon.getIntrinsicHeight()) >> 1;
				iconDrawable = new LayerDrawable(new Drawable[]{ringBg, mIcon});
				iconDrawable.setLayerInset(1, horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
			}else{
				iconDrawable = ringBg;
			}
		}
		iconView.setImageDrawable(iconDrawable);
		iconView.setUseMaskForNightMode(true);
		bannerLayout.addView(iconView);

		// The initial state follows the same rules as refreshButtonState. The default is 1
		// (download). It becomes 2 if an unfinished task exists and 3 if a finished APK is found.
		byte btnState = 1;
		byte downloadType = -1;
		if(bannerType == 0){
			downloadType = 1;
		}else if(bannerType == 1){
			downloadType = 2;
		}
		
		String fileManagerUrl = null;
		if(downloadType == 1){
			fileManagerUrl = "https://dl.example/directdown?app=file&channel=11121";
		}else if(downloadType == 2){
			fileManagerUrl = "https://apps.example/s?aid=index&g_f=493";
		}
		if(!TextUtils.isEmpty(fileManagerUrl)){
			DownloadTask priorTask = DownloadproviderHelper.getNotCompletedDownloadTask(fileManagerUrl);
			if(priorTask != null){
				btnState = 2;
			}
		}
		int type = -1;
		if(bannerType == 0){
			type = 1;
		}else if(bannerType == 1){
			type = 2;
		}
		
		if(type == 1){
			if(getDefaultApkFile() != null){
				btnState = 3;
			}
		}else{		
			// With a bannerType other than 0 or 1, type stays -1. The lookup then uses the -1 URL.
			if(getApkFileByType((byte)type) != null){
				btnState = 3;
			}
		}

		if(downloadButton == null){
			downloadButton = new DownloadButton(context, btnState);
			addView(downloadButton);	
		}else{
			downloadButton.setState(btnState);
			downloadButton.setEnabled(true);
			// A view with a parent cannot be added again (addView throws). The button is therefore
			// detached from its old parent before it is re-added.
			if(downloadButton.getParent() instanceof ViewGroup){
				((ViewGroup)downloadButton.getParent()).removeView(downloadButton);
			}
			addView(downloadButton);
		}

		tipView = new QBTextView(context);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.tmslite_dl_tip_hor_margin);
		lp.rightMargin = lp.leftMargin;
		lp.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.tmslite_dl_tip_top_margin);
		tipView.setLayoutParams(lp);
		tipView.setGravity(Gravity.TOP|Gravity.LEFT);
		tipView.setTextColorNormalIds(qb.res.Colors.tip_text);
		tipView.setTextSize(ResourceUtils.getDimensionPixelSize(Dimens.tip_text_size));
		tipView.setIncludeFontPadding(false);
		if(bannerType == 0){
			tipView.setText("\u4e0b\u8f7d\u817e\u8baf\u6587\u4ef6\u53ef\u5f00\u542f\u6e05\u7406\u80fd\u529b\uff0c\u6e05\u7406\u624b\u673a\u4e2d\u5fae\u4fe1\u3001QQ\u7b49\u5404\u7c7b\u5783\u573e\u6587\u4ef6\uff0c\u4fdd\u969c\u624b\u673a\u6d41\u7545\u8fd0\u884c\u3002");
		}else if(bannerType == 1){
			tipView.setText(ResourceUtils.getString(R.string.tmslite_close_dl_tip));
		}
		addView(tipView);
	}

	/**
	 * This is paired with onDetachedFromWindow. The observer and receiver are active only while
	 * the view is on screen.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		QBContext.getInstance().getService(IBussinessDownloadService.class).addTaskObserver(this);
        ContextHolder.getAppContext().registerReceiver(packageReceiver, packageFilter);
        
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// The receiver is unregistered here because it was registered in onAttachedToWindow.
		// Unregistering a receiver that was never registered throws, so this relies on attach and
		// detach staying paired.
		QBContext.getInstance().getService(IBussinessDownloadService.class).removeTaskObserver(this);
        if(packageReceiver != null)
        {
        	ContextHolder.getAppContext().unregisterReceiver(packageReceiver);
        }
	}

	@Override
	public void onTaskCreated(Task task) {
	}

	/**
	 * A start event from the download type matching this banner switches the button to
	 * "downloading" through the handler. Tasks for other URLs are ignored.
	 */
	@Override
	public void onTaskStarted(Task task) {
		if((bannerType == 0 && isFileManagerTask(task))
			|| (bannerType == 1 && isTaskOfType(task, (byte)2))){
			messageHandler.sendEmptyMessage(0);		
		}
	}

	@Override
	public void onTaskProgress(Task task) {
	}

	/**
	 * In clean mode, a finished download immediately calls launchFileManager. Because the app is
	 * not yet installed, getDefaultApkFile now finds the file, and the installer opens.
	 */
	@Override
	public void onTaskCompleted(Task task) {
		if((bannerType == 0 && isFileManagerTask(task))
			|| (bannerType == 1 && isTaskOfType(task, (byte)2))){
			messageHandler.sendEmptyMessage(1);
			if(bannerType == 0){
				launchFileManager();
			}
		}
		
	}

	@Override
	public void onTaskFailed(Task task) {

	}
	@Override
	public void onTaskExtEvent(Task task) {		
	}

	/**
	 * 按钮状态：1 下载，2 下载中，3 安装
	 */
	class DownloadButton extends SettingItemView implements View.OnClickListener{

		/**
		 * Starts at -1 so that the first setState call always applies, because setState skips a
		 * value equal to the current one.
		 */
		byte state = -1;

		LinearLayout.LayoutParams layoutParams;

		public DownloadButton(Context context, byte state) {
			super(context, 
					101,
					103,
					 ItemStyle.createButtonStyle());
			this.setState(state);
			setOnClickListener(this);		
		}

		/**
		 * Created lazily the first time a valid state is set, then reused for later state changes.
		 */
		private void initLayoutParams(){
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.tmslite_act_btn_height));		
			layoutParams.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.tmslite_dl_btn_top_margin);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			setLayoutParams(layoutParams);		
		}

		/**
		 * State 2 disables the button and makes it non-clickable, so no clicks arrive while a
		 * download runs. States 1 and 3 re-enable it. Any other value resets the state to -1 and
		 * leaves the text and enabled flags as they were.
		 */
		public void setState(byte state){
			if(this.state == state){
				return;
			}

			this.state = state;
			switch(this.state){
				case 1:
				{
					if(layoutParams == null){
						initLayoutParams();
					}
					if(bannerType == 0){
						setMainText(ResourceUtils.getString(R.string.tmslite_clean_dl_btn_txt_dl));
					}else if(bannerType == 1){
						setMainText(ResourceUtils.getString(R.string.tmslite_close_dl_btn_txt_dl));
					}
					setEnabled(true);
					setFocusable(true);
					setClickable(true);
					break;
				}
				case 2:
				{
					if(layoutParams == null){
						initLayoutParams();
					}
					setMainText(ResourceUtils.getString(R.string.tmslite_dl_btn_txt_dling));
					setEnabled(false);
					setFocusable(false);
					setClickable(false);				
					break;
				}
				case 3:
				{
					if(layoutParams == null){
						initLayoutParams();
					}
					setMainText(ResourceUtils.getString(R.string.tmslite_dl_btn_txt_inst));
					setEnabled(true);
					setFocusable(true);
					setClickable(true);				
					break;
				}
				default:
				{
					this.state = -1;
					break;
				}
			}
		}
		
		/**
		 * The notify flag picks download type 1 or 2, or a fixed jump code. The jump to the
		 * security app's own view happens only when it is installed and the system is a high EMUI
		 * system. In all other cases the APK is installed or downloaded.
		 */
		public void launchSecurityAction(boolean notify){
			if(QBContext.getInstance().getService(ISecurityManager.class).getQQSecureStatus() == SecureStatus.UNINSTALL){
				if(notify){
					installOrDownloadApk((byte)1);
				}else{
					installOrDownloadApk((byte)2);
				}
			}else{
				if(DeviceUtils.isEmuiHeighSystem()){
					if(notify){
						QBContext.getInstance().getService(ISecurityManager.class).jumpToQQSecureView(ContextHolder.getAppContext(), 9502721);				
					}else{
						QBContext.getInstance().getService(ISecurityManager.class).jumpToQQSecureView(ContextHolder.getAppContext(), 9633793);				
					}
				}else{
					if(notify){
						installOrDownloadApk((byte)1);
					}else{
						installOrDownloadApk((byte)2);
					}
				}
			}		
		}

		@Override
		public void onClick(View v) {
			switch(state){
				case 1:
				{
					if(bannerType == 0){
						StatManager.getInstance().userBehaviorStatistics("ALNLJ1");
						StatManager.getInstance().userBehaviorStatistics("BMSY195");
						launchFileManager();

					}else if(bannerType == 1){
						StatManager.getInstance().userBehaviorStatistics("ALNJS2");
						launchSecurityAction(false);
					}
					break;
				}
				case 2:
				{
					break;
				}
				case 3:
				{
					if(bannerType == 0){
						StatManager.getInstance().userBehaviorStatistics("ALNLJ2");
						StatManager.getInstance().userBehaviorStatistics("ALNLJ3");
						launchFileManager();

					}else if(bannerType == 1){
						StatManager.getInstance().userBehaviorStatistics("ALNJS3");
						launchSecurityAction(false);
					}
					break;
				}
				default:
				{
					this.state = -1;
					break;
				}
			}
		}
	}
}
