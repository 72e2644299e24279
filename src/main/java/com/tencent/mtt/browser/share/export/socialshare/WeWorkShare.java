/*
 * Sends shares to WeWork through its IWWAPI, with no login step. isLoggedIn always returns true,
 * so startShare calls markReady right after the base class starts the task runner. On each call,
 * doShare creates and registers a new API object. It then maps the text, image, link, file and
 * video types to WeWork media objects, each tagged with the host package, app name, app id and
 * agent id.
 */
package com.tencent.mtt.browser.share.export.socialshare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.share.export.ShareDialog;
import com.tencent.mtt.businesscenter.facade.IHostService;
import com.tencent.mtt.gifimage.GifDrawable;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaText;

import java.io.File;

import qb.basebusiness.R;
import qb.common.CommonStrings;

public class WeWorkShare extends ShareTargetBase {

	@Override
	public boolean isLoggedIn() {
		return true;
	}

	@Override
	public String getShareTitle() {
		return ResourceUtils.getString(R.string.share_wxwork);
	}

	@Override
	public Bitmap getShareIcon() {
		return ResourceUtils.getBitmap(R.drawable.share_icon_wxwork);
	}

	@Override
	public String getShareTypeId() {
		// The same 16 that getShareTypeCode returns; the base class appends it as the "&t=" tag
		// for internal shares.
		return String.valueOf(16);
	}

	@Override
	public int getShareTypeCode() {
		return 16;
	}

	@Override
	public void startShare() {
		super.startShare();

		if(isLoggedIn()) {
			markReady(); //已登录就准备好了
		}
		else {
			loginForShare(); //未登录先登录
		}
	}

	@Override
	public void loginForShare() {
	}

	@Override
	public void openShareDialog() {
		ShareDialog shareDialog = new ShareDialog();
		shareDialog.showWithOptions(getShareInfo(), this, false, false, true);
	}

	@Override
	public boolean canHandleIntent(Intent intent) {
		return false;
	}

	@Override
	protected void doShare(int type, String text, String url, Bitmap bitmap, String shareImgFileUrl, Bitmap bitmap1, Bitmap bitmap2, byte[] bytes) {
		String title = getShareInfo().title;
		String description = getShareInfo().description;
		// For plain text the description becomes the title, although the text case sends the
		// passed text instead.
		if (type == 2)
			title = description;
		FunctionWindowManager.getInstance().getCurrentActivity();
		IWWAPI wwapi = null;
		wwapi = WWAPIFactory.createWWAPI(ContextHolder.getAppContext());
		/**
		 * 注册到企业微信
		 */
		wwapi.registerApp("YOUR_WEWORK_SCHEMA");
		// Types not listed, such as 6 and 7, send nothing.
		switch (type) {
			case 2: {
				WWMediaText txt = new WWMediaText(text);
				txt.appPkg = IHostService.sPkgName;
				txt.appName = ResourceUtils.getString(CommonStrings.app_name);
				txt.appId = "YOUR_WEWORK_APP_ID";
				txt.agentId ="YOUR_WEWORK_AGENT_ID";
				wwapi.sendMessage(txt);
				break;
			}
			case 1: {
				// A failed GIF check counts as non-GIF; GIFs are refused with a toast, so only
				// still images are sent.
				boolean isGifImg = false;
				try {
					File file = new File(shareImgFileUrl);
					isGifImg = GifDrawable.isGif(file);
				} catch (Exception e) {
				}
				if (isGifImg) {
					MttToaster.show(R.string.share_unsupport_gif, Toast.LENGTH_SHORT);
				} else {
					WWMediaImage image = new WWMediaImage();
					image.fileName = title;
					image.filePath = shareImgFileUrl;
					image.appPkg = IHostService.sPkgName;
					image.appName = ResourceUtils.getString(CommonStrings.app_name);
					image.appId = "YOUR_WEWORK_APP_ID";
					image.agentId ="YOUR_WEWORK_AGENT_ID";
					wwapi.sendMessage(image);
				}
				break;
			}
			// Links carry the thumbnail bytes from the last argument.
			case 0: {
				WWMediaLink link = new WWMediaLink();
				link.webpageUrl = url;
				link.thumbData = bytes;
				link.title = title;
				link.description = description;
				link.appPkg = IHostService.sPkgName;
				link.appName = ResourceUtils.getString(CommonStrings.app_name);
				link.appId = "YOUR_WEWORK_APP_ID";
				link.agentId ="YOUR_WEWORK_AGENT_ID";
				wwapi.sendMessage(link);
				break;
			}
			case 4: {
				WWMediaFile file = new WWMediaFile();
				file.fileName = title;
				// The file comes from ShareInfo.filePath rather than the path passed in.
				file.filePath = getShareInfo().filePath;
				file.appPkg = IHostService.sPkgName;
				file.appName = ResourceUtils.getString(CommonStrings.app_name);
				file.appId = "YOUR_WEWORK_APP_ID";
				file.agentId ="YOUR_WEWORK_AGENT_ID";
				wwapi.sendMessage(file);
				break;
			}
			// Video is sent as a link that points at the video URL.
			case 3: {
				WWMediaLink videoLink = new WWMediaLink();
				videoLink.title = title;
				videoLink.webpageUrl = url;
				videoLink.thumbData = bytes;
				videoLink.description = description;
				videoLink.appPkg = IHostService.sPkgName;
				videoLink.appName = ResourceUtils.getString(CommonStrings.app_name);
				videoLink.appId = "YOUR_WEWORK_APP_ID";
				videoLink.agentId ="YOUR_WEWORK_AGENT_ID";
				wwapi.sendMessage(videoLink);
				break;
			}
		}
	}
}
