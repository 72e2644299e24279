/*
 * Builds and handles the long-press menus of a browser web view. onContextMenuRequested reads the
 * web view's hit-test result and then takes one of several paths: it shows an edit-text menu for
 * hit type 9, goes straight into text selection for some page types, or builds a
 * LongClickPopupMenu whose item clicks go to the listener from createPopupClickListener. showPopup
 * does the same from a supplied extra bundle. That listener switches on the clicked view's id to
 * open, copy, share, save, favourite or view links and images, helped by getLinkUrl, getImageUrl
 * and getThumbnail. Two download observers finish a save or a share once a download ends. The
 * popupMenu field from the base class holds the menu being shown, and release() clears webView and
 * viewCallbacks, after which showPopup and onContextMenuRequested show nothing.
 */
package com.tencent.mtt.businesscenter.page;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.QImageManagerBase;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.plugin.QBPluginSystem;
import com.tencent.common.task.TaskContinuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.SdCardInfo;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.downloadprovider.DownloadproviderHelper;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.animation.QBBezierAnimView;
import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.notification.facade.INotify;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.ui.dialog.WaitDialog;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskObserver;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.QBUrlUtils;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.callbacks.WebViewContainer;
import com.tencent.mtt.base.webview.common.HitTestResult;
import com.tencent.mtt.browser.bra.addressbar.AddressBarController;
import com.tencent.mtt.browser.bra.addressbar.toolbar.ToolBarView;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.editpopup.EditTextPopupMenu;
import com.tencent.mtt.browser.file.facade.IFileManager;
import com.tencent.mtt.browser.file.facade.InstallCallback;
import com.tencent.mtt.browser.inputmethod.facade.IClipboardManager;
import com.tencent.mtt.browser.plugin.facade.data.PluginParam;
import com.tencent.mtt.browser.share.facade.IShare;
import com.tencent.mtt.browser.share.facade.ShareBundle;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.browser.x5.helper.X5ContextMenuHelper;
import com.tencent.mtt.businesscenter.facade.IExternalDispatchServer;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IHostFileServer;
import com.tencent.mtt.businesscenter.utils.ImageFileUtils;
import com.tencent.mtt.external.explorerone.facade.IExploreCameraService;
import com.tencent.mtt.external.favnew.facade.IFavService;
import com.tencent.mtt.external.pagetoolbox.facade.IPageToolBoxService;
import com.tencent.mtt.external.reader.image.facade.IImageReaderOpen;
import com.tencent.mtt.external.reader.image.facade.ImageItem;
import com.tencent.mtt.external.reader.image.facade.ImageReaderParams;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.AppSettings;
import com.tencent.mtt.view.common.QBImageTextView;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.ViewSize;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Callable;

import org.json.JSONException;

import qb.business.R;

/**
 * Holds the web view, its page type and its container callbacks, all given at construction; these
 * decide which menus appear and where the chosen actions go.
 */
public class WebPagePopupMenu extends WebPagePopupMenuBase {
	/**
	 * Image address passed to the file manager's install dialog in promptInstallTencentFile.
	 */
	private final String bgPullImageUrl = "https://res.browser.example/search/ranking/bg_pull_file.png";
	WebViewContainer viewCallbacks = null;
	/**
	 * Page kind used to pick the long-press path in onContextMenuRequested (6, 10, 11 and 13 take
	 * special paths); it is also passed on to selection mode and to the menus.
	 */
	int pageType = 0;
	AdBlockWebView webView = null;
	/**
	 * Optional; when set, it is told when a context menu is shown and when an item in it is
	 * clicked.
	 */
	X5ContextMenuHelper x5Helper;

	public WebPagePopupMenu(AdBlockWebView webView, int pageType, WebViewContainer viewCallbacks) {
		this.webView = webView;
		this.pageType = pageType;
		this.viewCallbacks = viewCallbacks;
	}
	/**
	 * Listener for the edit-text menu shown for hit type 9. It dismisses the current menu, then
	 * acts on the item id: 2 starts selection mode with flag false, 4 with flag true, and 32
	 * pastes the clipboard's last text. All actions go through the webView field, not the
	 * parameter.
	 */
	private android.view.View.OnClickListener createSelectionClickListener(final AdBlockWebView webView)
	{
		return new android.view.View.OnClickListener() {


			@Override
			public void onClick(View v) {
				if(popupMenu!=null)
				{
					popupMenu.dismiss();
				}
				switch(v.getId())
				{
				case 2:
					WebPagePopupMenu.this.webView.enterSelectionMode(false, pageType);
					break;
				case 4:
					WebPagePopupMenu.this.webView.enterSelectionMode(true, pageType);
					break;
				case 32:
				{
					IClipboardManager clipboardService = QBContext.getInstance().getService(IClipboardManager.class);
					// Paste only when the clipboard service exists; otherwise the click just
					// closes the menu.
					if(clipboardService!=null)
					{
						WebPagePopupMenu.this.webView.pasteText(clipboardService.getLastText());
					}
				}
				break;
				}
			}
		};
	}
	/**
	 * Flies a copy of bitmap from the tap point to the centre of the menu button, which is
	 * getPopupPoint plus half of getPopupSize. Nothing happens for a null bitmap or when either
	 * target is null, and getPopupPoint returns null in full-screen mode.
	 */
	public static void showImageBezierAnim(Bitmap bitmap, Point clickPoint) {
		if (bitmap != null) {
			Point to = getPopupPoint();
			ViewSize toSize = getPopupSize();
			if (to != null && toSize != null) {
				int timeAnimToX = to.x + toSize.width / 2;
				int timeAnimToY = to.y + toSize.height / 2;

				QBBezierAnimView animView = new QBBezierAnimView();
				FrameLayout contentView = null;

				int imageWidth = bitmap.getWidth();
				int imageHeight = bitmap.getHeight();
				int screenWidth = DeviceUtils.getWidth();
				// Scale down to the screen width and keep the aspect ratio: a 2000x1000 bitmap on
				// a 1080-wide screen becomes 1080x540. Narrower bitmaps keep their size.
				if (imageWidth > screenWidth) {
					imageHeight = (int) ((float) imageHeight * screenWidth / imageWidth);
					imageWidth = screenWidth;
				}

				QBImageView image = new QBImageView(ContextHolder.getAppContext());
				image.setImageBitmap(bitmap);
				image.setImageSize(imageWidth, imageHeight);
				// Start centred on the tap and raised by a padding dimension. Only the left edge
				// is clamped to 0, so a negative top is kept.
				int timeAnimFromX = clickPoint.x - imageWidth / 2;
				int timeAnimFromY = clickPoint.y - imageHeight / 2 - ResourceUtils.getDimensionPixelSize(R.dimen.file_open_dlg_padding);
				if (timeAnimFromX < 0) {
					timeAnimFromX = 0;
				}
				animView.setAnimPoint(timeAnimFromX, timeAnimFromY, timeAnimToX, timeAnimToY);
				animView.setContent(image);

				// The root view is cast to FrameLayout and the animation view is shown inside it.
				contentView = (FrameLayout) BrowserWindowManager.getInstance().getRootView();
				animView.show(contentView);
				animView.startBezierAnim();
			}
		}
	}

	/**
	 * Same flight as showImageBezierAnim, but with a text label that is shortened with an ellipsis
	 * when it is wider than two thirds of the target x. Empty text or a null target does nothing.
	 */
	public static void showTextBezierAnim(String content, Point clickPoint) {
		if (!TextUtils.isEmpty(content)) {
			Point to = getPopupPoint();
			ViewSize toSize = getPopupSize();
			if (to != null && toSize != null) {
				int timeAnimToX = to.x + toSize.width / 2;
				int timeAnimToY = to.y + toSize.height / 2;

				QBBezierAnimView animView = new QBBezierAnimView();
				FrameLayout contentView = null;

				int textSize = ResourceUtils.getDimensionPixelSize(R.dimen.fh_help_textsize);
				int contentWidth = StringUtils.getStringWidth(content, textSize);
				// Shifting left by one and dividing by 3 gives 2x/3: for a target x of 990 the
				// limit is 660 px.
				int maxLength = (timeAnimToX << 1) / 3;
				if (contentWidth > maxLength) {
					// The width of a sample string is taken as the width of one character, so the
					// cut length is an estimate. A zero width skips the cut and leaves the text
					// whole.
					int perCharacterLenth = StringUtils.getStringWidth(ResourceUtils.getString(R.string.measure_text),
							textSize);
					if (perCharacterLenth != 0) {
						// Example: a 660 px limit and 30 px per character keep 22 characters plus
						// "...". An estimate of 0 or one longer than the text keeps the whole
						// text, but "..." is still appended.
						int lenth = maxLength / perCharacterLenth;
						int contentLength = content.length();
						if (lenth <= 0 || lenth > contentLength) {
							lenth = contentLength;
						}
						content = content.substring(0, lenth) + "...";
					}
				}

				// Unlike the image version, the text starts at the tap point itself, not centred
				// on it.
				int timeAnimFromX = clickPoint.x;
				int timeAnimFromY = clickPoint.y;
				if (timeAnimFromX < 0) {
					timeAnimFromX = 0;
				}
				animView.setAnimPoint(timeAnimFromX, timeAnimFromY, timeAnimToX, timeAnimToY);
				animView.setContentText(ContextHolder.getAppContext(), content, textSize);

				contentView = (FrameLayout) BrowserWindowManager.getInstance().getRootView();
				animView.show(contentView);
				animView.startBezierAnim();
			}
		}
	}

	/**
	 * Opens url in a new window of windowType with open type 15, only when url is non-empty and
	 * the window manager allows a new window. It then plays a flight from clickPoint: the anchor
	 * title as text if there is one, otherwise a fixed thumbnail bitmap, which image and
	 * image-link hits also get. Other extra types get no animation. hitResult must be non-null
	 * whenever clickPoint is.
	 */
	public static void openLinkOrImage(String url, HitTestResult hitResult, Point clickPoint, byte windowType) {
		if (!TextUtils.isEmpty(url) && BrowserWindowManager.getInstance().canOpenNewWindow()) {
			QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(
					new FunctionWindowParams(url).setOpenType(15).setWindowType(windowType).setExtras((Bundle) null));
			StatManager.getInstance().userBehaviorStatistics("AHNG605");
			if (clickPoint != null) {
				Object obj = hitResult.getExtra();
				if (obj instanceof HitTestResult.AnchorData) {
					String title = ((HitTestResult.AnchorData) hitResult.getExtra()).title;
					if (!TextUtils.isEmpty(title)) {
						showTextBezierAnim(title, clickPoint);
					} else {
						Bitmap backThumbnailDrawable = ResourceUtils.getBitmap(R.drawable.home_icon_link_open_back_thumbnail);
						showImageBezierAnim(backThumbnailDrawable, clickPoint);
					}
				} else if (obj instanceof HitTestResult.ImageLinkData || obj instanceof HitTestResult.ImageData) {
					Bitmap backThumbnailDrawable = ResourceUtils.getBitmap(R.drawable.home_icon_link_open_back_thumbnail);
					showImageBezierAnim(backThumbnailDrawable, clickPoint);
				}
			}
		}
	}


	/**
	 * Shows the file manager's install dialog. Confirming starts an install from a fixed download
	 * address; result code 2 then moves filePath into the crypt box, and 4 only records a stat.
	 * Cancelling only records a stat. Each step logs its own behaviour code.
	 */
	private void promptInstallTencentFile(final String filePath, final IFileManager fileManager) {
		StatManager.getInstance().userBehaviorStatistics("BZWW008");

		fileManager.showInstallTencentFileDialog(bgPullImageUrl,
				new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatManager.getInstance().userBehaviorStatistics("BZWW009");
				fileManager.installTencentFile("https://appchannel.browser.example/directdown?app=file&channel=11183", new InstallCallback() {
					@Override
					public void onInstallResult(int resutCode) {
						if (resutCode == 2) {
							StatManager.getInstance().userBehaviorStatistics("BZWW012");
							moveToCryptBox2(filePath);
						} else if (resutCode == 4) {
							StatManager.getInstance().userBehaviorStatistics("BZWW011");
						}
					}
				});
			}},
				new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatManager.getInstance().userBehaviorStatistics("BZWW010");
			}});
	}

	/**
	 * Resolves url to a local image path on a background thread. It then moves the file into the
	 * crypt box directly, or asks for the install when fileManager's install check returns false.
	 * An empty url, an empty path or a missing file manager ends silently.
	 */
	private void saveToCryptBox(final String url) {
		if(TextUtils.isEmpty(url)) return;
		TaskExecutor.callInBackground(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				final String filePath = ImageFileUtils.getImageFilePath(url);
				if(!TextUtils.isEmpty(filePath)) {
					final IFileManager fileManager = QBContext.getInstance().getService(IFileManager.class);
					if(fileManager != null) {
						if(fileManager.isTencentFileInstall())
						{
							moveToCryptBox2(filePath);
						}
						else
						{
							promptInstallTencentFile(filePath, fileManager);
						}
					}
				}
				return null;
			}
		});
	}
	/**
	 * Starts plain text selection (flag false) and logs a stat; menu item 700 uses it.
	 */
	private void enterTextSelection()
	{
		webView.enterSelectionMode(false, pageType);
		StatManager.getInstance().userBehaviorStatistics("CACDZK_2");
	}
	/**
	 * Queues the move on TaskExecutor's queue instead of running it on the caller's thread. Both
	 * the background check and the install callback call it. The second argument is passed as
	 * null.
	 */
	private void moveToCryptBox2(final String filePath) {
		TaskExecutor.callInQueue(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				QBContext.getInstance().getService(IFileManager.class).moveToCryptBox(filePath, null);
				return null;
			}
		});
	}
	/**
	 * Used when a long-press menu would hold only the select item. It calls
	 * enterSelectionModeWaitFS instead of enterSelectionMode and logs the same stat as
	 * enterTextSelection.
	 */
	private void enterSelectionModeWaitFs()
	{
		webView.enterSelectionModeWaitFS(false, pageType);
		StatManager.getInstance().userBehaviorStatistics("CACDZK_2");
	}

	/**
	 * Sends a beacon event with the active window's content url, only when that window passes
	 * can(14) and the url is non-empty.
	 */
	private void reportAiScanInFeeds() {
		BrowserWindow feedsWindow = BrowserWindowManager.getActiveWindow();
		if (feedsWindow != null && feedsWindow.can(14)) {
			String feedsUrl = feedsWindow.getContentUrl();
			if (!TextUtils.isEmpty(feedsUrl)) {
				HashMap<String, String> params = new HashMap<>();
				params.put("url", feedsUrl);
				params.put("fromWhere", "longClick");
				StatManager.getInstance().statBeaconCommonEvent("imagereader_ai_scan_in_feeds", params);
			}
		}
	}

	/**
	 * Target point for the flight animations. It is null in full screen. When the address-bar menu
	 * is used, it is that bar's menu point. Otherwise it is the toolbar's menu button point if the
	 * toolbar is visible, falling back to the screen width minus one item height on x and the
	 * screen height on y.
	 */
	private static Point getPopupPoint() {
		Point from;
		if (AppSettings.getInstance().isFullScreen()) {
			from = null;
		} else if (AddressBarController.getInstance().useAddressBarMenu()) {
			from = AddressBarController.getInstance().getAddressBar().getMenuPoint();
		} else {
			from = null;
			ToolBarView toolBarView = AddressBarController.getInstance().getToolBarView();
			if (toolBarView != null && toolBarView.getVisibility() == View.VISIBLE) {
				from = toolBarView.getMenuButtonPoint();
			}
			if (from == null) {
				int less_use_item_height = ResourceUtils.getDimensionPixelSize(R.dimen.less_use_item_height);
				from = new Point();
				from.x = DeviceUtils.getWidth() - less_use_item_height;
				from.y = DeviceUtils.getHeight();
			}
		}
		return from;
	}

	/**
	 * Makes the same choice as getPopupPoint, with a square one item height wide as the fallback.
	 * Full screen is not checked here because getPopupPoint's null already stops the animation.
	 */
	private static ViewSize getPopupSize() {
		ViewSize size;
		if (AddressBarController.getInstance().useAddressBarMenu()) {
			size = AddressBarController.getInstance().getAddressBar().getMenuSize();
		} else {
			size = null;
			ToolBarView toolBarView = AddressBarController.getInstance().getToolBarView();
			if (toolBarView != null && toolBarView.getVisibility() == View.VISIBLE) {
				size = toolBarView.getMenuButtonSize();
			}
			if (size == null) {
				int less_use_item_height = ResourceUtils.getDimensionPixelSize(R.dimen.less_use_item_height);
				size = new ViewSize();
				size.width = less_use_item_height;
				size.height = less_use_item_height;
			}
		}
		return size;
	}
	/**
	 * Builds a lazy image item for the reader. Its load fetches the picture into the image cache,
	 * using the index as the request tag, and reports through the callback. A failure, or a bitmap
	 * under 200 px on either side, reports true. A large enough bitmap reports false after its
	 * fetch request is released.
	 */
	public ImageItem createImageItem(final String url) {
		return new ImageItem(url, null) {
			@Override
			public void load(final ImageItem.LoadCallback list, int index) {
				// 对于图片阅读器View 的懒加载， 现在只提供了图片的网址， 这个时候我们最好把图片缓存起来，等它真正使用的时候。。再回调给它
				int indexTmp = index;
				QImageFetcher.getInstance().fetchPicture(url, String.valueOf(indexTmp), ContextHolder.getAppContext(), new QImageManagerBase.RequestPicListener() {
					@Override
					public void onRequestFail(Throwable arg0, String arg1) {
						list.onLoadResult(true);
					}

					@Override
					public void onRequestSuccess(Bitmap bitmap, String url, Object arg2) {
						// Example: a 150x800 image reports true, and a 300x250 image reports
						// false.
						if (bitmap.getHeight() < 200 || bitmap.getWidth() < 200) {
							list.onLoadResult(true);
						} else {
							QImageFetcher.getInstance().onReleaseRequestPicture(url, ContextHolder.getAppContext());
							list.onLoadResult(false);
						}
					}
				});
			}

			@Override
			public boolean isLazyLoad() {
				return true;
			}
		};
	}
	/**
	 * Returns the long-press menu's item listener. On each click it copies the menu's extra
	 * bundle, dismisses and drops the menu, emits an event whose name ends with the item id, and
	 * then runs the case for that id. hitResult and clickPoint are fixed when the menu is built.
	 */
	public View.OnClickListener createPopupClickListener(final AdBlockWebView webView,
			final HitTestResult     hitResult,
			final Point clickPoint)
	{
		return new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (x5Helper != null)
					x5Helper.onContextMenuItemClick();

				// A copy is taken because the menu is dismissed and dropped right after, while
				// items 814 and 604 still read the bundle's values.
				Bundle mExtraBundle = null;
				if(popupMenu!=null && (popupMenu instanceof LongClickPopupMenu))
				{
					Bundle extraBundleOriginal = ((LongClickPopupMenu)popupMenu).getExtraBundle();
					if (extraBundleOriginal != null)
					{
						mExtraBundle = new Bundle(extraBundleOriginal);
					}
					popupMenu.dismiss();
					popupMenu = null;
				}

				// After release() this field is null, so a click only closes the menu.
				if(WebPagePopupMenu.this.webView!=null)
				{
					EventEmiter.getDefault().emit(new EventMessage("browser.page.popupmenu.click" + view.getId(), hitResult));
					switch(view.getId())
					{
					case 609:
					{
						// Logs a stat and hands the image url to saveToCryptBox, which ignores an
						// empty url.
						StatManager.getInstance().userBehaviorStatistics("BZWW007");
						saveToCryptBox(getImageUrl(hitResult));
					}
					break;
					case 608:
					{
						// Opens the camera page with the hit's thumbnail in the bundle; a hit that
						// is not an image puts a null bitmap there.
						StatManager.getInstance().userBehaviorStatistics("ARTS142");
						reportAiScanInFeeds();

						final Bundle mBundle = new Bundle();
						mBundle.putFloat("bundle_key_scale_ratio", 1.0f);
						mBundle.putByte("bundle_key_switch_type", IExploreCameraService.ExploreType.EXPLORE_TYPE_DEFAULT.getValue());
						mBundle.putParcelable("bundle_key_bitmap", getThumbnail(hitResult));
						mBundle.putInt("bundle_key_from", 100);
						QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(
								new FunctionWindowParams("qb://camera?ch=012362").setExtras(mBundle));
					}
					break;
					case 607:
					{
						// Asks the web view to hide the element the user picked, logging two
						// stats.
						StatManager.getInstance().userBehaviorStatistics("BZWW003");
						WebPagePopupMenu.this.webView.hideUserSelectedElement();
						StatManager.getInstance().userBehaviorStatistics("CACDZK_21");

					}
					break;
					case 500:
					{
						// Opens the link in a new window of type 0 with a flight from the tap; a
						// null or empty link opens nothing.
						StatManager.getInstance().userBehaviorStatistics("BZWW001");

						StatManager.getInstance().userBehaviorStatistics("CACDZK_21");
						String str = getLinkUrl(hitResult);
						openLinkOrImage(str, hitResult, clickPoint, (byte)0);
					}
					break;
					case 501:
					{
						// Loads the link with open type 2; unlike item 500 there is no new-window
						// check and no animation.
						StatManager.getInstance().userBehaviorStatistics("BZWW002");
                        StatManager.getInstance().userBehaviorStatistics("CACDZK_15");

						String str = getLinkUrl(hitResult);
						if (str != null) {
							QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(
									new FunctionWindowParams(str).setOpenType(2).setWindowType((byte)0).setExtras((Bundle)null));
						}
					}
					break;
                    case 502:
                    {
                        // Shares the current window through message 57 with a ShareBundle built
                        // from the window info. It needs a non-null page url and container
                        // callbacks. Here webView is the listener's parameter, not the field.
                        String mainUrl = webView.getUrl();
                        mainUrl = TextUtils.isEmpty(mainUrl) ? webView.getUrl() : mainUrl;
                        if(mainUrl!=null && viewCallbacks!=null) {
                        	QBContext.getInstance().getService(IFrameworkDelegate.class).handleMttMessage(57,0, 0,
                                    new ShareBundle(viewCallbacks.getWindowInfo()), 0L);
                        }
                    }
                    break;
					case 503:
					case 504:{
						// Copies the page url for hit type 0, otherwise the link url, and then
						// shows a copy notification. When the url passes QBUrlUtils' special-link
						// check, the download service is also asked to check for a task. A null
						// url does nothing.
						StatManager.getInstance().userBehaviorStatistics("CACDZK_16");
						String str = null;
						if(hitResult.getType() == 0)
						{
							str = webView.getUrl();
						}
						else
						{
							str = getLinkUrl(hitResult);
						}

						if(str!=null)
						{
							IClipboardManager clipboardService = QBContext.getInstance().getService(IClipboardManager.class);
							if(clipboardService!=null)
							{
								clipboardService.setText(str);
							}
							if(QBUrlUtils.isXunleiUrl(str))
							{
								QBContext.getInstance().getService(IBussinessDownloadService.class).checkIsDownloadXunleiTask(str,
										null, null);
							}
							QBContext.getInstance().getService(INotify.class).showCopyPageLinkNotify(str);
						}
					}
					break;
					case 505:
					{
						String str = getLinkUrl(hitResult);
						if (str != null) {
							QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(
									new FunctionWindowParams(str).setOpenType(2).setWindowType((byte)0).setExtras((Bundle)null));
						}
					}
					break;
					case 506:
					{
						// Saves an offline copy: the linked page for hit type 7, or the current
						// page with its title for hit type 0. Other types only log stats.
						int htType = hitResult.getType();
						StatManager.getInstance().userBehaviorStatistics("N114");
						StatManager.getInstance().userBehaviorStatistics("AING9");

						if(htType == 7)
						{
							String link = getLinkUrl(hitResult);
							IPageToolBoxService service = QBContext.getInstance().getService(IPageToolBoxService.class);
							if(service != null)
								service.saveOffLineWebPage(link);
						}
						else if(htType == 0)
						{
							IPageToolBoxService service = QBContext.getInstance().getService(IPageToolBoxService.class);
							if(service != null)
								service.saveOffLineWebPage(webView.getTitle(),webView);
						}
					}
					break;
					case 305: {
						// Opens the add-to-favourites dialog over the current activity, if there
						// is one.
						StatManager.getInstance().userBehaviorStatistics("CACDZK_13");

						QbActivityBase act = FunctionWindowManager.getInstance().getCurrentActivity();
						if (act != null) {
							AddToFavDialog dialog = new AddToFavDialog(act);
							dialog.show();
						}
					}
					break;
					case 811: {

						// Adds the current window's page to favourites with flag 301 for native
						// pages, 201 for HTML pages and 0 otherwise. A null window returns early,
						// so the bundle copy is not cleared.
						StatManager.getInstance().userBehaviorStatistics("CACDZK_14");

						BrowserWindow w = BrowserWindowManager.getInstance().getCurrentWindow();
						if (w == null)
							return;
						StatManager.getInstance().userBehaviorStatistics("AING8");
						StatManager.getInstance().userBehaviorStatistics("AING7");

						String strTitle = w.getPageTitle();
						String strUrl = w.getUrl();
						int nFlag = 0;
						if (w.isPage(BrowserWindow.PageType.NATIVE)) {
							nFlag = 301;

						} else if (w.isPage(BrowserWindow.PageType.HTML)) {
							nFlag = 201;
							StatManager.getInstance().userBehaviorStatistics("BWSCADR19");

						}
						QBContext.getInstance().getService(IFavService.class).addToFav(strUrl, strTitle, nFlag);
					}
					break;
					case 812:{
						// Sends the active window's title and url to the share service's collect
						// call; a null window returns early.
						StatManager.getInstance().userBehaviorStatistics("CACDZK_14");
						BrowserWindow w = BrowserWindowManager.getActiveWindow();
						if (w == null)
							return;
						StatManager.getInstance().userBehaviorStatistics("AING8");
						StatManager.getInstance().userBehaviorStatistics("AING7");

						String strTitle = w.getPageTitle();
						String strUrl = w.getUrl();
						if(QBContext.getInstance().getService(IShare.class)!=null) {
							QBContext.getInstance().getService(IShare.class).collectToWeChat(strTitle, strUrl);

						}
					}
					break;
					case 814:{

						// Hides the wait dialog, then passes the bundle's EventTargetText to the
						// same collect call as its first argument, with null as the second. An
						// empty or absent value ends the click.
						WaitDialog waitDialog = (viewCallbacks == null ? null : viewCallbacks.getWaitDialog());
						if(waitDialog != null)
						{
							waitDialog.hide();
						}
						String strUrl;
						if (mExtraBundle != null) {
							strUrl = mExtraBundle.getString("EventTargetText");
						} else {
							strUrl = null;
						}

						if(StringUtils.isEmpty(strUrl))
							return;

						if(QBContext.getInstance().getService(IShare.class)!=null) {
							QBContext.getInstance().getService(IShare.class).collectToWeChat(strUrl, null);
						}

					}
					break;
					case 815: {
						// Adds the image url to favourites with an empty title and flag 300.
						String url = getImageUrl(hitResult);
						QBContext.getInstance().getService(IFavService.class).addToFav(url, "", 300);
						break;
					}
					case 606:
					{

						StatManager.getInstance().userBehaviorStatistics("BZWW005");
						StatManager.getInstance().userBehaviorStatistics("CACDZK_9");

						String filePathUrl = getImageUrl(hitResult);
						if (!StringUtils.isEmpty(filePathUrl)) {
							if (filePathUrl.startsWith("file:///")) {
								String filePath = filePathUrl.substring("file://".length());
								ArrayList<FSFileInfo> imglist = new ArrayList<>();
								FSFileInfo fileInfo = new FSFileInfo();
								fileInfo.filePath = filePath;
								imglist.add(fileInfo);
								ImageReaderParams addiParams = new ImageReaderParams();
								addiParams.showDelete = false;

								IImageReaderOpen readerService = QBContext.getInstance().getService(IImageReaderOpen.class);
								if (readerService != null) {
									readerService.showImageListOld(imglist, 0, false, false, addiParams);
								}
							} else {
								if(Build.VERSION.SDK_INT>=19 && pageType == 0)
								{
									IImageReaderOpen readerService = QBContext.getInstance().getService(IImageReaderOpen.class);
									// When the reader service is missing, an empty script is
									// evaluated; the callback still runs, but pageImages is
									// not used without the service, so only the tapped image is
									// listed.
									String jsFilter = "";
									if(readerService!=null)
									{
										jsFilter = readerService.getJavaScriptString();
									}
									// The script result arrives here; parsing and the reader call
									// are moved to the main thread.
									ValueCallback callback = new ValueCallback() {
										public void handleResult(final String arg0) {
											BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
												@Override
												public void run() {
													// PageImageList.parse may give null, and then only
													// the tapped image is listed.
													PageImageList pageImages = PageImageList.parse(arg0);
													IImageReaderOpen readerService = QBContext.getInstance().getService(IImageReaderOpen.class);

													LinkedList<ImageItem> imgList = new LinkedList<ImageItem>();
													String currentUrl = filePathUrl;
													if(currentUrl.startsWith("//")){//如果是”//“，说明是请用http还是https分不清，作为艰辛的图片阅读器要帮你转成http
														currentUrl = "http:" + currentUrl;
													}
													String protocal = "";
													if(currentUrl.indexOf("//") > 0)
														protocal = currentUrl.substring(0,currentUrl.indexOf("//"));// http://  &&  https://
													else {
														protocal = "";
													}
													// The tapped image goes first so that the reader
													// opens on it at index 0.
													imgList.add(new ImageItem(currentUrl, null));
													if(readerService != null && pageImages != null)
													{
														{
															if(pageImages.images!=null)
															{
																// Eager images become plain items. Copies of the
																// tapped url and urls ending in "shp" are skipped,
																// and a JSONException skips only that entry.
																for(int i=0;i<pageImages.images.length();i++)
																{
																	try {
																		String tmpImgUrl = (String)pageImages.images.get(i);
																		if(tmpImgUrl.startsWith("//")){
																			tmpImgUrl = protocal + tmpImgUrl;
																		}
																		if(currentUrl.equals(tmpImgUrl) || tmpImgUrl.endsWith("shp"))
																			continue;
																		imgList.add(new ImageItem(tmpImgUrl, null));
																	} catch (JSONException e) {
																	}

																}
															}
														}
														{
															if(pageImages.lazyImages!=null)
															{
																// Lazy images use createImageItem, so they are
																// fetched and size-checked only when the reader asks
																// for them.
																for(int i=0;i<pageImages.lazyImages.length();i++)
																{
																	try {
																		String tmpImgUrl = (String)pageImages.lazyImages.get(i);
																		if(tmpImgUrl.startsWith("//")){
																			tmpImgUrl = protocal + tmpImgUrl;
																		}
																		if(currentUrl.equals(tmpImgUrl) || tmpImgUrl.endsWith("shp"))
																			continue;
																		imgList.add(createImageItem(tmpImgUrl));
																	} catch (JSONException e) {
																	}
																}
															}
														}
													}

													if(readerService!=null)
													{
														ImageReaderParams params = new ImageReaderParams();
														params.showShare = false;
														params.style = null;
														params.fromWebPage = true;
														// Show mode 3 here, against 2 on the single-image
														// path below.
														params.showMode = 3;
														readerService.showImgUrlsWithThumpImgs(imgList, 0, params,webView.getUrl(),null,false);
													}

												}
											});
										}

										@Override
										public void onReceiveValue(Object object) {
											handleResult ((String)object);

										}
									};
									WebPagePopupMenu.this.webView.evaluateJavascript(jsFilter, callback);
								}
								else
								{
									// Single-image path: a map holding the tapped url with no
									// bitmap, and the save button turned off.
									IImageReaderOpen readerService = QBContext.getInstance().getService(IImageReaderOpen.class);
									if(readerService!=null) {
										HashMap<String,Bitmap> list = new HashMap<String,Bitmap>();
										list.put(filePathUrl, null);
										ImageReaderParams params = new ImageReaderParams();
										params.showShare = false;
										params.style = null;
										params.fromWebPage = true;
										params.showSave = false;
										params.showMode = 2;
										readerService.showImgUrlsWithThumpImgs(list, 0, params, webView.getUrl());
									}
								}
							}
						}
					}
					break;
					case 600:
					{
						// Saves the image. It strips the anchor, checks for an SD card and tries
						// IHostFileServer.saveImage on a background executor. A null stripped url
						// ends the case; a missing card shows a toast.
						QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(496);
						StatManager.getInstance().userBehaviorStatistics("BZWW006");
						StatManager.getInstance().userBehaviorStatistics("CACDZK_8");

						final String url1 = getImageUrl(hitResult);
						if (url1 != null) {
							// A null result ends this case silently, with no toast.
							String strTmpUrl = UrlUtils.stripAnhcor(url1);
							if (strTmpUrl == null)
								break;
							final String strippedUrl = strTmpUrl;

							if(!SdCardInfo.Utils.hasSdcard(ContextHolder.getAppContext())) {
								MttToaster.show(R.string.sd_not_available, 0);
								break;
							}

							TaskExecutor.call(new Callable<Boolean>() {
								@Override
								public Boolean call() throws Exception {
									Boolean saveImageResult = QBContext.getInstance().getService(IHostFileServer.class).saveImage(strippedUrl, true, true);
									return saveImageResult;
								}
							}, 1).continueWith(new TaskContinuation<Boolean, Object>() {
								@Override
								public Object then(
										TaskExecutor<Boolean> arg0)
												throws Exception {
									// An error from saveImage skips this block; only a false
									// result without error leads to the download fallback. A url
									// that is not a web url shows the invalid-url toast instead.
									if(arg0.getError() == null && !arg0.getResult().booleanValue())
									{
										if(UrlUtils.isWebUrl(strippedUrl))
										{

											// The download goes to a file named and placed by
											// generateImageFile. Bit 0x20 is OR'ed into the flags,
											// so any flags DownloadInfo already set stay.
											DownloadInfo info  = new DownloadInfo();
											File file = QBContext.getInstance().getService(IHostFileServer.class).generateImageFile(strippedUrl , false);
											info.url = strippedUrl;
											info.fileName = file.getName();
											info.fileFolderPath = file.getParent();
											info.flag |= 0x20;
											info.hasChooserDlg = false;
											// Any completed task for the same url is deleted
											// first. The ScanTaskObserver is registered before the
											// download starts, so the completion is not missed.
											if(DownloadproviderHelper.getDownloadedTask(strippedUrl)!=null)
											{
												QBContext.getInstance().getService(IBussinessDownloadService.class).deleteTask(DownloadproviderHelper.getDownloadedTask(strippedUrl).getDownloadTaskId(), false);
											}
											QBContext.getInstance().getService(IBussinessDownloadService.class).addTaskListener(strippedUrl, new ScanTaskObserver());
											QBContext.getInstance().getService(IBussinessDownloadService.class).startDownloadTask(info);

										}
										else
										{
											MttToaster.show(R.string.image_reader_image_url_invalid, 0);
										}
									}
									return null;
								}
							},6);
						}
					}
					break;
					case 601:
					{
						// Shares the image. A web url shares the completed download when its file
						// exists; otherwise it downloads the image and ShareTaskObserver shares
						// it. Any other url saves the hit's thumbnail as PNG and shares that with
						// the page title. An exception while stripping the url ends the case.
						StatManager.getInstance().userBehaviorStatistics("CACDZK_12");
						String strUrl = "";
						try {
							String strTmpUrl = getImageUrl(hitResult);
							if (strTmpUrl != null) {
								strUrl = UrlUtils.stripAnhcor(strTmpUrl);

							}
						} catch (Exception e) {
							break;
						}

						// Sharing needs an SD card; without one the case stops with a failure
						// toast.
						if (!FileUtils.hasSDcard()) {
							MttToaster.show(R.string.share_failed, 0);
							break;
						}
						if (UrlUtils.isWebUrl(strUrl)) {

							File localFile = QBContext.getInstance().getService(IBussinessDownloadService.class).getCompletedTaskFile(strUrl);
							if (localFile != null && localFile.exists()) {
								ShareBundle shareParams = new ShareBundle(1);
								shareParams.imagePath = localFile.getAbsolutePath();
								shareParams.description = ResourceUtils.getString(R.string.share_pic_desc);
								QBContext.getInstance().getService(IFrameworkDelegate.class).handleMttMessage(57,0, 0, shareParams,0L);
							} else {
								//下载图片，等待下载完毕后，再分享图片
								if (DownloadproviderHelper.getDownloadedTask(strUrl) != null) {
									QBContext.getInstance().getService(IBussinessDownloadService.class).deleteTask(DownloadproviderHelper.getDownloadedTask(strUrl).getDownloadTaskId(), false);
								}
								DownloadInfo dInfo = new DownloadInfo();
								File file = QBContext.getInstance().getService(IHostFileServer.class).generateImageFile(strUrl, false);
								dInfo.url = strUrl;
								dInfo.fileName = file.getName();
								dInfo.fileFolderPath = file.getParent();
								dInfo.flag |= 0x20;
								dInfo.hasChooserDlg = false;
								QBContext.getInstance().getService(IBussinessDownloadService.class).addTaskListener(strUrl, new ShareTaskObserver());
								QBContext.getInstance().getService(IBussinessDownloadService.class).startDownloadTask(dInfo);
							}
						} else {
							// Non-web images come from the hit's own bitmap; with no bitmap the
							// share fails with a toast.
							Bitmap bmp = getThumbnail(hitResult);
							if (bmp != null) {
								File f = QBContext.getInstance().getService(IHostFileServer.class).generateImageFile(strUrl, false);
								if (FileUtils.saveImage(f, bmp, Bitmap.CompressFormat.PNG)) {
									String fileName = f.getAbsolutePath();
									if (!StringUtils.isEmpty(fileName)) {
										ShareBundle shareParams = new ShareBundle(1);
										shareParams.title = webView.getTitle();
										shareParams.bitmap = bmp;
										shareParams.imagePath = fileName;
										shareParams.description = ResourceUtils.getString(R.string.share_pic_desc);
										QBContext.getInstance().getService(IFrameworkDelegate.class).handleMttMessage(57,0, 0, shareParams,0L);
									} else {
										MttToaster.show(R.string.share_failed, 0);
									}
								}
							} else {
								MttToaster.show(R.string.share_failed, 0);
							}
						}
					}
					break;
					case 900:{
						// Items 900 to 903 and 1000 to 1002 pass the hit's content text to the
						// external dispatcher (call, SMS, contact, mail, contact email) or to the
						// clipboard. Each item logs its own user-action code.
						StatManager.getInstance().userBehaviorStatistics("CACDZK_17");
                        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(503);
						QBContext.getInstance().getService(IExternalDispatchServer.class).doCall(hitResult.getContentText());
					}
					break;
					case 903:{
						StatManager.getInstance().userBehaviorStatistics("CACDZK_18");
                        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(506);
						// The copy toast appears only when the clipboard service exists.
						IClipboardManager clipboardService = QBContext.getInstance().getService(IClipboardManager.class);
						if(clipboardService!=null)
						{
							clipboardService.setText(hitResult.getContentText());
							MttToaster.show(R.string.copy_sucsess, 0);
						}
					}
					break;
					case 902:{
						StatManager.getInstance().userBehaviorStatistics("CACDZK_20");
                        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(505);

                        QBContext.getInstance().getService(IExternalDispatchServer.class).doSaveContact(hitResult.getContentText());
                    }
					break;
					case 901:{
						StatManager.getInstance().userBehaviorStatistics("CACDZK_19");
                        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(504);

                        QBContext.getInstance().getService(IExternalDispatchServer.class).doSendSms(hitResult.getContentText());
                    }
					break;
					case 1000:{
                        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(507);
                        QBContext.getInstance().getService(IExternalDispatchServer.class).doMailTo(hitResult.getContentText());
                    }
					break;
					case 1002:{
                        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(509);
                        IClipboardManager clipboardService = QBContext.getInstance().getService(IClipboardManager.class);
						if(clipboardService!=null)
						{
							clipboardService.setText(hitResult.getContentText());
							MttToaster.show(R.string.copy_sucsess, 0);
						}
					}
					break;
					case 1001:{
                        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(508);
                        QBContext.getInstance().getService(IExternalDispatchServer.class).doSaveContactEmail(hitResult.getContentText());
                    }
					break;
					case 602: {
						// Asks the web view to show the image at the hit point.
						StatManager.getInstance().userBehaviorStatistics("CACDZK_11");
						webView.showImage(
								hitResult.getPoint().x, hitResult.getPoint().y);
					}
					break;
					case 1003:	{
						// Starts the web view's translate action with argument 0.
						StatManager.getInstance().userBehaviorStatistics("BZWW004");
						webView.doTranslateAction(0);
					}
					break;
					case 1004:
					{
						// Starts reading the page aloud through the page toolbox service. The null
						// check repeats the one above, and item 1005 stops the reading the same
						// way.
						StatManager.getInstance().userBehaviorStatistics("QBTTS_1");
						if(WebPagePopupMenu.this.webView != null)
						{
							QBContext.getInstance().getService(IPageToolBoxService.class).startTTS(WebPagePopupMenu.this.webView.getContext(), WebPagePopupMenu.this.webView);
						}
					}
					break;
					case 1005:
					{
						StatManager.getInstance().userBehaviorStatistics("QBTTS_11");
						if(WebPagePopupMenu.this.webView != null)
						{
							QBContext.getInstance().getService(IPageToolBoxService.class).stopTTS(WebPagePopupMenu.this.webView);
						}
					}
					break;
					case 604:
					{
						// Plugin item: runs only for a QBImageTextView with an extra bundle. For
						// the dictionary package, the bundle's text goes to the toolbox translate
						// task. Any other package stores the tag, resource type and params in
						// fields, then loads the plugin asynchronously with this object passed as
						// both listeners. The wait dialog is hidden either way.
						if (view instanceof QBImageTextView)
						{
							if (mExtraBundle == null)
								return;

							int nFlag = mExtraBundle.getInt("ResourceType");
							String url = mExtraBundle.getString("plugin_url");
							String packageName = mExtraBundle.getString("plugin_package_name");
							String text = mExtraBundle.getString("EventTargetText");
							String tag = (String)(((QBImageTextView)view).getTag());

							PluginParam pluginParam  =  new  PluginParam();
							pluginParam.url = url;
							pluginParam.text = text;

							if("com.tencent.qb.plugin.addondictjar".equalsIgnoreCase(packageName))
							{
								StatManager.getInstance().userBehaviorStatistics("CACDZK_7");
								QbActivityBase act = FunctionWindowManager.getInstance().getCurrentActivity();
								if(act!=null && !TextUtils.isEmpty(text))
								{
									IPageToolBoxService service = QBContext.getInstance().getService(IPageToolBoxService.class);
									if(service!=null)
										service.startTranslateTask(act,text);
								}
							}
							else
							{
								pluginTag = tag;
								pluginResourceType = nFlag;
								pluginParams = pluginParam;
								QBPluginSystem.getInstance(ContextHolder.getAppContext()).usePluginAsync(packageName, 2,
										WebPagePopupMenu.this,WebPagePopupMenu.this,null,1);
							}

							if(viewCallbacks != null)
							{
								WaitDialog waitDialog = viewCallbacks.getWaitDialog();
								if(waitDialog != null)
								{
									waitDialog.hide();
								}
							}
						}
					}
					break;
					case 700:
					{
						// Item 700 logs a stat; item 704 starts the same selection without it.
						enterTextSelection();
					}
					break;
					case 704:
					{
						WebPagePopupMenu.this.webView.enterSelectionMode(false, pageType);
					}
					break;

					} // end switch
					// The copy is cleared after each handled click, but not when a case returns
					// early.
					if(mExtraBundle != null)
						mExtraBundle.clear();
				}
			}
		};
	}
	/**
	 * Picks a url from the hit's extra. For an image link it is the link url when QBUrlUtils
	 * accepts it, otherwise the image url. It is the image url for an image, the anchor url for an
	 * anchor, and the extra itself when that is a String. Anything else gives null.
	 */
	public String getLinkUrl(HitTestResult hitResult)
	{
		String url = null;
		Object extObj = hitResult.getExtra();
		if(extObj instanceof HitTestResult.ImageLinkData)
		{
			String linkUrl = ((HitTestResult.ImageLinkData)extObj).linkUrl;
			url = ((HitTestResult.ImageLinkData)extObj).imageUrl;

			if(QBUrlUtils.isValidUrl(linkUrl))
			{
				url = linkUrl;
			}
		}
		else if(extObj instanceof HitTestResult.ImageData)
		{
			url = ((HitTestResult.ImageData)extObj).url;
		}
		else if(extObj instanceof HitTestResult.AnchorData)
		{
			url = ((HitTestResult.AnchorData)extObj).url;
		}
		else if(extObj instanceof String)
		{
			url = (String)extObj;
		}
		return url;
	}

	/**
	 * Returns the bitmap carried by an image or image-link hit, or null for anything else.
	 */
	public Bitmap getThumbnail(HitTestResult hitResult)
	{
		Object obj = hitResult.getExtra();
		if(obj instanceof HitTestResult.ImageLinkData)
		{
			return ((HitTestResult.ImageLinkData)obj).getBitmap();
		}
		else if(obj instanceof HitTestResult.ImageData)
		{
			return ((HitTestResult.ImageData)obj).getBitmap();
		}

		return null;
	}
	/**
	 * Drops the web view and the callbacks and dismisses any open menu; afterwards showPopup and
	 * onContextMenuRequested return without showing anything.
	 */
	@Override
	public void release() {
		viewCallbacks = null;
		webView = null;
		if(popupMenu!=null)
		{
			popupMenu.dismiss();
			popupMenu=null;
		}

	}

	/**
	 * Shows a long-press menu from a given extra bundle rather than from a fresh hit test. It
	 * needs a live webView field, non-null arguments and a current activity; otherwise nothing is
	 * shown. The passed webView only gives the screen position, and the menu is built on the
	 * field.
	 */
	@Override
	public void showPopup(AdBlockWebView webView,
			HitTestResult hitResult, Bundle extraBundle) {
		if(this.webView == null)
			return;
		if (extraBundle != null && webView!=null && hitResult!=null)
		{
			QbActivityBase act = FunctionWindowManager.getInstance().getCurrentActivity();
			if(act==null)
				return;
			// The hit point is converted against the given view into the point the menu and the
			// flight animations use.
			Point clickPoint = PopupPositionHelper.toScreenPoint(webView.getView(), hitResult.getPoint());
			LongClickPopupMenu popupMenu = new LongClickPopupMenu(act,this.webView,pageType,viewCallbacks,true);
			//设置初始菜单监听
			popupMenu.setOnItemClickListener(createPopupClickListener(webView, hitResult, clickPoint));
			//设置取消/消失 监听器
			if(viewCallbacks!=null)
			{
				popupMenu.setOnCancelListener(viewCallbacks.getCancelListener());
				popupMenu.setOnDismissListener(viewCallbacks.getDismissListener());
			}

			popupMenu.setShowHeader(false);

			//设置相关回调类型以及回调数据
			popupMenu.setExtraBundle(extraBundle);
			popupMenu.setActionType(204);
			popupMenu.setShowPoint(clickPoint);

			// Stored before show() so that dismissPopup, release and the click listener can reach
			// it.
			this.popupMenu = popupMenu;

			popupMenu.show();
		}
	}

	public void setX5Helper(X5ContextMenuHelper x5Helper) {
		this.x5Helper = x5Helper;
	}

	/**
	 * Decides what a long press does. It returns false when there is no web view or no hit result.
	 * It also returns false when the menu would hold only the select item, after starting
	 * selection itself. Every other path returns true, including paths that show nothing.
	 */
	@Override
	public boolean onContextMenuRequested(View view) {
		if(webView==null)
			return false;

		HitTestResult hitResult = webView.getQBHitTestResult();
		if (hitResult == null)
			return false;
		if (x5Helper != null) {
			x5Helper.onContextMenuShow();
		}
		if(webView!=null)
		{
			// The hit result is recorded on the web view and on the selection's wait dialog before
			// branching, so every path below, including the early returns, has stored it.
			WaitDialog waitDialog = webView.getSelection();
			webView.setHitReslutType(hitResult);
			if(waitDialog!=null)
			{
				waitDialog.setHitTestResult(hitResult);
			}

		}

		int type = hitResult.getType();
		// Hit type 9 gets the edit-text menu handled by createSelectionClickListener; it returns
		// true even when there is no current activity.
		if (type == 9) {
			QbActivityBase act = FunctionWindowManager.getInstance().getCurrentActivity();
			if(act!=null)
			{
				EditTextPopupMenu popupMenu = new EditTextPopupMenu(act,webView,createSelectionClickListener(webView));
				if(viewCallbacks!=null)
				{
					popupMenu.setOnCancelListener(viewCallbacks.getCancelListener());
					popupMenu.setOnDismissListener(viewCallbacks.getDismissListener());
				}

				Point clickPoint = PopupPositionHelper.toScreenPoint(view, hitResult.getPoint());
				popupMenu.setAnchorPoint(clickPoint);

				this.popupMenu = popupMenu;

				popupMenu.show();
			}
			return true;
		}else if(pageType == 13) {
			return true;
		} else if ((pageType == 6 && type == 0)
				||
				(pageType == 10))
		{
			// Page type 6 with hit type 0, or any hit on page type 10, goes straight into
			// selection mode and sets LongClickPopupMenu's static selection flag.
			if(this.webView!=null)
				webView.enterSelectionMode(false,pageType);
			LongClickPopupMenu.setSelectionMode(true);
			return true;
		}
		StatManager.getInstance().userBehaviorStatistics("CACDZK_1");
		// On page type 11 only hit types 8 and 5 get a menu; every other page type always does.
		if (pageType != 11 || (type == 8
				|| type == 5)) {
			Point clickPoint = null;
			QbActivityBase act = FunctionWindowManager.getInstance().getCurrentActivity();
			if(act==null)
				return true;
			clickPoint = PopupPositionHelper.toScreenPoint(view, hitResult.getPoint());

			LongClickPopupMenu popupMenu = new LongClickPopupMenu(act,webView,pageType,viewCallbacks,true);

			//设置初始菜单监听
			popupMenu.setOnItemClickListener(createPopupClickListener(webView, hitResult, clickPoint));

			//设置取消/消失 监听器
			if(viewCallbacks!=null)
			{
				popupMenu.setOnCancelListener(viewCallbacks.getCancelListener());
				popupMenu.setOnDismissListener(viewCallbacks.getDismissListener());
			}

			popupMenu.setHitTestResult(hitResult);

			// The menu builds its items from the hit result. The loop looks only at the first key,
			// so select becomes true only for a one-item menu keyed 700.
			LinkedHashMap<Integer, String> list = popupMenu.getMenuItems();
			boolean select = false;
			if(list!=null && list.size()==1 )
			{
				for(int idx:list.keySet())
				{
					if(idx == 700)
						select = true;
					break;
				}
			}
			// a menu holding only the text-select item goes straight into selection mode
			if(select)
			{
				enterSelectionModeWaitFs();
				// The built menu is neither shown nor stored on this path.
				return false;
			}


			popupMenu.setShowPoint(clickPoint);
			StatManager.getInstance().userBehaviorStatistics("BZWW000");
			this.popupMenu = popupMenu;
			popupMenu.show();

		}

		return true;
	}

	/**
	 * Returns the hit's image url: an image-link extra's image url when the type is 8, an image
	 * extra's url when the type is 5, otherwise getImageInfo's url if it is non-empty. A null
	 * hitResult gives null.
	 */
	public  String getImageUrl(HitTestResult hitResult){
		String url = null;
		if(hitResult!=null)	{
			Object obj = hitResult.getExtra();
			if(obj instanceof HitTestResult.ImageLinkData && hitResult.getType() == 8)
				url = ((HitTestResult.ImageLinkData)obj).imageUrl;
			else if(obj instanceof HitTestResult.ImageData && hitResult.getType() == 5)
				url = ((HitTestResult.ImageData)obj).url;
			else if(!TextUtils.isEmpty(hitResult.getImageInfo().url))
				url = hitResult.getImageInfo().url;
			else
				url = null;
		}

		return url;
	}

	/**
	 * Download listener for the save-image fallback. On completion it scans the downloaded file
	 * and shows a notification; on failure it shows the invalid-url toast. Both run on the main
	 * thread and then unregister this observer. Tasks that are not DownloadTask are ignored.
	 */
	public static class ScanTaskObserver implements TaskObserver {

		@Override
		public void onTaskCompleted(final Task task) {
			if(task != null && task instanceof DownloadTask) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						DownloadTask downloadTask = (DownloadTask) task;
						String filePath = downloadTask.getFullFilePath();
						if(!TextUtils.isEmpty(filePath)) {
							File file = new File(filePath);
							QBContext.getInstance().getService(IHostFileServer.class).scanAndShowNotify(file, true, true);
						}
						// Unregistered even when the file path is empty and nothing was scanned.
						QBContext.getInstance().getService(IBussinessDownloadService.class).removeTaskObserver(ScanTaskObserver.this);
					}

				});
			}
		}

		@Override
		public void onTaskExtEvent(Task task) {

		}

		@Override
		public void onTaskProgress(Task task) {

		}

		@Override
		public void onTaskFailed(final Task task) {
			if(task != null && task instanceof DownloadTask) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						MttToaster.show(R.string.image_reader_image_url_invalid, 0);
						QBContext.getInstance().getService(IBussinessDownloadService.class).removeTaskObserver(ScanTaskObserver.this);
					}

				});
			}
		}

		@Override
		public void onTaskCreated(Task task) {

		}

		@Override
		public void onTaskStarted(Task task) {

		}

	}

	/**
	 * Download listener for sharing an image that was not yet on disk. On completion it shares the
	 * finished file through message 57, or shows a toast when the file is missing. On failure it
	 * shows a share-failed toast. In every case it unregisters itself on the main thread.
	 */
	public static class ShareTaskObserver  implements TaskObserver {

		@Override
		public void onTaskCompleted(final Task task) {

			if(task != null && task instanceof DownloadTask)
			{
				final DownloadTask downloadTask = (DownloadTask) task;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// The file is looked up again by the task's url rather than taken from the
						// task's own path.
						File image = QBContext.getInstance().getService(IBussinessDownloadService.class).getCompletedTaskFile(downloadTask.getTaskUrl());
						if(image != null && image.exists()) {
							String imagePath = image.getAbsolutePath();
							ShareBundle shareParams = new ShareBundle(1);
							shareParams.imagePath = imagePath;
							shareParams.description = ResourceUtils.getString(R.string.share_pic_desc);
							QBContext.getInstance().getService(IFrameworkDelegate.class).handleMttMessage(57,0, 0, shareParams, 0L);
						} else {
							MttToaster.show(R.string.share_pic_not_exit, 0);
						}
						QBContext.getInstance().getService(IBussinessDownloadService.class).removeTaskObserver(ShareTaskObserver.this);
					}
				});
			}
		}

		@Override
		public void onTaskExtEvent(Task task) {

		}

		@Override
		public void onTaskProgress(Task task) {
		}

		@Override
		public void onTaskFailed(Task task) {

			if(task != null && task instanceof DownloadTask) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						MttToaster.show(R.string.share_download_failed_cause_share_failed, 0);
						QBContext.getInstance().getService(IBussinessDownloadService.class).removeTaskObserver(ShareTaskObserver.this);
					}
				});
			}

		}

		@Override
		public void onTaskCreated(Task task) {

		}

		@Override
		public void onTaskStarted(Task task) {

		}

	}

	/**
	 * Dismisses the current menu but keeps the reference, unlike release() and the click listener,
	 * which set it to null.
	 */
	@Override
	public void dismissPopup() {
		if(popupMenu != null)
			popupMenu.dismiss();
	}

}
