/*
 * Drives the update-check screen: it asks the upgrade service for a manual check, gets the outcome
 * through IUpdateInfoCallback, and swaps one view at a time into a frame layout. Each callback
 * only posts a message to a Handler. The Handler then builds and shows the retry, up-to-date or
 * update-details view on the thread that created the page. The loading, retry and up-to-date views
 * are created once and reused, and tapping the retry text starts a new check.
 */
package com.tencent.mtt.tencentfile.upgrade;

import MTT.UpgradeRsp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.update.facade.IUpdateInfoCallback;
import com.tencent.mtt.browser.update.facade.IUpgradeService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.widget.QBLoadingView;

import qb.res.Colors;

public class UpgradePage implements View.OnClickListener, IUpdateInfoCallback
{
	/**
	 * The view now shown in container; showContent removes it before adding the next one.
	 */
	View contentView = null;
	private QBTextView upToDateText;
	private QBTextView retryText;
	QBFrameLayout container;
	private QBLoadingView loadingView;
	private final Context context;
	
	public UpgradePage(Context context)
	{
		this.context = context;
		// A no-argument Handler binds to the constructing thread's Looper, so views are built
		// there whatever thread the service calls back on. Codes: 1 failed check, 2 no update, 3
		// update with a Bundle in msg.obj.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case 1:
					showContent(createRetryView());	
					break;
				case 2:
					showContent(createUpToDateView());
					break;
				case 3:
					Bundle data = (Bundle) msg.obj;
					showContent(createUpdateInfoView(data));
					break;
				}
			}
		};
		
		QBContext.getInstance().getService(IUpgradeService.class).manualUpdate();
		// Registers this page for the service's results; clearUpdateCallback undoes this.
		QBContext.getInstance().getService(IUpgradeService.class).setUpdateInfoCallback(this);
		container = new QBFrameLayout(this.context);
	}
	
	private View getLoadingView()
	{
		if (loadingView == null)
		{
			loadingView = new QBLoadingView(context)
			{
				@Override
				protected void onDetachedFromWindow()
				{
					super.onDetachedFromWindow();
					// Stops the animation once showContent or teardown takes the loading view off
					// the window.
					loadingView.stopLoading();
				}
			};
			loadingView.setGravity(Gravity.CENTER);
			loadingView.setLoadingText("正在检查更新...");
		}
		// Restarted on every call, because the cached view was stopped when it was last detached.
		loadingView.startLoading();

		return loadingView;
	}

	Handler handler;
	@Override
	public void onNoUpdate()
	{
		handler.sendEmptyMessage(2);
	}
	
	View createUpdateInfoView(Bundle data)
	{
		UpgradeInfoView updateView = new UpgradeInfoView(context, data);
		return updateView;
	}
	
	@Override
	public void onUpdateInfo(UpgradeRsp rsp)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("upgradeRsp", rsp);
		// The response is wrapped under "upgradeRsp", the key UpgradeInfoView reads.
		handler.sendMessage(handler.obtainMessage(3, bundle));
	}
	

	void showContent(View v)
	{
		// Only one child is kept: the old view is removed, and the new one fills the frame,
		// centred.
		container.removeView(contentView);
		contentView = v;
		android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		container.addView(contentView, lp);
	}
	
	@Override
	public void onCheckFailed()
	{
		handler.sendEmptyMessage(1);
	}
	
	public View getContainer()
	{
		return container;
	}
	
	View createUpToDateView()
	{
		if(upToDateText == null)
		{
			upToDateText = new QBTextView(context);
			upToDateText.setTextSize(ResourceUtils.dip2px(14));
			upToDateText.setTextColorNormalIds(Colors.themeTextNormal);
			upToDateText.setGravity(Gravity.CENTER);
			upToDateText.setText("没有更新，当前已经是最新版本。");
		}
		
		return upToDateText;
	}
	
	View createRetryView()
	{
		if(retryText == null)
		{
			retryText = new QBTextView(context);
			retryText.setTextSize(ResourceUtils.dip2px(14));
			retryText.setTextColorNormalIds(Colors.themeTextNormal);
			retryText.setText("检查更新失败，点击重试。");
			retryText.setGravity(Gravity.CENTER);
			retryText.setOnClickListener(this);
		}
		
		return retryText;
	}
	
	/**
	 * Shows the loading view, then asks the service for a new manual check; the result arrives
	 * through the callbacks.
	 */
	public void checkUpdate()
	{
		showContent(getLoadingView());
		QBContext.getInstance().getService(IUpgradeService.class).manualUpdate();
	}
	
	public void clearUpdateCallback()
	{
		QBContext.getInstance().getService(IUpgradeService.class).setUpdateInfoCallback(null);
	}
	
	@Override
	public void onClick(View v)
	{
		checkUpdate();
	}

}
