/*
 * Sends a web address to a Baidu cloud-download service as an offline download job and reports the
 * outcome on screen. addDownloadTask stores the address in pendingUrl, then on a background thread
 * builds a request to the add-task endpoint carrying the app id, save path and source address,
 * attaches the login cookie, and runs it as a DownloadTask observed by this manager.
 * onTaskCompleted shows an action toast that can open the offline task list. onTaskFailed reads
 * the HTTP status and the returned error code to open the login page, warn about full storage, or
 * show a generic failure. continueTask resubmits the stored address, and the endpoint strings can
 * be replaced from a server-supplied list when the single instance is first created.
 */
package com.tencent.mtt.browser.file.export.baiduyun;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalrovia.openmaster.R;
import com.tencent.common.http.MttResponse;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.res.MttResources;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskObserver;
import com.tencent.mtt.base.ui.MttToaster;
import com.tencent.mtt.base.wup.DomainListDataManager;
import com.tencent.mtt.browser.BrowserConfig;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.file.facade.IBaiduyunManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.toast.ActionToast;

import java.util.List;

import org.json.JSONObject;

public class BaiduyunManager implements TaskObserver, IBaiduyunManager {
	public static final String TAG = "BaiduyunManager";

	public static final int APPID_QQBROWSER = 7280156;
	public static final String APPPATH_QQBROWSER = "/apps/QQ\u6d4f\u89c8\u5668/";

	public static final int BAIDU_ERRORCODE_NOPERMISSION = 36004;
	public static final int BAIDU_ERRORCODE_NOTLOGIN = 36005;
	public static final int BAIDU_ERRORCODE_STORAGEEXCEED = 36009;

	/**
	 * Static and non-final because getInstance may overwrite these endpoints from the server list.
	 */
	public static String strAddTskUrl = "https://pan.baidu.com/rest/2.0/services/cloud_dl?method=add_task";
	public static String strLoginUrl = "https://pan.baidu.com?from=thirdBrowser";
	public static String strOfflineTaskUrl = "https://pan.baidu.com/wap/offlinelist?app_id=" + APPID_QQBROWSER;
	public static String strHomeUrl = "http://pan.baidu.com/disk/home?dir=" + UrlUtils.encode(APPPATH_QQBROWSER)+"&app_id=" + APPID_QQBROWSER; 
	
	public static final String KEY_SRC_URL = "source_url";
	public static final String KEY_OPEN_URL = "open_url";
	
	/**
	 * Business type passed to every DownloadTask built here.
	 */
	final byte bizType = 1;

	/**
	 * Last address given to addDownloadTask; continueTask resubmits it once and then clears it.
	 */
	String pendingUrl;
	
	private BaiduyunManager()
	{
	}
	
	public static BaiduyunManager getInstance()
	{
		// Overrides are applied only when the instance is first created, so later changes to the
		// server list do not reach these fields.
		if(instance == null)
		{
			instance = new BaiduyunManager();
			// Server configuration may override the default urls
			List<String> list = DomainListDataManager.getInstance().getDomainWhilteList(142);
			// List positions map to endpoints: 0 is add-task, 1 is login, 2 is the offline-list
			// prefix with the app id appended, and 3 is the home prefix with the encoded path and
			// app id appended. Missing or empty entries keep the defaults.
			if(!list.isEmpty()){
				if(!TextUtils.isEmpty(list.get(0)))
					strAddTskUrl = list.get(0);
				if(list.size() > 1 && !TextUtils.isEmpty(list.get(1)))
					strLoginUrl = list.get(1);
				if(list.size() > 2 && !TextUtils.isEmpty(list.get(2)))
					strOfflineTaskUrl = list.get(2) + 
											APPID_QQBROWSER;
				if(list.size() > 3 && !TextUtils.isEmpty(list.get(3)))
					strHomeUrl = list.get(3) + 
					UrlUtils.encode(APPPATH_QQBROWSER) + "&app_id=" + APPID_QQBROWSER; 
				}
			}
		return instance;
	}
	
	@Override
	public void addDownloadTask(final String url)
	{
		pendingUrl = url;
		BrowserExecutorSupplier.postForBackgroundTasks(
				new BrowserExecutorSupplier.BackgroundRunable(){
					@Override
					public void doRun() {
						try
						{
							JSONObject json = new JSONObject();
							json.put("app_id", APPID_QQBROWSER);
							json.put("save_path", APPPATH_QQBROWSER);
							json.put("source_url", url);
							json.put("type", 0);
							// The service reads its parameters from the query string; of the three
							// variable values, only source_url goes through UrlUtils.encode.
							String strUrl = strAddTskUrl + "&app_id=" + APPID_QQBROWSER;
							strUrl += "&save_path=" + APPPATH_QQBROWSER;
							strUrl += "&source_url=" + UrlUtils.encode(url);
							strUrl += "&type=0";
							
							// The cookie is looked up for the login address so that the add-task
							// request is made as the signed-in user.
							String cookie = BrowserConfig.getInstance().getLoginCookie(strLoginUrl);
							DownloadTask task = new DownloadTask(strUrl,bizType,new byte[0],false,cookie);
							task.requestExtras.putString(KEY_SRC_URL, url);
							task.setIsBackgroudTask(true);
							// Registering this manager routes the task's completion and failure to
							// the callbacks below.
							task.addObserver(BaiduyunManager.this);
							if(task != null)
								task.run();
							}
						catch(Exception e)
						{
							
						}
					}
				}
			);
	}
	
	@Override
	public void continueTask()
	{
		// Does nothing when no address is stored, so repeated calls after the first resubmit
		// nothing.
		if(!TextUtils.isEmpty(pendingUrl))
		{
			addDownloadTask(pendingUrl);
			pendingUrl = null;
		}
	}
	
	@Override
	public void onTaskCompleted(Task task) {
		// The toast stays for 3000 ms, and tapping it opens the offline task list before
		// dismissing. BBNB3 is recorded on every call, even for tasks that are not DownloadTasks.
		if(task != null && task instanceof DownloadTask)
		{
			DownloadTask lastTask = (DownloadTask)task;
			String title = MttResources.getString(R.string.baiduyun_task_added_title);
			String cont = MttResources.getString(R.string.baiduyun_task_added_tips);
			final ActionToast dialog = new ActionToast(title,cont,3000);
			dialog.setActionListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					QBContext.getInstance().getService(IFrameworkDelegate.class)
						 	.doLoad(new FunctionWindowParams(strOfflineTaskUrl)
						 			.setOpenMode(33)
									.setFlags((byte) 18));
					dialog.dismiss();
					StatManager.getInstance().statUserAction("BBNB2");
				}
			});
			dialog.show();		
		}
		StatManager.getInstance().statUserAction("BBNB3");
				
	}

	@Override
	public void onTaskCreated(Task task) {
	}

	@Override
	public void onTaskExtEvent(Task task) {
	}

	@Override
	public void onTaskFailed(Task task) {
		if(task != null && task instanceof DownloadTask)
		{
			DownloadTask lastTask = (DownloadTask)task;

			MttResponse resp = lastTask.getMttResponse();
			if(resp != null)
			{
				int httpCode = resp.getStatusCode();
				// For 403 responses, codes 36004 and 36005 open the login page and 36009 shows a
				// storage-full toast. Any code, including unknown ones, is recorded as BBNB7_ plus
				// the code.
				if(httpCode == 403)
				{
					Bundle bundle = lastTask.responseExtras;
					if(bundle != null)
					{
						// Bundle.getInt returns 0 when the key is absent, so a 403 without an
						// error code logs BBNB7_0.
						int eCode = bundle.getInt("errorcode");
						switch(eCode)
						{
							case BAIDU_ERRORCODE_NOPERMISSION:
							case BAIDU_ERRORCODE_NOTLOGIN:
								 QBContext.getInstance().getService(IFrameworkDelegate.class)
								 		.doLoad(new FunctionWindowParams(strLoginUrl)
						 				.setOpenMode(33)
										.setFlags((byte) 18));
								 break;
							case BAIDU_ERRORCODE_STORAGEEXCEED:
								StatManager.getInstance().statUserAction("BBNB4");
								MttToaster.show(MttResources.getString(R.string.baiduyun_storage_full), 0);
								break;
							default:
								break;
						}
						StatManager.getInstance().statUserAction("BBNB7_"+eCode);

					}
				}
				else
				{
					// -1 means no extras bundle, and the message then shows the HTTP status
					// instead. For example, a 500 with no extras shows 500, and extras holding
					// errorcode 31 show 31.
					int eCode = -1;
					Bundle bundle = lastTask.responseExtras;
					if(bundle != null)
					{
						eCode = bundle.getInt("errorcode");
						StatManager.getInstance().statUserAction("BBNB7_"+eCode);
					}
					
					String errorMsg = String.format(MttResources.getString(R.string.baiduyun_add_task_failed), eCode==-1?httpCode:eCode);
					MttToaster.show(errorMsg, 1);
					StatManager.getInstance().statUserAction("BBNB4");
	
				}
			}
		}
	}

	@Override
	public void onTaskProgress(Task task) {
		
	}

	@Override
	public void onTaskStarted(Task task) {
		
	}
	
	/**
	 * Holds the single instance created lazily by getInstance.
	 */
	private static BaiduyunManager instance;
}
