/*
 * Builds the browser's short action toasts, plus one dialog, shown after user events such as
 * copying a link, finishing a download, adding a bookmark, saving an image or changing settings.
 * Most public methods build an ActionToast from a text, an action label and a duration. They
 * attach a click listener that opens a function window through IFrameworkDelegate.doLoad and
 * dismisses the toast, sometimes logging a statistic first. Most methods post that work to the
 * main looper, while showCopyLinkToast, showImageSavedToast, showThemeModeChangeToast and
 * showFileDeletedToast build and show on the calling thread. The only shared state is the
 * has_showed_image_save_dialog setting: the first image save goes through
 * fetchSaveImageAndShowDialog to a dialog that sets it, and later saves get a toast instead.
 */
package com.tencent.mtt.base.notification;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.QImageManagerBase;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileOperator;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.functionwindow.AppWindowController;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.browser.file.FileManagerHelper;
import com.tencent.mtt.browser.homepage.facade.IHomePageService;
import com.tencent.mtt.browser.inputmethod.facade.IClipboardManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.toast.ActionToast;

import java.io.File;

import qb.basebusiness.R;

/**
 * Holds only static methods and no fields, so nothing has to be created or initialised before any
 * of them is called.
 */
public class NotificationUtils {
	
   /**
    * Shows a three-second toast on the caller's thread; tapping the action loads the copied url
    * with open type 2 and passes the same url to the clipboard service's refreshLastSuggestUrl.
    */
   public static void showCopyLinkToast(final String url){
	 String content     = ResourceUtils.getString(qb.basebusiness.R.string.copy_page_link_success) + "，";
	 String actionText  = ResourceUtils.getString(qb.basebusiness.R.string.notify_open_page_link); 
	 final ActionToast toast = new ActionToast(content,  actionText, 3000);
	 toast.setActionListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QBContext.getInstance().getService(IFrameworkDelegate.class)
				.doLoad(new FunctionWindowParams(url).setOpenType(2));
				IClipboardManager ss = QBContext.getInstance().getService(IClipboardManager.class);
				// The clipboard step is skipped when no clipboard service is registered; the page
				// load above has already been requested by then.
				if (ss != null) {
					ss.refreshLastSuggestUrl(url);
				}
				toast.dismiss();
			}
		});
		toast.show();
   }

	/**
	 * url becomes the toast text and title the action label, and both process flags are false, so
	 * a tap logs neither BZQR2 statistic.
	 */
	public static void showDownloadToast(String url, String title) {
		showDownloadCompleteToast(url, title, false, false);
	}

	/**
	 * Posts to the main looper, so it can be called from any thread. content is used both as the
	 * toast text, with a full-width comma appended, and as the fourth ActionToast argument;
	 * duration is passed through unchanged.
	 */
	public static void showOpenDownloadToast(String content, final String title, int duration){
		 new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					final ActionToast toast ;
					String actionText = title; 
				    toast = new ActionToast(content + "，", actionText, content, duration);
					toast.setActionListener(new View.OnClickListener() {
												
						@Override
						public void onClick(View v) {
							StatManager.getInstance().userBehaviorStatistics("BVadl02");
							// The download window is opened only if it is not already showing, but
							// the toast is dismissed either way.
							if (!FunctionWindowManager.getInstance().isWindowShowing("function/download")) {
								FunctionWindowParams params = new FunctionWindowParams("function/download").setOpenMode(2)
										.setBundle(null).setSingleTop(true);
								QBContext.getInstance().getService(IFrameworkDelegate.class)
								.doLoad(params);
							}
							toast.dismiss();
						}
					});
					toast.show();
					// BVadl01 is logged when the toast is shown and BVadl02 when its action is
					// tapped.
					StatManager.getInstance().userBehaviorStatistics("BVadl01");
				}
		 });
	}
	
	/**
	 * With an empty or null title the toast has no comma and an empty action label; for example
	 * content "Added" with title "Open" gives text "Added，" and label "Open". The listener is
	 * attached in both cases.
	 */
	public static void showBookmarkAddedToast(final String content, final String title, final String bookmarkTitle, final String url) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final ActionToast toast;
				if (TextUtils.isEmpty(title)) {
					toast = new ActionToast(content, "", 3000);
				} else {
					toast = new ActionToast(content + "，", title, 3000);
				}
				toast.setActionListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The bundle carries bookmarkTitle and url to the bookmark window,
						// together with the from-where value 1 and the added flag set to true.
						Bundle bundle = new Bundle();
						bundle.putInt("bm_key_from_where", 1);
						bundle.putString("key_title", bookmarkTitle);
						bundle.putString("key_url", url);
						bundle.putBoolean("bm_key_added", true);
						FunctionWindowParams params = new FunctionWindowParams(
								"function/bookmarkhistorybm")
								.setOpenMode(2)
								.setBundle(bundle).setSingleTop(true);
						QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
						toast.dismiss();
					}
				});
				toast.show();
			}
		});
	}

   /**
    * Registers dirPath plus fileName with the file operator first, then branches on the
    * has_showed_image_save_dialog flag. When it is set, a three-second toast is shown; when it is
    * unset, the fetched-image dialog is shown, and that dialog sets the flag. On Android, dirPath
    * "/sdcard/Pictures" and fileName "a.jpg" give filePath "/sdcard/Pictures/a.jpg".
    */
   public static void showImageSavedToast(String content, final String dirPath, final String fileName, boolean forVideo){
		FileOperator fo = FileManagerHelper.getFileOperator();
		final String filePath = dirPath + File.separator + fileName;
		// File registration is skipped when no operator is available, but the toast or dialog
		// still appears.
		if (fo != null) {
			fo.addFile(new File(filePath));
			fo.addFilePath(filePath);
		}
		if (SettingManager2.getInstance().getBoolean("has_showed_image_save_dialog", false)){
			String actionText   = ResourceUtils.getString(qb.basebusiness.R.string.notify_check_img);
			final ActionToast toast = new ActionToast(ResourceUtils.getString(qb.basebusiness.R.string.notify_save_img_sucsess) + "，",  actionText, 3000);
			toast.setActionListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!FunctionWindowManager.getInstance().isWindowShowing("function/file")) {
						QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(464);
						StatManager.getInstance().userBehaviorStatistics("AHNG726");
						// dirPath is URL-encoded so that its separators and spaces travel as one
						// query value; this is the same grid URL that showImageSaveDialog builds
						// for its button.
						String url = "qb://filesdk/imagepage/grid?callFrom=SV_IMG&entry=true&dirPath=" + UrlUtils.encode(dirPath) + "&guid=true&pageTitle=" + ResourceUtils.getString(qb.public_market.StringRes.all_imgs) + "图片";
						FunctionWindowParams params = new FunctionWindowParams(url).setSingleTop(true);
						QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
					}
					toast.dismiss();
				}
			});
			toast.show();
			// Returning here means the dialog path below runs only while the flag is still unset.
			return;
		}
		 fetchSaveImageAndShowDialog(dirPath);   
  }

   /**
    * useActivity decides whether the download window is loaded into MttFunctionActivity; otherwise
    * the same params are used without an activity class.
    */
   public static void showDownloadFinishToast(String content, final String title, final boolean useActivity) {
	   new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final ActionToast toast;
				if (TextUtils.isEmpty(title)) {
					toast = new ActionToast(content, "", content, 3000);
				} else {
					toast = new ActionToast(content + "，", title, content ,3000);
				}
				toast.setActionListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// This method stores download_notify_from as the int 1, while
						// showDownloadCompleteToast stores it as a boolean.
						bundle.putInt("download_notify_from", 1);
						StatManager.getInstance().userBehaviorStatistics("BVadl02");
						if (!FunctionWindowManager.getInstance().isWindowShowing("function/download")) {
							if (useActivity) {
								FunctionWindowParams params = new FunctionWindowParams("function/download")
										.setOpenMode(2).setBundle(bundle)
										.setSingleTop(true).setActivityClass(MttFunctionActivity.class);
								QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
							} else {
								FunctionWindowParams params = new FunctionWindowParams("function/download")
										.setOpenMode(2).setBundle(bundle).setSingleTop(true);
								QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
							}
						}
						toast.dismiss();
					}
				});
				toast.show();
				StatManager.getInstance().userBehaviorStatistics("BVadl01");
			}
		});
	}

   /**
    * isQQProc and isWXProc only choose which extra statistic is logged after a tap, and isQQProc
    * takes precedence if both are true.
    */
   public static void showDownloadCompleteToast(String content, final String title, final boolean isQQProc, final boolean isWXProc) {
	   new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final ActionToast toast;
				if (TextUtils.isEmpty(title)) {
					toast = new ActionToast(content, "", content, 3000);
				} else {
					toast = new ActionToast(content + "，", title, content, 3000);
				}
				toast.setActionListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("download_notify_from", true);
						StatManager.getInstance().userBehaviorStatistics("BVadl02");
						// Both the download and downloadtbs windows are checked through
						// AppWindowController, and the download window is opened only when neither
						// is showing.
						if (!AppWindowController.getInstance().isWindowShowing("function/download") && !AppWindowController.getInstance().isWindowShowing("function/downloadtbs")) {
							FunctionWindowParams params = new FunctionWindowParams("function/download")
									.setOpenMode(2).setBundle(bundle).setSingleTop(true);
							QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
						}
						toast.dismiss();
						if (isQQProc)
							StatManager.getInstance().userBehaviorStatistics("BZQR2_7");
						else if (isWXProc)
							StatManager.getInstance().userBehaviorStatistics("BZQR2_9");
					}
				});
				toast.show();
				StatManager.getInstance().userBehaviorStatistics("BVadl01");
			}
		});
	}
    
    /**
     * image may be null, in which case the dialog shows only the message and its two buttons.
     */
    private static void showImageSaveDialog(Drawable image, final String dirPath){

		DialogBuilder dlg = new DialogBuilder();
    	dlg.setMessage("图片已保存，可在\"文件>图片>" + ResourceUtils.getString(qb.public_market.StringRes.all_imgs) + "图片\"查看")
		.setNegativeButton("好的")
		.setPositiveButton("去看看", 1);
		
    	if(image!=null){
    		dlg.setImage(image, false);
    	}
    	AlertDialog dialog = dlg.create();
    	dialog.setButtonClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// Only id 100 opens the image grid; the other button just falls through and lets
				// the dialog close.
				switch (v.getId()){
				case 100:// open page
					String url = "qb://filesdk/imagepage/grid?callFrom=SV_IMG&entry=true&dirPath=" + UrlUtils.encode(dirPath) + "&guid=true&pageTitle=" + ResourceUtils.getString(qb.public_market.StringRes.all_imgs) + "图片";
					FunctionWindowParams params = new FunctionWindowParams(url).setSingleTop(true);
					QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
					break;				
				}
			}
    	});
		dialog.show();
		// The flag is set as soon as the dialog is shown, whichever button is pressed later, so
		// from then on showImageSavedToast takes its toast path.
		SettingManager2.getInstance().setBoolean("has_showed_image_save_dialog", true);	
    }
    
   /**
    * Shows a five-second toast with name formatted into the message. Tapping dismisses the toast
    * first, then notifies the home page service with settings value 1 and loads the homepage
    * settings page.
    */
   public static void showThemeModeChangeToast(String name){
	 String content     = ResourceUtils.getString(qb.basebusiness.R.string.theme_mode_change_novle_content, new Object[]{name}) + "，";
	 String actionText  = ResourceUtils.getString(qb.basebusiness.R.string.theme_mode_change_novle_button); 
	 final ActionToast toast = new ActionToast(content,  actionText, 5000);
	 toast.setActionListener(new View.OnClickListener() {
		public void onClick(View v) {
			toast.dismiss();
			QBContext.getInstance().getService(IHomePageService.class).onSettingsChanged((byte) 1);
			QBContext.getInstance().getService(IFrameworkDelegate.class)
			.doLoad(new FunctionWindowParams("qb://setting/homepage"));
		}
	});
	toast.show();
	
   }
    
   /**
    * Tapping opens the settings window in MttFunctionActivity with ViewID 21. The load is handed
    * to the main-thread executor, and the toast is dismissed right after that handoff.
    */
   public static void showSettingsToast(String content, String title) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final ActionToast toast;
				if (TextUtils.isEmpty(title)) {
					toast = new ActionToast(content, "", 3000);
				} else {
					toast = new ActionToast(content + "，", title, 3000);
				}
				toast.setActionListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Bundle bundle = new Bundle();
						bundle.putInt("ViewID", 21);
				        BrowserExecutorSupplier.forMainThreadTasks()
				        .execute(new Runnable() {
				            @Override
				            public void run() {
								FunctionWindowParams params = new FunctionWindowParams("function/setting").setOpenMode(2)
								.setBundle(bundle).setSingleTop(true).setActivityClass(MttFunctionActivity.class);
								QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
				            }
				        });		
						toast.dismiss();
					}
									});
				toast.show();
			}
		});
	}
   
   /**
    * Removes dirPath plus fileName from the file operator when one exists, then shows a plain
    * three-second toast with an empty action label and no listener.
    */
   public static void showFileDeletedToast(String content, final String dirPath, final String fileName, boolean forVideo){
		FileOperator fo = FileManagerHelper.getFileOperator();
		final String filePath = dirPath + File.separator + fileName;
		if (fo != null) {
			fo.removeFile(new File(filePath));
		}
		final ActionToast toast;
		toast = new ActionToast(content, "", 3000);
		toast.show();
	}
   
   /**
    * Fetches the guide image and shows the image-saved dialog, with or without the image.
    * @param dirPath
    */
	private static void fetchSaveImageAndShowDialog(final String dirPath) {
		final String url = "https://cdn.example/res_mtt/file/img_save_lead_dialog_img.png";
		// Both callbacks end in showImageSaveDialog, so the flag is set even when the picture
		// cannot be loaded.
		QImageFetcher.getInstance().fetchPicture(url, ContextHolder.getAppContext(),
				new QImageManagerBase.RequestPicListener() {
					
					@Override
					public void onRequestSuccess(Bitmap bitmap, String arg1, Object arg2) {
						Drawable dr = new BitmapDrawable(bitmap);
						NotificationUtils.showImageSaveDialog(dr, dirPath);
					}
					
					@Override
					public void onRequestFail(Throwable arg0, String arg1) {
						NotificationUtils.showImageSaveDialog(null, dirPath);
					}
				});
	}
   
   /**
    * Follows the same steps as showSettingsToast, but logs BPZS24 on tap and opens the settings
    * window with ViewID 60.
    */
   public static void showPersonalizationToast(String content, final String title) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final ActionToast toast;
				if (TextUtils.isEmpty(title)) {
					toast = new ActionToast(content, "", 3000);
				} else {
					toast = new ActionToast(content + "，", title, 3000);
				}
				toast.setActionListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatManager.getInstance().userBehaviorStatistics("BPZS24");
						final Bundle bundle = new Bundle();
						bundle.putInt("ViewID", 60);
				        BrowserExecutorSupplier.forMainThreadTasks()
				        .execute(new Runnable() {
				            @Override
				            public void run() {
								FunctionWindowParams params = new FunctionWindowParams("function/setting").setOpenMode(2)
								.setBundle(bundle).setSingleTop(true).setActivityClass(MttFunctionActivity.class);
								QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
				            }
				        });		
						toast.dismiss();
					}
				});
				toast.show();
			}
		});
	}
}
