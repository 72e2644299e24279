/*
 * Shows a loading dialog whose progress comes from one of two sources, chosen by mode. In mode 2,
 * show() starts a daemon timer that raises a fake progress value by 10 every 100 ms; once it
 * passes 100, the dialog dismisses and asks the market service to auto-install. In mode 1, show()
 * registers the dialog as a download-task observer and follows the task set by setDownloadTask, so
 * that call must come before show(). The timer sends dismiss and view-update messages to a
 * main-looper Handler, and dismiss() tears down the timer or the observer.
 */
package com.tencent.mtt.browser.download.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskObserver;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.engine.DownloadTaskManager;
import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.external.market.facade.IMarketService;
import com.tencent.mtt.external.market.facade.MarketConstants;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.widget.QBLoadingView;

import java.util.Timer;
import java.util.TimerTask;

import qb.basebusiness.R;

public class DownloadProgressDialog extends AlertDialog implements TaskObserver {

	QBLoadingView loadingView = null;
	Timer refreshTimer = null;
	int progress = 0;
	/**
	 * Only 1 and 2 change behaviour in show() and dismiss(); any other value gives a plain loading
	 * dialog.
	 */
	int mode = 0;// 0:unknow,1:Download,2:Animation
	Handler handler = null;
	DownloadDialogListener listener = null;
	private DownloadTask downloadTask;

	public DownloadProgressDialog(Context ctx, DownloadDialogListener listener, int mode) {
		super(ctx);

		loadingView = new QBLoadingView(ctx);
		loadingView.setLoadingText(ResourceUtils.getString(qb.res.Strings.loading_dialog_text));

		this.mode = mode;
		this.listener = listener;
		handler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				// Message codes: 1 dismisses, 2 dismisses and reports failure to the listener, 3
				// copies the progress field into the view.
				switch (msg.what) {
					case 1:
						DownloadProgressDialog.this.dismiss();
						break;
					case 2:
						DownloadProgressDialog.this.dismiss();
						DownloadProgressDialog.this.listener.onDownloadFailed();
						break;
					case 3:
						loadingView.setProgress(progress);
						break;
				}
			}

		};

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils
				.getDimensionPixelSize(R.dimen.dialog_loading_height));
		loadingView.setLayoutParams(lp);
		setCustomView(loadingView);
		loadingView.setColorResource(qb.res.Colors.loading_color);
	}

	public void startRefreshTimer() {
		// The progress is reset on each call, but a new timer is created only while refreshTimer
		// is null.
		progress = 0;

		if (refreshTimer == null) {
			refreshTimer = new Timer("DownloadRefreshTimer", true);
			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					// The first run has no delay, so progress is 10 at 0 ms and 100 at 900 ms, and
					// the run at 1000 ms sees 110 and takes the finishing branch.
					progress += 10;

					if (progress <= 100) {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						handler.sendMessage(msg);
					} else {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						handler.sendMessage(msg);

						IMarketService service = QBContext.getInstance().getService(IMarketService.class);
						if (service != null) {
							service.autoInstallApk(MarketConstants.AUTO_INSTALL_SOURCE);
						}

						// This cancels the TimerTask so it stops repeating; the posted dismiss
						// also cancels the Timer itself.
						cancel();
					}
				}

			};

			refreshTimer.schedule(task, 0, 100);
		}
	}

	public void setDownloadTask(DownloadTask task) {
		downloadTask = task;
	}

	public void setLoadingText(String str) {
		loadingView.setText(str);
		loadingView.invalidate();
	}

	@Override
	public void dismiss() {
		// the timer only exists in animation mode
		if (refreshTimer != null) {
			// Clearing the field lets a later show() in mode 2 build a fresh timer.
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.dismiss();

		if (mode == 1) {
			DownloadTaskManager m = null;
			// The singleton is fetched under the same lock on the application context that show()
			// uses.
			synchronized (ContextHolder.getAppContext()) {
				m = DownloadTaskManager.getInstance();
			}

			m.removeTaskObserver(this);
		}
	}

	@Override
	public void onTaskCompleted(Task task) {
		if (task instanceof DownloadTask) {
			DownloadTask t = (DownloadTask) task;

			// downloadTask is set through setDownloadTask before the dialog shows.
			if (t.getDownloadTaskId() == downloadTask.getDownloadTaskId()) {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
				IFileOpenManager service = QBContext.getInstance().getService(IFileOpenManager.class);
				if (service != null) {
					// The path is the folder, a slash, then the file name; the 3 is passed through
					// as is.
					service.openFile(t.getFileFolderPath() + "/" + t.getFileName(), 3);
				}
			}
		}
	}

	@Override
	public void onTaskCreated(Task task) {

	}

	@Override
	public void onTaskExtEvent(Task task) {

	}

	@Override
	public void onTaskFailed(Task task) {
		if (task instanceof DownloadTask) {
			DownloadTask t = (DownloadTask) task;

			// Only the tracked task's failure is reported, and listener must be non-null when
			// message 2 is handled.
			if (t.getDownloadTaskId() == downloadTask.getDownloadTaskId()) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onTaskProgress(Task task) {
		if (task instanceof DownloadTask) {
			DownloadTask t = (DownloadTask) task;

			if (t.getDownloadTaskId() == downloadTask.getDownloadTaskId()) {
				// Unlike the other callbacks, this one updates the view directly instead of
				// posting to the handler.
				loadingView.setProgress(t.getProgress());
				loadingView.invalidate();
			}
		}
	}

	@Override
	public void onTaskStarted(Task task) {

	}

	@Override
	public void show() {
		super.show();

		if (mode == 2) {
			startRefreshTimer();
		} else if (mode == 1) {
			DownloadTaskManager m = null;
			synchronized (ContextHolder.getAppContext()) {
				m = DownloadTaskManager.getInstance();
			}

			// This registration is undone in dismiss(), which also checks for mode 1.
			m.addTaskObserver(this);

			IMarketService service = QBContext.getInstance().getService(IMarketService.class);
			if (service != null) {
				service.autoInstallApk(MarketConstants.AUTO_INSTALL_SOURCE);
			}

			loadingView.setProgress(0);
		}
	}

}
