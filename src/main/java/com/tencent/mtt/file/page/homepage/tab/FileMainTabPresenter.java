/*
 * Presenter for the file tab page: a list with pulling and header turned off, holding the top bar
 * and the home card list, plus an optional floating operation banner in the bottom-right corner.
 * The banner comes from an asynchronous operations request. Only the first operation is shown, and
 * it is skipped once the user has clicked that same operation. A media observer watches external
 * images and videos from construction until destroy.
 */
package com.tencent.mtt.file.page.homepage.tab;

import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.tencent.common.task.Continuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.file.page.filepick.MainTopBar;
import com.tencent.mtt.file.page.homepage.HomeCardList;
import com.tencent.mtt.file.page.homepage.cards.operation.OperationCard;
import com.tencent.mtt.file.pagecommon.filepick.base.BasePagePresenter;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.operation.OperationBit;
import com.tencent.mtt.operation.OperationDataManager;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.setting.SettingManager2;

import java.util.ArrayList;

public class FileMainTabPresenter extends BasePagePresenter {
	MainTopBar grid;
	OperationCard bannerView;
	com.tencent.mtt.browser.file.observer.MediaContentObserver mediaObserver;

	public FileMainTabPresenter(PageContext _context) {
		super(_context);
		this.contentView.setHeaderEnabled(false);
		setPullEnabled(false);

		pageContext = _context;

		grid = new MainTopBar(pageContext);
		this.addItem(grid);
		this.addItem(new HomeCardList(pageContext));

		requestBanners();

		mediaObserver = new com.tencent.mtt.browser.file.observer.MediaContentObserver(new Handler(), pageContext.activity);
		Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		// Both URIs share one observer with notifyForDescendants false, so the single unregister
		// in onDestroy removes it from both.
		pageContext.activity.getContentResolver().registerContentObserver(imageUri, false, mediaObserver);
		pageContext.activity.getContentResolver().registerContentObserver(videoUri, false, mediaObserver);
	}

	public void setPullEnabled(boolean enable){
		contentView.setPullRefreshEnabled(enable);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pageContext.activity.getContentResolver().unregisterContentObserver(mediaObserver);
	}

    public void resetBackground() {
		contentView.setBackgroundNormalIds(0, 0);
	}

	public void refresh() {
		grid.showMenu();
	}

	private void dismissBanner(int operationId) {
		// The parent check limits removal to a banner that is still attached to this contentView.
		if (bannerView != null && bannerView.getParent() == contentView)
		{
			contentView.removeView(bannerView);
		}

		// Storing the id makes showBanner skip a later list whose first operation has the same id,
		// while a different id is shown again. For example, clicking operation 12 stores 12, and a
		// later result starting with 12 shows nothing.
		SettingManager2.getInstance().setInt(
				"clicked_operation_id", operationId);
	}

	private void showBanner(ArrayList<OperationBit> operationBits)
	{
		if (operationBits == null || operationBits.isEmpty())
		{
			return;
		}

		// -1 is the default when no operation has ever been clicked.
		if (operationBits.get(0).operationId == SettingManager2.getInstance().getInt(
				"clicked_operation_id", -1))
		{
			return;
		}

		bannerView = new OperationCard(pageContext, new OperationCard.OperationClickCallback() {
			@Override
			public void onOperationClick(int operationId) {
				dismissBanner(operationId);
			}
		});
		// Only the first operation is displayed; the rest of the list is ignored.
		bannerView.setOperation(operationBits.get(0));

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		layoutParams.bottomMargin = ResourceUtils.dpToPx(15);
		layoutParams.rightMargin = ResourceUtils.dpToPx(20);
		contentView.addView(bannerView, layoutParams);
		StatManager.getInstance().userBehaviorStatistics("BMSA2005");
		// The second key carries the operation id, for example BMSA2007_12 for operation 12.
		StatManager.getInstance().userBehaviorStatistics("BMSA2007_" + operationBits.get(0).operationId);
	}

	private void requestBanners()
	{
		OperationDataManager.getInstance().requestOperations(7).continueWith(
				new Continuation<OperationDataManager.Result, Void>()
				{
					@Override
					public Void then(TaskExecutor<OperationDataManager.Result> task)
							throws Exception {
						// An error, a null result or an unsuccessful result is only logged. The
						// banner appears only for a successful, non-empty list.
						if (task.getError() != null)
						{
							Logger.d("FileMainTabViewPresenter", "requestBannerInfos.getError = " +
									Log.getStackTraceString(task.getError()));
						}
						else
						{
							OperationDataManager.Result result = task.getResult();
							if (result == null)
							{
								Logger.d("FileMainTabViewPresenter", "requestBannerInfos.getResult null");
							}
							else if (!result.success)
							{
								Logger.d("FileMainTabViewPresenter", "requestBannerInfos.getResult success false, " +
										"failedReason = " + task.getResult().failedReason);
							}
							else
							{
								if (result.operations != null && !result.operations.isEmpty())
								{
									showBanner(result.operations);
								}
							}
						}

						return null;
					}
				}, 6);
	}
}
