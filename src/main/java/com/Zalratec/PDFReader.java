/*
 * Adapts a MuPDF-backed PDF viewer to the host reader interface. The host supplies an Activity, a
 * listener and a root FrameLayout, then calls openBook, which starts a render service and a
 * background open thread; after that, most requests arrive as numeric rule ids through doAction.
 * One main view is shown at a time: either the continuous-scroll view or the single-page view,
 * chosen by the static browser mode. When the mode changes, the view is rebuilt and keeps the page
 * array and current page. Outline extraction, text extraction and snapshots run on their own
 * threads or services and report back through numeric callbackAction codes. The codec's ref() is
 * called before each worker that uses it, and toFinish stops the workers, detaches the view, calls
 * unref() and drops the activity, listener and handler.
 */
package com.Zalratec;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFCore;
import com.tencent.mtt.external.reader.IReader;
import com.tencent.mtt.external.reader.IReaderCallbackListener;
import com.tencent.mtt.external.reader.PDFOutlineData;

import dalvik.system.DexClassLoader;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.concurrent.atomic.AtomicBoolean;

public class PDFReader implements PageCallback, IReader {
	/**
	 * Returned to the host by doAction rule 10000.
	 */
	public static final String PDFReaderVer = "3.9.1";
	/**
	 * Error code used by openBookFailed and reportException when they pass details to reportErr.
	 */
	public static final int PDF_GEN_ERR_CODE = 30001;
	public static final int PDF_ENCRYPTEDNOTSUPPORT = 300016;
	private final String TAG = "PDFReader";
	/**
	 * Static prefix that LoadLibrary puts in front of the library name, so setLibsPath must run
	 * before LoadLibrary for the prefix to apply.
	 */
	public static String mLibsPath = "";
	public Activity myActivity;
	MuPDFCore mCodec;
	RenderService mRenderService;
	/**
	 * Orientation the activity had requested before enterPageMode forced one. It holds
	 * ORIENTATION_NO_CHANGED when nothing was forced, and exitPageMode restores it only in the
	 * first case.
	 */
	private int oldOrientation = ORIENTATION_NO_CHANGED;
	/**
	 * Sentinel kept apart from the orientations getRequestedOrientation returns, such as
	 * unspecified (-1).
	 */
	private static final int ORIENTATION_NO_CHANGED = -2;

	IReaderCallbackListener myListener = null;

	public MainView myMainView = null;// 主控件
	public PdfPageView myScrollView = null;// 连续翻页控件
	public PageView myPageView = null;// 单页模式控件
	public TextView pageToast = null;// 页面跳转提示
	public boolean openBookComplete = false;

	/**
	 * Set to true by terminateOpenBook and back to false by each openBook, so a stop request
	 * covers only the open in progress.
	 */
	public AtomicBoolean forceQuit = new AtomicBoolean(false);

	public boolean isNightMode = false;
	/**
	 * Position from doAction rule 7, where -1 becomes 0; mSetGotoPosition records that a position
	 * was supplied and is not cleared in this class.
	 */
	public int mGotoPosition = 0;// 跳转高度
	public boolean mSetGotoPosition = false;
	public int bgColor = Color.GRAY;
	/**
	 * One PdfPage per page, built once in rule 309 and handed to whichever view is current after
	 * every mode switch.
	 */
	PdfPage[] mPageArray;
	public String mTempPath = null;
	public String mTitle = null;

	Thread mThreadOpenBook = null;
	private Thread mThreadExtractContent = null;
	private Thread mThreadGetOutline = null;

	/**
	 * Set by terminateGetContent and cleared just before a new extraction thread starts.
	 */
	public AtomicBoolean mStopGetContent = new AtomicBoolean(false);
	/**
	 * Set by terminateGetOutline and cleared just before a new outline thread starts.
	 */
	public AtomicBoolean mStopGetOutline = new AtomicBoolean(false);

	private SnapshotService mSnapshotService = null;
	public static final int BROWSER_MODE_PAGE = 1;
	public static final int BROWSER_MODE_SCROLL = 2;
	/**
	 * Static, so the chosen mode outlives toFinish and is shared by every instance; it defaults to
	 * scroll.
	 */
	private static int mBrowserMode = BROWSER_MODE_SCROLL;// 1,单页阅读,2连续翻页阅读、、默认是连续翻页
	public static FrameLayout myRootView = null;// 根view
	/**
	 * Cached outline: once it is non-null, getOutline answers from it instead of starting a
	 * thread. It is volatile so that a write made on another thread is seen here.
	 */
	volatile ArrayList<PDFOutlineData> mOutlineData = null;
	private final static int READER_PDF_TOAST = 1;
	/**
	 * Equal to READER_PDF_TOAST (1), so the page-toast message id and the toast callback id are
	 * the same number.
	 */
	private final static int UPDATE_PAGETOAST = READER_PDF_TOAST;
	/**
	 * Bound to the main looper, so setPageToast can be called from any thread while the toast
	 * update runs on the UI thread.
	 */
	private Handler handler = new MessageHandler(PDFReader.this, Looper.getMainLooper());
	/**
	 * A value of -1 means not yet known; getViewWidth fills it from the display, and rule 3 and
	 * the page-mode switches overwrite it.
	 */
	private int mMainViewWidth = -1;// 阅读View 宽度
	private int mMainViewHeight = -1;// 阅读View 高度
	/**
	 * Set from the codec when rule 309 succeeds.
	 */
	int mPageCount = 0;// 页面总数

	public static void LoadLibrary(String sLibPath) {
		// Joins the prefix and the name with no separator, so one of them must carry the path
		// separator.
		System.load(mLibsPath + sLibPath);
	}

	/**
	 * 为主控件设置Activity
	 * 
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		myActivity = activity;
	}

	/**
	 * 重新设置阅读view
	 */
	private void resetMainView() {
		// Does nothing until both setRootView and setActivity have run.
		if (myRootView != null && myActivity != null) {
			try {
				// The old view is only removed; the scroll and page views are cached and reused,
				// so each keeps its own state across switches.
				if (myMainView != null)
					myRootView.removeView(myMainView);
				if (mBrowserMode == BROWSER_MODE_SCROLL) {
					if (myScrollView == null) {
						myScrollView = new PdfPageView(this, mCodec);
					}// 连续阅读
					myMainView = myScrollView;
				} else {
					if (myPageView == null) {
						myPageView = new PageView(this, mCodec);
					}// 单页阅读
					myMainView = myPageView;
				}
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
				myMainView.setLayoutParams(params);

				int width = getViewWidth();
				int height = getViewHeight();
				myMainView.setViewSize(width, height);
				// Index 0 places the view beneath any other children already in the root.
				myRootView.addView(myMainView, 0);
				if (mRenderService != null) {
					// Pending render tasks were queued for the previous view, so they are dropped.
					mRenderService.cancelRenderQueue();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
				reportException(e);
			}
		}
	}

	public synchronized void setRootView(View rootView) {
		try {
			// The codec is created once. If creation throws, the failure is reported and the
			// method returns before the root is recorded.
			if (mCodec == null) {
				mCodec = new MuPDFCore(this);
			}
		} catch (RuntimeException e) {
			reportException(e);
			return;
		} catch (Error e) {
			reportException(e);
			return;
		}
		openBookComplete = false;
		myRootView = (FrameLayout) rootView;

		if (myMainView == null) {
			if (mBrowserMode == BROWSER_MODE_SCROLL) {
				if (myScrollView == null) {
					myScrollView = new PdfPageView(this, mCodec);
				}
				myMainView = myScrollView;
			} else {
				if (myPageView == null) {
					myPageView = new PageView(this, mCodec);
				}
				myMainView = myPageView;
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
			myMainView.setLayoutParams(params);
		} else {
			ViewGroup.LayoutParams layoutParam = myMainView.getLayoutParams();
			layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
			myMainView.setLayoutParams(layoutParam);

		}
		int width = getViewWidth();
		int height = getViewHeight();
		myMainView.setViewSize(width, height);
		// The view is detached from a former FrameLayout parent first, because addView throws when
		// the child already has a parent.
		ViewParent parent = myMainView.getParent();
		if (parent != null && parent instanceof FrameLayout) {
			((FrameLayout) parent).removeView(myMainView);
		}
		// Appended at the end of the root's children, unlike resetMainView, which inserts at index
		// 0.
		myRootView.addView(myMainView);

	}

	/**
	 * 获取当前阅读view宽度
	 * 
	 * @return
	 */
	private int getViewWidth() {
		// Read from the default display once and cached, so later rotations do not change it
		// unless rule 3 or a page-mode switch rewrites it.
		if (mMainViewWidth == -1 && myActivity != null) {
			mMainViewWidth = myActivity.getWindowManager().getDefaultDisplay().getWidth();
		}
		return mMainViewWidth;
	}

	/**
	 * 获取当前阅读view高度
	 * 
	 * @return
	 */
	private int getViewHeight() {
		// Cached the same way as the width.
		if (mMainViewHeight == -1 && myActivity != null) {
			mMainViewHeight = myActivity.getWindowManager().getDefaultDisplay().getHeight();
		}
		return mMainViewHeight;
	}

	/**
	 * 更新页码提示，到达最后一页时通知回调
	 * 
	 * @param page
	 * @param count
	 */
	public void setPageToast(int page, int count) {
		// page is zero-based. With count 10, page 9 is the last, so callback 14 fires and the
		// toast gets 10 of 10. A one-page document never triggers callback 14 because count must
		// exceed 1.
		if (count > 1 && page + 1 == count) {
			this.myListener.callbackAction(14, null, null);
		}
		Message msg = new Message();
		msg.what = UPDATE_PAGETOAST;
		msg.arg1 = page + 1;
		msg.arg2 = count;
		handler.sendMessage(msg);
	}

	/**
	 * 打开书
	 * 
	 * @param filePath
	 * @param param
	 */
	public synchronized void openBook(String filePath, String param) {
		// The codec is null when setRootView was not called or failed to create it.
		if (mCodec == null) {
			openBookFailed("null codec");
		} else {
			forceQuit.set(false);
			// Takes a codec reference for this open.
			mCodec.ref();
			// The render service is created on the first open and reused for later ones.
			if (mRenderService == null) {
				mRenderService = new RenderService(this, mCodec);
				mRenderService.start();

			}

			mThreadOpenBook = new OpenBookThread(this, filePath);

			if (mThreadOpenBook != null) {
				mThreadOpenBook.start();
			}
		}

	}

	/**
	 * Only raises the stop flag and always returns true.
	 */
	private boolean terminateOpenBook() {
		forceQuit.set(true);
		return true;
	}

	public MainView getMainView() {
		return myMainView;
	}

	public void setListener(IReaderCallbackListener p) {

		this.myListener = p;
	}

	// 单击
	public void onSingleTap(int x, int y) {
		if (this.myListener != null) {
			this.myListener.onSingleTap(x, y);
		}
	}

	// 滑动开始
	public void onScrollBegin(float x) {
		if (this.myListener != null) {
			this.myListener.onScrollBegin(x);
		}
	}

	// 滑动中
	public void onScroll(float y) {
		if (this.myListener != null) {
			this.myListener.onScroll(y);
		}
	}

	// 滑动结束
	public void onScrollEnd(float y) {
		if (this.myListener != null) {
			this.myListener.onScrollEnd(y);
		}
	}

	// 缩放开始
	public void onScaleBegin(float x) {
		if (myListener != null) {
			myListener.onScaleBegin(x);
		}
	}

	// 缩放结束
	public void onScaleEnd(float x) {
		if (myListener != null) {
			myListener.onScaleEnd(x);
		}
	}

	// 滑屏结束时获取位置
	public void onScrollInfo(Bundle bundle) {
		if (myListener != null) {
			myListener.callbackAction(50, bundle, null);
		}
	}

	// 拼页滚动块显示比率
	public void notifyScrollThumbRatio(float ratio) {
		if (myListener != null) {
			myListener.notifyScrollThumbRatio(ratio);
		}
	}

	// 首页显示完毕，，可以显示了
	public void notifyCanDisplay() {
		if (myListener != null) {
			myListener.callbackAction(12, null, null);
		}
	}

	public void addPlugin(DexClassLoader loader, String path) {

	}

	public void setMainView(View view) {
	}

	// 判断是否是文本顶端
	public boolean isDocumentTop() {
		if (this.myMainView != null) {
			return myMainView.isAtTop();
		}
		// With no view, the document counts as being at the top.
		return true;
	}

	// 夜间模式
	public void setNightMode(boolean isNightMode) {
		this.isNightMode = isNightMode;
		if (this.myMainView != null) {
			// The new flag is passed along so the view redraws in the new colours.
			this.myMainView.invalidateView(this.isNightMode);
		}
	}

	// 其他行为发生时的回掉
	public void doAction(int ruleId, Object oArg1, Object oArg2) {
		// Input usually arrives in oArg1 as a Bundle, and oArg2 is a Bundle the method fills for
		// the caller. openSuccess is used only by rule 309.
		boolean openSuccess = false;
		switch (ruleId) {
		case 1:// 跳转页面
			// Rule 1 only answers that scaling is supported; it moves nothing.
			if (oArg2 != null && oArg2 instanceof Bundle) {
				Bundle bundle = (Bundle) oArg2;
				bundle.putBoolean("scale", true);
			}

			break;
		case 22:// 切换单页模式
			// When an output bundle is given, this is a capability query and the mode is not
			// toggled. Without one, the call switches between page and scroll mode.
			if (oArg2 != null && oArg2 instanceof Bundle) {
				Bundle bundle = (Bundle) oArg2;
				bundle.putBoolean("support", true);
				break;
			}
			if (mBrowserMode != BROWSER_MODE_PAGE) {
				enterPageMode();
				break;
			}
			exitPageMode();
			break;
		case 10000:// 获取阅读器版本
			if (oArg2 != null && oArg2 instanceof Bundle) {
				Bundle bundle = (Bundle) oArg2;
				bundle.putString("version", PDFReaderVer);
			}

			break;
		case 3:// 设置阅读view大小
			if (oArg1 instanceof Bundle) {
				Bundle bundle = (Bundle) oArg1;
				// Sizes are stored only when a view exists; otherwise they stay as before.
				if (myMainView != null) {
					mMainViewWidth = bundle.getInt("view_width");
					mMainViewHeight = bundle.getInt("view_height");
					myMainView.onSizeChanged(mMainViewWidth, mMainViewHeight);
				}
			}
			break;
		case 7:// 设置跳转位置
			if (oArg1 != null && oArg1 instanceof Bundle) {
				mSetGotoPosition = true;
				mGotoPosition = ((Bundle) oArg1).getInt("Position");
				// -1 is turned into 0, the start of the document.
				if (mGotoPosition == -1) {
					mGotoPosition = 0;
				}
			}
			break;
		case 312: {// 支持加密文档
			if (oArg2 != null) {
				if (oArg2 instanceof Bundle) {
					Bundle bundle = (Bundle) oArg2;
					bundle.putBoolean("encryptEnabled", true);
				}
			}
		}
			break;
		case 309: {// 验证密码
			// On a correct password and a page count above zero, this builds the page array if it
			// does not exist yet, gives it to the view, and reports outline presence and error
			// code 0. validpass returns the outcome either way.
			if (mCodec != null && oArg1 != null && oArg1 instanceof Bundle) {
				Bundle bundle = (Bundle) oArg1;
				if (bundle.containsKey("pwd")) {
					String passwd = bundle.getString("pwd");
					if (mCodec.authenticatePassword(passwd)) {
						if (mCodec.getPageCount() > 0) {
							mPageCount = mCodec.getPageCount();
							mCodec.gotoPage(0);
							if (mPageArray == null) {
								mPageArray = new PdfPage[mPageCount];
								for (int i = 0; i < mPageCount; i++) {
									PdfPage page = mCodec.generateView();
									page.setPage(i);
									page.setRenderService(mRenderService);
									mPageArray[i] = page;
								}
							}
							myMainView.setPageArray(mPageArray);
							if (myListener != null) {
								notifyContainOutline(mCodec.hasOutline());
								notifyErrorCode(0, null);
							}
							openSuccess = true;

						}
					}
				}
			}
			if (oArg2 instanceof Bundle) {
				Bundle bundle = (Bundle) oArg2;
				bundle.putBoolean("validpass", openSuccess);
			}
		}
			break;

		case 33:// 退出选中模式
			myMainView.exitSelectMode();
			break;
		case 31:// 设置高亮图层

			try {
				if (myMainView != null && oArg1 instanceof Bitmap) {
					// Stores a fresh immutable ARGB_8888 copy, so later changes to the caller's
					// bitmap do not reach the view. Throwable is caught so that an allocation
					// failure is reported instead of crashing.
					myMainView.setOverlayBitmap(((Bitmap) oArg1).copy(Bitmap.Config.ARGB_8888, false));
				}
			} catch (Throwable e) {
				reportException(e);
				e.printStackTrace();
			}
			break;

		case 15:// 设置背景颜色
			if (oArg1 instanceof Bundle) {
				Bundle bundle = (Bundle) oArg1;
				if (this.myMainView != null && bundle.containsKey("bgColor")) {
					bgColor = bundle.getInt("bgColor");
					// bgColor is always stored, but it is pushed to the view at once only in page
					// mode.
					if (this.mBrowserMode == BROWSER_MODE_PAGE) {
						this.myMainView.setColor(bundle.getInt("bgColor"));
					}
				}
			}
			break;
		case 8:// 保存状态
			if (myMainView != null) {
				if (oArg2 instanceof Bundle) {
					Bundle bundle = (Bundle) oArg2;
					this.myMainView.saveState(bundle);
				}

			}
			break;
		case 58:// 设置下拉属性
			if (oArg1 != null && oArg1 instanceof Bundle) {
				Bundle b = (Bundle) oArg1;
				// The overscroll height is applied only when both a view and the key are present.
				// The extra_supported reply below does not depend on the view.
				if (this.myMainView != null && b.containsKey("extra_title_height")) {
					int height = b.getInt("extra_title_height");
					this.myMainView.setOverscroll(height);
				}

				if (b.containsKey("extra_scroll_query_support")) {
					if (oArg2 != null && oArg2 instanceof Bundle) {
						Bundle out = (Bundle) oArg2;
						out.putBoolean("extra_supported", true);
					}
				}
			}

			break;
		case 10001:// 获取阅读器名字
			if (oArg2 != null && oArg2 instanceof Bundle) {
				Bundle bundle = (Bundle) oArg2;
				bundle.putString("name", "PDFReader");
			}
			break;
		case 10002:// 切换阅读模式
			if (oArg1 != null && oArg1 instanceof Bundle) {
				Bundle bundle = (Bundle) oArg1;
				// Only mode 2 selects scroll; any other value, such as 0 or 1, selects page mode.
				// Unlike enterPageMode, this path leaves the orientation alone.
				if (bundle.getInt("mode") == BROWSER_MODE_SCROLL) {
					mBrowserMode = BROWSER_MODE_SCROLL;
				} else {
					mBrowserMode = BROWSER_MODE_PAGE;
				}
				// The current page is read before resetMainView replaces myMainView.
				int curPage = myMainView != null ? myMainView.getCurrentPage() : 0;
				resetMainView();
				// Before a book is open the page array is null, so the new view stays empty.
				if (myMainView != null && mPageArray != null) {
					myMainView.setPageArray(mPageArray);
					myMainView.goToPage(curPage);
				}
			}
			break;
		case 307:// 按进度跳转页面
			// progress is used as a page index, and only when jumppage is true.
			if (oArg1 != null && oArg1 instanceof Bundle && ((Bundle) oArg1).containsKey("progress")) {
				Bundle bundle = (Bundle) oArg1;
				if (bundle.containsKey("jumppage") && bundle.getBoolean("jumppage")) {
					myMainView.goToPage(bundle.getInt("progress"));
				}
			}
			break;
		case 308:// 获取大纲，，需要通过回掉函数得到
			// The outline itself arrives later through callback 205.
			if (mCodec != null) {
				getOutline();
			}
			break;
		case 201:// 获取正文
			if (mCodec != null) {
				getContent();
			}
			break;

		case 20000:// 返回键点击
			if (oArg2 != null && oArg2 instanceof Bundle) {
				// In page mode, back leaves page mode and reports the key as handled; in scroll
				// mode the host handles it.
				if (this.mBrowserMode == BROWSER_MODE_PAGE) {
					exitPageMode();
					Bundle bundle = (Bundle) oArg2;
					bundle.putBoolean("handleBack", true);

				} else {

					Bundle bundle = (Bundle) oArg2;
					bundle.putBoolean("handleBack", false);
				}

			}
			break;
		case 313: // 初始化生成截图
			if (oArg1 instanceof Bundle) {
				Bundle bundle = (Bundle) oArg1;
				int width = 0;
				int height = 0;
				// Both size keys are required; initSnapshotService ignores calls after the first
				// until rule 315 stops the service.
				if (bundle.containsKey("snapshot_width") && bundle.containsKey("snapshot_height")) {
					width = bundle.getInt("snapshot_width");
					height = bundle.getInt("snapshot_height");
					initSnapshotService(width, height);
				}

			}
			break;
		case 314: // 生成指定页的截图
			// oArg1 must be an int array of page indices.
			if (oArg1 instanceof int[]) {
				int pageArray[] = (int[]) oArg1;
				generateSnapshot(pageArray);
			}
			break;
		case 315: // 停止生成快照
			stopSnapshotService();
			break;
		default:
			break;
		}
	}

	/**
	 * 进入单页模式
	 */
	public synchronized void enterPageMode() {
		// Runs only after the book has opened. The orientation is matched to the page's shape: an
		// 800 by 600 page requests landscape, and if landscape was already requested, the sentinel
		// is stored so that exitPageMode does not restore anything.
		if (openBookComplete && mCodec != null) {
			mBrowserMode = BROWSER_MODE_PAGE;
			int curPage = myMainView.getCurrentPage();
			oldOrientation = myActivity.getRequestedOrientation();
			PointF size = mCodec.getPageSize(curPage);
			if (mCodec != null) {
				if (size.x > size.y) {
					if (oldOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else {
						oldOrientation = ORIENTATION_NO_CHANGED;
					}
				} else {
					if (oldOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					} else {
						oldOrientation = ORIENTATION_NO_CHANGED;
					}
				}
			}
			int windowWidth = myActivity.getWindowManager().getDefaultDisplay().getWidth();
			int windowHeight = myActivity.getWindowManager().getDefaultDisplay().getHeight();
			
			// Reassigns the cached size so the longer side follows the window. A cached 1080 by
			// 1920 with a 1920 by 1080 window becomes width 1920 and height 1080. If neither side
			// was measured yet, both stay -1 and getViewWidth fills them later.
			int max = Math.max(mMainViewWidth, mMainViewHeight);
			int min = Math.min(mMainViewWidth, mMainViewHeight);
			if (windowWidth > windowHeight) {
				mMainViewWidth = max;
				mMainViewHeight = min;
			} else {
				mMainViewHeight = max;
				mMainViewWidth = min;
			}
			// mBrowserMode is already PAGE, so resetMainView installs the single-page view.
			resetMainView();
			myMainView.setPageArray(mPageArray);
			myMainView.goToPage(curPage);
		}

	}

	/**
	 * 退出单页阅读
	 */
	public synchronized void exitPageMode() {
		// Unlike enterPageMode, this runs without checking openBookComplete.
		mBrowserMode = BROWSER_MODE_SCROLL;
		// A selection made in page mode goes with the page view, so its select menu is hidden here;
		// otherwise the menu would stay over the scroll view.
		hideSelectMenu();
		// Restores only an orientation that enterPageMode actually changed.
		if(oldOrientation != ORIENTATION_NO_CHANGED) {
			myActivity.setRequestedOrientation(oldOrientation);
		}
		int windowWidth = myActivity.getWindowManager().getDefaultDisplay().getWidth();
		int windowHeight = myActivity.getWindowManager().getDefaultDisplay().getHeight();
		
		int max = Math.max(mMainViewWidth, mMainViewHeight);
		int min = Math.min(mMainViewWidth, mMainViewHeight);
		if (windowWidth > windowHeight) {
			mMainViewWidth = max;
			mMainViewHeight = min;
		} else {
			mMainViewHeight = max;
			mMainViewWidth = min;
		}
		// The page is captured before the view swap, so the scroll view opens where the page view
		// was.
		int curPage = myMainView.getCurrentPage();
		resetMainView();
		myMainView.setPageArray(mPageArray);
		myMainView.goToPage(curPage);
	}

	// 执行消息
	public void doPDFToast(Bundle bundle) {
		if (myListener != null) {
			myListener.callbackAction(READER_PDF_TOAST, bundle, null);
		}

	}

	// 通知获取正文进度
	public void sendGetContentProgress(int current, int total) {
		if (myListener != null) {
			// Integer percent, rounded down: 7 of 20 gives 35. total must be non-zero, or the
			// division throws ArithmeticException.
			int progress = (current * 100) / total;
			myListener.callbackAction(203, Integer.valueOf(progress), null);
		}
	}

	/**
	 * 获取大纲
	 */
	public void getOutline() {
		// Calling this while the outline thread is alive cancels it and returns, so a repeated
		// request acts as a toggle. A finished thread is cleared, and cached data is sent at once
		// through callback 205.
		if (openBookComplete) {
			if (mThreadGetOutline != null) {
				if (mThreadGetOutline.isAlive()) {
					terminateGetOutline();
					return;
				}
				terminateGetOutline();
			}
			if (mOutlineData != null) {
				resetHighlightOutline();
				myListener.callbackAction(205, mOutlineData, null);
			} else {
				// terminateGetOutline has already nulled any earlier thread, so a fresh one is
				// made here; a Thread can be started only once.
				if (mThreadGetOutline == null)
					mThreadGetOutline = createGetOutlineThread();
				mStopGetOutline.set(false);
				mThreadGetOutline.start();
			}
		}
	}

	/**
	 * 终止获取大纲
	 * 
	 * @return
	 */
	private boolean terminateGetOutline() {
		if (mThreadGetOutline == null) {
			return false;
		} else {
			mStopGetOutline.set(true);
			mThreadGetOutline = null;
		}
		return true;
	}

	/**
	 * 生成获取PDF大纲对象
	 * 
	 * @return
	 */
	private Thread createGetOutlineThread() {
		// Takes a codec reference for the worker before it exists.
		mCodec.ref();
		return new OutlineThread(PDFReader.this, "outlinethread");
	}

	/**
	 * 重置 大纲高亮请求
	 */
	private void resetHighlightOutline() {
		// Marks the last entry in list order whose page is at or before the current page. With
		// entries at pages 0, 3 and 7 and current page 5, the entry at index 1 is marked. All
		// flags are cleared first.
		if (mOutlineData != null && !mOutlineData.isEmpty()) {
			int curPage = 0;
			int targetIndex = -1;
			if (myMainView != null) {
				curPage = myMainView.getCurrentPage();
			}
			for (PDFOutlineData outlineData : mOutlineData) {
				outlineData.setCurrOutline(false);
				int outlinePage = outlineData.getPage();
				if (outlinePage <= curPage) {
					targetIndex = mOutlineData.indexOf(outlineData);
				}
			}
			if (targetIndex >= 0 && targetIndex < mOutlineData.size()) {
				PDFOutlineData targetData = mOutlineData.get(targetIndex);
				targetData.setCurrOutline(true);
			}
		}
	}

	/**
	 * 获取所有文本内容
	 */
	public void getContent() {
		// Like getOutline: a second call while extraction runs cancels it and sends callback 207.
		if (openBookComplete) {
			if (mThreadExtractContent != null) {
				if (mThreadExtractContent.isAlive()) {
					terminateGetContent();
					myListener.callbackAction(207, null, null);
					return;
				}
				terminateGetContent();
			}
			// Always null here after terminateGetContent, so a new thread and a new codec
			// reference are made.
			if (mThreadExtractContent == null) {
				mCodec.ref();
				mThreadExtractContent = new ExtractContentThread(this);
			}
			mStopGetContent.set(false);
			mThreadExtractContent.start();
		}
	}

	/**
	 * 终止获取正文
	 * 
	 * @return
	 */
	private boolean terminateGetContent() {
		if (mThreadExtractContent == null) {
			return false;
		} else {
			mStopGetContent.set(true);
			mThreadExtractContent = null;
		}
		return true;
	}

	/**
	 * 报告错误信息
	 * 
	 * @param errorCode
	 *            错误代码
	 * @param msg
	 *            错误信息
	 */
	public void reportErr(int errorCode, String msg) {
		if (myListener != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("errcode", errorCode);
			bundle.putString("errmsg", msg);
			myListener.callbackAction(210, bundle, null);
		}
	}

	/**
	 * 上报异常信息
	 * 
	 * @param e
	 *            异常
	 */
	public void reportException(Throwable e) {
		// Builds the message followed by each frame as [index]Class.method(File:line),
		// concatenated without separators.
		StackTraceElement[] elem = e.getStackTrace();
		int elemLen = elem.length;

		Formatter formatter = new Formatter();
		formatter.format("%s", e.getMessage());

		if (elem != null) {
			for (int ix = 0; ix < elemLen; ++ix) {
				formatter.format("[%d]%s.%s(%s:%d)", ix, elem[ix].getClassName(), elem[ix].getMethodName(),
						elem[ix].getFileName(), elem[ix].getLineNumber());
			}
		}
		// Sent with code 30001; nothing is sent when no listener is set.
		reportErr(PDF_GEN_ERR_CODE, formatter.toString());
		formatter.close();
	}

	/**
	 * 通知错误码
	 * 
	 * @param errCode
	 */
	public void notifyErrorCode(int errCode, String errMsg) {
		if (myListener != null) {
			// The code travels as oArg2. The message is reported separately only when it is
			// non-empty, so code 0 with null is a plain success signal.
			myListener.callbackAction(19, null, Integer.valueOf(errCode));
			if (errMsg != null && errMsg.length() > 0) {
				reportErr(errCode, errMsg);
			}

		}
	}

	/**
	 * Only callback 209 is sent; pageIndex and bitmap are not passed on.
	 */
	public void notifySnapshotReady(int pageIndex, Bitmap bitmap) {
		if (myListener != null) {
			myListener.callbackAction(209, null, null);
		}

	}

	public void notifyContainOutline(boolean contain) {
		if (myListener != null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("bflag", contain);
			myListener.callbackAction(204, bundle, null);
		}

	}

	/**
	 * 弹出全选式菜单
	 * 
	 * @param location
	 *            位置
	 * @param selectContent
	 *            选中内容
	 */
	public void showSelectMenu(Rect location, String selectContent) {
		if (myListener != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("left", location.left);
			bundle.putInt("top", location.top);
			bundle.putInt("right", location.right);
			bundle.putInt("bottom", location.bottom);
			bundle.putString("selectContent", selectContent);
			myListener.callbackAction(20, bundle, null);
		}

	}

	/**
	 * 隐藏选择菜单
	 */
	public void hideSelectMenu() {
		if (myListener != null) {
			myListener.callbackAction(21, null, null);
		}

	}

	/**
	 * 进入选中模式
	 */
	public void enterSelectMode() {
		if (myListener != null) {
			myListener.callbackAction(22, null, null);
		}
	}

	public void exitSelectMode() {
		if (myListener != null) {
			myListener.callbackAction(23, null, null);
		}
	}

	/**
	 * 初始化快照服务
	 * 
	 * @param width
	 *            快照宽度
	 * @param height
	 *            快照高度
	 */
	public void initSnapshotService(int width, int height) {
		// Only the first call builds and configures the service. Callback 208 with the page count
		// is sent only when configure succeeds, but the service is started either way.
		if (mSnapshotService == null) {
			mSnapshotService = new SnapshotService(mCodec);
			if (mSnapshotService.configure(width, height)) {
				Bundle bundle = new Bundle();
				bundle.putInt("snapshot_count", mSnapshotService.getPageCount());
				myListener.callbackAction(208, bundle, null);
			}
			mSnapshotService.start();
		}

	}

	/**
	 * 生成快照
	 * 
	 * @param pageArray
	 */
	public void generateSnapshot(int pageArray[]) {
		if (pageArray != null) {
			for (int pageNumber : pageArray) {
				// Indices outside 0 to count minus 1 are skipped silently.
				if (pageNumber >= 0 && pageNumber < mSnapshotService.getPageCount()) {
					mSnapshotService.renderSnapshot(pageNumber);
				}

			}

		}
	}

	public void stopSnapshotService() {
		if (mSnapshotService != null) {
			mSnapshotService.stop();
			// Cleared so that the next rule 313 builds a fresh service.
			mSnapshotService = null;
		}

	}

	public void setWindowNeedGresture(boolean bflag) {
		if (myListener != null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("bflag", bflag);
			myListener.callbackAction(24, bundle, null);
		}

	}

	/*
	 * 退出PDF阅读
	 */
	public synchronized void toFinish() {
		// Tear-down order: stop the workers and snapshots, detach and clear the view, stop
		// rendering, then unref the codec and drop host references.
		terminateOpenBook();
		openBookComplete = false;
		terminateGetContent();
		terminateGetOutline();
		stopSnapshotService();
		if (myRootView != null) {
			if (myMainView != null) {
				// The view is removed only while it is still attached to this root.
				if (myMainView.getParent() == myRootView) {
					myRootView.removeView(myMainView);
				}
				myMainView.clear();
				myMainView = null;
			}
			myRootView = null;
		}
		if (mRenderService != null) {
			mRenderService.stop();
			mRenderService = null;
		}

		if (mCodec != null) {
			// mCodec itself stays set, so a later setRootView reuses it.
			mCodec.unref();
		}
		myActivity = null;
		myListener = null;
		myMainView = null;
		pageToast = null;
		if (handler != null) {
			// Pending page-toast messages are discarded so none are delivered after the tear-down.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	/**
	 * 打开书籍失败
	 * 
	 * @param errMsg
	 *            错误信息
	 */
	public void openBookFailed(String errMsg) {
		// Both the failure callback and the error code are sent only when a listener is set.
		if (myListener != null) {
			myListener.openBookFailed();
			notifyErrorCode(PDF_GEN_ERR_CODE, errMsg);
		}
	}

	public void setLibsPath(String path, String extraPath) {
		mLibsPath = path;
		mTempPath = extraPath;
	}

	public String getVersion() {
		// Returns null; the version string is available through doAction rule 10000.
		return null;
	}

	@Override
	public void onDecodeSuccess(PdfPage page) {
		// Decode results are dropped when no view exists, as after toFinish.
		if (myMainView != null) {
			myMainView.onDecodeSuccess(page);
		}

	}

	@Override
	public void onDecodeFailed(PdfPage page) {
		if (myMainView != null) {
			myMainView.onDecodeFailed(page);
		}

	}

	@Override
	public void getCurVisiableRect(Rect rect) {
		if (myMainView != null) {
			myMainView.getCurVisiableRect(rect);
		}
	}

	public void addTask(RenderTask task) {
		// Tasks are dropped when no render service is running.
		if (mRenderService != null) {
			mRenderService.addTask(task);
		}

	}

	@Override
	public void onMemoryAllocFailed(PdfPage page) {
		if (myMainView != null) {
			myMainView.onMemoryAllocFailed(page);
		}

	}

	public RenderService getRenderService() {
		return mRenderService;
	}

	public int getPageCnt() {
		return mPageCount;
	}

	@Override
	public void recycle() {
		if (myMainView != null) {
			// Delegates to the current view, if any.
			myMainView.recycle();
		}

	}

	public void cancelRenderQueue() {
		if (mRenderService != null) {
			mRenderService.cancelRenderQueue();
		}
	}

}
