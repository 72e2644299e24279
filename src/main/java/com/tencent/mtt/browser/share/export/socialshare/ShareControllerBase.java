/*
 * Gathers share data from several asynchronous callbacks and hands it to a subclass's doShare at
 * most once. startShare starts a ShareTaskRunner with this object as listener and starter, and
 * setShareInfo and setShareData fill the fields. onReady, setShareImages, setShareData and
 * onShareResult raise isContentReady and isDataReady, and markReady raises isReady. Each of these
 * calls trySend, so the share goes out from whichever call completes the set, in any order. Before
 * sending, buildShareContent composes the outgoing text and logs statistics.
 */
package com.tencent.mtt.browser.share.export.socialshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.tencent.common.utils.StringUtils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.browser.share.export.ShareDialog;
import com.tencent.mtt.browser.share.export.ShareImpl;
import com.tencent.mtt.browser.share.facade.ShareInfo;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.dialog.alert.LoadingDialog;

import java.io.File;

import qb.basebusiness.R;

public abstract class ShareControllerBase implements ShareDialog.Callback, ShareItem, ShareTaskRunner.ShareTaskListener, ShareTaskRunner.ShareTaskStarter {

	/**
	 * Created on the first startShare and reset on later calls, so one runner is reused for the
	 * life of the controller.
	 */
	private ShareTaskRunner taskRunner;

	private String defaultText = "";

	//0 -- link，1 -- image，2 -- text，3 -- video，4 -- file，6 -- miniprogram，7 -- music
	private int shareType = -1;
	/**
	 * Appended after the link; setShareInfo fills it only while it is empty, and setShareData
	 * overwrites it with endWords.
	 */
	private String shareSuffix = "";

	private ShareInfo shareInfo;

	private String shareContent = "";

	// 本地分享使用的参数;
	private String shareUrl = "";
	private String shareTitle = "";
	private String shareDescription;
	/**
	 * Copied from ShareInfo.scene; the value 101 adds an extra statistic in buildShareContent.
	 */
	private int shareScene = 100; // 分享的场景
	private int shareSourceFlag = -1; // 分享的来源 0:外部分享，1:内部分享
	/**
	 * setShareInfo reads this value to pick the tail before it copies in the item's mode, so on
	 * the first call the initial 1 selects the normal tail.
	 */
	private int shareMode = 1;

	// 图片分享
	private Bitmap shareThumb;
	private Bitmap shareBitmap;
	private Bitmap shareBitmapExtra;
	// 文件分享
	private String shareFileUrl;
	// 缩略图
	private byte[] shareThumbData;

	// 是否准备好了;
	protected boolean isReady = false;
	/**
	 * isReady comes from markReady; isContentReady and isDataReady come from the data callbacks;
	 * trySend needs all three, except for file shares.
	 */
	protected boolean isDataReady = false;
	protected boolean isContentReady = false;

	protected abstract void doShare(int type, String content, String url, Bitmap thumb, String fileUrl, Bitmap bitmap, Bitmap bitmapExtra, byte[] thumbData);

	/**
	 * Only trySend sets this, and nothing in this class clears it, so a controller sends one share
	 * in its lifetime.
	 */
	private boolean shareSent = false;

	/**
	 * Both branches set shareSent, so doShare runs only once even when another callback runs
	 * trySend later.
	 */
	private void trySend() {
		if (shareSent) {
			return;
		}

		// The file branch skips the content and data checks; shareInfo must be non-null here, or
		// this throws.
		if (isReady && shareType == 4 && (!TextUtils.isEmpty(shareInfo.filePath) || !TextUtils.isEmpty(shareFileUrl))) {
			dismissDialog();
			buildShareContent();
			doShare(shareType, shareContent, shareUrl, shareThumb, shareFileUrl, shareBitmap, shareBitmapExtra, shareThumbData);
			shareSent = true;
		} else if (isReady && isContentReady && isDataReady && !shareSent) {
			dismissDialog();
			buildShareContent();
			doShare(shareType, shareContent, shareUrl, shareThumb, shareFileUrl, shareBitmap, shareBitmapExtra, shareThumbData);
			shareSent = true;
		}
	}

	private void buildShareContent() {
		shareUrl = ShareImpl.getValidShareUrl(shareUrl);

		// Plain text shared from fromWhere 8 or 22 drops the link, except in the QQ and link
		// controllers.
		if (shareType == 2 && !(this instanceof QQShareControllerBase) && !(this instanceof LinkShareControllerBase) && (shareInfo.fromWhere == 8 || shareInfo.fromWhere == 22)) {
			shareUrl = "";
		}

		// 内部分享时在链接后标注分享类型
		String share_suffix_mtt = shareSourceFlag == 1 && !StringUtils.isEmpty(shareUrl) ? "&t=" + getShareTypeId() : "";
		// Text given by setContent is sent with the link; otherwise the description is sent with
		// the link, the type tag and the tail that setShareInfo or setShareData set.
		if (!StringUtils.isEmpty(shareContent)) {
			// Example: content "hi" and URL "u" give "hi u"; no tail or type tag is added on this
			// path.
			shareContent += ' ' + shareUrl;
		} else {
			if (StringUtils.isEmpty(shareUrl)) {
				shareContent = getShareInfo().description + ' ' + shareSuffix;
			} else {
				// Example: description "D", URL "u", tag "&t=16" and tail " (T)" give "D u&t=16
				// (T)".
				shareContent = getShareInfo().description + ' ' + shareUrl + share_suffix_mtt + shareSuffix;
			}
		}

		StatManager statManager = StatManager.getInstance();
		// Any source flag other than 1, including the initial -1, counts as an external share.
		if (shareSourceFlag != 1) {
			statManager.userBehaviorStatistics("out_share_suss");// 外部分享成功
		} else {
			statManager.userBehaviorStatistics("in_share_suss"); // 内部分享成功
		}

		if (shareScene == 101) {
			statManager.userBehaviorStatistics("read_con_shrok");
		}
	}

	@Override
	public void onReady() {
		isContentReady = true;
		trySend();
	}

	@Override
	public ShareInfo getShareInfo() {
		// Creates an empty ShareInfo on first use so this method never returns null; setShareInfo
		// later replaces it with the caller's item.
		if (shareInfo == null) {
			shareInfo = new ShareInfo();
		}

		return shareInfo;
	}

	@Override
	public void setShareInfo(ShareInfo item) {
		QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(267);
		ShareManager.getInstance().setShareItem(item);

		String normalTail = ResourceUtils.getString(R.string.share_normal_tail);
		String extTail = ResourceUtils.getString(R.string.share_ext_tail);

		if (StringUtils.isEmpty(shareSuffix)) {
			if (shareMode != 2 && shareMode != 4) {
				shareSuffix = " (" + normalTail + ")";
			} else {
				shareSuffix = " (" + normalTail + extTail + ")";
			}
		}

		// The item replaces any ShareInfo that getShareInfo created, and its scene, mode, title,
		// type and URL overwrite the local copies.
		shareInfo = item;
		shareScene = shareInfo.scene;
		shareMode = shareInfo.mode;
		shareTitle = shareInfo.title;
		shareType = shareInfo.type;
		shareUrl = shareInfo.url;
	}

	public void setContent(String content) {
		shareContent = content;
	}

	/**
	 * 设置分享需要的各种参数
	 *
	 * @param title
	 * @param description
	 * @param fileUrl
	 */
	@Override
	public void setShareData(int sourceType, final String shareUrl_,
                  String musicDataUrl, String title, String description, String endWords, String fileUrl, int shareType_) {
		// The URL from before this call is kept for the host-name fallback below, because shareUrl
		// is overwritten next; shareInfo must already be set, as it is read without a null check.
		String oldUrl = shareUrl;

		shareSourceFlag = sourceType;
		shareUrl = shareUrl_;
		shareSuffix = endWords;
		shareDescription = "";
		// 如果控制此时不可改变数据
		if (!shareInfo.contentLocked) {
			// When contentLocked is set, title and description stay as they are and only the
			// length cap and the type handling below apply.
			if (!StringUtils.isEmpty(title)) {
				shareTitle = title;
			}
			if (!StringUtils.isEmpty(description)) {
				shareDescription = description;
			} else {
				// A description is generated only when neither the argument nor ShareInfo has one:
				// a light-app hint for mode 13, a template with the title, or, with no title but
				// an earlier URL, a template with that URL's host, which also becomes the title.
				if (TextUtils.isEmpty(shareInfo.description)) {
					if (shareInfo.mode == 13) {
						shareDescription = ResourceUtils.formatString(R.string.share_light_app_hint_text, new Object[]{shareTitle});
					} else if (!TextUtils.isEmpty(shareTitle))
						shareDescription = ResourceUtils.formatString(R.string.share_des , new Object[]{shareTitle});
					else if (TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(oldUrl)) {
						shareTitle = UrlUtils.getHost(oldUrl);
						shareDescription = ResourceUtils.formatString(R.string.share_des_no_title , new Object[]{shareTitle});
					}
				}
			}
			if (TextUtils.isEmpty(shareTitle)) {
				shareTitle = UrlUtils.getHost(oldUrl);
			}
		}

		// 分享标题过长处理
		if (shareTitle != null && shareTitle.length() > 32) {
			// Example: a 40-character title keeps its first 32 characters.
			shareTitle = shareTitle.substring(0, 32);
		}

		// A shareType_ of 1 forces type 3, which the type comment maps to video.
		if (shareType_ == 1) {
			shareInfo.type = 3;
			shareType = shareInfo.type;
		}

		if (shareInfo.type != 2)
		{
			if (!StringUtils.isEmpty(shareTitle)) {
				shareInfo.title = shareTitle;
			}
			if (!StringUtils.isEmpty(musicDataUrl)) {
				shareInfo.dataUrl = musicDataUrl;
			}

			if (!TextUtils.isEmpty(shareDescription)) {
				shareInfo.description = shareDescription;
			}

			// With a local file path and a type code other than 11, 1 or 8, the file is shared
			// directly and content counts as ready; otherwise the dialog opens and isContentReady
			// is not set here.
			if (!TextUtils.isEmpty(shareInfo.filePath) && getShareTypeCode() != 11
					&& getShareTypeCode() != 1 && getShareTypeCode() != 8) {
				shareFileUrl = shareInfo.filePath;
				isContentReady = true;
			} else {
				openShareDialog();
			}
		} else {
			// For text, type codes other than 4 and 3 need no dialog and are ready at once.
			if (getShareTypeCode() != 4 && getShareTypeCode() != 3) {
				isContentReady = true;
			} else {
				if (!StringUtils.isEmpty(shareTitle)) {
					shareInfo.title = shareTitle;
				}
				if (!StringUtils.isEmpty(musicDataUrl)) {
					shareInfo.dataUrl = musicDataUrl;
				}
				openShareDialog();
			}
		}
		// Data is marked ready on every path, then trySend checks whether the other flags are
		// already set.
		isDataReady = true;
		trySend();

		ShareManager.getInstance().refreshShareState();
	}

	/**
	 * 设置分享用的图片、文件和缩略图数据
	 */
	@Override
	public void setShareImages(Bitmap thumb, Bitmap bitmap, Bitmap bitmapExtra, File file, byte[] thumbBuf) {
		shareThumb = thumb;
		shareBitmap = bitmap;
		shareBitmapExtra = bitmapExtra;
		shareThumbData = thumbBuf;
		// A null file leaves any earlier shareFileUrl, such as one taken from the ShareInfo file
		// path, in place.
		if (file != null) {
			shareFileUrl = file.getAbsolutePath();
		}
		isContentReady = true;

		trySend();
	}

	@Override
	public void onShareResult(boolean result, String url) {
		// A non-empty URL from the task replaces the share URL in both the ShareInfo and the local
		// field.
		if (!TextUtils.isEmpty(url)) {
			shareInfo.url = url;
			shareUrl = url;
		}

		// Same dialog choice as setShareData, but without the local-file branch.
		if (shareInfo.type != 2) {
			openShareDialog();
		} else {
			if (getShareTypeCode() == 4) {
				openShareDialog();
			} else {
				isContentReady = true;
			}
		}
		isDataReady = true;
		trySend();

		ShareManager.getInstance().refreshShareState();
	}

	@Override
	public void startShare() {
		// Does nothing while no ShareInfo has been set or created.
		if (shareInfo != null) {
			if (taskRunner == null) {
				taskRunner = new ShareTaskRunner();
			} else {
				taskRunner.reset();
			}
			// fromWhere 14 uses runDirect, which is not given the type id; all other sources pass
			// getShareTypeId.
			if (getShareInfo().fromWhere == 14) {
				taskRunner.runDirect(shareInfo, this);
			} else {
				taskRunner.run(shareInfo, getShareTypeId(), this);
			}
		}
	}

	/**
	 * 获取分享类型标识
	 */
	public abstract String getShareTypeId();

	public void openShareDialog() {
		ShareDialog shareDialog = new ShareDialog();
		shareDialog.show(shareInfo, this);
	}

	protected void markReady() {
		isReady = true;
		// recordShare reads shareInfo.fromWhere, so shareInfo must be set before this runs.
		ShareManager.getInstance().recordShare(shareInfo.fromWhere, getShareTypeCode());
		trySend();
	}

	// 展示Dialog
	LoadingDialog shareDialog = null;

	void showDialog() {
		QbActivityBase activity = FunctionWindowManager.getInstance().getCurrentActivity();
		if (activity != null) {
			// The dialog is reused while it exists; dismissDialog clears the field so the next
			// call creates one for the then-current activity.
			if (shareDialog == null) {
				shareDialog = new LoadingDialog(activity);
			}
			shareDialog.setShowLoading(true);
			shareDialog.show();
		}
	}

	void dismissDialog() {
		if (shareDialog != null) {
			shareDialog.dismiss();
			shareDialog = null;
		}
	}

	/**
	 * 检测两个activity是否相同
	 */
	boolean isSameActivity(Context activity) {
		// Compares only simple class names, so two instances of the same activity class count as
		// the same; any exception, such as a missing window view, yields false.
		try {
			FrameLayout viewGroup = BrowserWindowManager.getInstance().getCurrentWindowView();
			Context curActivity = viewGroup.getContext();
			return TextUtils.equals(curActivity.getClass().getSimpleName(), activity.getClass().getSimpleName());
		} catch (Exception e) {
			return false;
		}
	}
}
