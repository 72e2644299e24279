/*
 * A singleton that sends image-article, recommendation, generalization, image-recognition, stat,
 * plain HTTP and user-tag requests away from the caller's thread, then hands the results back on
 * the main thread. Each public request method builds a request object, stores the caller's
 * listener in a shared field and posts a message to workHandler; the message's what code selects
 * the call. workHandler turns the message into a WUPRequest whose type byte equals that code (or,
 * for tag operations, arg1) and registers this object as the WUP callback. onWUPTaskSuccess takes
 * the "rsp" value and reposts it to mainHandler under the same code, and mainHandler forwards it
 * to callback or tagCallback; onWUPTaskFail reports failures directly. Because each listener is a
 * single field, the most recent caller receives every later result, including results of earlier
 * requests.
 */
package com.tencent.ipai.story.reader.image;

import MTT.AddUserTagInfoReq;
import MTT.AddUserTagInfoRsp;
import MTT.CheckUserTagInfoReq;
import MTT.CheckUserTagInfoRsp;
import MTT.DeleteUserTagInfoReq;
import MTT.DeleteUserTagInfoRsp;
import MTT.GetTagId2UserNumReq;
import MTT.GetTagId2UserNumRsp;
import MTT.UserTag;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.http.HttpRequesterBase;
import com.tencent.common.http.MttRequestBase;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.ipai.story.reader.image.MTT.GeneralizationKey;
import com.tencent.ipai.story.reader.image.MTT.GetGeneralizationDataReq;
import com.tencent.ipai.story.reader.image.MTT.GetGeneralizationDataRsq;
import com.tencent.ipai.story.reader.image.MTT.GetImagesArticleReq;
import com.tencent.ipai.story.reader.image.MTT.GetImagesArticleRsp;
import com.tencent.ipai.story.reader.image.MTT.GetRecommedImagesArticleReq;
import com.tencent.ipai.story.reader.image.MTT.GetRecommedImagesArticleRsp;
import com.tencent.ipai.story.reader.image.MTT.ImageQueryReq;
import com.tencent.ipai.story.reader.image.MTT.ImageQueryRsq;
import com.tencent.ipai.story.reader.image.MTT.ReportStatReq;
import com.tencent.ipai.story.reader.image.imageset.model.ImageTag;
import com.tencent.ipai.story.reader.image.imageset.model.TagResult;
import com.tencent.ipai.story.reader.image.imageset.ui.ImageSetView;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.common.task.Task;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.toast.MttToaster;

import java.util.ArrayList;

import qb.storyalbum.R;

/**
 * Implements IWUPRequestCallBack so that every WUPRequest built here reports back to this one
 * instance. The request type byte is the routing key on the way out and on the way back.
 */
public class ImageNetManager implements IWUPRequestCallBack {
    /**
     * Receives results for codes 1, 2, 5 and 6 and the failures of non-tag requests. In this code
     * only requestGeneralizationData sets it, and each call replaces the previous listener.
     */
    private ImageDataCallback callback;
    /**
     * Receives results for tag codes 20 to 23. Every requestTagOperation call replaces it, even a
     * call with an unknown operation that sends nothing.
     */
    private ImageSetView.TagCallback tagCallback;
    /**
     * Bound to the main looper, so listeners get parsed responses on the UI thread.
     */
    private Handler mainHandler;
    /**
     * Bound to a background looper, where requests are built and sent. Messages are handled one at
     * a time in the order they were posted.
     */
    private Handler workHandler;
    /**
     * Created eagerly when the class loads, so both handlers exist before any request method can
     * run.
     */
    private static final ImageNetManager instance = new ImageNetManager();

    /**
     * Listener for the non-tag requests. Each on* method runs on the main thread and receives a
     * non-null response. onError is called straight from onWUPTaskFail, with no thread switch.
     */
    public static interface ImageDataCallback {
        void onImagesArticle(GetImagesArticleRsp response);

        void onRecommendedImages(GetRecommedImagesArticleRsp response);

        void onGeneralizationData(GetGeneralizationDataRsq response);

        void onImageQuery(ImageQueryRsq response);

        void onError();
    }

    public static ImageNetManager getInstance() {
        return instance;
    }

    private ImageNetManager() {
        // Main-thread side. The what code matches the WUP type set on the worker. A null obj or a
        // missing listener drops the message without any notice.
        this.mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Any exception from a cast or a listener is swallowed here, so a throwing
                // callback cannot break the main loop but also leaves no trace.
                try {
                    switch (message.what) {
                        case 1:
                            GetImagesArticleRsp imagesArticleRsp = null;
                            if (message.obj != null) {
                                imagesArticleRsp = (GetImagesArticleRsp) message.obj;
                            }
                            // Both checks must pass. A null response posted by onWUPTaskSuccess
                            // therefore reaches neither onImagesArticle nor onError.
                            if ((ImageNetManager.this.callback != null) && (imagesArticleRsp != null)) {
                                ImageNetManager.this.callback.onImagesArticle(imagesArticleRsp);
                            }
                            break;
                        case 2:
                            GetRecommedImagesArticleRsp recommendedRsp = null;
                            if (message.obj != null) {
                                recommendedRsp = (GetRecommedImagesArticleRsp) message.obj;
                            }
                            if ((ImageNetManager.this.callback != null) && (recommendedRsp != null)) {
                                ImageNetManager.this.callback.onRecommendedImages(recommendedRsp);
                            }
                            break;
                        case 5:
                            GetGeneralizationDataRsq generalizationRsq = null;
                            if (message.obj != null) {
                                generalizationRsq = (GetGeneralizationDataRsq) message.obj;
                            }
                            if ((ImageNetManager.this.callback != null) && (generalizationRsq != null)) {
                                ImageNetManager.this.callback.onGeneralizationData(generalizationRsq);
                            }
                            break;
                        case 6:
                            ImageQueryRsq imageQueryRsq = null;
                            if (message.obj != null) {
                                imageQueryRsq = (ImageQueryRsq) message.obj;
                            }
                            if ((ImageNetManager.this.callback != null) && (imageQueryRsq != null)) {
                                ImageNetManager.this.callback.onImageQuery(imageQueryRsq);
                            }
                            break;
                        case 20:
                            AddUserTagInfoRsp addTagRsp = null;
                            if (message.obj != null) {
                                addTagRsp = (AddUserTagInfoRsp) message.obj;
                            }
                            if ((ImageNetManager.this.tagCallback != null) && (addTagRsp != null)) {
                                // Tag replies that get this far are always passed with true;
                                // failed ones arrive through onWUPTaskFail with false. Add and
                                // delete replies carry user counts and extra info.
                                ImageNetManager.this.tagCallback.onTagResult(true, new TagResult(20, addTagRsp.iRet, addTagRsp.mpUserNum, addTagRsp.mpExtInfo));
                            }
                            break;
                        case 21:
                            DeleteUserTagInfoRsp deleteTagRsp = null;
                            if (message.obj != null) {
                                deleteTagRsp = (DeleteUserTagInfoRsp) message.obj;
                            }
                            if ((ImageNetManager.this.tagCallback != null) && (deleteTagRsp != null)) {
                                ImageNetManager.this.tagCallback.onTagResult(true, new TagResult(21, deleteTagRsp.iRet, deleteTagRsp.mpUserNum, deleteTagRsp.mpExtInfo));
                            }
                            break;
                        case 22:
                            CheckUserTagInfoRsp checkTagRsp = null;
                            if (message.obj != null) {
                                checkTagRsp = (CheckUserTagInfoRsp) message.obj;
                            }
                            if ((ImageNetManager.this.tagCallback != null) && (checkTagRsp != null)) {
                                // Check replies pass the per-tag check data instead of user
                                // counts.
                                ImageNetManager.this.tagCallback.onTagResult(true, new TagResult(22, checkTagRsp.iRet, checkTagRsp.mpCheckUserTag));
                            }
                            break;
                        case 23:
                            GetTagId2UserNumRsp userNumRsp = null;
                            if (message.obj != null) {
                                userNumRsp = (GetTagId2UserNumRsp) message.obj;
                            }
                            if ((ImageNetManager.this.tagCallback != null) && (userNumRsp != null)) {
                                // User-count replies have no extra info, so null is passed in its
                                // place.
                                ImageNetManager.this.tagCallback.onTagResult(true, new TagResult(23, userNumRsp.iRet, userNumRsp.mpUserNum, null));
                            }
                            break;
                    }
                } catch (Throwable ignored) {
                }
            }
        };
        // Uses the shared short-task looper when one is available. Only when it is missing is a
        // dedicated ImageNetThread started and its looper used.
        Looper looper = BrowserExecutorSupplier.getLooperForRunShortTime();
        if (looper == null) {
            HandlerThread handlerThread = new HandlerThread("ImageNetThread");
            handlerThread.start();
            looper = handlerThread.getLooper();
        }
        // Worker side. Each what code builds one request. The type byte set on each WUPRequest is
        // what both WUP callbacks switch on, so these codes must stay aligned with the cases in
        // mainHandler.
        this.workHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message message) {
                try {
                    switch (message.what) {
                        case 1:
                            GetImagesArticleReq imagesArticleReq = (GetImagesArticleReq) message.obj;
                            String funcName = "getImagesArticle";
                            // arg1 picks the server function while the request object stays the
                            // same: 2 selects getNextImagesArticle, 3 selects getPanoramaArticle,
                            // and any other value, including the default 0, selects
                            // getImagesArticle.
                            if (message.arg1 == 2) {
                                funcName = "getNextImagesArticle";
                            } else if (message.arg1 == 3) {
                                funcName = "getPanoramaArticle";
                            }
                            WUPRequest imagesArticleRequest = new WUPRequest("imgsarticle", funcName, ImageNetManager.this);
                            imagesArticleRequest.putRequestParam("req", imagesArticleReq);
                            imagesArticleRequest.setType((byte) 1);
                            imagesArticleRequest.setClassLoader(ImageNetManager.class.getClassLoader());
                            // Sending is asynchronous. The reply returns through onWUPTaskSuccess
                            // or onWUPTaskFail of this instance.
                            WUPTaskProxy.send(imagesArticleRequest);
                            return;
                        case 2:
                            GetRecommedImagesArticleReq recommendedReq = (GetRecommedImagesArticleReq) message.obj;
                            WUPRequest recommendedRequest = new WUPRequest("imgsarticle", "getRecommedImagesArticle", ImageNetManager.this);
                            recommendedRequest.putRequestParam("req", recommendedReq);
                            recommendedRequest.setType((byte) 2);
                            recommendedRequest.setClassLoader(ImageNetManager.class.getClassLoader());
                            WUPTaskProxy.send(recommendedRequest);
                            return;
                        case 3:
                            // Code 3 is a direct HTTP call, not WUP. It carries the device GUID
                            // and QUA headers and runs synchronously on this worker thread, so
                            // messages queued behind it wait until it returns.
                            MttRequestBase httpRequest = new MttRequestBase();
                            httpRequest.setUrl((String) message.obj);
                            httpRequest.setMethod((byte) 0);
                            httpRequest.addHeader("Q-GUID", GUIDManager.getInstance().getStrGuid());
                            httpRequest.addHeader("Q-UA", QBContext.getInstance().getService(IConfigService.class).getQUA());
                            HttpRequesterBase requester = new HttpRequesterBase();
                            requester.execute(httpRequest);
                            // the response body is not used
                            if (requester.getResponse() != null) {
                            }
                            // Reached on every normal path. If execute throws, this line is
                            // skipped and the exception is swallowed below.
                            requester.close();
                            return;
                        case 4:
                            ReportStatReq reportStatReq = (ReportStatReq) message.obj;
                            WUPRequest reportStatRequest = new WUPRequest("imgsarticle", "reportStat", ImageNetManager.this);
                            reportStatRequest.putRequestParam("req", reportStatReq);
                            reportStatRequest.setType((byte) 4);
                            reportStatRequest.setClassLoader(ImageNetManager.class.getClassLoader());
                            // Only stat reports are sent at low priority. If one fails, it still
                            // falls into the default branch of onWUPTaskFail.
                            reportStatRequest.setPriority(Task.Priority.LOW);
                            WUPTaskProxy.send(reportStatRequest);
                            return;
                        case 5:
                            GetGeneralizationDataReq generalizationReq = (GetGeneralizationDataReq) message.obj;
                            WUPRequest generalizationRequest = new WUPRequest("imgsarticle", "getGeneralizationData", ImageNetManager.this);
                            generalizationRequest.putRequestParam("req", generalizationReq);
                            generalizationRequest.setType((byte) 5);
                            generalizationRequest.setClassLoader(ImageNetManager.class.getClassLoader());
                            WUPTaskProxy.send(generalizationRequest);
                            return;
                        case 6:
                            ImageQueryReq imageQueryReq = (ImageQueryReq) message.obj;
                            // Image recognition goes to a different service name but comes back
                            // through the same callback, under type 6.
                            WUPRequest imageQueryRequest = new WUPRequest("imgquery", "recognize", ImageNetManager.this);
                            imageQueryRequest.putRequestParam("req", imageQueryReq);
                            imageQueryRequest.setType((byte) 6);
                            imageQueryRequest.setClassLoader(ImageNetManager.class.getClassLoader());
                            WUPTaskProxy.send(imageQueryRequest);
                            return;
                        case 7:
                            // user tag operations, arg1 holds the operation type
                            switch (message.arg1) {
                                default:
                                    return;
                                case 20:
                                    WUPRequest addTagRequest = new WUPRequest("coolRead", "addUserTagInfo", ImageNetManager.this);
                                    // The object is passed without a cast; requestTagOperation
                                    // pairs each arg1 with the matching request class.
                                    addTagRequest.putRequestParam("req", message.obj);
                                    addTagRequest.setType((byte) 20);
                                    addTagRequest.setClassLoader(ImageNetManager.class.getClassLoader());
                                    WUPTaskProxy.send(addTagRequest);
                                    return;
                                case 21:
                                    WUPRequest deleteTagRequest = new WUPRequest("coolRead", "deleteUserTagInfo", ImageNetManager.this);
                                    deleteTagRequest.putRequestParam("req", message.obj);
                                    deleteTagRequest.setType((byte) 21);
                                    deleteTagRequest.setClassLoader(ImageNetManager.class.getClassLoader());
                                    WUPTaskProxy.send(deleteTagRequest);
                                    return;
                                case 22:
                                    WUPRequest checkTagRequest = new WUPRequest("coolRead", "checkUserTagInfo", ImageNetManager.this);
                                    checkTagRequest.putRequestParam("req", message.obj);
                                    checkTagRequest.setType((byte) 22);
                                    checkTagRequest.setClassLoader(ImageNetManager.class.getClassLoader());
                                    WUPTaskProxy.send(checkTagRequest);
                                    return;
                                case 23:
                                    WUPRequest userNumRequest = new WUPRequest("coolRead", "getTagId2UserNum", ImageNetManager.this);
                                    userNumRequest.putRequestParam("req", message.obj);
                                    userNumRequest.setType((byte) 23);
                                    userNumRequest.setClassLoader(ImageNetManager.class.getClassLoader());
                                    WUPTaskProxy.send(userNumRequest);
                                    return;
                            }
                    }
                } catch (Throwable ignored) {
                }
            }
        };
    }

    /**
     * Requests generalization data for one document. The two flags are copied into a new
     * GeneralizationKey. The reply reaches onGeneralizationData on the main thread, and a failure
     * shows the network toast and calls onError. The listener is stored before the message is
     * queued, so it is in place before any reply can arrive.
     */
    public void requestGeneralizationData(int businessId, String docId, String extInfo, boolean nextImages, boolean recommends, ImageDataCallback dataCallback) {
        this.callback = dataCallback;
        Message message = new Message();
        message.what = 5;
        GetGeneralizationDataReq req = new GetGeneralizationDataReq();
        req.businessId = businessId;
        req.docId = docId;
        req.extInfo = extInfo;
        req.keys = new GeneralizationKey();
        req.keys.nextImages = nextImages;
        req.keys.recommends = recommends;
        message.obj = req;
        this.workHandler.sendMessage(message);
    }

    /**
     * operation selects add (20), delete (21), check (22) or user count (23). Any other byte sends
     * nothing but still replaces tagCallback. For example, operation 22 sends checkUserTagInfo
     * with a one-item tag list, the QUA and the device GUID, and the reply reaches tagCallback as
     * a TagResult of type 22.
     */
    public void requestTagOperation(ImageTag imageTag, ImageSetView.TagCallback tagCallback, byte operation) {
        this.tagCallback = tagCallback;
        switch (operation) {
            case 20:
                AddUserTagInfoReq addReq = new AddUserTagInfoReq();
                addReq.sQua = QBContext.getInstance().getService(IConfigService.class).getQUA();
                AccountInfo addAccountInfo = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();
                // Users who are not logged in send no qbId, so the field keeps the request's
                // default value.
                if ((addAccountInfo != null) && (addAccountInfo.isLogined())) {
                    addReq.sQbid = addAccountInfo.qbId;
                }
                addReq.vtUserTag = new ArrayList();
                // Add, delete and check each send a list with one element, built from the tag's id
                // and name.
                addReq.vtUserTag.add(new UserTag(imageTag.tagId, imageTag.tagName));
                Message addMessage = new Message();
                addMessage.what = 7;
                addMessage.obj = addReq;
                addMessage.arg1 = 20;
                this.workHandler.sendMessage(addMessage);
                // The behavior stat is logged when the request is queued, not when it succeeds.
                // Check and count log nothing.
                StatManager.getInstance().userBehaviorStatistics("AW1PICTJ_35");
                return;
            case 21:
                DeleteUserTagInfoReq deleteReq = new DeleteUserTagInfoReq();
                deleteReq.sQua = QBContext.getInstance().getService(IConfigService.class).getQUA();
                AccountInfo deleteAccountInfo = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();
                if ((deleteAccountInfo != null) && (deleteAccountInfo.isLogined())) {
                    deleteReq.sQbid = deleteAccountInfo.qbId;
                }
                UserTag deleteTag = new UserTag(imageTag.tagId, imageTag.tagName);
                deleteReq.vtUserTag = new ArrayList();
                deleteReq.vtUserTag.add(deleteTag);
                Message deleteMessage = new Message();
                deleteMessage.what = 7;
                deleteMessage.obj = deleteReq;
                deleteMessage.arg1 = 21;
                this.workHandler.sendMessage(deleteMessage);
                StatManager.getInstance().userBehaviorStatistics("AW1PICTJ_38");
                return;
            case 22:
                CheckUserTagInfoReq checkReq = new CheckUserTagInfoReq();
                checkReq.sQua = QBContext.getInstance().getService(IConfigService.class).getQUA();
                // Check and count also send the device GUID, which add and delete leave out.
                checkReq.sGuid = GUIDManager.getInstance().getStrGuid();
                AccountInfo checkAccountInfo = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();
                if ((checkAccountInfo != null) && (checkAccountInfo.isLogined())) {
                    checkReq.sQbid = checkAccountInfo.qbId;
                }
                UserTag checkTag = new UserTag(imageTag.tagId, imageTag.tagName);
                checkReq.vtUserTag = new ArrayList();
                checkReq.vtUserTag.add(checkTag);
                Message checkMessage = new Message();
                checkMessage.what = 7;
                checkMessage.obj = checkReq;
                checkMessage.arg1 = 22;
                this.workHandler.sendMessage(checkMessage);
                return;
            case 23:
                GetTagId2UserNumReq userNumReq = new GetTagId2UserNumReq();
                userNumReq.sQua = QBContext.getInstance().getService(IConfigService.class).getQUA();
                userNumReq.sGuid = GUIDManager.getInstance().getStrGuid();
                AccountInfo userNumAccountInfo = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();
                if ((userNumAccountInfo != null) && (userNumAccountInfo.isLogined())) {
                    userNumReq.sQbid = userNumAccountInfo.qbId;
                }
                userNumReq.vtTagId = new ArrayList();
                // The count query sends only the tag id, not its name.
                userNumReq.vtTagId.add(imageTag.tagId);
                Message userNumMessage = new Message();
                userNumMessage.what = 7;
                userNumMessage.obj = userNumReq;
                userNumMessage.arg1 = 23;
                this.workHandler.sendMessage(userNumMessage);
                return;
            default:
                return;
        }
    }

    /**
     * A null or empty URL is ignored. Otherwise the URL is requested on the worker and the reply
     * is discarded. Neither success nor failure triggers a callback, because this path bypasses
     * WUP.
     */
    public void fetchUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Message message = new Message();
            message.what = 3;
            message.obj = url;
            this.workHandler.sendMessage(message);
        }
    }

    /**
     * Fire-and-forget stat upload; statInfo is not checked for null or empty. A failed upload
     * still goes to the default branch of onWUPTaskFail, which shows the network toast and calls
     * onError on whatever callback is current.
     */
    public void reportStat(String statInfo) {
        Message message = new Message();
        message.what = 4;
        ReportStatReq req = new ReportStatReq();
        req.statInfo = statInfo;
        message.obj = req;
        this.workHandler.sendMessage(message);
    }

    /**
     * Failures are reported on whichever thread the WUP layer calls this from; they are not
     * reposted to mainHandler. Type 6 calls onError without a toast. The tag types report false
     * with result -1. Every other type, including type 4 stat reports, shows the generic network
     * error toast and calls onError.
     */
    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
        switch (request.getType()) {
            default:
                MttToaster.show(R.string.ipai_story_net_error_tips, 0);
                if (this.callback != null) {
                    this.callback.onError();
                }
                return;
            case 6:
                if (this.callback != null) {
                    this.callback.onError();
                }
                return;
            case 20:
            case 21:
            case 22:
            case 23:
                if (this.tagCallback != null) {
                    // The failure result carries only the type and -1. Listeners can tell which
                    // operation failed but get no counts or extra info.
                    this.tagCallback.onTagResult(false, new TagResult(request.getType(), -1));
                }
                return;
        }
    }

    /**
     * Reads the "rsp" value and reposts it to mainHandler with what set to the request type. For
     * types 1, 2, 5 and 6, a null rsp is still posted and then dropped by mainHandler, so the
     * caller hears nothing. Other types, such as type 4 stat reports, fall through every check and
     * are ignored.
     */
    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        if (request.getType() == 1) {
            GetImagesArticleRsp imagesArticleRsp = (GetImagesArticleRsp) response.get("rsp");
            Message message = new Message();
            message.what = 1;
            message.obj = imagesArticleRsp;
            this.mainHandler.sendMessage(message);
            return;
        }
        if (request.getType() == 2) {
            GetRecommedImagesArticleRsp recommendedRsp = (GetRecommedImagesArticleRsp) response.get("rsp");
            Message message = new Message();
            message.what = 2;
            message.obj = recommendedRsp;
            this.mainHandler.sendMessage(message);
            return;
        }
        if (request.getType() == 5) {
            GetGeneralizationDataRsq generalizationRsq = (GetGeneralizationDataRsq) response.get("rsp");
            Message message = new Message();
            message.what = 5;
            message.obj = generalizationRsq;
            this.mainHandler.sendMessage(message);
            return;
        }
        if (request.getType() == 6) {
            ImageQueryRsq imageQueryRsq = (ImageQueryRsq) response.get("rsp");
            Message message = new Message();
            message.what = 6;
            message.obj = imageQueryRsq;
            this.mainHandler.sendMessage(message);
            return;
        }
        if (request.getType() == 20) {
            AddUserTagInfoRsp addTagRsp = (AddUserTagInfoRsp) response.get("rsp");
            // A missing tag reply counts as a failure. tagCallback first receives false; the null
            // message posted below is then dropped by mainHandler, so the listener sees only the
            // failure.
            if (addTagRsp == null) {
                onWUPTaskFail(request);
            }
            Message message = new Message();
            message.what = 20;
            message.obj = addTagRsp;
            this.mainHandler.sendMessage(message);
            return;
        }
        if (request.getType() == 21) {
            DeleteUserTagInfoRsp deleteTagRsp = (DeleteUserTagInfoRsp) response.get("rsp");
            if (deleteTagRsp == null) {
                onWUPTaskFail(request);
            }
            Message message = new Message();
            message.what = 21;
            message.obj = deleteTagRsp;
            this.mainHandler.sendMessage(message);
            return;
        }
        if (request.getType() == 22) {
            CheckUserTagInfoRsp checkTagRsp = (CheckUserTagInfoRsp) response.get("rsp");
            if (checkTagRsp == null) {
                onWUPTaskFail(request);
            }
            Message message = new Message();
            message.what = 22;
            message.obj = checkTagRsp;
            this.mainHandler.sendMessage(message);
            return;
        }
        if (request.getType() == 23) {
            GetTagId2UserNumRsp userNumRsp = (GetTagId2UserNumRsp) response.get("rsp");
            // As with the other tag types, the failure is reported right away, and the null reply
            // posted after it is discarded on the main thread.
            if (userNumRsp == null) {
                onWUPTaskFail(request);
            }
            Message message = new Message();
            message.what = 23;
            message.obj = userNumRsp;
            this.mainHandler.sendMessage(message);
            return;
        }
    }
}
