/*
 * Chooses the launch splash and drives its display through a lazily created SplashController. A
 * cold start runs handleStart and then showSplashOnBoot, and a return to foreground arrives in
 * onApplicationState. Both pick from a bundled or cached default image, a screenshot, an operation
 * splash from OperationSplashManager, or an OMG SDK placeholder, gated by settings, daily limits
 * and the current window's state. The operation splash is computed at most once per launch and
 * cached in operationSplash until dataLoaded is cleared. The chosen config lives in currentSplash
 * and is mirrored into the controller, and omgResultCode, set while choosing, is later reported by
 * loadOmgSdk.
 */
package com.tencent.mtt.boot.browser.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.EventReceiver;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.common.plugin.IQBPluginSystemCallback;
import com.tencent.common.plugin.QBPluginItemInfo;
import com.tencent.common.plugin.QBPluginSystem;
import com.tencent.common.task.TaskContinuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.Md5Utils;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.imagecache.imagepipeline.bitmaps.BitmapLoader;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.NotchUtil;
import com.tencent.mtt.base.wup.DomainListDataManager;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.boot.browser.FeatureGate;
import com.tencent.mtt.boot.browser.splash.facade.IOmgSplashSdkV6;
import com.tencent.mtt.boot.browser.splash.facade.ISplashManager;
import com.tencent.mtt.boot.browser.splash.facade.SplashShowCallback;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.engine.recover.facade.IRecover;
import com.tencent.mtt.browser.video.facade.IVideoService;
import com.tencent.mtt.browser.window.data.TabSwitchInfo;
import com.tencent.mtt.host.page.BrowserUrlHolder;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.businesscenter.facade.IHostService;
import com.tencent.mtt.costtimelite.CostTimeLite;
import com.tencent.mtt.dex.DexLoadUtils;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.operation.res.OperationResRequests;
import com.tencent.mtt.operation.stat.OperationStat;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.dialog.manager.DialogManager;


import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import qb.business.R;

/**
 * Single shared instance from getInstance; its instance fields are read and written both by the
 * listener callbacks and by the background runnables posted from this class.
 */
@ServiceImpl(service = ISplashManager.class, createMethod = CreateMethod.GET)
public class SplashManager implements FunctionWindowManager.StateListener, ISplashManager {
    private static final String TAG = "SplashManager";

    public static Object lock = new Object();

    private static SplashManager instance = null;

    /**
     * Created on first use by getSplashView; several methods test it for null so that a query does
     * not create a controller.
     */
    SplashController splashView = null;

    /**
     * Splash handed to the controller; written only by setCurrentSplash, which keeps the
     * controller's config in step with it.
     */
    SplashConfig currentSplash = null;
    /**
     * Operation splash cached for the current launch; filled by getOperationSplash while
     * dataLoaded is false.
     */
    SplashConfig operationSplash;

    /**
     * Set by cancelSplash; while true, showSplashOnBoot and showSplashOnCheck do not show a
     * splash.
     */
    boolean cancelled = false;

    /**
     * Time of the last move to background; zero until then, so the first foreground interval
     * equals the whole current epoch time and passes every threshold.
     */
    long lastBackgroundTime = 0;
    /**
     * Time of the last splash data request; onRecivePushCmd makes no new request within 60 s of
     * it.
     */
    long lastRequestTime = 0;
    OperationSplashManager splashDataManager = null;


    // 是否允许闪屏
    private boolean splashEnabled = true;
    private long startTime = 0;
    private boolean coldStart = false;
    private boolean onHomePage = false;
    private String currentUrl = "";
    // 是否已显示启动屏
    private boolean bootSplashShown = false;

    /**
     * Whether operationSplash is current for this launch; getOperationSplash sets it and
     * onApplicationState clears it on each return to foreground.
     */
    boolean dataLoaded = false;

    /**
     * Set when the controller is attached to the window to wait for a data check instead of
     * showing straight away.
     */
    boolean splashBlocked = false;

    private SplashShowCallback showCallback = null;

    /**
     * OMG SDK loading starts allowed only above SDK level 20; a foreground return after more than
     * 2 s sets it again, and closed switches or a chosen default OMG splash turn it off.
     */
    boolean omgEnabled =  DeviceUtils.getSdkVersion() > 20;
    IOmgSplashSdkV6 omgSdk;
    /**
     * Result code recorded while choosing a splash; loadOmgSdk reports it to the SDK and, prefixed
     * with statPrefix, to user-behaviour stats when positive.
     */
    int omgResultCode = 0;
    String statPrefix = "CM530_";
    /**
     * 0 before any start, 1 after handleStart, 2 after a foreground return; passed as the display
     * type to getCurrentOperationSplash.
     */
    int launchType = 0;
    /**
     * While true, the resume duration stat measures from the last cold start instead of from the
     * last background time.
     */
    boolean bootResumePending = true;

    /**
     * Private, so the one instance comes from getInstance.
     */
    private SplashManager(){
        splashDataManager = new OperationSplashManager();
    }
    
	/**
	 * Builds a SplashConfig whose bitmap fills dstWidth by dstHeight from srcBitmap, or null for a
	 * null bitmap or any non-positive size. In landscape full-screen mode the target becomes the
	 * device size and the image is scaled to full height, centred, with source strips stretched
	 * into the side margins. Otherwise the image is fitted (scaleToScreen true) or made to cover
	 * (false), centred, with offsets telling where it landed. When sizes already match, or a new
	 * bitmap cannot be allocated, the config carries the source bitmap itself.
	 */
	public static SplashConfig fitBitmapToScreen(int dstWidth,
			int dstHeight,
			Bitmap srcBitmap,
			boolean scaleToScreen,
			boolean keepApsectRatio) {
		if (srcBitmap == null || dstWidth <= 0 || dstHeight <= 0) return null;
		
		int src_width = srcBitmap.getWidth();
		int src_height = srcBitmap.getHeight();
		if (src_width <= 0 || src_height <= 0) return null;
		
		SplashConfig config = new SplashConfig();
		
		if (SettingManager.getInstance().isFullScreenMode()&&DeviceUtils.isLandscape()) {
			dstWidth = DeviceUtils.getWidth();
			dstHeight = DeviceUtils.getHeight();
			
			if (dstWidth == src_width && dstHeight == src_height) {
				config.bitmap = srcBitmap;
				config.offsetX = 0;
				config.offsetY = 0;
				config.scale = 1.0f;
			} else {
				// Example: a 720x1280 source on a 1280x720 target gives 1280/720 ≈ 1.778, so
				// newWidth = 720 / 1.778 = 405 and offsetX = (1280 - 405) / 2 = 437 on each side.
				int newWidth = (int) ((float) src_width / ((float) src_height / dstHeight));

				Bitmap tempBitmap = null;
				try {
					// On allocation failure the source is kept, and the identity check below then
					// skips all drawing, so the config carries the unscaled source.
					tempBitmap = Bitmap.createBitmap(dstWidth, dstHeight, srcBitmap.getConfig());
				} catch (Throwable t) {
					// OOM
					tempBitmap = srcBitmap;
				}

				if (tempBitmap != srcBitmap) {
					try {
						Canvas tempCanvas = new Canvas(tempBitmap);
						tempCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 6));

						Rect srcRect = new Rect();
						Rect dstRect = new Rect();

						int offsetX = (dstWidth - newWidth) / 2;
						Paint mPaintFilter = new Paint();

						srcRect.set(0, 0, src_width, src_height);
						dstRect.set(offsetX, 0, offsetX + newWidth, dstHeight);

						tempCanvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);

						// Source columns left of 30 dp fill the left margin and those from 330 dp
						// to the right edge fill the right margin, both stretched to full height.
						int leftSide = ResourceUtils.dpToPx(30);
						int rightSide = ResourceUtils.dpToPx(330);
						
						srcRect.set(0, 0, leftSide, src_height);
						dstRect.set(0, 0, offsetX, dstHeight);
						tempCanvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);
						
						srcRect.set(rightSide, 0, src_width, src_height);
						dstRect.set(offsetX + newWidth, 0, dstWidth, dstHeight);
						tempCanvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);
					} catch (Throwable th) {
					}
				}

				config.bitmap = tempBitmap;
				config.offsetX = 0;
				config.offsetY = 0;
			}
		} else {
			// getStatusBarOffset returns 0, so dstHeight is left as passed in.
			int statusBarOffset = 0;
	        if (!SettingManager.getInstance().isFullScreenMode()) {
	            statusBarOffset = getStatusBarOffset();
	        }
	        dstHeight += statusBarOffset;
	        
			if (dstWidth == src_width && dstHeight == src_height) {
				config.bitmap = srcBitmap;
				config.offsetX = 0;
				config.offsetY = 0;
				config.scale = 1.0f;
			} else {

				// Both values are width-to-height ratios, of target and of source; comparing them
				// tells which side limits the scale.
				float v_scale = (float) dstWidth / (float) dstHeight;
				float p_scale = (float) srcBitmap.getWidth() / (float) srcBitmap.getHeight();

				int newWidth;
				int newHeight;
				// With scaleToScreen the smaller scale is used so the whole image fits with
				// non-negative offsets; without it the larger one covers the target and the
				// overflowing side gets a negative offset. Example: 1080x1600 into 1080x1920 gives
				// v_scale 0.5625 < p_scale 0.675, so scale 1.0, newHeight 1600 and offsetY 160;
				// the cover branch instead gives scale 1.2, newWidth 1296 and offsetX -108.
				if (scaleToScreen) {
					if (v_scale < p_scale) {
						config.scale = (float) dstWidth / (float) srcBitmap.getWidth();
						newWidth = dstWidth;
						newHeight = srcBitmap.getHeight() * dstWidth / srcBitmap.getWidth();
					} else {
						config.scale = (float) dstHeight / (float) srcBitmap.getHeight();
						newHeight = dstHeight;
						newWidth = (int) ((float) srcBitmap.getWidth() * dstHeight / srcBitmap
								.getHeight());
					}
				} else {
					if (v_scale > p_scale) {
						config.scale = (float) dstWidth / (float) srcBitmap.getWidth();
						newWidth = dstWidth;
						newHeight = srcBitmap.getHeight() * dstWidth / srcBitmap.getWidth();
					} else {
						config.scale = (float) dstHeight / (float) srcBitmap.getHeight();
						newHeight = dstHeight;
						newWidth = (int) ((float) srcBitmap.getWidth() * dstHeight / srcBitmap
								.getHeight());
					}
				}

				int offsetX = (dstWidth - newWidth) / 2;
				int offsetY = (dstHeight - newHeight) / 2;

				Bitmap tempBitmap;
				try {
					// Only Error is caught here; on failure the config holds the unscaled source
					// together with the offsets computed above.
					tempBitmap = Bitmap.createBitmap(dstWidth, dstHeight, srcBitmap.getConfig());
				} catch (Error e) {
					// OOM
					tempBitmap = srcBitmap;
				}

				if (tempBitmap != srcBitmap) {
					try {
						Canvas tempCanvas = new Canvas(tempBitmap);
						tempCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 6));
						Rect srcRect = new Rect();
						Rect dstRect = new Rect();
						Paint mPaintFilter = new Paint();
						srcRect.set(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
						dstRect.set(offsetX, offsetY, offsetX + newWidth, offsetY + newHeight);
						tempCanvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);

						// 用边缘像素填充图片四周的空白区域
						if (scaleToScreen && (offsetX != 0 || offsetY != 0)) {
							srcRect.set(0, 0, 1, src_height);
							dstRect.set(0, offsetY, offsetX, offsetY + newHeight);
							tempCanvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);
							srcRect.set(src_width - 1, 0, src_width, src_height);
							dstRect.set(newWidth + offsetX, offsetY, dstWidth, offsetY
									+ newHeight);
							tempCanvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);
							srcRect.set(0, 0, src_width, 1);
							dstRect.set(offsetX, 0, offsetX + newWidth, offsetY);
							tempCanvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);
							srcRect.set(0, src_height - 1, src_width, src_height);
							dstRect.set(offsetX, newHeight + offsetY, offsetX + newWidth,
									dstHeight);
							tempCanvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);
							srcRect.set(0, 0, 1, 1);
							dstRect.set(0, 0, offsetX, offsetY);
							tempCanvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);
							srcRect.set(src_width - 1, 0, src_width, 1);
							dstRect.set(newWidth + offsetX, 0, dstWidth, offsetY);
							tempCanvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);
							srcRect.set(0, src_height - 1, 1, src_height);
							dstRect.set(0, newHeight + offsetY, offsetX, dstHeight);
							tempCanvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);
							srcRect.set(src_width - 1, src_height - 1, src_width, src_height);
							dstRect.set(newWidth + offsetX, newHeight + offsetY, dstWidth,
									dstHeight);
							tempCanvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);

							if (offsetY < 0) {
								int bottomHeight = (int) ((float) src_height * 0.15);
								int scaleBottomHeight = (int) (bottomHeight * config.scale);
								srcRect.set(0, src_height - bottomHeight, src_width, src_height);
								dstRect.set(0, dstHeight - scaleBottomHeight, dstWidth,
										dstHeight);
								tempCanvas
										.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);
								srcRect.set(0, src_height - bottomHeight, 1, src_height);
								dstRect.set(0, dstHeight - scaleBottomHeight, offsetX,
										dstHeight);
								tempCanvas
										.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);
								srcRect.set(src_width - 1, src_height - bottomHeight, src_width,
										src_height);
								dstRect.set(dstWidth - offsetX, dstHeight - scaleBottomHeight,
										dstWidth, dstHeight);
								tempCanvas
										.drawBitmap(srcBitmap, srcRect, dstRect, mPaintFilter);
							}
						}
					} catch (Error th) {
					}
				}
				config.bitmap = tempBitmap;
				config.offsetX = offsetX;
				config.offsetY = offsetY;
			}
		}
		
		return config;
	}
	
	/**
	 * Loads the default splash for a type, timed under a per-type CostTimeLite tag that is ended
	 * on every return. Devices not reported as high end try the cached splash.png first and fall
	 * back to the bundled image; high-end devices always decode the bundled image. Type 1 keeps
	 * the decoded bitmap at its own size, other types are fitted to the screen in portrait; any
	 * Throwable gives null.
	 */
	static SplashConfig loadDefaultSplash(Context context, byte type) {
		if (context == null) {
			return null;
		}
		
		String tag = "SplashMgr.loadDefaultSplash" + type;
		
		CostTimeLite.start("Boot", tag);
		boolean highend = QBContext.getInstance().getService(IBootService.class).isHighEnd();
		boolean saveSplash = false;
		
		Bitmap srcBitmap = null;
		SplashConfig config = null;
		try {
			// High-end devices never read or write the cache file, because saveSplash stays false
			// for them.
			if (!highend) {
				saveSplash = true;
			}
			if (saveSplash) srcBitmap = loadSplashImage();
			if (srcBitmap == null) {
				InputStream is = context.getResources().openRawResource(R.drawable.splash_bkg_lite);
				srcBitmap = BitmapFactory.decodeStream(is);
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			
	        if (srcBitmap == null) {
	            CostTimeLite.end("Boot", tag);
	            return null;
	        }
	
	        int srcWidth = DeviceUtils.getWidth();
	        int height = DeviceUtils.getHeight();
	        
	        // Shorter side as width and longer as height gives a portrait target even while
	        // rotated; a 1920x1080 report becomes 1080x1920.
	        int dstWidth = Math.min(srcWidth, height);
	        int dstHeight = Math.max(srcWidth, height);
	        
	        if (type == 1) {
	        	config = new SplashConfig();
	        	config.bitmap = srcBitmap;
	        } else {
	        	config = fitBitmapToScreen(dstWidth, dstHeight, srcBitmap, true, SplashController.getKeepAspect(type));
	        }
	        
			if (config == null || config.bitmap == null) {
				CostTimeLite.end("Boot", tag);
				return null;
			}
			
			// The source is recycled only when fitting made a new bitmap; if fitBitmapToScreen
			// returned the source, the config still uses it.
			if (config.bitmap != srcBitmap) {
				if (!srcBitmap.isRecycled()) {
					srcBitmap.recycle();
				}
			}
        } catch (OutOfMemoryError e) {
        	CostTimeLite.end("Boot", tag);
    		return null;
        } catch (Throwable t) {
        	CostTimeLite.end("Boot", tag);
    		return null;
        }

		// Key ties this default image to the app build.
		config.resKey = "splash_" + IConfigService.APP_BUILD;
		
		// Only a run without a cache file writes one, and it stores the fitted bitmap, so a later
		// portrait start at the same screen size loads an image of exactly the target size that
		// fitBitmapToScreen reuses without allocating.
		if (saveSplash && !getSplashFile().exists()) {
			try {
				// The copy is saved and recycled on the IO thread, leaving config.bitmap untouched
				// for display.
				final Bitmap copy = config.bitmap.copy(Bitmap.Config.ARGB_8888, false);
				BrowserExecutorSupplier.postForIoTasks(new BrowserExecutorSupplier.BackgroundRunable() {
					@Override
					public void doRun() {
						try{
							saveSplashImage(copy);
							if (copy != null && !copy.isRecycled()) {
								copy.recycle();
							}
						} catch (Throwable t) {
							
						}
					}
				});
			}catch (Throwable t) {

			}
		}
		CostTimeLite.end("Boot", tag);
        return config;
    }
	
	/**
	 * Records a funnel step with frequently set to false.
	 */
	public static void funnelStat(int funnelType, String k, String step, int action, String value) {
		funnelStatDetailed(funnelType, k, step, action, value, false);
	}
	
	/**
	 * Attaches the QUA2 string from IHostService to each funnel record; the lookup and report are
	 * timed under one CostTimeLite tag.
	 */
	public static void funnelStatDetailed(int funnelType, String k, String step, int action, String value, boolean frequently) {
		CostTimeLite.start("Boot", "SplashMgr.funnelStat");
		String qua = QBContext.getInstance().getService(IHostService.class).getQUA2_V3();
		OperationStat.statFunnel(funnelType, k, step, action, value, frequently, qua);
		CostTimeLite.end("Boot", "SplashMgr.funnelStat");
	}
	
	/**
	 * Lazily creates the single instance with double-checked locking on the class.
	 */
	public static SplashManager getInstance() {
		if (instance == null) {
			synchronized (SplashManager.class) {
				if (instance == null) {
					instance = new SplashManager();
				}
			}
		}
		return instance;
	}

	/**
	 * True only when FileUtils.saveImage reports SUCCESS for getSplashFile; a null or recycled
	 * bitmap gives false without writing.
	 */
	static boolean saveSplashImage(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}

		int storeResult = FileUtils.saveImage(getSplashFile(), bitmap);

        if (storeResult == FileUtils.SUCCESS) {
            return true;
        } else {
            return false;
        }
	}
	
	/**
	 * Reads domain whitelist 225, entries "type|mode|seconds"; the first entry whose type matches
	 * case-insensitively decides, and entries without three fields or with an empty type are
	 * skipped. It gives false only for mode 1 with at least seconds passed since
	 * lastBackgroundTime; an empty list, no match or another mode gives true. Example:
	 * "video|1|30" after 40 s in background gives 40000 >= 30000, so false and canShowSplash skips
	 * its video check.
	 */
	private boolean isIntervalPassed(String type){
		ArrayList<String> fixList = DomainListDataManager.getInstance().getDomainWhilteList(225);
		if (fixList == null || fixList.size() == 0) {
			return true;
		} else {
			for (String str : fixList) {
				String[] params = str.split("\\|");
				if (params != null && params.length == 3) {
					if(TextUtils.isEmpty(params[0]) == true){
						continue;
					}else{
						if(params[0].equalsIgnoreCase(type) == true){
							int mode = Integer.parseInt(params[1]);   // 1：按距离上次后台时间间隔
							int seconds = Integer.parseInt(params[2]);   // 对应时长（秒）
							if(mode == 1){
								if(Math.abs(System.currentTimeMillis() - lastBackgroundTime) >= (seconds * 1000)){
									return false;
								}
							}
							return true;
						}else{
							continue;
						}
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Same list and matching as isIntervalPassed, but for mode 1 it gives false while fewer than
	 * seconds have passed since lastBackgroundTime. Example: "disturb|1|300" after 100 s in
	 * background gives 100000 < 300000, so false, and getCurrentOperationSplash then rejects a
	 * splash when the page is not the home page.
	 */
	private boolean isIntervalNotPassed(String type){
		ArrayList<String> fixList = DomainListDataManager.getInstance().getDomainWhilteList(225);
		if (fixList == null || fixList.size() == 0) {
			return true;
		} else {
			for (String str : fixList) {
				String[] params = str.split("\\|");
				if (params != null && params.length == 3) {
					if(TextUtils.isEmpty(params[0]) == true){
						continue;
					}else{
						if(params[0].equalsIgnoreCase(type) == true){
							int mode = Integer.parseInt(params[1]);   // 1：按距离上次后台时间间隔
							int seconds = Integer.parseInt(params[2]);   // 对应时长（秒）
							if(mode == 1){
								if(Math.abs(System.currentTimeMillis() - lastBackgroundTime) < (seconds * 1000)){
									return false;
								}
							}
							return true;
						}else{
							continue;
						}
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Runs the display checks for a foreground operation splash in order and returns false at the
	 * first that fails, after logging the reason to SplashStat, SplashReasonLog and the logger,
	 * plus a funnel step with the config id when config is non-null. The config-enabled, running
	 * and already-attached checks always apply; the intent, browser fragment, dialog, background
	 * and video checks apply only while isIntervalPassed allows their whitelist type.
	 */
	private boolean canShowSplash(SplashConfig config) {
	    IBootService bootService = QBContext.getInstance().getService(IBootService.class);
        if (!bootService.isSplashConfigEnable()) {
	        SplashStat.statReason("isSplashConfigEnable");
	        SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "自该版本首次启动以来，尚未收到过后台的有效数据");
	        Logger.d(TAG, "[ID64127039Splash] canShowSplash: not receive valid data from background since first started");
	        return false;
	     }

        if (!bootService.isRunning()) {
            Logger.d(TAG, "[ID64127039Splash] canShowSplash: splash canceled for browser is not running");
            SplashStat.statReason("not_run");
            SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "浏览器正在关闭");
            if (config != null) {
                funnelStat(14, config.id + "", "6", 16, "305");
            }            	
        	return false;
        } 
        
        // A pending start intent with data from IBootService blocks the splash, as logged for a
        // start by a third party.
        if (isIntervalPassed("thirdcall") && bootService.hasValidData(bootService.getPendingIntent())) {
        	Logger.d(TAG, "[ID64127039Splash] canShowSplash: splash canceled for there is a pending intent");
        	SplashStat.statReason("intent");
        	SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "从第三方调起");
        	if (config != null) {
        	    funnelStat(14, config.id + "", "6", 17, "306");
            }
            return false;
        }
        
        // A controller view that exists means a splash is already attached, so no second one is
        // stacked on it.
        if (splashView != null && splashView.getView() != null) {
			Logger.d(TAG, "[ID64127039Splash] canShowSplash: splash canceled for splashView already attached");
        	SplashStat.statReason("already_show");
        	SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "有闪屏正在展示");
        	if (config != null) {
        	    funnelStat(14, config.id + "", "6", 18, "307");
            }
            return false;
        }
        
		if (isIntervalPassed("browserurl") 
			&& ((FunctionWindowManager.getInstance().getCurrentActivity() == null ? null
					: FunctionWindowManager.getInstance().getCurrentActivity().getBrowserFragment()) == null)){
			Logger.d(TAG, "[ID64127039Splash] canShowSplash: splash canceled for is not brower frament");
			SplashStat.statReason("browser_fragment_null");
			SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "browser_fragment_null");
			if (config != null) {
        	    funnelStat(14, config.id + "", "6", 19, "308");
            }
			return false;
		}
		// getCurrentActivity() is dereferenced without a null check here. This is reached only after
		// the previous check, which returns when the window or its browser fragment is null, as
		// long as the "browserurl" entry gives the same answer both times.
		if (isIntervalPassed("browserurl") 
			&& (FunctionWindowManager.getInstance().getCurrentActivity().getCurFragment()
					!= (FunctionWindowManager.getInstance().getCurrentActivity() == null ? null
							: FunctionWindowManager.getInstance().getCurrentActivity().getBrowserFragment()))) {
			Logger.d(TAG, "[ID64127039Splash] canShowSplash: splash canceled for current frament is not browser frament");
			SplashStat.statReason("not_browser_frament");
			SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "not_browser_frament");
			if (config != null) {
        	    funnelStat(14, config.id + "", "6", 20, "309");
            }
			return false;
		}
		
		// isDialogShowing is called with true here and with false in onActivityBackground.
		if (isIntervalPassed("dlgshowing") && DialogManager.getInstance().isDialogShowing(true)) {
			Logger.d(TAG, "[ID64127039Splash] canShowSplash: splash canceled for there is a dialog showing");
            SplashStat.statReason("dlg_showing");
            SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "dlg_showing");
            if (config != null) {
        	    funnelStat(14, config.id + "", "6", 21, "310");
            }
            return false;
        }
		
		// Passes while the window is resumed or paused; only when it is neither is it treated as
		// in background.
		if (isIntervalPassed("activity_bg") && !FunctionWindowManager.getInstance().isResumed() && !FunctionWindowManager.getInstance().isPaused()) {
			Logger.d(TAG, "[ID64127039Splash] canShowSplash: splash canceled for main activity is not foreground");
			SplashStat.statReason("activity_bg");
    		SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "main activity background");
    		if (config != null) {
        	    funnelStat(14, config.id + "", "6", 22, "311");
            }
    		return false;
		}

        // With no video service this check is skipped.
        IVideoService videoService = QBContext.getInstance().getService(IVideoService.class);
		if (videoService != null && isIntervalPassed("video") && videoService.hasRuningPlayer()) {
            Logger.d(TAG, "[ID64127039Splash] canShowSplash: splash canceled for is video playing");
			SplashStat.statReason("video");
			SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "video playing");
			if (config != null) {
        	    funnelStat(14, config.id + "", "6", 23, "312");
            }
			return false;
		}

        return true;
    }
	
	/**
	 * Fixed cache location, splash.png in the splash data directory, used for loading, saving and
	 * first-boot deletion alike.
	 */
	static File getSplashFile() {
		File dir = getSplashDir();
		return new File(dir, "splash.png");
	}
	
	/**
	 * An OutOfMemoryError while decoding gives null, so callers fall back to the bundled image.
	 */
	static Bitmap loadSplashImage() {
		Bitmap bitmap = null;
		
		File file = getSplashFile();
		try {
			bitmap = FileUtils.getImage(file);
		} catch (OutOfMemoryError e) {
			
		}
		return bitmap;
	}
	
	/**
	 * Always 0, so every size or margin adjusted by it stays unchanged.
	 */
	public static int getStatusBarOffset() {
        return 0;
	}
	
	/**
	 * Directory named splash under the app data directory, created through FileUtils.createDir.
	 */
	public static File getSplashDir() {
		return FileUtils.createDir(FileUtils.getDataDir(),"splash");
	}
	
	/**
	 * Sends a splash_interval beacon: k1 is the seconds since the previous background, k3 tells
	 * cold from hot start, and k4 and k5 carry the page state from updateCurrentPage. It must run
	 * before lastBackgroundTime is overwritten, as onApplicationState does on background.
	 */
	private void reportSplashInterval() {
		// The division is done in long arithmetic before conversion to float, so both values are
		// whole seconds. k2 holds seconds since the last start.
		float intervalInSec = Math.abs(System.currentTimeMillis() - lastBackgroundTime)/1000;
		float sinceStartInSec = Math.abs(System.currentTimeMillis() - startTime)/1000;
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "splash_interval");
		map.put("k1", String.valueOf(intervalInSec));
		map.put("k2", String.valueOf(sinceStartInSec));
		if (coldStart) {
			map.put("k3", "cold start");
		} else {
			map.put("k3", "hot start");
		}
		map.put("k4", String.valueOf(onHomePage));
		map.put("k5", currentUrl);
		StatManager.getInstance().statWithBeacon("MTT_EVENT_FULL_DATA", map);
	}
	
	/**
	 * Gives a type 7 config holding the snapshot image from the data directory. It gives null when
	 * IBootService disables snapshot splashes, when FunctionWindowManager reports snapshots
	 * disabled, or when the file cannot be loaded; any Throwable from the loader counts as no
	 * image.
	 */
	private SplashConfig getSnapshotSplash() {
		CostTimeLite.start("Boot", "SplashMgr.getSnapshotSplash");
		SplashConfig config;

        IBootService bootService = QBContext.getInstance().getService(IBootService.class);
		if (bootService.isSnapshotFlashEnable() && !FunctionWindowManager.getInstance().isSnapshotDisabled()) {
		    Bitmap bitmap = null;

				try {
					bitmap = BitmapLoader.loadBitmap(new File(FileUtils.getDataDir(), "snapshot"));
				} catch (Throwable e) {
				}

			if (bitmap == null) {
				config = null;
				CostTimeLite.end("Boot", "SplashMgr.getSnapshotSplash");
			} else {
				config = new SplashConfig();
				config.bitmap = bitmap;
				config.type = 7;
				CostTimeLite.end("Boot", "SplashMgr.getSnapshotSplash");
			}
        } else {
        	config = null;
			
        	if (!bootService.isSnapshotFlashEnable() || !FunctionWindowManager.getInstance().isSnapshotDisabled()) {
            }
        	
			CostTimeLite.end("Boot", "SplashMgr.getSnapshotSplash");
        }
		
		return config;
	}
	
	/**
	 * Captures the home-page flag and URL for reportSplashInterval; with no current page both keep
	 * their earlier values.
	 */
	private void updateCurrentPage() {
		if (BrowserUrlHolder.getInstance().getCurrentPage() != null) {
			if (BrowserUrlHolder.getInstance().getCurrentPage().isHomePage()) {
				onHomePage = true;
			}
			currentUrl = BrowserUrlHolder.getInstance().getCurrentPage().getUrl();
		}
	}
	
	/**
	 * True only for a GUID longer than two characters whose second character is a digit from 0 to
	 * 7: "a5..." gives true, "a9..." and "ab..." give false. getMerchantSplashData uses it to pick
	 * between two daily OMG limits.
	 */
	private boolean isGuidInRange() {
		String guid = GUIDManager.getInstance().getStrGuid();
		if(guid != null && guid.length() > 2){
			char lastc = guid.charAt(1);
			if(Character.isDigit(lastc)){
				int value = Integer.parseInt(""+ lastc);
				if(value <= 7){
					return true;
				}
			}
		}
	  
	    return false;
	}
	
	/**
	 * Covers the activity with a full-screen SplashBaseView holding the default type 4 image,
	 * which is null if loading failed.
	 */
	@Override
	public void SplashOnCreate(Context context, Activity activity){
		SplashConfig config = loadDefaultSplash(context, (byte) 4);
		SplashBaseView splashBaseView = new SplashBaseView(context);
		splashBaseView.setConfig(config);
		int statusBarHeight = 0;
		// Notch devices get no top margin; others get the negated status bar offset, which is also
		// 0.
		if (NotchUtil.isNotchDevice(context)) {
			statusBarHeight = 0;
		} else {
			statusBarHeight = -getStatusBarOffset();
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = statusBarHeight;
		activity.addContentView(splashBaseView, params);
		
		SplashReasonLog.log("展示逻辑", "当前展示的闪屏", "BlockActivity");
	}
	
	/**
	 * Builds the operation splash for displayType, 1 after a cold start and 2 after a foreground
	 * return, and returns it only when its data and bitmaps are ready and it may be shown. Steps
	 * run in order: data enabled, buildSplashData, canShowSplash only for displayType 2,
	 * loadSplashBitmaps, then the home-page and disturb check. Each failure is logged and gives
	 * null.
	 */
	public SplashConfig getCurrentOperationSplash(int displayType) {
        IBootService bootService = QBContext.getInstance().getService(IBootService.class);
		if (!bootService.isSplashConfigEnable()) {
			SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "本地所有数据已失效，或尚未收到过后台的有效数据");
			Logger.d(TAG, "[ID64127039Splash] getCurrentShowOperationSplash: all local data is invalid or not receive valid data from background");
		    return null;
		}
		
		SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "");
		
		SplashConfig config;
		try {
			OperationSplashManager.SplashRequest request = new OperationSplashManager.SplashRequest();
			request.type = displayType;
			request.startMillis = System.currentTimeMillis();
			// endMillis takes the controller's maximum display time; getSplashView creates the
			// controller if there is none yet.
			request.endMillis = getSplashView().getMaxDisplayMillis();
			config = splashDataManager.buildSplashData(request);
		} catch (Throwable t) {
			McLogger.report("闪屏", "展示逻辑", "上屏结果", "获取闪屏信息过程中有异常", "splash_dev",-1);
			SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "获取闪屏信息过程中有异常");
			Logger.d(TAG, "[ID64127039Splash] getCurrentShowOperationSplash: get splash info unnormally: " + t.getMessage());
			config = null;
		}
		
		if (config == null) {
			Logger.d(TAG, "[ID64127039Splash] getCurrentShowOperationSplash: splash canceled for splash data is invalided");
			return null;
		}
		
		SplashStat.statEvent(config.id, SplashStat.STAT_DATA_READY);
		
		if (displayType == 2 && !canShowSplash(config)) {
			McLogger.report("闪屏", "展示逻辑", "上屏结果", "前台且canShowSplash为false", "splash_dev",-1);
			SplashStat.statEvent(config.id, SplashStat.STAT_FOREGROUND_CANCEL);
			SplashStat.statEvent(config.id, SplashStat.STAT_CANNOT_SHOW);
			Logger.d(TAG, "[ID64127039Splash] getCurrentShowOperationSplash: foreground and canShowSplash is false");
			return null;
		}
		
		boolean loadOk = false;
		try {
			loadOk = splashDataManager.loadSplashBitmaps(config);
		} catch (Throwable t) {
			McLogger.report("闪屏", "展示逻辑", "上屏结果", "加载闪屏资源过程中有异常", "splash_dev",-1);
			SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "加载闪屏资源过程中有异常");
			Logger.d(TAG, "[ID64127039Splash] getCurrentShowOperationSplash: load splash info unnormally: " + t.getMessage());
			loadOk = false;
		}
		if (!loadOk) {
			McLogger.report("闪屏", "展示逻辑", "上屏结果", "加载闪屏资源过程失败", "splash_dev",-1);
			SplashStat.statEvent(config.id, SplashStat.STAT_LOAD_FAIL);
			Logger.d(TAG, "[ID64127039Splash] getCurrentShowOperationSplash: load resource failed");
			if (displayType == 2) {
				SplashStat.statEvent(config.id, SplashStat.STAT_FOREGROUND_FAIL);
				// Reads requestedIds under its own monitor and records whether the failed id was
				// among those requested.
				synchronized (splashDataManager.requestedIds) {
		            if (!splashDataManager.requestedIds.contains(config.id)) {
		    			SplashStat.statEvent(config.id, SplashStat.STAT_NOT_IN_LIST);
		    		} else {
		    			SplashStat.statEvent(config.id, SplashStat.STAT_IN_LIST);
		    		}
		        }
			}
			if (displayType == 1) {
				SplashStat.statEvent(config.id, SplashStat.STAT_BACKGROUND_FAIL);
			}
			funnelStat(14, config.id + "", "6", 24, "313");
			return null;
		}
		SplashStat.statEvent(config.id, SplashStat.STAT_LOAD_OK);
		
		boolean homepage = false;
		if(BrowserUrlHolder.getInstance().getCurrentPage() != null){
			if(BrowserUrlHolder.getInstance().getCurrentPage().isHomePage()) {
				homepage = true;
			} 
		}
		// Passes on the home page; elsewhere only when isIntervalNotPassed("disturb") is true,
		// that is with no matching entry, a mode other than 1, or enough seconds since the last
		// background.
		if (homepage) {
			Logger.d(TAG, "[ID64127039Splash] getCurrentShowOperationSplash: check splash ok");
		} else if (!isIntervalNotPassed("disturb")){
			SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "浏览器窗口不在主页且强制打扰开关未开");
			McLogger.report("闪屏", "展示逻辑", "上屏结果", "浏览器窗口不在主页且强制打扰开关未开", "splash_dev",-1);
			Logger.d(TAG, "[ID64127039Splash] getCurrentShowOperationSplash: not homepage and disturb is closed");
			funnelStat(14, config.id + "", "6", 25, "314");
			return null;
		} 
		return config;
	}
	
	/**
	 * Picks the splash for this start and stores in omgResultCode why no OMG splash was chosen.
	 * Unless splash_omg_first is set, the operation splash comes first, and it wins unless it is
	 * type 5; SDK levels up to 20 always keep it. Otherwise switches, daily, skip and period
	 * limits are checked in turn, and when all pass with a stored plugin version of at least
	 * 89001, a default OMG splash replaces it. On any failed check the earlier operation splash,
	 * possibly null or type 5, is returned unchanged.
	 */
	SplashConfig getMerchantSplashData(boolean checkByHand, long time) {
		SplashConfig splash = null;
		// OMG商业闪屏
		boolean omgFirst = SettingManager.getInstance().getBoolean("splash_omg_first", false);
		Logger.d(TAG, "[ID64127039Splash] getMerchantSplashData: omgFirst: " + omgFirst);
		if (!omgFirst) {
			splash = getOperationSplash();
		}
		
		if ((splash != null && splash.type != 5) || DeviceUtils.getSdkVersion() <= 20) {
			omgResultCode = 301;//"SDK版本过低 or 当前显示的是运营闪屏";
			SplashReasonLog.log("展示逻辑", "当前展示的闪屏", "QB运营闪屏");
		} else {
			int sid = getCurrentSplashId();
			if (splash != null && splash.type == 5 && sid != 0) {
				funnelStat(14, sid + "", "6", 28, "330");
			}
			boolean omgSdkSwitch = SettingManager.getInstance().getBoolean("SPLASH_OMGSDK", true);
			if (!omgSdkSwitch) {
				// "总控开关未开";
				SplashReasonLog.log("展示逻辑", "OMG商业闪屏未展示原因", "OCMS上的总控开关(SPLASH_OMGSDK)未开");
			}
			boolean open = SettingManager.getInstance().getBoolean("splash_key_merchant_open", true);
			if (!open) {
				McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", "商业闪屏库存开关未开", "splash_dev",-1);
				SplashReasonLog.log("展示逻辑", "OMG商业闪屏未展示原因", "商业闪屏库存开关未开");
				omgResultCode = 401;// "商业闪屏未打开";
			}
			
			// Closing either switch also clears omgEnabled, so loadOmgSdk does not load the SDK
			// for this launch.
			if (!omgSdkSwitch || !open) {
				McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", "OCMS上的总控开关(SPLASH_OMGSDK)未开", "splash_dev",-1);
				omgEnabled = false;
			} else {
			    // disable bypasses the daily and period limits below, but not the skip limit.
			    boolean skip = OperationSplashManager.isMerchantSkipLimitReached(3);
			    boolean disable = SettingManager.getInstance().getBoolean("splash_disable_merchant", false);
			    
				// Two daily limits by GUID group: outside the isGuidInRange group DailyLimiter
				// decides (code 106); inside it, a stored count of 2 or more blocks (code 107). An
				// in-range GUID with MECHANTSPLASH_DAY_OMG_SHOWTIMES at 2 stops here.
				if (DailyLimiter.isLimitReached("MECHANTSPLASH_DAY_OMG_SHOWTIMES") && !disable && !isGuidInRange()) {
					omgResultCode = 106;
					McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", "已超过OMG闪屏一天能展示的最大次数，对照用户1次\r\n", "splash_dev",-1);
					SplashReasonLog.log("展示逻辑", "OMG商业闪屏未展示原因", "已超过OMG闪屏一天能展示的最大次数，对照用户1次");
				} else {
				    int onlineOMGCount = SettingManager.getInstance().getInt("MECHANTSPLASH_DAY_OMG_SHOWTIMES", 0);
					if (onlineOMGCount >= 2 && !disable && isGuidInRange()) {
						omgResultCode = 107;
						McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", "已超过OMG闪屏一天能展示的最大次数,实验用户2次\r\n", "splash_dev",-1);
						SplashReasonLog.log("展示逻辑", "OMG商业闪屏未展示原因", "已超过OMG闪屏一天能展示的最大次数,实验用户2次");
					} else {
						if (skip) {
							// 跳过次数已超过本月允许的阈值
							omgResultCode = 104;
							McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", "跳过次数已超过本月允许的阈值\r\n", "splash_dev",-1);
							SplashReasonLog.log("展示逻辑", "OMG商业闪屏未展示原因", "跳过次数已超过本月允许的阈值");
						} else {
		
						    // Any non-zero reason blocks the splash; the four known values map to
						    // result codes, and any other value logs an empty reason and leaves
						    // omgResultCode as it was.
						    int noDisplayReason = OperationSplashManager.getNoDisplayReason(3);
						    if (noDisplayReason != 0 && !disable) {
						        String reason = "";
        				        switch (noDisplayReason) {
        				            case -5:
        				                reason = "已超过闪屏一天能展示的最大次数";
        				                McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", reason + "\r\n", "splash_dev",-1);
        				                omgResultCode = 105;
        				                break;
        				            case -3:
        				                reason = "已超过商业闪屏一周能展示的最大次数";
        				                McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", reason + "\r\n", "splash_dev",-1);
        				                omgResultCode = 102;
        				                break;
        				            case -4:
        				                reason = "已超过商业闪屏一月能展示的最大次数";
        				                McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", reason + "\r\n", "splash_dev",-1);
        				                omgResultCode = 103;
        				                break;
        				            case -2:
        				                reason = "已超过商业闪屏一天能展示的最大次数";
        				                McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", reason + "\r\n", "splash_dev",-1);
        				                omgResultCode = 101;
        				                break;
        				        }
        				        SplashReasonLog.log("展示逻辑", "OMG商业闪屏未展示原因", reason);
                            } else {
                                String strPluginV7 = SettingManager.getInstance().getString("splash_key_omgplugin_version7", "");
                                if (!TextUtils.isEmpty(strPluginV7)) {
                                    // An unparsable version string leaves versionCode at 0, which
                                    // is handled like a missing plugin.
                                    int versionCode = 0;
                                    try {
                                        versionCode = Integer.valueOf(strPluginV7);
                                    } catch (Throwable t) {
                                    }
                                    SplashReasonLog.log("展示逻辑", "OMG SDK版本", strPluginV7);
                                    McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", "SDK插件版本：strPluginV7" + "\r\n", "splash_dev", 1);
                                    if (versionCode >= 89001 ) {
                                        omgEnabled = false;
                                        // omgEnabled is cleared so loadOmgSdk does not start the
                                        // SDK for this launch; checkByHand becomes the splash's
                                        // isStatic.
                                        splash = createDefaultOmgSplash(checkByHand);
                                        SplashReasonLog.log("展示逻辑", "当前展示的闪屏", "OMG商业闪屏");
                                    } else {
                                        McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", "OMG商业闪屏SDK插件未安装" + "\r\n", "splash_dev",-1);
                                        SplashReasonLog.log("展示逻辑", "OMG商业闪屏未展示原因", "OMG商业闪屏SDK插件未安装");
                                    }
                                } else {
                                    McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", "OMG商业闪屏SDK插件未安装" + "\r\n", "splash_dev",-1);
                                    SplashReasonLog.log("展示逻辑", "OMG商业闪屏未展示原因", "OMG商业闪屏SDK插件未安装");
                                }
                            }
						}
					}
				}
			}
		}
		return splash;
	}

	public void releaseSplashData(){
		if (splashDataManager != null){
			splashDataManager.afterHandleServerData();
        }
	}

	/**
	 * Shows a splash that was already chosen. The config is stored even when cancelled, and the
	 * boot callback is attached only for the show attempt and removed again when showSplash2
	 * fails.
	 */
	public void showSplashOnCheck(Context context, SplashConfig splash) {
		CostTimeLite.start("Boot", "showSplashOnBoot-not-firstboot");
		Logger.d(TAG, "[ID64127039Splash] showSplashOnCheck: is not first boot.");
		
		setCurrentSplash(splash);
		if (cancelled) {
			
		} else {
			Logger.d(TAG, "[ID64127039Splash] showSplashOnCheck: begin to show splash.");
			getInstance().getSplashView().addCallback(showCallback);
			boolean result = showSplash2(splash, context);
			if (!result) {
				getInstance().getSplashView().removeCallback(showCallback);
			}
		}
		CostTimeLite.end("Boot", "showSplashOnBoot-not-firstboot");
	}
	
	/**
	 * Sends a cookie ping through the OMG SDK on a background thread when the SPLASH_OMGSDK switch
	 * is on and loadOmgSdk recorded a plugin path. Any failure erases the recorded version and
	 * path, so later calls skip the SDK until the plugin is recorded again.
	 */
	public void pingOmgSdk(final Intent intent) {
		boolean enable = SettingManager.getInstance().getBoolean("SPLASH_OMGSDK", true);
		if (!enable) {
			return;
		}
		BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
			@Override
			public void doRun() {
				try {
					String path = SettingManager.getInstance().getString("splash_key_omgsplash_sdkpath", "");
					if (!TextUtils.isEmpty(path)) {
						IOmgSplashSdkV6 tempSdk = null;
						Object obj = DexLoadUtils.getDexClassInstance(path,
				                "splashomg.dex",
				                "com.tencent.mtt.boot.browser.splash.OmgSplashSdkImpl",
				                path,
				                false);
				        if (obj != null && obj instanceof IOmgSplashSdkV6) {
				        	tempSdk = (IOmgSplashSdkV6) obj;
				        	
				        	tempSdk.cookiePing(FunctionWindowManager.getInstance().getCurrentActivity(), intent);
				        	tempSdk.reportLoss(201);
				        }
					}
				} catch (Throwable t) {
					clearOmgCache(true);
				}
		    }
		});
	}
	
	/**
	 * Clears the current splash, and with it the controller's config, then lets the data manager
	 * drop the finished task, reports the end and emits SPLASH_HAS_END.
	 */
	void onSplashEnd(SplashConfig config) {
		setCurrentSplash((SplashConfig)null);
		if (config!=null)splashDataManager.cleanupFinishedTask(config.id);
		OperationResRequests.getInstance().reportSplashEnd(2, "");
		EventEmiter.getDefault().emit(new EventMessage("SPLASH_HAS_END"));
	}

	public void setSplashBlocked(boolean splashBlocked) {
		this.splashBlocked = splashBlocked;
	}

	/**
	 * Cold-start bookkeeping: records the start time and page and registers for page deactivation
	 * so reportSplashInterval runs once. It clears the cached splash on first boot, pings the OMG
	 * SDK when the intent has parameters, and stores start interval stats. launchType becomes 1
	 * for getCurrentOperationSplash. It always returns false, as does handleIntentStart.
	 */
	public boolean handleStart(final Activity activity, final Intent intent, final boolean hasIntentParams, final boolean isBackFromHistoryStart, SplashShowCallback splashShowCallback) {
		CostTimeLite.start("Boot", "SplashMgr.handleStart");
		
		startTime = System.currentTimeMillis();
		coldStart = true;

        updateCurrentPage();
		EventEmiter.getDefault().register("com.tencent.mtt.browser.window.data.WindowInfo.onPageDeactive", this);

		clearSplashOnFirstBoot();
		
		if (hasIntentParams) {
			pingOmgSdk(intent);
		}
		
		// Stores the time of each cold start so the next one can record the gap; a start 3600000
		// ms after the last records 3600000 under spl_bint.
		long lastStart = SettingManager.getInstance().getLong("KEY_SPLASH_STARTTIME_BOOT", 0l);
		if (lastStart > 0) {
			SplashStat.statDuration("spl_bint", System.currentTimeMillis()-lastStart);
		}
		SettingManager.getInstance().setLong("KEY_SPLASH_STARTTIME_BOOT", System.currentTimeMillis());
		
		int sid = 0;
		SplashReasonLog.log("展示逻辑", "启动类型", "冷启动");
		launchType = 1;
		
		// Starts without intent parameters, or back from history, record their own icon interval;
		// otherwise the reason is logged and, when an operation splash id exists, a funnel step is
		// recorded.
		if (!hasIntentParams || isBackFromHistoryStart) {
			long lastStartIcon = SettingManager.getInstance().getLong("KEY_SPLASH_STARTTIME_ICON", 0l);
			if (lastStartIcon > 0) {
				SplashStat.statDuration("spl_clkint", System.currentTimeMillis()-lastStartIcon);
			}
			SettingManager.getInstance().setLong("KEY_SPLASH_STARTTIME_ICON", System.currentTimeMillis());
		} else {
        	SplashReasonLog.log("展示逻辑", "未展示原因", "有启动参数要处理且不是从堆栈历史启动");
			// getCurrentSplashId may build the operation splash here, using the launchType of 1
			// set just above.
			sid = getInstance().getCurrentSplashId();
			if (sid != 0) {
			    funnelStat(14, sid + "", "6", 27, "301");
			}

			if (handleIntentStart(intent, hasIntentParams)) {
			}
		}
		
		CostTimeLite.end("Boot", "SplashMgr.handleStart");
		return false;
	}
	
	boolean handleIntentStart(Intent intent, boolean hasParsedIntent) {
        return false;
    }
	
	/**
	 * Emits SPLASH_WILL_BEGIN on every call, even when a splash is already showing and nothing new
	 * is shown; otherwise it stores config as current and returns the controller's show result.
	 */
	public boolean showSplash2(SplashConfig config, Context context){
		EventEmiter.getDefault().emit(new EventMessage("SPLASH_WILL_BEGIN"));
		SplashController controller = getSplashView();
		boolean result;
		
		if (controller.isShowing()) {
			Logger.d(TAG, "[ID64127039Splash] showSplash: isSplashViewShowing.");
			result = false;
		} else {
			setCurrentSplash(config);
			result = controller.show(context);
		}
		return result;
	}
	
	/**
	 * Type 11 splashes, as built by createDefaultOmgSplash, are not recorded here; with no current
	 * splash, source 0 is recorded.
	 */
	void reportSplashShown(int startType) {
        splashDataManager.onSplashShown(startType);
        if (currentSplash != null) {
            if (currentSplash.type != 11) {
                McLogger.report("闪屏", "展示逻辑", "成功展示", "QB闪屏展示，任务ID:" + startType + "\r\n", "splash_dev", 1);
                OperationSplashManager.recordSplashShown(currentSplash.source, false, false);
            }
        } else {
            OperationSplashManager.recordSplashShown(0, false, false);
        }
	}

	/**
	 * Sole writer of currentSplash; also pushes it into the controller, creating the controller if
	 * needed.
	 */
	public void setCurrentSplash(SplashConfig currentSplash) {
		this.currentSplash = currentSplash;
		getSplashView().setConfig(this.currentSplash);
	}

	public void setDataLoaded(boolean loaded) {
		dataLoaded = loaded;
	}

	public boolean isSplashBlocked() {
		return splashBlocked;
	}

	/**
	 * A splash waits no longer on the data check: the window cover goes so the splash can show.
	 */
	public void setSplashPending(boolean pending) {
		// Does nothing while pending is true or when no controller exists.
		if (!pending && splashView != null) {
			splashView.releasePending();
		}
	}

	/**
	 * Passes 0 as the time argument.
	 */
	public SplashConfig getSplashData(boolean checkByHand) {
		return getMerchantSplashData(checkByHand, 0);
	}

	/**
	 * A task is kept while its splash is the current one.
	 */
	public RetentionChecker getRetentionChecker() {
		// Reads currentSplash on each call, not when the checker is made, so it follows later
		// changes of the current splash.
		return new RetentionChecker() {
			@Override
			public boolean isRetained(int taskId) {
				SplashConfig splash = currentSplash;
				return splash != null && splash.id == taskId;
			}
		};
	}

	public interface RetentionChecker {
		boolean isRetained(int taskId);
	}

	/**
	 * Computes the operation splash once per launch and then serves the cached value. A source 3
	 * splash is withheld while splash_key_merchant_open is false, but stays cached.
	 */
	public SplashConfig getOperationSplash() {
     // 获取QB运营的闪屏
		if (!dataLoaded) {
			operationSplash = getCurrentOperationSplash(launchType);
			dataLoaded = true;
		}
		
		SplashConfig splash = operationSplash;
		
		if (splash != null) {
			boolean open = SettingManager.getInstance().getBoolean(
					"splash_key_merchant_open", true);
			if (splash.source == 3 && !open) {
				SplashReasonLog.log("展示逻辑", "QB运营闪屏未展示原因", "商业闪屏库存开关未开");
				int sid = getCurrentSplashId();
				if (sid != 0) {
					funnelStat(14, sid + "", "6", 26, "328");
				}
				McLogger.report("闪屏", "展示逻辑", "上屏结果", "商业闪屏库存开关未开", "splash_dev", -1);
				splash = null;
			}
		}
		return splash;
	}
	
	/**
	 * With save false nothing is cleared; with true the recorded plugin version and path are
	 * erased, so getMerchantSplashData, pingOmgSdk and loadOmgSdk treat the plugin as absent.
	 */
	void clearOmgCache(boolean save) {
		if (save) {
			SettingManager.getInstance().setString("splash_key_omgplugin_version7", "");
			SettingManager.getInstance().setString("splash_key_omgsplash_sdkpath", "");
		}
	}
	
	@Override
	public void cancelSplash() {
		cancelled = true;
	}
	
	@Override
	public boolean checkSplashViewStatus(int type) {
		boolean result = false;
		switch (type) {
		case 1:
			result = getInstance().getSplashView().isBeginnerShowing();
			break;
		case 2:
			result =  getInstance().getSplashView().isVersionShowing();
			break;
		case 3:
			result = !cancelled && getSplashType() != 0;
			break;
		case 4:
			result = getInstance().getSplashView().isShowing();
			break;
		default:
			break;
		}
		return result;
	}


    @Override
    public void clearSplashByCmd(Map<String, String> pushMap) {
		SplashStat.statReason("push_cmd");
		SplashStat.statEvent(0, SplashStat.STAT_PUSH_CMD);
		splashDataManager.deleteSplashFileAndRefresh(pushMap);
	}
    
	/**
	 * Gives the cached operation splash id, 0 when there is none, loading it first if this launch
	 * has not yet done so.
	 */
	public int getCurrentSplashId() {
		if (!dataLoaded) {
    		getOperationSplash();
    	}
		
		int sid = 0;
		
		if (operationSplash != null) {
			OperationSplashManager.getTmpStatInt(operationSplash.id + "");
			sid = operationSplash.id;
		}
		
		return sid;
	}

	/**
	 * Builds an OMG placeholder from the bundled image, fitted to the screen in portrait with edge
	 * fill. It gets a 10000 ms duration, showSeconds of 5, type 11 and source 3. An
	 * OutOfMemoryError during decoding records a funnel step and leaves the bitmap null, so the
	 * result is null.
	 */
	public SplashConfig createDefaultOmgSplash(boolean checkByHand){
		SplashConfig splash;

        final int screenWidth = DeviceUtils.getWidth();
        final int screenHeight = DeviceUtils.getHeight();

        final int width = Math.min(screenWidth, screenHeight);
        final int height = Math.max(screenWidth, screenHeight);

		InputStream is = ContextHolder.getAppContext().getResources().openRawResource(R.drawable.splash_bkg_lite);
		Bitmap srcBitmap = null;
		try {
			srcBitmap = BitmapFactory.decodeStream(is);
		} catch(OutOfMemoryError e) {
			funnelStat(14, "0", "7", 0, "1001");
		}
		try {
			is.close();
		} catch (Exception e) {
		}

		try {
			is.close();
		} catch (Exception e) {
		}

		splash = fitBitmapToScreen(width, height, srcBitmap, true, true);

		if (splash != null) {
			splash.durationMs = 10 * 1000;
			splash.showSeconds = 5;
			splash.displayMode = 1;
			splash.type = 11;
			splash.source = 3;
			splash.isStatic = checkByHand;
		}
		return splash;
	}
	
	@Override
	public void doAfterBrowerWindowDraw(){
		getInstance().getSplashView().onAfterDraw();
	}
	
	/**
	 * 首次启动时删除缓存的闪屏图片，并禁用闪屏配置
	 */
	public void clearSplashOnFirstBoot() {
		// Turning off the splash config makes canShowSplash and getCurrentOperationSplash return
		// early while it stays off.
		if(QBContext.getInstance().getService(IBootService.class).isFirstBoot()) {
            try {
            	File f = getSplashFile();
                if (f.exists()) {
                	FileUtils.delete(f);
                }
            } catch (Exception e) {
            }
            
            QBContext.getInstance().getService(IBootService.class).setSplashConfigEnable(false);
        }
	}

	/**
	 * Loads, configures and starts the OMG SDK on a background thread unless omgEnabled or the
	 * SPLASH_OMGSDK switch is off. The SDK comes from the path recorded earlier and a stop is
	 * scheduled for it. Afterwards, in every case, the plugin system is asked for the plugin, and
	 * a loadable install directory and its version are recorded. A newly installed plugin is
	 * therefore used only from the next call on.
	 */
	void loadOmgSdk() {
		boolean enable = SettingManager.getInstance().getBoolean("SPLASH_OMGSDK", true);
		if (!omgEnabled || !enable) {
			return;
		}
		
		BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable(){
			@Override
			public void run() {
				
				String path = SettingManager.getInstance().getString("splash_key_omgsplash_sdkpath", "");
				try {
					if (!TextUtils.isEmpty(path)) {
						Object obj = DexLoadUtils.getDexClassInstance(path,
		                "splashomg.dex",
		                "com.tencent.mtt.boot.browser.splash.OmgSplashSdkImpl",
		                path,
		                false);
			            if (obj != null && obj instanceof IOmgSplashSdkV6) {
			            	omgSdk = (IOmgSplashSdkV6) obj;
			        
							String openId = "";
							String qqOrWxId = null;
			        		
			        		IAccountService accountService = QBContext.getInstance().getService(IAccountService.class);
			        		if (accountService != null) {
			        			AccountInfo info = accountService.getCurrentUserInfo();
			        			if (info != null) {
				        			// isQQAccount and isWXAccount accounts pass getQQorWxId,
				        			// connect accounts pass openid; otherwise QQ stays null and
				        			// QQOPENID empty.
				        			if ((info.isQQAccount()) || (info.isWXAccount())) {
				        				qqOrWxId = info.getQQorWxId();
				        			} else if (info.isConnectAccount()) {
				        				openId = info.openid;
				        			}
			        			}
			        		}
			        		
			        		Bundle savedInstanceState = new Bundle();
			        		savedInstanceState.putBoolean("SHOWADLOG", false);
			        		savedInstanceState.putString("QQ", qqOrWxId);
			        		savedInstanceState.putString("QQOPENID", openId);
			        		savedInstanceState.putString("GUID_MD5", Md5Utils.getMD5(GUIDManager.getInstance().getStrGuid()));
			        		savedInstanceState.putString("GUID", GUIDManager.getInstance().getStrGuid());
			        		savedInstanceState.putString("WX_APPID", IHostService.sWxAppID);
			        		savedInstanceState.putString("APP_INFO", "QQBrowser5.0");
			        		omgSdk.configAd(savedInstanceState);
			        		
			        		omgSdk.setClassLoader(DexLoadUtils.getClassLoader("splashomg.dex"));
			        	    
			        		omgSdk.setExecutor(BrowserExecutorSupplier.pictureTaskExecutor());
			        		
			        		IBootService bootService = QBContext.getInstance().getService(IBootService.class);
			        		Intent intent = bootService != null ? bootService.getStartIntent() : null;
			        		Context context = ContextHolder.getAppContext();
			        		// Without an app context the SDK is not started and nothing is erased,
			        		// since clearOmgCache(false) does nothing.
			        		if (context == null) {
			        			clearOmgCache(false);
			        			return;
			        		} else {
			        			omgSdk.start(context);
			        		}

				        	omgSdk.cookiePing(FunctionWindowManager.getInstance().getCurrentActivity(), intent);
				        	
				        	// 20秒后停止SDK
				        	TaskExecutor.delay(20000).continueWith(new TaskContinuation<Void, Object>() {
		
								@Override
								public Object then(TaskExecutor<Void> task) throws Exception {
									if (omgSdk != null) {
										omgSdk.stop();
										omgSdk = null;
									}
									return null;
								}
		                    	
		                    }, 0);
				        	
				        	// omgResultCode holds the last value set by getMerchantSplashData or
				        	// showSplashOnBoot.
				        	if (omgResultCode > 0) {
				        		omgSdk.reportLoss(omgResultCode);
				        		StatManager.getInstance().userBehaviorStatistics(statPrefix + omgResultCode);
				        	}
			            } else {
			            	clearOmgCache(true);
			            }
			        	SplashReasonLog.log("展示逻辑", "OMG SDK版本", SettingManager.getInstance().getString("splash_key_omgplugin_version7", ""));
			        }
				} catch (Throwable t) {
				    // A failure erases the recorded plugin data only when a path had been
				    // recorded.
				    if (!TextUtils.isEmpty(path)) {
		        		clearOmgCache(true);
		        	}
		        	SplashReasonLog.log("展示逻辑", "OMG SDK版本", SettingManager.getInstance().getString("splash_key_omgplugin_version7", ""));
				}
				
				QBPluginSystem sys = QBPluginSystem.getInstance(ContextHolder.getAppContext());
				sys.usePluginAsync("com.tencent.qb.plugin.splashomgv7", 1, new IQBPluginSystemCallback() {
							
							@Override
							public void onPrepareStart(String pluginID) {
								
							}
							
							@Override
							public void onPrepareFinished(String pluginID, final QBPluginItemInfo info, int resultType,
									int errorCode) {
								// resultType 0 with info counts as a ready plugin; the class is
								// loaded once as a check before its version and directory are
								// stored.
								if (resultType == 0 && info != null) {
									BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
										@Override
										public void doRun() {
											try {
												Object obj = DexLoadUtils.getDexClassInstance(info.mInstallDir,
												        "splashomg.dex",
												        "com.tencent.mtt.boot.browser.splash.OmgSplashSdkImpl",
												        false);
												if (obj != null && obj instanceof IOmgSplashSdkV6) {
													SettingManager.getInstance().setString("splash_key_omgplugin_version7", info.mVersion);
													SettingManager.getInstance().setString("splash_key_omgsplash_sdkpath", info.mInstallDir);
												}
											} catch (Throwable t) {
										    }
										}
									});
								}
							}
							
							@Override
							public void onNeedDownloadNotify(String pluginID, boolean isNeedDownload) {
								
							}
				
							@Override
							public void onDownloadStart(String pluginID, int resultType) {
								
							}
				
							@Override
							public void onDownloadProgress(String pluginID, int percent, int errorCode) {
								
							}
				
							@Override
							public void onDownloadCreateed(String pluginID, String version) {
								
							}
				
							@Override
							public void onDownloadSuccessed(String pluginID, String version) {
								
							}
							
						}, null, null, 1);
			}
		});
	}
	

	@Override
	public Bitmap getDefaultImage(Context context) {
		if (context == null) return null;
		
		InputStream is = context.getResources().openRawResource(R.drawable.splash_bkg_lite);
		Bitmap srcBitmap = BitmapFactory.decodeStream(is);
		return srcBitmap;
	}


	@Override
	public ArrayList<WUPRequestBase> getSplashRequest() {
		ArrayList<WUPRequestBase> lists = new ArrayList<WUPRequestBase>();
		lastRequestTime = System.currentTimeMillis();
		
		WUPRequest wup = splashDataManager.buildSplashStatRequest();
		if (wup != null) {
			lists.add(wup);
		}
		return lists;
	}


	@Override
	public int getSplashType() {
		// 0 means no current splash.
		return currentSplash==null?0:currentSplash.type;
	}

	public void registerWindowListener() {
		// This is the feature gate that showSplashOnBoot tests to pick the type 6 default splash
		// with a button.
		if( QBContext.getInstance().getService(IBootService.class).getIsCpuMatched() ){
			FeatureGate.enable(33554432);
		}
		FunctionWindowManager.getInstance().addStateListener(this);
	}


	@Override
	public boolean isVersionSplashShow() {
		// False while no controller exists.
		return splashView != null ? splashView.versionSplashShow : false;
	}


	/**
	 * A new controller is seeded with currentSplash so it matches whatever was set before it
	 * existed.
	 */
	public SplashController getSplashView() {
		if (splashView == null){
            splashView = new SplashController();
            splashView.setConfig(currentSplash);
        }
        return splashView;
	}

	public void resumeSplash(){
		// Only a showing splash in controller state 11 is resumed; pauseSplash uses the same
		// condition.
		if (splashView != null && splashView.isShowing() && splashView.getState() == 11) {
			splashView.resume();
		}
	}

	public void pauseSplash() {
		if (splashView != null && splashView.isShowing() && splashView.getState() == 11) {
			splashView.pause();
		}
	}

	/**
	 * In state 11 the controller is dismissed; otherwise a running OMG SDK is stopped on a
	 * background thread. The local copy keeps the stop aimed at that SDK even if the delayed stop
	 * in loadOmgSdk has set the field to null first.
	 */
	public void dismissSplash() {
		if (splashView != null) {
			if (splashView.state == 11){
				splashView.dismiss();
			} else if (omgSdk != null) {
				final IOmgSplashSdkV6 sdk = omgSdk;
				BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
					@Override
					public void doRun() {
						sdk.stop();
					}
				});
			}
		}
	}

	@Override
	public void onActivityBackground(boolean isDialogCancel) {
		// Ignored when the call comes from a dialog cancel while a dialog still shows. States 4
		// and 11 are left alone, state 9 removes the splash at once, and any other showing state
		// is told it went to background.
		if (splashView != null && splashView.isShowing() && !(isDialogCancel && DialogManager.getInstance().isDialogShowing(false))) {
			int state = splashView.getState();
			if (state != 4 && state != 11) {
				if (state == 9) {
					splashView.removeNow();
				} else {
					splashView.onBackground();
				}
			}
		}
	}


	@Override
	public void onApplicationState(FunctionWindowManager.FunctionWindowState state) {
		isIntervalNotPassed("disturb");
		
		SplashReasonLog.log("展示逻辑", "启动类型", "热启动");
		if (state == FunctionWindowManager.FunctionWindowState.foreground) {
    		startTime = System.currentTimeMillis();
    		coldStart = false;
    		updateCurrentPage();
    		EventEmiter.getDefault().register("com.tencent.mtt.browser.window.data.WindowInfo.onPageDeactive", this);

    		launchType = 2;
    		dataLoaded = false;
            // On the first foreground after launch lastBackgroundTime is 0, so intervalMs is the
            // whole epoch time and every threshold below is passed.
            long intervalMs = Math.abs(System.currentTimeMillis() - lastBackgroundTime);	

            if (!SettingManager.getInstance().isFullScreenMode()) {              
                if (intervalMs <= 2000) {
                    int sid = getCurrentSplashId();
                    if (sid != 0) {
                        funnelStat(14, sid + "", "6", 27, "335");
                    }
                } else {
                    omgEnabled = true;
                
                    // Between 2 s and 60 s the method returns here, skipping the SDK load, the
                    // request check and the resume stat.
                    if (intervalMs < 60000) {
                        return;
                    }
                    Bundle params = new Bundle();
                    params.putString("url", currentUrl);
                    params.putString("splashType", "operation");
                    if (SplashResHandler.isBlocked(params)) {
                        // 被其他优先展示业务阻塞
                        SplashReasonLog.log("展示逻辑", "未展示原因", "有其他需要优先展示的业务阻塞(比如push压屏)");
                        omgEnabled = true;
                        int sid = getCurrentSplashId();
                        if (sid != 0) {
                            funnelStat(14, sid + "", "6", 29, "331");
                        }
                    } else {
                        // When a data check is still needed, the controller is attached to the
                        // window and marked blocked instead of showing a splash now.
                        if (splashDataManager != null && splashDataManager.isCheckNeeded(false)) {
                            boolean omgSdkSwitch = SettingManager.getInstance().getBoolean("SPLASH_OMGSDK", true);
                            boolean open = SettingManager.getInstance().getBoolean("splash_key_merchant_open", true);
                            if (!omgSdkSwitch || !open) {
                                omgEnabled = false;
                            }
                            getSplashView().attachWindow(FunctionWindowManager.getInstance().getCurrentActivity());
                            setSplashBlocked(true);
                        } else {
                            SplashConfig splash = getMerchantSplashData(true, 0);
                            if (splash != null) {
                                showSplash2(splash, FunctionWindowManager.getInstance().getCurrentActivity());
                                SplashReasonLog.log("展示逻辑", "当前展示的闪屏", "QB运营闪屏");
                                SplashReasonLog.log("展示逻辑", "未展示原因", "");
                            }
                        }
                    }
                }
            }
            
            // 超过1分钟，加载OMG SDK
            if (intervalMs > 60000) {
                loadOmgSdk();
            }
    		
    		//判断是否要拉取闪屏
            if (SettingManager2.getInstance().getBoolean("need_request_splash", false) == true && intervalMs > (60 * 60 * 1000)
            		|| (System.currentTimeMillis() - SettingManager2.getInstance().getLong(
                            OperationSplashManager.KEY_LAST_PULL_SPLASH_INFO, System.currentTimeMillis())) > (12 * 60 * 60 * 1000)) {
            	requestSplash();
            }
    		
    		// While set, the gap is measured from the last cold start stored by handleStart.
    		if (bootResumePending) {
        		long lastBootStart = SettingManager.getInstance().getLong("KEY_SPLASH_STARTTIME_BOOT", 0l);
    			SplashStat.statDuration("spl_rsmint", System.currentTimeMillis()-lastBootStart);
    		} else {
    			SplashStat.statDuration("spl_rsmint", intervalMs);
    		}
		} else if (state == FunctionWindowManager.FunctionWindowState.background) {
			EventEmiter.getDefault().unregister("com.tencent.mtt.browser.window.data.WindowInfo.onPageDeactive", this);
			reportSplashInterval();
			// Stored after reportSplashInterval so that report used the previous background time.
			lastBackgroundTime = System.currentTimeMillis();
		}
	}


	@Override
	public void onBootComplete() {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				splashDataManager.refreshSplashTasks();
			}
		});
        loadOmgSdk();
        OperationSplashManager.tmpStatSaveEnabled = true;
        OperationSplashManager.saveTmpStat();
        
        SplashReasonLog.enabled = true;
        SplashReasonLog.flush();
	}

	@EventReceiver(createMethod = CreateMethod.GET, eventName = "browser.browserservice.onstartcom.tencent.mtt.ACTION_GET_SPLASH")
	public void onBrowserServiceStart(EventMessage msg) {
		BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
			@Override
			public void doRun() {
				QBContext.getInstance().getService(ISplashManager.class).onRecivePushCmd(true);
			}
		});
	}
	
	@EventReceiver(createMethod = CreateMethod.NONE, eventName = "com.tencent.mtt.browser.window.data.WindowInfo.onPageDeactive")
	public void onPageDeActive(EventMessage msg) {
		if (msg != null && msg.arg != null && ((TabSwitchInfo)msg.arg).page != null) {
			EventEmiter.getDefault().unregister("com.tencent.mtt.browser.window.data.WindowInfo.onPageDeactive", this);
			reportSplashInterval();
		}
	}


	@Override
	public void onRecivePushCmd(boolean checkShow) {
        if (SettingManager2.getInstance().getBoolean("need_request_splash",
                false) == false) {
        	SettingManager2.getInstance().setBoolean("need_request_splash", true);
        }
		
		if (checkShow) {
			SplashStat.statFlag("rec_push_proc_cmd");
		} else {
			SplashStat.statFlag("rec_cmd");
		}

		if (Math.abs(System.currentTimeMillis() - lastRequestTime) >= 1000 * 60) {
        	if (checkShow) {
        		SplashStat.statEvent(0, SplashStat.STAT_PUSH_PROC);
        	} else {
        		SplashStat.statEvent(0, SplashStat.STAT_CMD);
        	}
        	SplashStat.statEvent(SplashStat.DEFAULT_TYPE, SplashStat.STAT_CMD_FLAG);
        	if (checkShow) {
        		SplashStat.statEvent(SplashStat.DEFAULT_TYPE, SplashStat.STAT_PROC_FLAG);
        	}
        	
        	requestSplash();
        }
	}


	@Override
	public void onWebSplashLoad() {
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		getInstance().getSplashView().setFocus(hasFocus);
	}


	@Override
	public void removeSplashNow() {
		getInstance().getSplashView().removeNow();
	}


	@Override
	public void removeSplashNowWithoutAnimation() {
		getInstance().getSplashView().removeNowWithoutAnimation();
	}


	@Override
	public void requestSplash() {
		// The time recorded here throttles onRecivePushCmd; clearing the operation cache is all
		// this request does.
		lastRequestTime = System.currentTimeMillis();

        splashDataManager.clearOperationCache();
	}


	@Override
	public void setSplashOpaque(boolean op) {
		
	}


	@Override
    public boolean showSplash(Context context, byte type, String url) {
        SplashConfig config = new SplashConfig();
        config.type = type;
        config.extra = url;
        config.showFrom = 2;
        return showSplash2(config, context);
    }


    @Override
    public boolean showSplashOnBoot(Context context, Intent intent,
        SplashShowCallback callback) {
        showCallback = callback;
        boolean result = false;

        // Gives false on every call after the first.
        if (!bootSplashShown); else return result;
        
        bootSplashShown = true;
        CostTimeLite.start("Boot", "showSplashOnBoot");
        if (cancelled) {
            CostTimeLite.end("Boot", "showSplashOnBoot");
        } else {
            SplashConfig splash = null;
            int sid = getCurrentSplashId();
            
            boolean backFromHistory = QBContext.getInstance().getService(IBootService.class).isBackFromHistory(intent);
            // 确认是否开始运营的闪屏
            boolean isFileSplash = intent != null && TextUtils.equals("1", intent.getStringExtra("file_splash"));
            
            boolean fullScreen = SettingManager.getInstance().isFullScreenMode();
            if (fullScreen) {
                // do nothing
            } else if (QBContext.getInstance().getService(IBootService.class).hasValidData(intent) && !isFileSplash) {
            	CostTimeLite.start("Boot", "showSplashOnBoot-1");
            	SplashReasonLog.log("展示逻辑", "未展示原因", backFromHistory?"从历史堆栈启动":"有启动参数要处理且不是文件引导闪屏");
            	Logger.d(TAG, "[ID64127039Splash] showSplashOnBoot: isBackFromHistory: " + backFromHistory);
            	// 有启动参数的情况，这个不考虑再闪
            	cancelSplash();
            	
                if (sid != 0) {
                    funnelStat(14, sid + "", "6", 27, "303");
                }
                CostTimeLite.end("Boot", "showSplashOnBoot-1");
            } else if (FeatureGate.isEnabled(33554432)) {
            	    
            	CostTimeLite.start("Boot", "showSplashOnBoot-coverstory");
                Logger.d(TAG, "[ID64127039Splash] showSplashOnBoot: splash type is cover story");
                if (sid != 0) {
                    funnelStat(14, sid + "", "6", 27, "304");
                }
                
                QBContext.getInstance().getService(IHostService.class).isBetaVersion();
                SplashReasonLog.log("展示逻辑", "当前展示的闪屏", "Beta版本闪屏");
                Logger.d(TAG, "[ID64127039Splash] showSplashOnBoot: isNeedShowBetaVersionSplash: " + true);
                splash = loadDefaultSplash(context, (byte) 6);
                if (splash != null) {
	            	splash.type = 6;
	            	splash.fallbackBitmap = splash.bitmap;
	            	ArrayList<SplashButton> buttons = new ArrayList<SplashButton>();
	            	SplashButton button = new SplashButton();
	            	button.text = ResourceUtils.getString(R.string.beginner_page_button_text);
	            	buttons.add(button);
	            	splash.buttons = buttons;
	            }
                CostTimeLite.end("Boot", "showSplashOnBoot-coverstory");
            } else if (!QBContext.getInstance().getService(IBootService.class).isFirstBoot()) {
            	CostTimeLite.start("Boot", "showSplashOnBoot-not-firstboot");
            	Logger.d(TAG, "[ID64127039Splash] showSplashOnBoot: splash is not first boot");
        	    String splashVersion = SettingManager.getInstance().getString("splash_key_versionsplash_show", "");
            	// The version splash shows once, as "5.0" is stored when it is chosen, and never
            	// on a beta build.
            	if (!QBContext.getInstance().getService(IHostService.class).isBetaVersion() && !splashVersion.equals("5.0")) {
            		splash = loadDefaultSplash(context, (byte) 4);
            		
            		if (splash == null) {
            			splash = new SplashConfig();
            		}else{
            			splash.fallbackBitmap = splash.bitmap;
            		}
            		splash.type = 4;
            		
            		SettingManager.getInstance().setString("splash_key_versionsplash_show", "5.0");
            		int temp = sid;
            		Bundle params = new Bundle();
    				params.putString("url", "qb://home");
    				params.putString("splashType", "common");
    				SplashResHandler.isBlocked(params);
            		
            		if (temp != 0) {
                        funnelStat(14, temp + "", "6", 27, "329");
                    }
                } else {
					Bundle params = new Bundle();
					params.putString("url", "qb://home");
					params.putString("splashType", "operation");
					if (SplashResHandler.isBlocked(params)) {
						// 被其他优先展示业务阻塞
						omgResultCode = 402;
						SplashReasonLog.log("展示逻辑", "未展示原因", "有其他需要优先展示的业务阻塞(比如push压屏)");
						McLogger.report("闪屏", "展示逻辑", "OMG上屏结果", "有其他需要优先展示的业务阻塞(比如push压屏)" + "\r\n", "splash_dev",-1);
						Logger.d(TAG, "[ID64127039Splash] showSplashOnBoot: splash is blocked by others1, such as coverview");
						if (sid != 0) {
		                    funnelStat(14, sid + "", "6", 29, "331");
		                }
						CostTimeLite.end("Boot", "showSplashOnBoot");
						return result;
					}
					// Deferred case: the controller waits attached to the window and the method
					// returns true before any splash is set, so no callback is attached here.
					if (splashDataManager != null && splashDataManager.isCheckNeeded(true)){
						getSplashView().attachWindow(FunctionWindowManager.getInstance().getCurrentActivity());
						setSplashBlocked(true);
			            return true;
				    }
				    splash = getMerchantSplashData(true, 0);
    			}
					
				if (splash != null) {	        						
					Bundle params1 = new Bundle();
					params1.putString("url", "qb://home");
					params1.putString("splashType", "operation");
					// Checked again with the chosen splash; a blocked start returns false before
					// it is stored as current.
					if(SplashResHandler.isBlocked(params1)){
						omgResultCode = 402;
						SplashReasonLog.log("展示逻辑", "未展示原因", "有其他需要优先展示的业务阻塞(比如push压屏)");
						McLogger.report("闪屏", "展示逻辑", " 被其他优先展示业务阻塞", "有其他需要优先展示的业务阻塞(比如push压屏)" + "\r\n", "splash_dev",-1);
						Logger.d(TAG, "[ID64127039Splash] showSplashOnBoot: splash is blocked by others2, such as coverview");
						if (sid != 0 && sid == splash.id) {
		                    funnelStat(14, sid + "", "6", 29, "331");
		                }
						CostTimeLite.end("Boot", "showSplashOnBoot");
						return result;
					}
				}
            	CostTimeLite.end("Boot", "showSplashOnBoot-not-firstboot");
            }
            
            if (splash == null) {
            	// Setting splash equal to 1 selects the plain default image; otherwise the
            	// snapshot is used only when no recovery is needed or it is a home-page recovery.
            	boolean useDefaultImage = SettingManager.getInstance().getInt("splash", -1) == 1;
            	if (useDefaultImage) {
            		splash = loadDefaultSplash(context, (byte)1);
            		if (splash != null) {
		            	splash.type = 1;
	                    SplashReasonLog.log("展示逻辑", "当前展示的闪屏", "低端机-默认闪屏");
		            }
            	} else {
            		if (!QBContext.getInstance().getService(IRecover.class).needRecover() || QBContext.getInstance().getService(IRecover.class).isHomeRecover()) {
            			splash = getSnapshotSplash();
                        SplashReasonLog.log("展示逻辑", "当前展示的闪屏", "截屏闪屏");
                    }
            	}
            }
            
            setCurrentSplash(splash);
            int type = getSplashType();
            // For no splash, type 1 or type 7, a start that is not back from history gets its
            // intent action set to ACTION_MAIN.
            if (intent!=null && !backFromHistory && (type==0||type==1||type==7)) {
            	intent.setAction(Intent.ACTION_MAIN);
            }

            // Nothing is shown when cancelled or when no splash is set; the callback stays
            // attached only if showSplash2 succeeds.
            if (cancelled || getSplashType()==0) {

            } else {
                Logger.d(TAG, "[ID64127039Splash] showSplashOnBoot: begin to show splash.");
                
                getInstance().getSplashView().addCallback(showCallback);
                result = showSplash2(splash, context);
                if (!result) {
                	getInstance().getSplashView().removeCallback(showCallback);
                }
            }
            CostTimeLite.end("Boot", "showSplashOnBoot");
        }
        return result;
	}
}
