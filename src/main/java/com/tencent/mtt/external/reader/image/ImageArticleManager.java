/*
 * Singleton that turns image-article, image-recognition, user-tag and stat-report calls into WUP
 * requests or plain HTTP GETs, and hands the results back to a listener. Public methods build a
 * request object on the caller's thread and post it as a Message to requestHandler, which sends it
 * on a background looper. The request type byte equals the message code (or arg1 for tag
 * operations), and onWUPTaskSuccess and onWUPTaskFail route on that byte. Successful responses are
 * posted to resultHandler on the main looper, which calls the stored listener or tagRltListener.
 * Each call replaces the listener fields, and the cached location comes from onReceiveValue.
 */
package com.tencent.mtt.external.reader.image;

import MTT.AddUserTagInfoReq;
import MTT.AddUserTagInfoRsp;
import MTT.CheckUserTagInfoReq;
import MTT.CheckUserTagInfoRsp;
import MTT.DeleteUserTagInfoReq;
import MTT.DeleteUserTagInfoRsp;
import MTT.GetTagId2UserNumReq;
import MTT.GetTagId2UserNumRsp;
import MTT.UserTag;

import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.beacon.event.UserAction;
import com.tencent.common.http.HttpRequesterBase;
import com.tencent.common.http.MttRequestBase;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.location.LocationManager;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.common.task.Task;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.external.reader.image.MTT.GeneralizationKey;
import com.tencent.mtt.external.reader.image.MTT.GetGeneralizationDataReq;
import com.tencent.mtt.external.reader.image.MTT.GetGeneralizationDataRsq;
import com.tencent.mtt.external.reader.image.MTT.GetImagesArticleReq;
import com.tencent.mtt.external.reader.image.MTT.GetImagesArticleRsp;
import com.tencent.mtt.external.reader.image.MTT.GetRecommedImagesArticleReq;
import com.tencent.mtt.external.reader.image.MTT.GetRecommedImagesArticleRsp;
import com.tencent.mtt.external.reader.image.MTT.ImageCropInfo;
import com.tencent.mtt.external.reader.image.MTT.ImageQueryReq;
import com.tencent.mtt.external.reader.image.MTT.ImageQueryRsq;
import com.tencent.mtt.external.reader.image.MTT.ReportContentStatReq;
import com.tencent.mtt.external.reader.image.MTT.ReportStatReq;
import com.tencent.mtt.external.reader.image.MTT.ReportTerminalTimeReq;
import com.tencent.mtt.external.reader.image.imageset.model.ContentStatInfo;
import com.tencent.mtt.external.reader.image.imageset.model.ImageTag;
import com.tencent.mtt.external.reader.image.imageset.model.UserTagResult;
import com.tencent.mtt.external.reader.image.imageset.ui.ImageTagView.TagResultListener;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.toast.MttToaster;

import java.util.ArrayList;

import qb.file.R;

public class ImageArticleManager implements ValueCallback, IWUPRequestCallBack
{
	/**
	 * Created eagerly, and the constructor builds both handlers, so every caller of getInstance
	 * gets handlers that are ready to take messages.
	 */
	private final static ImageArticleManager instance = new ImageArticleManager();

	/**
	 * Runs on the shared short-task looper, or on a private thread if none is given; every request
	 * send happens on it.
	 */
	private Handler requestHandler;
	/**
	 * Bound to the main looper, so successful listener callbacks run on the UI thread.
	 */
	private Handler resultHandler;
	/**
	 * Single slot shared by requestImagesArticle, requestGeneralizationData and queryImage. Each
	 * call overwrites it, so a late response to an earlier call is delivered to the most recent
	 * listener.
	 */
	private ImageArticleListener listener;
	/**
	 * Set only by requestUserTag, and used for results and failures of types 20 to 23.
	 */
	private TagResultListener tagRltListener;
	/**
	 * Null until the first fix arrives through onReceiveValue.
	 */
	private Location userLocation;
	/**
	 * Wall-clock time of the last fix. It drives the 5-minute refresh check and the 30-minute
	 * window in which geoInfo is sent.
	 */
	private long userLocationTimeMs = 0;

	private ImageArticleManager()
	{
		userLocation = null;
		initHandlers();
	}

	public static ImageArticleManager getInstance()
	{
		return instance;
	}

	/**
	 * Success callbacks arrive through resultHandler on the main thread. onLoadFailed is called
	 * directly from onWUPTaskFail, on whatever thread that callback runs.
	 */
	public interface ImageArticleListener
	{
		void onLoadFailed();
		void onGeneralizationData(GetGeneralizationDataRsq data);
		void onImagesArticle(GetImagesArticleRsp data);
		void onRecommendedImagesArticle(GetRecommedImagesArticleRsp data);
		void onImageQuery(ImageQueryRsq data);
	}

	/**
	 * Must run before any request method posts a message, which the constructor ensures.
	 */
	private void initHandlers()
	{
		resultHandler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				// Catches any failed cast or listener exception, so nothing thrown escapes
				// handleMessage on the main looper.
				try
				{
					Message msg1 = null;
					GetImagesArticleRsp imgsRsp = null;
					GetRecommedImagesArticleRsp recRsp = null;
					GetGeneralizationDataRsq grdData = null;
					ImageQueryRsq imgQueryData = null;
					AddUserTagInfoRsp addRsp = null;
					DeleteUserTagInfoRsp delRsp = null;
					CheckUserTagInfoRsp checkRsp = null;
					GetTagId2UserNumRsp id2NumRsp = null;

					// Codes match those posted by onWUPTaskSuccess: 1, 2, 5 and 6 go to listener,
					// and 20 to 23 go to tagRltListener wrapped in a UserTagResult with success
					// true.
					switch (msg.what)
					{
					case 1:
						msg1 = msg;
						// obj is null when the response had no "rsp" entry; the result is then
						// dropped, and the listener hears nothing.
						if (null != msg1.obj) imgsRsp = (GetImagesArticleRsp)msg1.obj;
						if (null != listener && null != imgsRsp) listener.onImagesArticle(imgsRsp);
						break;

					case 2:
						msg1 = msg;
						if (null != msg1.obj) recRsp = (GetRecommedImagesArticleRsp)msg1.obj;
						if (null != listener && null != recRsp) listener.onRecommendedImagesArticle(recRsp);
						break;
					case 5:
						msg1 = msg;
						if (null != msg1.obj) grdData = (GetGeneralizationDataRsq)msg1.obj;
						if (null != listener && null != grdData) listener.onGeneralizationData(grdData);
						break;
					case 6:
						msg1 = msg;
						if (null != msg1.obj) imgQueryData = (ImageQueryRsq)msg1.obj;
						if (null != listener && null != imgQueryData) listener.onImageQuery(imgQueryData);
						break;
					/**
					 * 处理用户标签返回数据
					 */
					case 20:   // 上贴
						msg1 = msg;
						if (null != msg1.obj) addRsp = (AddUserTagInfoRsp)msg1.obj;
						if (null != tagRltListener && null != addRsp)
						{
							// The first argument is the operation code, so the tag listener can
							// tell add, delete, check and count results apart.
							UserTagResult rsq = new UserTagResult(20,addRsp.iRet,addRsp.mpUserNum,addRsp.mpExtInfo);
							tagRltListener.onTagResult(true,rsq);	 
						}
						break;
						
					case 21:   // 删除 
						msg1 = msg;
						if (null != msg1.obj) delRsp = (DeleteUserTagInfoRsp)msg1.obj;
						if (null != tagRltListener && null != delRsp)
						{
							UserTagResult rsq = new UserTagResult(21,delRsp.iRet,delRsp.mpUserNum,delRsp.mpExtInfo);
							tagRltListener.onTagResult(true,rsq);	 
						}
						break;
						
					case 22:   // 查询
						msg1 = msg;
						if (null != msg1.obj) checkRsp = (CheckUserTagInfoRsp)msg1.obj;
						if (null != tagRltListener && null != checkRsp)
						{
							// A check result carries mpCheckUserTag instead of user numbers and
							// extra info.
							UserTagResult rsq = new UserTagResult(22,checkRsp.iRet,checkRsp.mpCheckUserTag);
							tagRltListener.onTagResult(true,rsq);	 
						}
						break;
						
					case 23:   // 用户数
						msg1 = msg;
						if (null != msg1.obj) id2NumRsp = (GetTagId2UserNumRsp)msg1.obj;
						if (null != tagRltListener && null != id2NumRsp)
						{
							// A count result has no extra-info field, so null is passed in its
							// place.
							UserTagResult rsq = new UserTagResult(23,id2NumRsp.iRet,id2NumRsp.mpUserNum,null);
							tagRltListener.onTagResult(true,rsq);	 
						}
						break;
					// Codes 3, 4, 8 and 24 never arrive here, because onWUPTaskSuccess posts no
					// message for them.
					default:
						break;
					}
				} catch (Throwable e) {}
			}};

		/** 异步线程部分的初始化代码 */
		Looper _looper = BrowserExecutorSupplier.getLooperForRunShortTime();
		// Falls back to a dedicated HandlerThread when the shared executor supplies no looper.
		if (null == _looper)
		{
			HandlerThread ht = new HandlerThread("ImageNetThread");
			ht.start();
			_looper = ht.getLooper();	
		}

		requestHandler = new Handler(_looper){
			@Override
			public void handleMessage(Message msg)
			{
				try {
					WUPRequest req = null;
					Message msg1 = null;
					GetImagesArticleReq imgsReq = null;
					GetRecommedImagesArticleReq recReq = null;
					ReportStatReq statReq = null;
					ReportTerminalTimeReq timeReq = null;
					ImageQueryReq imgQueryReq = null;
					GetGeneralizationDataReq grdReq = null;
					String url;
					MttRequestBase mttRequest;
					HttpRequesterBase httpRequest;
					ReportContentStatReq contentReq = null;

					// Codes: 1 article, 2 recommended, 3 plain GET, 4 stat, 5 generalization data,
					// 6 recognition, 7 tag operation chosen by arg1, 8 terminal time, 24 content
					// stat. setType records the code so the callbacks can route.
					switch (msg.what)
					{
					case 1:
						imgsReq = (GetImagesArticleReq)msg.obj;
						// The user base is filled here on the background thread, not by
						// requestImagesArticle.
						imgsReq.ub = QBContext.getInstance().getService(IConfigService.class).buildUserBase(31);
						String strfun = "getImagesArticle";
						// arg1 is set by requestImagesArticle: 1 keeps the default function, 2
						// selects the next-article function, and 3 selects the panorama function.
						if(msg.arg1 == 2) {
							strfun = "getNextImagesArticle";
						}
						else if(msg.arg1 == 3) {
							strfun = "getPanoramaArticle";
						}
						// Passing this manager as the callback routes the outcome to
						// onWUPTaskSuccess or onWUPTaskFail with type 1.
						req = new WUPRequest("imgsarticle",strfun,ImageArticleManager.this);
						req.putRequestParam("req",imgsReq);
						req.setType((byte) 1);
						req.setClassLoader(ImageArticleManager.class.getClassLoader());
						WUPTaskProxy.send(req);
						// Counted when the request is sent, not when it succeeds.
						StatManager.getInstance().userBehaviorStatistics("BZXY0017");
						break;
					case 2:
						recReq = (GetRecommedImagesArticleReq)msg.obj;
						req = new WUPRequest("imgsarticle","getRecommedImagesArticle",ImageArticleManager.this);
						req.putRequestParam("req",recReq);
						req.setType((byte) 2);
						req.setClassLoader(ImageArticleManager.class.getClassLoader());
						WUPTaskProxy.send(req);
						break;
					case 3:
						// The GET carries the Q-GUID and Q-UA headers. It uses no WUP callback and
						// sets no type, so nothing is reported back to any listener.
						url = (String)msg.obj;
						mttRequest = new MttRequestBase();
						mttRequest.setUrl(url);
						mttRequest.setMethod((byte) 0);
						mttRequest.addHeader("Q-GUID",GUIDManager.getInstance().getStrGuid());
						mttRequest.addHeader("Q-UA",QBContext.getInstance().getService(IConfigService.class).getQUA());
						httpRequest = new HttpRequesterBase();
						httpRequest.execute(mttRequest);
						if (null != httpRequest.getResponse())
						{
						}						
						// The requester is closed whatever the response was.
						httpRequest.close();
						break;
					case 4:
						statReq = (ReportStatReq)msg.obj;
						req = new WUPRequest("imgsarticle","reportStat",ImageArticleManager.this);
						req.putRequestParam("req",statReq);
						req.setType((byte) 4);
						req.setClassLoader(ImageArticleManager.class.getClassLoader());
						// Stat reports (codes 4 and 24) go out at low priority; the other requests
						// keep the default.
						req.setPriority(Task.Priority.LOW);
						WUPTaskProxy.send(req);
						break;
					case 5:
						grdReq = (GetGeneralizationDataReq)msg.obj;
						// Filled the same way as code 1, on this thread.
						grdReq.ub = QBContext.getInstance().getService(IConfigService.class).buildUserBase(31);
						req = new WUPRequest("imgsarticle","getGeneralizationData",ImageArticleManager.this);
						req.putRequestParam("req",grdReq);
						req.setType((byte) 5);
						req.setClassLoader(ImageArticleManager.class.getClassLoader());
						WUPTaskProxy.send(req);
						break;
					case 6:
						imgQueryReq = (ImageQueryReq)msg.obj;
						req = new WUPRequest("imgquery","recognize",ImageArticleManager.this);
						req.putRequestParam("req",imgQueryReq);
						req.setType((byte) 6);
						req.setClassLoader(ImageArticleManager.class.getClassLoader());
						WUPTaskProxy.send(req);
						break;
					case 7:
						msg1 = msg;
						// arg1 comes from requestUserTag and picks the server function. obj is
						// sent unchanged, and an arg1 outside 20 to 23 sends nothing.
						switch (msg.arg1)
						{
						case 20://上贴
							req = new WUPRequest("coolRead","addUserTagInfo",ImageArticleManager.this);
							req.putRequestParam("req",msg1.obj);
							req.setType((byte) 20);
							req.setClassLoader(ImageArticleManager.class.getClassLoader());
							WUPTaskProxy.send(req);
							break;
						case 21:// 删除
							req = new WUPRequest("coolRead","deleteUserTagInfo",ImageArticleManager.this);
							req.putRequestParam("req",msg1.obj);
							req.setType((byte) 21);
							req.setClassLoader(ImageArticleManager.class.getClassLoader());
							WUPTaskProxy.send(req);
							break;
						case 22:// 查询
							req = new WUPRequest("coolRead","checkUserTagInfo",ImageArticleManager.this);
							req.putRequestParam("req",msg1.obj);
							req.setType((byte) 22);
							req.setClassLoader(ImageArticleManager.class.getClassLoader());
							WUPTaskProxy.send(req);
							break;
						case 23: // 用户数
							req = new WUPRequest("coolRead","getTagId2UserNum",ImageArticleManager.this);
							req.putRequestParam("req",msg1.obj);
							req.setType((byte) 23);
							req.setClassLoader(ImageArticleManager.class.getClassLoader());
							WUPTaskProxy.send(req);
							break;
						}
						break;
					case 8:
						timeReq = (ReportTerminalTimeReq)msg.obj;
						req = new WUPRequest("tagrecomreport","reportTerminalTime",ImageArticleManager.this);
						req.putRequestParam("req",timeReq);
						req.setType((byte) 8);
						req.setClassLoader(ImageArticleManager.class.getClassLoader());
						WUPTaskProxy.send(req);
						break;
					case 24:
						contentReq = (ReportContentStatReq)msg.obj;
						req = new WUPRequest("imgsarticle","reportContentStat",ImageArticleManager.this);
						req.putRequestParam("req",contentReq);
						req.setType((byte) 24);
						req.setClassLoader(ImageArticleManager.class.getClassLoader());
						req.setPriority(Task.Priority.LOW);
						WUPTaskProxy.send(req);
						break;
					default:
						break;
					} 
				} catch (Throwable e) {}
			}};
	}


	public void requestImagesArticle(int businessId,String docId,String extInfo,boolean isNextInfo,boolean isPanoramicImg, ImageArticleListener l)
	{
        // Asks for a new fix if there is none, or if it is older than 300000 ms. The answer
        // arrives later through onReceiveValue, so this request still uses the older fix.
        if(userLocation == null || (System.currentTimeMillis() - userLocationTimeMs) > 5 * 60 * 1000) // 如果用户没定位，或定位失效，则立即重新定位一下
            LocationManager.getInstance().requestLocation(this, null);
		listener = l;
		Message msg = new Message();
		msg.what = 1;
		GetImagesArticleReq req = new GetImagesArticleReq();
		req.qimei = UserAction.getQIMEI();
		req.businessId = businessId;
		req.docId = docId;
		req.extInfo = extInfo;
        // Sends geoInfo only if the fix is younger than 1800000 ms, formatted as
        // "latitude|longitude", for example "1.5|2.25". A fix 10 minutes old triggers a refresh
        // above and is still sent here.
        if (userLocation != null && System.currentTimeMillis() - userLocationTimeMs < 30 * 60 * 1000)
            req.geoInfo = userLocation.getLatitude() + "|" + userLocation.getLongitude();
		req.androidId = DeviceUtils.getAndroidId(ContextHolder.getAppContext());
		msg.obj = req;
		// isNextInfo is checked first, so when both flags are true the next-article function is
		// used.
		if(isNextInfo) {
			msg.arg1 = 2;
		}
		else if(isPanoramicImg) {
			msg.arg1 = 3;
		}
		else {
			msg.arg1 = 1;
		}
		requestHandler.sendMessage(msg);
	}

	/**
	 * Fire-and-forget report at low priority; a failure still goes through the default branch of
	 * onWUPTaskFail.
	 */
	public void reportContentStat(ReportContentStatReq req) {
		Message msg = new Message();
		msg.what = 24;
		msg.obj = req;
		requestHandler.sendMessage(msg);
	}
	/**
	 * 标签保持
	 * @param imgTag 是具有一系列标签特征的对象
	 * @param l 结果返回的监听器
	 * @param operType 执行的请求类型{上贴/删除/查询/用户数}
	 * 20 = 上贴
	 * 21 = 删除
	 * 22 = 查询
	 * 23 = 查询用户数
	 */
	public void requestUserTag (ImageTag imgTag,TagResultListener l,byte operType) {
		
		// Replaced even when operType is outside 20 to 23 and no request is sent.
		tagRltListener = l;
		Message msg = null;
		
		// operType becomes both arg1 and the request type, which ties each reply back to its
		// UserTagResult code.
		switch (operType) {
		case 20://上传标签
			AddUserTagInfoReq reqAdd = new AddUserTagInfoReq();
			reqAdd.sQua = QBContext.getInstance().getService(IConfigService.class).getQUA(); //String	QUA格式
			AccountInfo accountInfoAdd = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();
			// sQbid is filled only for a logged-in user; otherwise it keeps the value the request
			// object was created with.
			if (accountInfoAdd != null && accountInfoAdd.isLogined()) {
				reqAdd.sQbid = accountInfoAdd.qbId;
			}
			reqAdd.vtUserTag = new ArrayList<UserTag>();
			UserTag uTagAdd = new UserTag(imgTag.tagId,imgTag.tagName);
			reqAdd.vtUserTag.add(uTagAdd);

			msg = new Message();
			msg.what = 7;
			msg.obj = reqAdd;
			msg.arg1 = 20;
			requestHandler.sendMessage(msg);
			// Counted on send for add (20) and delete (21) only; check and count are not counted.
			StatManager.getInstance().userBehaviorStatistics("PICTJ_35");
			break;
		case 21://删除标签
			DeleteUserTagInfoReq reqDel = new DeleteUserTagInfoReq();
			reqDel.sQua = QBContext.getInstance().getService(IConfigService.class).getQUA(); //String	QUA格式
			AccountInfo accountInfoDel = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();
			if (accountInfoDel != null && accountInfoDel.isLogined()) {
				reqDel.sQbid = accountInfoDel.qbId;
			}
			UserTag uTagDel = new UserTag(imgTag.tagId,imgTag.tagName);
			reqDel.vtUserTag = new ArrayList<UserTag>();
			reqDel.vtUserTag.add(uTagDel);

			msg = new Message();
			msg.what = 7;
			msg.obj = reqDel;
			msg.arg1 = 21;
			requestHandler.sendMessage(msg);
			StatManager.getInstance().userBehaviorStatistics("PICTJ_38");
			break;
		case 22://查询
			CheckUserTagInfoReq reqChk = new CheckUserTagInfoReq();
			reqChk.sQua = QBContext.getInstance().getService(IConfigService.class).getQUA(); //String	QUA格式
			// Check (22) and count (23) also send the GUID; add and delete do not.
			reqChk.sGuid = GUIDManager.getInstance().getStrGuid();
			AccountInfo accountInfoChk = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();
			if (accountInfoChk != null && accountInfoChk.isLogined()) {
				reqChk.sQbid = accountInfoChk.qbId;
			}
			UserTag uTagChk = new UserTag(imgTag.tagId,imgTag.tagName);
			reqChk.vtUserTag = new ArrayList<UserTag>();
			reqChk.vtUserTag.add(uTagChk);

			msg = new Message();
			msg.what = 7;
			msg.obj = reqChk;
			msg.arg1 = 22;
			requestHandler.sendMessage(msg);
			break;
		case 23://查询用户数
			GetTagId2UserNumReq reqId = new GetTagId2UserNumReq();
			reqId.sQua = QBContext.getInstance().getService(IConfigService.class).getQUA(); //String	QUA格式
			reqId.sGuid = GUIDManager.getInstance().getStrGuid();
			AccountInfo accountInfoId = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();
			if (accountInfoId != null && accountInfoId.isLogined()) {
				reqId.sQbid = accountInfoId.qbId;
			}
			// A count request carries only the tag id, not the name.
			reqId.vtTagId = new ArrayList<>();
			reqId.vtTagId.add(imgTag.tagId);
			msg = new Message();
			msg.what = 7;
			msg.obj = reqId;
			msg.arg1 = 23;
			requestHandler.sendMessage(msg);
			break;
		}
	} 
    
	/**
	 * 发送http请求
	 * @param sUrl
	 */
	public void sendHttpRequest(String sUrl)
	{
		// A null or empty URL is ignored without posting anything.
		if (!TextUtils.isEmpty(sUrl))
		{
			Message msg = new Message();
			msg.what = 3;
			msg.obj = sUrl;
			requestHandler.sendMessage(msg);
		}
	}

	/**
	 * 识别图片
	 * @param imgUrl
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void queryImage(String imgUrl,int left, int top,int right, int bottom, ImageArticleListener l)
	{
		// A failure for type 6 calls onLoadFailed with no toast, unlike the other article
		// requests.
		listener = l;
		Message msg = new Message();
		msg.what = 6;
		ImageCropInfo cropInfo = new ImageCropInfo(left, top, right, bottom);
		// Wraps the URL and crop rectangle; the third field is left null.
		msg.obj = new ImageQueryReq(imgUrl,cropInfo,null);
		requestHandler.sendMessage(msg);
	}

	/**
	 *  上报终端页面时间
	 * @param url
	 * @param iWatchTime 上报时间
	 */
	public void reportTerminalTime(String url,long iWatchTime,ContentStatInfo statInfo) {
		Message msg = new Message();
		ReportTerminalTimeReq req = new ReportTerminalTimeReq();
		// The cast keeps the low 32 bits, so a value above 2147483647 wraps to a negative number.
		req.iWatchTime = (int)iWatchTime;
		// statInfo must be non-null; it is read here on the caller's thread.
		req.sQua = statInfo.qua;
		req.sGuid = statInfo.guid;
		req.sContentId = statInfo.contentId;
		req.sTabId = statInfo.tabId;
		req.sChannel = statInfo.channel;
		req.sInnerChannel = statInfo.innerChannel;
		req.iPid = statInfo.pid;
		req.sCtrId = statInfo.ctrId;
		req.iType = statInfo.type;
		req.sExtInfo = statInfo.extInfo;
		
		// Code 8 uses a WUP callback but gets no success message, so only a failure becomes
		// visible, as a toast.
		msg.obj = req;

		msg.what = 8;
		requestHandler.sendMessage(msg);
	}
    
	/**
	 * Uses the same location refresh and 30-minute geoInfo window as requestImagesArticle. The two
	 * flags go in a GeneralizationKey.
	 */
	public void requestGeneralizationData(int businessId,String docId,String extInfo, boolean nextImages, boolean recommends,ImageArticleListener l) {
        if(userLocation == null || (System.currentTimeMillis() - userLocationTimeMs) > 5 * 60 * 1000) // 如果用户没定位，或定位失效，则立即重新定位一下
            LocationManager.getInstance().requestLocation(this, null);
		listener = l;
		Message msg = new Message();
		msg.what = 5;
		GetGeneralizationDataReq req = new GetGeneralizationDataReq();
		req.businessId = businessId;
		req.docId = docId;
		req.extInfo = extInfo;
		GeneralizationKey keys = new GeneralizationKey();
		keys.nextImages = nextImages;
		keys.recommends = recommends;
		req.keys = keys;
		req.qimei = UserAction.getQIMEI();
        if (userLocation != null && System.currentTimeMillis() - userLocationTimeMs < 30 * 60 * 1000)
            req.geoInfo = userLocation.getLatitude() + "|" + userLocation.getLongitude();
		req.androidId = DeviceUtils.getAndroidId(ContextHolder.getAppContext());
		msg.obj = req;
		requestHandler.sendMessage(msg);
	}
    
	/**
	 * The caller's string is sent unchanged as statInfo, under code 4 at low priority.
	 */
	public void reportStat(String extInfo)
	{
		Message msg = new Message();
		msg.what = 4;
		ReportStatReq req = new ReportStatReq();
		req.statInfo = extInfo;
		msg.obj = req;
		requestHandler.sendMessage(msg);
	}

	@Override
	public void onReceiveValue(Object value) {
		if (value instanceof Location) {
			userLocation = (Location)value;
            // Restarts both freshness windows from the moment of delivery.
            userLocationTimeMs = System.currentTimeMillis();
		}
	}

	/** 来自IWUPRequestCallBack的接口 */
	@Override
	public void onWUPTaskFail(WUPRequestBase request) {
		/* 网络请求失败 */
		switch (request.getType())
		{
		// Type 6 only signals onLoadFailed. Types 20 to 23 report false to the tag listener with
		// result -1. Every other WUP type (1, 2, 4, 5, 8 and 24) shows a toast and calls
		// onLoadFailed, including stat reports.
		case 6:
			if (null != listener) listener.onLoadFailed();
			break;
		case 20:
		case 21:
		case 22:
		case 23:
			if (null != tagRltListener) {
				// The failed operation's code is kept, so the tag listener knows which request
				// failed.
				UserTagResult ret = new UserTagResult(request.getType(),-1);
				tagRltListener.onTagResult(false, ret);
			}
			break;
		default:
			MttToaster.show(R.string.net_error_tips, 0);
			if (null != listener) listener.onLoadFailed();
			break;
		}
	}

	@Override
	public void onWUPTaskSuccess(WUPRequestBase request,
			WUPResponseBase response) {
		// Only types 1, 2, 5, 6 and 20 to 23 produce a message. Successes for 4, 8 and 24 end here
		// silently.
		Message msg = null;
		/* 网络请求成功，数据在response.get()中获取 */
		if (request.getType() == 1)
		{
			// rsp can be null if the response has no "rsp" entry. resultHandler then drops it, so
			// listener gets neither data nor onLoadFailed.
			GetImagesArticleRsp rsp = (GetImagesArticleRsp)response.get("rsp");
			msg = new Message();
			msg.what = 1;
			msg.obj = rsp;
			resultHandler.sendMessage(msg);
		}
		else if (request.getType() == 2)
		{
			GetRecommedImagesArticleRsp rsp = (GetRecommedImagesArticleRsp)response.get("rsp");
			msg = new Message();
			msg.what = 2;
			msg.obj = rsp;
			resultHandler.sendMessage(msg);
		}
		else if (request.getType() == 5)
		{
			GetGeneralizationDataRsq rsp = (GetGeneralizationDataRsq)response.get("rsp");
			msg = new Message();
			msg.what = 5;
			msg.obj = rsp;
			resultHandler.sendMessage(msg);
		}
		else if (request.getType() == 6)
		{
			ImageQueryRsq rsp = (ImageQueryRsq)response.get("rsp");
			msg = new Message();
			msg.what = 6;
			msg.obj = rsp;
			resultHandler.sendMessage(msg);
		}
		// 上贴
		else if(request.getType() == 20) {
			
			AddUserTagInfoRsp rsp = (AddUserTagInfoRsp)response.get("rsp");
			// A null tag response is reported as a failure (false, -1). The null message posted
			// after it is then dropped by resultHandler's null check, so the listener sees only
			// the failure.
			if (null == rsp)
			{
				onWUPTaskFail(request);
			}
			msg = new Message();
			msg.what = 20;
			msg.obj = rsp;
			resultHandler.sendMessage(msg);
		}
		// 删除
		else if (request.getType() == 21) {
			
			DeleteUserTagInfoRsp rsp = (DeleteUserTagInfoRsp)response.get("rsp");
			// Same path as type 20: failure first, then a null message that is discarded.
			if (null == rsp)
			{
				onWUPTaskFail(request);
			}
			msg = new Message();
			msg.what = 21;
			msg.obj = rsp;
			resultHandler.sendMessage(msg);
		}
		// 查询
		else if (request.getType() == 22) {
			
			CheckUserTagInfoRsp rsp = (CheckUserTagInfoRsp)response.get("rsp");
			// Same handling for the check operation.
			if (null == rsp)
			{
				onWUPTaskFail(request);
			}
			msg = new Message();
			msg.what = 22;
			msg.obj = rsp;
			resultHandler.sendMessage(msg);
		}
		// 用户数
		else if (request.getType() == 23) {

			GetTagId2UserNumRsp rsp = (GetTagId2UserNumRsp)response.get("rsp");
			// Same handling for the user-count operation.
			if (null == rsp)
			{
				onWUPTaskFail(request);
			}
			msg = new Message();
			msg.what = 23;
			msg.obj = rsp;
			resultHandler.sendMessage(msg);
		}
	}
}
