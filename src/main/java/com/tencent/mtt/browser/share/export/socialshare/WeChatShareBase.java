/*
 * Builds and sends WeChat messages for a share target whose scene comes from the subclass through
 * getShareSource. Depending on the LOGINB4SHARE setting, startShare can require a WeChat login
 * first. The login callbacks record the outcome in loginResult and call markReady either way, so
 * the share still proceeds after a failed login. doShare maps the share type to a WeChat media
 * object, checks size limits and sends the request through the WeChat API. The listener registered
 * in the constructor uses loginResult to log statistics and to show a success view after a share
 * result of 0.
 */
package com.tencent.mtt.browser.share.export.socialshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.FileManager.wxapi.WXEntryActivity;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mtt.base.account.facade.AccountUIListener;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.browser.share.export.ShareDialog;
import com.tencent.mtt.browser.share.export.ShareImpl;
import com.tencent.mtt.browser.share.export.socialshare.view.WeChatShareSuccessView;
import com.tencent.mtt.browser.share.facade.ShareInfo;
import com.tencent.mtt.browser.share.facade.ShareListener;
import com.tencent.mtt.browser.account.engine.WxAccountEngine;
import com.tencent.mtt.browser.window.FloatViewManager;
import com.tencent.mtt.gifimage.GifDrawable;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.toast.MttToaster;

import java.io.File;

import qb.basebusiness.R;

public abstract class WeChatShareBase extends ShareTargetBase implements AccountUIListener {

	/**
	 * The file branch of doShare clears this because it hands the path to shareFiles instead of
	 * sending a WeChat request.
	 */
	private boolean shouldSend = true;

	private int loginResult = 0;//0:未登录，1：登陆成功，2：登录失败

	public WeChatShareBase() {
		// The listener removes itself after its first onShareFinished, so each instance reacts to
		// one share result, and loginResult is reset to 0 afterwards.
		ShareListener listener = new ShareListener() {
			@Override
			public void onShareFinished(int result, int type) {
				// Only a result of 0 is logged: a successful login also shows the success view, a
				// failed login is only logged, and no login before the share does neither.
				if (result  == 0) {
					if (loginResult == 1) {
						showFloatViewDelayed();
						//统计分享前登录成功,后台分享成功
						StatManager.getInstance().userBehaviorStatistics("CCSH02".concat("_").concat("1"));
					} else if (loginResult == 2) {
						//统计分享前登录失败,后台分享成功
						StatManager.getInstance().userBehaviorStatistics("CCSH02".concat("_").concat("3"));
					}
				}

				loginResult = 0;
				ShareManager.getInstance().removeShareListener(this);
			}

			@Override
			public void onShareInfoUpdated() {
			}
		};
		ShareManager.getInstance().addShareListener(listener);
	}

	private void sendMiniProgram(String title, String description, String shareUrl,
								 ShareInfo shareInfo, byte[] thumbData, WXMediaMessage msg, SendMessageToWX.Req req) {
		// Each failed check shows a toast and returns early, leaving msg and req as they were.
		if (TextUtils.isEmpty(shareUrl)) {
			MttToaster.show(R.string.share_wx_no_url, Toast.LENGTH_SHORT);

			return;
		}
		if (shareInfo == null) {
			MttToaster.show(R.string.share_send_fail, Toast.LENGTH_SHORT);

			return ;
		}
		String userName = shareInfo.miniProgramUserName;
		String path = shareInfo.miniProgramPath;

		if (TextUtils.isEmpty(userName)) {
			MttToaster.show(R.string.share_send_fail, Toast.LENGTH_SHORT);

			return ;
		}

		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		msg.mediaObject = miniProgramObj;

		miniProgramObj.webpageUrl = shareUrl;
		miniProgramObj.path = path;
		miniProgramObj.userName = userName;
		miniProgramObj.withShareTicket = true;

		// msg.title gets the title, or the URL when the title is empty.
		if (!TextUtils.isEmpty(title)) {
			shareUrl = title;
		}

		//unit : KB
		if (null != thumbData && (thumbData.length / 1024) >= 32) {
			MttToaster.show(R.string.share_thumb_too_large, Toast.LENGTH_SHORT);

			return ;
		}

		msg.title = shareUrl;
		msg.description = description;
		msg.thumbData = thumbData;
		req.transaction = buildTransaction("webpage");

		StatManager.getInstance().userBehaviorStatistics("BONMSH_" + userName);
	}

	private String buildTransaction(final String type) {
		// Appends the current millisecond count to the type, so "img" becomes "img" followed by
		// the clock value; a null type gives the count alone.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + String.valueOf(System.currentTimeMillis());
	}

	private void showFloatViewDelayed() {
		// Posts to the main thread after 500 ms; the view is added only if an activity is found
		// and its class matches the activity class of the current window.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				Activity activity = null;
				if (getShareInfo().activity == null){
					activity = FunctionWindowManager.getInstance().getCurrentActivity();
				}
				else{
					activity = getShareInfo().activity;
				}
				if (activity == null) {
					return;
				}
				if (!isSameActivity(activity)) {
					return;
				}

				final WeChatShareSuccessView shareView = new WeChatShareSuccessView(activity);
				// The view covers the whole window.
				FloatViewManager.getInstance().addFloatView(shareView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			}
		}, 500); // 延时500ms显示
	}

	@Override
	public boolean isLoggedIn() {
		IAccountService service = QBContext.getInstance().getService(IAccountService.class);
		// Without an account service or user info the user counts as logged in, so startShare goes
		// straight to markReady.
		if (service == null || service.getCurrentUserInfo() == null) {
			return true;
		}

		return service.getCurrentUserInfo().isLogined();
	}

	@Override
	protected void doShare(final int type, final String content, final String url, final Bitmap thumb, final String shareImgFileUrl, final Bitmap thumb1, final Bitmap shareBitmap, final byte[] thumbData) {
		String shareUrl;
		if (type == 1 && getShareSource() == SendMessageToWX.Req.WXSceneTimeline) {
			// 分享图片到朋友圈时不带链接
			shareUrl = null;
		} else {
			shareUrl = url;
		}

		String title = getShareInfo().title;
		String description = getShareInfo().description;
		if (type == 2) {
			//纯文本分享时使用描述作为标题
			title = description;
		}
		if(getShareSource() == SendMessageToWX.Req.WXSceneTimeline
				&& getShareInfo().timelineTitle != null){//分享到朋友圈时使用单独的标题
			title = getShareInfo().timelineTitle;
			description = "";
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		WXMediaMessage msg = new WXMediaMessage();

		switch (type) {
			case 2: {
				WXTextObject textObj = new WXTextObject();
				msg.mediaObject = textObj;

				// Empty text shows a toast and returns before any request is sent.
				if (TextUtils.isEmpty(content)) {
					MttToaster.show(R.string.share_no_text, Toast.LENGTH_SHORT);

					return;
				}
				textObj.text = content;
				msg.description = content;

				req.transaction = buildTransaction("text");
				break;
			}
			case 1: {
				boolean isGifImg = false;
				// If the file can't be checked, for example because the path is null, the image is
				// treated as non-GIF.
				try {
					File file = new File(shareImgFileUrl);
					isGifImg = GifDrawable.isGif(file);
				} catch (Exception e) {
				}
				// GIFs sent to a chat go as an emoji; GIFs sent to Timeline or Favorites, and all
				// other images, go as an image object.
				if (!isGifImg || getShareSource() == SendMessageToWX.Req.WXSceneTimeline || getShareSource() == SendMessageToWX.Req.WXSceneFavorite) {
					WXImageObject imgObj = new WXImageObject();
					msg.mediaObject = imgObj;
					if (TextUtils.isEmpty(shareImgFileUrl)) {
						MttToaster.show(R.string.share_no_image, Toast.LENGTH_SHORT);

						return;
					}

					imgObj.imagePath = shareImgFileUrl;

					File imageFile = new File(imgObj.imagePath);

					if (imageFile.exists()){
						long fileSize = imageFile.length();
						// 10*1024*1024 is 10485760 bytes; a missing file skips this size check.
						if(fileSize > 10*1024*1024){//如果超过微信的10M限制
							MttToaster.show("微信仅支持10M以内的图片分享", Toast.LENGTH_SHORT);
							return;
						}
					}

					//unit : KB
					if (null != thumbData && (thumbData.length / 1024) >= 32) {
						MttToaster.show(R.string.share_thumb_too_large, Toast.LENGTH_SHORT);
						return;
					}
					req.transaction = buildTransaction("img");
				} else {
					WXEmojiObject wxEmojiObject = new WXEmojiObject();
					msg.mediaObject = wxEmojiObject;
					if (TextUtils.isEmpty(shareImgFileUrl)) {
						MttToaster.show(R.string.share_no_image, Toast.LENGTH_SHORT);
						return;
					}
					wxEmojiObject.emojiPath = shareImgFileUrl;
					req.transaction = buildTransaction("emoji");
				}

				msg.thumbData = thumbData;

				// When the image path is a web URL, the current millisecond count is appended to
				// the title.
				if(UrlUtils.isWebUrl(shareImgFileUrl)){
					msg.title = title + System.currentTimeMillis();
				}else{
					msg.title = title;
				}
				msg.description = description;

				break;
			}
			// Files bypass WeChat messages: shareFiles gets the ShareInfo file path, and the send
			// step below is skipped.
			case 4:
				shouldSend = false;
				String path = getShareInfo().filePath;
				String[] paths = new String[]{path};
				shareFiles(paths);
				break;

			case 0: {
				// Link shares need a URL, and an empty title falls back to that URL.
				if (TextUtils.isEmpty(shareUrl)) {
					MttToaster.show(R.string.share_wx_no_url, Toast.LENGTH_SHORT);
					return ;
				}
				if (TextUtils.isEmpty(title)) {
					title = shareUrl;
				}

				//以小程序形式分享到会话
				if (getShareInfo().shareAsMiniProgram && getShareSource() == SendMessageToWX.Req.WXSceneSession) {
					this.sendMiniProgram(title, description, shareUrl, getShareInfo(), thumbData, msg, req);

					break;
				}

				WXWebpageObject pageObj = new WXWebpageObject();
				msg.mediaObject = pageObj;
				pageObj.webpageUrl = shareUrl;
				msg.title = title;
				msg.description = description;
				msg.thumbData = thumbData;

				req.transaction = buildTransaction("webpage");

				break;
			}
			case 3: {
				// Video follows the link rules, with the URL sent as the video URL.
				if (TextUtils.isEmpty(shareUrl)) {
					MttToaster.show(R.string.share_wx_no_url, Toast.LENGTH_SHORT);
					return ;
				}
				if (TextUtils.isEmpty(title)) {
					title = shareUrl;
				}
				WXVideoObject video = new WXVideoObject();
				msg.mediaObject = video;
				video.videoUrl = shareUrl;
				msg.title = title;
				msg.description = description;
				msg.thumbData = thumbData;

				req.transaction = buildTransaction("video");

				break;
			}
			case 7: {
				if (TextUtils.isEmpty(shareUrl)) {
					MttToaster.show(R.string.share_wx_no_url, Toast.LENGTH_SHORT);
					return ;
				}
				if (TextUtils.isEmpty(title)) {
					title = shareUrl;
				}

				ShareInfo shareInfo = getShareInfo();
				if (shareInfo == null) {
					MttToaster.show(R.string.share_send_fail, Toast.LENGTH_SHORT);

					return ;
				} else {
					// Music needs both the page URL and a dataUrl; without dataUrl the share fails
					// with a toast.
					String dataUrl = shareInfo.dataUrl;
					if (!TextUtils.isEmpty(dataUrl)) {
						WXMusicObject music = new WXMusicObject();
						music.musicUrl = shareUrl;
						music.musicDataUrl = dataUrl;
						//unit : KB
						if (null != thumbData && (thumbData.length / 1024) >= 32) {
							MttToaster.show(R.string.share_thumb_too_large, Toast.LENGTH_SHORT);
							return;
						}
						msg.mediaObject = music;
						msg.title = title;
						msg.description = description;
						msg.thumbData = thumbData;
					} else {
						MttToaster.show(R.string.share_send_fail, Toast.LENGTH_SHORT);
						return ;
					}
				}

				break;
			}
			case 6: {
				// Mini programs go only to chat sessions.
				if (getShareSource() != SendMessageToWX.Req.WXSceneSession) {
					MttToaster.show(R.string.share_wx_only_session, Toast.LENGTH_SHORT);

					return ;
				}
				this.sendMiniProgram(title, description, shareUrl, getShareInfo(), thumbData, msg, req);

				break;
			}
			// Unknown types return without sending.
			default:
				return;
		}

		if (shouldSend) {
			req.message = msg;
			req.scene = getShareSource();
			// The request goes out only when ShareImpl reports WeChat support; otherwise a failure
			// toast is shown.
			if(ShareImpl.getInstance().isSupporWx())
			{
				WxAccountEngine.getInstance().getWxApi().sendReq(req);
				// Set after sendReq, so it holds the scene of the latest request.
				WXEntryActivity.sWxShareType = getShareSource();
				if(getShareSource() == SendMessageToWX.Req.WXSceneSession){
					StatManager.getInstance().userBehaviorStatistics("N138");
				}else if (getShareSource() == SendMessageToWX.Req.WXSceneTimeline) {
					StatManager.getInstance().userBehaviorStatistics("N139");
				} else if (getShareSource() == SendMessageToWX.Req.WXSceneFavorite) {
					StatManager.getInstance().userBehaviorStatistics("CCSH04");
				}
				Activity currentActivity = FunctionWindowManager.getInstance().getCurrentActivity();
				if (currentActivity != null) {
					// 改变window的状态
					currentActivity.getWindow().setSoftInputMode(256);
				}
			}
			else
			{
				MttToaster.show(R.string.share_send_fail, Toast.LENGTH_SHORT);
			}
		}
	}

	protected abstract int getShareSource();

	@Override
	public void startShare() {
		QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(267);
		// super.startShare starts the task runner first, and isReady is raised afterwards by
		// markReady, either directly or from a login callback.
		super.startShare();

		// A LOGINB4SHARE value of "1", which is also the default, requires login; any other value
		// marks the share ready at once.
		if (TextUtils.equals(SettingManager2.getInstance().getString("LOGINB4SHARE", "1"), "1")) {
			if (isLoggedIn()) {
				markReady();
			} else {
				loginForShare();
			}
		} else {
			markReady();
		}
	}

	@Override
	public void loginForShare() {
		Bundle params = new Bundle();
		params.putInt("key_from_where", 30);
		params.putBoolean("LOGIN_CUSTOM_NEED_TOAST", false);
		// The UI listener is added before the login starts so that the result callbacks reach this
		// object; each callback removes it again.
		QBContext.getInstance().getService(IAccountService.class).addUIListener(this);
		QBContext.getInstance().getService(IAccountService.class).doQuickLoginWechat(params);
	}

	@Override
	public void openShareDialog() {
		ShareDialog shareDialog = new ShareDialog();
		shareDialog.showWithOptions(getShareInfo(), this, false, false, true);
	}

	@Override
	public void onLoginFailed(int i, String s) {
		// A failed login still marks the share ready; loginResult 2 selects the failure statistic.
		loginResult = 2;
		markReady();
		QBContext.getInstance().getService(IAccountService.class).removeUIListener(this);
	}

	@Override
	public void onLoginSuccess() {
		// loginResult 1 makes the finish listener show the success view.
		loginResult = 1;
		markReady();
		QBContext.getInstance().getService(IAccountService.class).removeUIListener(this);
	}

}
