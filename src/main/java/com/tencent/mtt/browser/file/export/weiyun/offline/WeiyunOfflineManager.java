/*
 * Keeps an in-memory cache of Weiyun offline download tasks and keeps it in step with the server
 * through WeiyunClient. Fetched tasks are converted to beans and handed to OfflineListUpdater,
 * which swaps the cache on the main thread and triggers WeiyunRefresher. Adding a task needs a
 * logged-in user, so the request waits behind an AccountUIListener until login succeeds. Deleting
 * a task edits the cache and the server, and a user switch empties the cache. Counts leave out
 * tasks whose status is 1.
 */
package com.tencent.mtt.browser.file.export.weiyun.offline;

import MTT.CommMsg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalrovia.openmaster.R;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.account.facade.AccountUIListener;
import com.tencent.mtt.base.account.facade.UserSwitchListener;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.ui.MttToaster;
import com.tencent.mtt.browser.db.user.WeiyunOfflineTaskBean;
import com.tencent.mtt.browser.file.export.weiyun.WeiyunClient;
import com.tencent.mtt.browser.file.export.weiyun.WeiyunFileUtils;
import com.tencent.mtt.browser.file.export.weiyun.WeiyunManager;
import com.tencent.mtt.browser.file.export.weiyun.WeiyunRefresher;
import com.tencent.mtt.browser.file.export.weiyun.WeiyunUploader;
import com.tencent.mtt.browser.file.facade.IWeiyunofflineManager;
import com.tencent.mtt.browser.file.weiyun.WeiyunOfflineFile;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.weiyun.DownloadOfflineFileCallback;
import com.tencent.weiyun.FetchOfflineTaskListCallback;
import com.tencent.weiyun.RetryOfflineTaskCallback;
import com.tencent.weiyun.WeiyunOfflineTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeiyunOfflineManager implements IWeiyunofflineManager {
	private static WeiyunOfflineManager sInstance = new WeiyunOfflineManager();
	
	AccountUIListener loginListener = null;
	
	/**
	 * Shared cache that OfflineListUpdater replaces on the main thread, that
	 * deleteOffLineDownloadTask trims, and that a user switch empties.
	 */
	ArrayList<WeiyunOfflineTaskBean> offlineTaskList = new ArrayList<WeiyunOfflineTaskBean>();
	
	/**
	 * Set when the first fetch is requested, before any result arrives, so getOfflineFileCount
	 * starts at most one automatic fetch.
	 */
	boolean offlineListLoaded = false;

	/**
	 * Field initializers run before this body, so userSwitchListener is already assigned when it
	 * is registered; nothing here removes it again.
	 */
	private WeiyunOfflineManager() {
		IAccountService service = QBContext.getInstance().getService(
				IAccountService.class);
		service.addUserSwitchListener(userSwitchListener);
	}

	public static WeiyunOfflineManager getInstance() {
		if (sInstance == null)
			sInstance = new WeiyunOfflineManager();
		return sInstance;
	}
	
	void notifyTasksChanged() {
		WeiyunRefresher.instance.refresh();
	}

	public static interface FetchListCallback {
		/**
		 * Success fetch, errorCode 0
		 */
		public void onFetched(String argument, List<WeiyunOfflineTaskBean> offlineTasks, int errorCode);
	}
	
	static public interface ErrorCodeCallback {
		public void onErrorCode(final long taskId, final int errorCode);
	}

	/**
	 * 添加离线下载任务
	 */
	@Override
	public void addDownloadTask(final String fileId, String fileName, String savePath,
			long size) {
		final IAccountService service = QBContext
				.getInstance().getService(IAccountService.class);
		// Serves both paths: it is called directly when the user is already logged in, or by the
		// account service after login. It unregisters itself first and checks login again before
		// asking for the server-side download.
		loginListener = new LoginListenerAdapter() {
			@Override
			public void onLoginSuccess() {
				if (service != null) {
					service.removeUIListenerPost(this);
				}
				if (service != null && service.isUserLogined()) {
					WeiyunClient.getInstance().downloadOfflineFile(fileId,
							new DownloadOfflineFileCallback() {
								@Override
								public void callback(boolean success,
										int errorCode) {
									if(errorCode == 0)
									{
										// A successful add fetches the whole list again, so the
										// cache and the refresher show the new task.
										requestFetchOffLineFileList("0", null);
										MttToaster.show(ResourceUtils.getString(R.string.offline_task_added_tip),
												Toast.LENGTH_SHORT);
									} else {
										WeiyunManager.getInstance().errorCodeDeal(errorCode);
									}
								}
							});
				}
			}

			@Override
			public void onLoginFailed(int errorCode, String errorInfo) {
				// The listener is removed on failure as well as on success.
				service.removeUIListenerPost(this);
			}
		};

		// When no user is logged in, the login UI opens on the current activity and the download
		// waits for onLoginSuccess.
		if (service != null && !service.isUserLogined()) {
			Bundle extra = new Bundle();
			extra.putInt("key_from_where", 8);

			boolean bindTencentQQ = false;
			extra.putBoolean(
					ResourceUtils.getString(R.string.login_extra_key),
					bindTencentQQ);

			int type = 3;
			extra.putInt("LOGIN_CUSTOM_TYPE", type);
			service.callUserLogin(
					com.tencent.mtt.base.functionwindow.FunctionWindowManager.getInstance().getCurrentActivity(), extra);
			service.addUIListener(loginListener);
		} else {
			loginListener.onLoginSuccess();
		}

	}
	
	public void clearAllTaskWithSwitchUser() {
		// Clearing is posted to the main looper, the same thread on which OfflineListUpdater
		// changes the list.
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {

			@Override
			public void run() {
				offlineTaskList.clear();
			}
			
		});
	}
	
	/**
	 * Only asks the server to delete tasks whose status is not 1, with no callback. The local
	 * cache stays as it is until the next fetch.
	 */
	public void deleteOffLineDonwnloadTask(List<WeiyunOfflineTaskBean> fileInfos) {
		
		if(fileInfos != null && !fileInfos.isEmpty()) {
			for(WeiyunOfflineTaskBean item : fileInfos) {
				if(item.status != 1)
					WeiyunUploader.getInstance().deleteOfflineTask(item.taskId, null);
			}
		}
	}
	
	/**
	 * Each item is removed from the cache by taskId at once, without waiting for the server
	 * result. Server errors go to errorCodeCallback, and a refresh runs once per item.
	 */
	public void deleteOffLineDownloadTask(List<WeiyunOfflineFile> items) {
		if(items != null && !items.isEmpty()) {
			
			for(WeiyunOfflineFile item : items) {
				WeiyunUploader.getInstance().deleteOfflineTask(item.taskId,
						errorCodeCallback);
				Iterator<WeiyunOfflineTaskBean> iterator = offlineTaskList.iterator();
				while(iterator.hasNext())
				{
					WeiyunOfflineTaskBean x = iterator.next();
					if(x != null && x.taskId == item.taskId) {
						iterator.remove();
					}
				}
				notifyTasksChanged();
			}
		}
	}
	
	public List<WeiyunOfflineTaskBean> getOffLineTaskList() {
		return offlineTaskList;
	}
	
	/**
	 * The first call returns 0 while it starts a fetch. Later calls count cached tasks whose
	 * status is not 1, looping over a copy so that changes to the cache from elsewhere do not
	 * affect the loop.
	 */
	public int getOfflineFileCount() {
		if(!offlineListLoaded) {
			requestFetchOffLineFileList("0", null);
			return 0;
		} else if(offlineTaskList != null){
			int count = 0;
			ArrayList<WeiyunOfflineTaskBean> items = new ArrayList<WeiyunOfflineTaskBean>();
			items.addAll(offlineTaskList);
			for(WeiyunOfflineTaskBean item : items) {
				if(item != null && item.status != 1) count++;
			}
			return count;
		}
		return 0;
	}
	
	public int getOfflineFileCountByType(final int type) {
		int count = 0;
		for(WeiyunOfflineTaskBean item : offlineTaskList) {
			// getFileType returns a string, so type is compared in its decimal form: type 3
			// matches "3".
			String countType = WeiyunFileUtils.getFileType(item.taskName);
			if(countType.equals("" + type) && item.status != 1)
				count++;
		}
		return count;
	}
	
	/**
	 * 获取离线下载任务列表, 并且转换成离线任务类型列表
	 * @param callback	获取结果回调
	 */
	public void requestFetchOffLineFileList(final String argument, final FetchListCallback callback) {
		if(!offlineListLoaded)
			offlineListLoaded = true;
		WeiyunClient.getInstance().fetchOfflineTaskList(new FetchOfflineTaskListCallback() {

			@Override
			public void callback(ArrayList<WeiyunOfflineTask> offlineTasks,
					int errorCode) {
				// On success the beans go to the caller right away, while the cache is replaced
				// later on the main thread, so the callback can run before getOffLineTaskList
				// reflects them. On failure the cache is kept and the callback receives null.
				if (errorCode == 0) {
					ArrayList<WeiyunOfflineTaskBean> fileInfos = new ArrayList<WeiyunOfflineTaskBean>() ;
					if (offlineTasks != null && !offlineTasks.isEmpty()) {
						for (WeiyunOfflineTask task : offlineTasks) {
							WeiyunOfflineTaskBean fileInfo = WeiyunFileUtils
									.toOfflineTaskBean(task);
							fileInfos.add(fileInfo);
						}

					} 
					OfflineListUpdater updater = new OfflineListUpdater(fileInfos);
					BrowserExecutorSupplier.getInstance();
					BrowserExecutorSupplier.forMainThreadTasks().execute(updater);
					if(callback != null)
						callback.onFetched(argument, fileInfos, errorCode);
				}
				else {
					if(callback != null)
						callback.onFetched(argument, null, errorCode);
				}

			}

		});
	}
	
	public void retryFailedTask(final WeiyunOfflineFile offlineFile, RetryOfflineTaskCallback callback) {
		WeiyunClient.getInstance().retryOfflineTask(offlineFile.taskId, callback);
	}

	/**
	 * Copies the fetched list when built, then swaps the cache contents and refreshes when run.
	 */
	class OfflineListUpdater implements Runnable {
		
		ArrayList<WeiyunOfflineTaskBean> items = new ArrayList<WeiyunOfflineTaskBean>();
		
		public OfflineListUpdater(ArrayList<WeiyunOfflineTaskBean> items) {
			this.items.addAll(items);
		}

		@Override
		public void run() {
			offlineTaskList.clear();
			offlineTaskList.addAll(items);
			WeiyunRefresher.instance.refresh();
		}
		
	}
	
	@Override
	public void processDownloadMsg(CommMsg msg){
	}

	/**
	 * Passes only non-zero codes to WeiyunManager; a code of zero is ignored.
	 */
	ErrorCodeCallback errorCodeCallback = new ErrorCodeCallback() {

		@Override
		public void onErrorCode(long taskId, int errorCode) {
			if(errorCode != 0) {
				WeiyunManager.getInstance().errorCodeDeal(errorCode);
			}
		}
		
	};
	
	/**
	 * Gives onLoginFailed an empty default, so a subclass need only supply onLoginSuccess.
	 */
	abstract class LoginListenerAdapter implements AccountUIListener {
		@Override
		public void onLoginFailed(int errorCode, String message) {
		}
	}
	
	UserSwitchListener userSwitchListener = new UserSwitchListener() {
		
		@Override
		public void onUserSwitch(String from, String to) {
			 // Unlike clearAllTaskWithSwitchUser, this clears the list on whatever thread delivers
			 // the callback.
			 offlineTaskList.clear();
		}
		
	};
}
