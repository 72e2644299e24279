/*
 * Publishes a story video as a circle post and reports the outcome. prepare reads the title,
 * duration and cover path from the data provider, saves a thumbnail when the cover is a video, and
 * creates a publisher whose callback builds the post from the upload results. start applies the
 * cover's rotation and calls doPublish, which queues the cover and video uploads and publishes.
 * The publisher then calls onStatusChanged with progress and onPublishComplete with the post id,
 * and finishShare hands over to the parent step. The stopped flag, set by stop and release, makes
 * late callbacks return early.
 */
package com.tencent.ipai.story.share;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.ipai.stat.action.ActionReporter;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbum;
import com.tencent.ipai.browser.file.FileThumbnailLoader;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumDBHelper;
import com.tencent.ipai.browser.file.check.SpecialFileChecker;
import com.tencent.ipai.story.jce.UGCVideoCommon.UserInfo;
import com.tencent.ipai.story.report.jce.IpaiReporter;
import com.tencent.ipai.story.util.StoryExceptionUtil;
import com.tencent.ipai.story.util.StoryUtils;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.file.facade.IStoryBusiness;
import com.tencent.mtt.external.circle.facade.ICircleService;
import com.tencent.mtt.external.circle.publisher.ICirclePublisherService;
import com.tencent.mtt.external.circle.publisher.PublishData;
import com.tencent.mtt.external.circle.publisher.PublishListener;
import com.tencent.mtt.external.cooperate.facade.ICooperateService;
import com.tencent.mtt.log.access.Logger;
import com.tencent.mtt.log.logrecord.LogRecordItem;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.IconSize;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import qb.circle.FieldDetail;
import qb.circle.FieldElement;
import qb.circle.VideoField;
import qb.storyalbum.R;

public class StoryCirclePublisher extends ShareBase implements PublishListener {
	private com.tencent.mtt.external.circle.publisher.CirclePublisher publisher;

	private String imagePath;
	private String title;
	static HashMap<String, String> sharedParams = new HashMap();
	private long videoDuration;

	ICircleService.Callback circleCallback = null;

	com.tencent.mtt.view.dialog.alert.LoadingDialog loadingDialog = null;

	/**
	 * Only the last step in the chain, the one with no parent, reports onFinished.
	 * switchTo(parent) then releases this step, which cancels its publisher; with no parent, the
	 * manager is left without a current step.
	 */
	private void finishShare(Bundle bundle) {
		if (listener != null)
			listener.onDismiss();
		if (parent == null)
			listener.onFinished(0, 0, null, bundle);
		manager.switchTo(parent);
	}

	public void prepare() {

        if (dataProvider != null) {
            title = dataProvider.getTitle();
            videoDuration = (long) dataProvider.getDuration();
            imagePath = dataProvider.getImagePath();
            // A video or special file is not used as the cover directly. A thumbnail is saved to
            // the file StoryUtils.getThumbFile names and used instead, and an existing thumbnail
            // file is kept.
            if (FileCategoryChecker.isVideo(imagePath) || SpecialFileChecker.isSpecialFile(imagePath)) {
                Bitmap bm = FileThumbnailLoader.getFileIcon(imagePath, new IconSize(0, 0));
                File saveTo = StoryUtils.getThumbFile(imagePath);
                if (!saveTo.exists()) {
                    int ret = FileUtils.saveImage(saveTo, bm);
                    Logger.d("StoryCirclePublish", "StoryCirclePublish.init  bitmap = " + bm + ",saveImage ret = " + ret + ", saveTo = " + saveTo);
                }
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
                // If the icon could not be saved, a frame is taken with the media retriever
                // instead, and a log record is reported whether or not that second attempt works.
                if(!saveTo.exists()) {
                    Logger.d("StoryCirclePublish", "StoryCirclePublish.init thumbpath is a video and snapsot failed to " + saveTo);
                    Bitmap b = StoryUtils.getBitmapUseMediaRetriever(imagePath, -1);
                    if(b == null) {
                        Logger.d("StoryCirclePublish", "StoryCirclePublish.init  getBitmapUseMediaRetriever failed!");
                    } else {
                        int ret = FileUtils.saveImage(saveTo, b);
                        Logger.d("StoryCirclePublish", "StoryCirclePublish.init  getBitmapUseMediaRetriever success saveImage = " + ret);

                    }
                    LogRecordItem recordItem = new LogRecordItem();
                    recordItem.setRecordType(3);
                    Map<String, String> statData = new HashMap<>();
                    statData.put("ft_name", "StoryAlbum");
                    statData.put("module", "StoryAlbumShareCreateThumbFile");
                    statData.put("code_type", "Normal");
                    Logger.report(recordItem, null, null, statData, null);

                }
                // The path switches to the thumbnail even when no file was written; doPublish
                // checks that the file exists and falls back to a thumbnail of the media item.
                imagePath = saveTo.getAbsolutePath();
            }
        }


        // The callback runs when the publisher builds the post, so it reads dataProvider at that
        // point, and the provider must still be set then.
        publisher = QBContext.getInstance().getService(ICirclePublisherService.class).createPublisher(new com.tencent.mtt.external.circle.publisher.PublishDataProvider() {
            @NonNull
            @Override
            public PublishData createPublishData(@NonNull com.tencent.mtt.external.circle.publisher.PublishDataProvider.UploadResult param) {
                FieldDetail detail = new FieldDetail();
                detail.type = 1;
                detail.elements = new ArrayList<>();
                FieldElement element = new FieldElement();
                element.type = 1;
                element.text = title;
                element.attribute = new HashMap<>();
                element.attribute.put("FIELD_FONT_SIZE", "");
                element.attribute.put("FIELD_ALIGN", "");
                detail.elements.add(element);
                element = new FieldElement();
                element.type = 5;
                element.video = new VideoField();
                element.video.extData = dataProvider.getExtData();
                element.video.duration = (int) videoDuration;
                // The keys video_file and video_thumbnail match the names doPublish gives the
                // uploads. vid and md5 both take the video_file result, or an empty string if it
                // is absent.
                element.video.vid = param.getString("video_file", "");

                element.video.image = param.getString("video_thumbnail", "");
                element.video.md5 = param.getString("video_file", "");

                detail.elements.add(element);
                PublishData pdata = new PublishData();
                pdata.field = detail;
                pdata.sourceType = 24;
                pdata.needSync = true;
                pdata.isPrivate = dataProvider.isPrivate();
                // The topic is left unset when the provider returns null or an empty topic.
                if(!TextUtils.isEmpty(dataProvider.getTopic())) {
                    pdata.topic = dataProvider.getTopic();
                }
                pdata.circleId = QBContext.getInstance().getService(IStoryBusiness.class).getCircleId();
                pdata.extraInfo = "";
                return pdata;
            }
        });
        publisher.setListener(this);
	}

    @Override
    public void onPublishComplete(@NonNull com.tencent.mtt.external.circle.publisher.PublishResult result) {
        if (stopped) {
            return;
        }
        String pid = "";
        String coverUrl = "";
        try {
            // result.postId is the fallback id; the JSON in result.data can replace it once every
            // backslash is stripped. For example, {\"sPid\":\"p1\"} becomes {"sPid":"p1"} and pid
            // becomes p1.
            pid = result.postId;
            String data = result.data.replaceAll("\\\\", "");
            JSONObject jo = new JSONObject(data);
            if(!TextUtils.isEmpty(jo.getString("sPid"))) {
                pid = jo.getString("sPid");
            }
            // Any failure in this block, such as a missing key or invalid JSON, is swallowed: pid
            // keeps what it had and coverUrl stays empty.
            coverUrl = jo.getJSONObject("stRecord").getJSONObject("stCommentField").getJSONObject("stVideoInfo").getString("sImage");
        }catch (Exception e)
        {

        }
        Logger.d("StoryShare", "StoryCirclePublish.onPublishComplete pid = " + pid);
        // A non-empty id counts as success. The album, if there is one, is marked with the post id
        // before finishShare passes postId and coverUrl on.
        if (!TextUtils.isEmpty(pid)) {
            StoryAlbum album = dataProvider.getAlbum();
            if(album != null) {
                StoryAlbumDBHelper.getInstance().setAlbumStatusAndPost(pid, album.id.intValue());
            }

            Bundle bundle = new Bundle();
            bundle.putString("postId", pid);
            bundle.putString("coverUrl", coverUrl);
            finishShare(bundle);
        } else {
            Logger.d("StoryShare", "StoryCirclePublish.onPublishComplete pid empty");
            if (listener != null)
                listener.onFinished(102,
                        result != null ? result.code : -1, result != null ? result.reason : null,
						null);
			// The failure fields are joined into one string; for example, reason x, type 2 and
			// code 5 give PUBLISH_REASON_x_TYPE_2_CODE_5.
			ActionReporter.reportEvent("SHARE_FAILED", "reason", result != null ? ("PUBLISH_REASON_" + result.reason + "_TYPE_" + result.type + "_CODE_" + result.code) : "PUBLISH_UNKNOWN");
		}
		// The server report is sent on success and failure alike whenever user info is available,
		// with the error fields taken from the result.
		UserInfo info = StoryUtils.getCurrentUserInfo();
		if(info != null)
		{
			HashMap<String, String> params = new HashMap<>();
			params.put("userType",""+info.eUidType);
			params.put("userId", info.sUid);
			params.put("postId", pid);
			params.put("", info.sQbid);
			if(result != null) {
				params.put("errorReason", result.reason);
				params.put("errorType", "" + result.type);
				params.put("errorCode", "" + result.code);
                params.put("errorMsg", result.message);
			}
			IpaiReporter.report(0, params);
		}
    }

    @Override
    public void onStatusChanged(@NonNull PublishListener.Status result) {
        if (stopped) {
            return;
        }
        // State 1 opens the loading dialog, state 2 carries upload progress, and other states are
        // ignored.
        switch (result.state) {
            case 1: {
                showLoading();
                break;
            }
            case 2: {
                BrowserExecutorSupplier.getInstance().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread executor. Progress is clamped to 0..100, and 0
                        // updates only the listener. Values below 10 get a space before the
                        // number, so 7 shows as the loading text plus " 7%" while 45 shows as the
                        // text plus "45%".
                        int progress = Math.min(Math.max(0, result.progress), 100);
                        if (listener != null)
                            listener.onProgress(progress);
                        if (loadingDialog != null && progress != 0) {
                            if (progress / 10 == 0) {
                                loadingDialog.setLoadingText(ResourceUtils.getString(R.string.ipai_story_publisher_loading_tip)
                                        + ' ' + progress + '%');

                            } else {
                                loadingDialog.setLoadingText(ResourceUtils.getString(R.string.ipai_story_publisher_loading_tip) + progress
                                        + '%');
                            }
                        }
                    }
                });

                break;
            }
            default:
                break;
        }

    }

	public void start() {

		Logger.d("StoryShare", "StoryCirclePublish.start path");
		TaskExecutor.call(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				// If BitmapUtils.getPicOrientation reports a rotation, a rotated copy replaces the
				// path before doPublish runs in the same task. An empty result from rotateImage
				// keeps the original path.
				int rotation = BitmapUtils.getPicOrientation(imagePath);
				if (rotation > 0) {
					String tmp = StoryUtils.rotateImage(imagePath, rotation);
					if (!TextUtils.isEmpty(tmp)) {
						imagePath = tmp;
					}
				}
				doPublish();
				return null;
			}
		}, 1);
	}

	/**
	 * Requires mediaItem to have been set with setMediaItem, since its file is the uploaded video
	 * and the fallback source for the cover.
	 */
	public void doPublish() {
        Logger.d("StoryShare", "StoryCirclePublish.start doPublish");
        int quality = 50;

        // When the cover file is missing, the thumbnail of the media item's file is used. An
        // existing thumbnail is taken as it is; otherwise the file icon is saved there. Either
        // way, quality rises from 50 to 60.
        if(imagePath == null || !(new File(imagePath)).exists()) {
            File saveTo = StoryUtils.getThumbFile(mediaItem.filePath);
            if(!saveTo.exists()) {
                Logger.d("StoryCirclePublish", "StoryCirclePublish doPublish createBitmap from " + mediaItem.filePath);
                Bitmap bm = FileThumbnailLoader.getFileIcon(mediaItem.filePath, new IconSize(0, 0));
                if(bm == null) {
                    Logger.d("StoryCirclePublish", "StoryCirclePublish doPublish createBitmap error bitmap ==null ");
                } else {
                    int ret = FileUtils.saveImage(saveTo, bm);
                    Logger.d("StoryCirclePublish", "StoryCirclePublish doPublish createBitmap success saveImage ret = " + ret);
                    imagePath = saveTo.getAbsolutePath();
                    quality = 60;
                    if (bm != null && !bm.isRecycled()) {
                        bm.recycle();
                    }
                }
            } else {
                imagePath = saveTo.getAbsolutePath();
                quality = 60;
            }

        }
        String coverImage = imagePath;
        try {
            // compressImage gets limits of 2000 and 2000 and the chosen quality. If it throws, the
            // error is reported and the uncompressed path stays the cover.
            coverImage = StoryUtils.compressImage(imagePath, 2000, 2000, quality);
		} catch (Throwable e)
		{
			QBContext.getInstance().getService(ICooperateService.class).handleCatchException(Thread.currentThread(), StoryExceptionUtil.wrapException(e, "storyPublishCompressImage"), imagePath, null);
            Logger.d("StoryCirclePublish", "StoryCirclePublish doPublish compressImage image error msg = " + e.getMessage());
        }
		boolean isThumbFail = false;
        // Without a cover file the post is still published: only the video is uploaded, and a log
        // record marks the missing thumbnail.
        if(coverImage == null || !(new File(coverImage)).exists()) {
            Logger.d("StoryCirclePublish", "StoryCirclePublish doPublish no cover image!!");
            isThumbFail = true;
        } else {
            com.tencent.mtt.external.circle.publisher.UploadConfig config = new com.tencent.mtt.external.circle.publisher.UploadConfig(1);
            config.maxSize = -1;
            config.fileType = 1;
            publisher.getUploader().addFile("video_thumbnail", coverImage, config);
        }
		if(isThumbFail) {
			LogRecordItem recordItem = new LogRecordItem();
			recordItem.setRecordType(3);
			Map<String, String> statData = new HashMap<>();
			statData.put("ft_name", "StoryAlbum");
			statData.put("module", "StoryDoPublishThumbFromVideoFile");
			statData.put("code_type", "Normal");
			Logger.report(recordItem, null, null, statData, null);
		}

        com.tencent.mtt.external.circle.publisher.UploadConfig videoConfig = new com.tencent.mtt.external.circle.publisher.UploadConfig();
        videoConfig.fileType = 3;
        // The video upload is always added, and publish is called only after both files are queued
        // under the keys createPublishData reads.
        publisher.getUploader().addFile("video_file", mediaItem.filePath, videoConfig);

        publisher.publish(null);
    }

    @Override
    public void release() {
        // super.release clears parent first, so the stop call below does not stop the next step;
        // it only dismisses the dialog and cancels the publisher.
        super.release();
        circleCallback = null;
        dismissLoading();
        stop();
    }

    @Override
    public void stop() {
        // Stopping propagates up the parent chain and sets stopped before the publisher is
        // cancelled, so any callback the cancel triggers returns early.
        super.stop();
        dismissLoading();
        if (publisher != null) {
            publisher.cancel();
        }
    }

	void showLoading() {
		// The dialog opens only when loading is enabled and none is already open, so repeated
		// state-1 callbacks do not stack dialogs.
		if (!loadingEnabled || loadingDialog != null)
			return;
		loadingDialog = new com.tencent.mtt.view.dialog.alert.LoadingDialog(context);
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back cancels the publish and closes the dialog, consuming the key; other keys
				// return false and keep their normal handling.
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					if (publisher != null) {
						publisher.cancel();
					}
					dismissLoading();
					return true;
				}
				return false;
			}
		};
		loadingDialog.setOnKeyListener(keyListener);
		loadingDialog.setLoadingText(ResourceUtils.getString(R.string.ipai_story_publisher_loading_tip) + ' ' + 0 + '%');
		loadingDialog.show();

	}

	void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the field lets a later showLoading create a new dialog.
			loadingDialog = null;
		}

	}

    @Override
    public boolean isBusy() {
        // Always false, so ShareManager.isShowing reports false while this step is current.
        return false;
    }
}
