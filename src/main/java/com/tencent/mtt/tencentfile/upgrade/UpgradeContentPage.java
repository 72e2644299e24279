/*
 * Hosts the update-check screen inside the file-pick page frame. The constructor builds a top bar
 * whose action goes back and installs the UpgradePage container as content. Each loadUrl starts a
 * fresh check, and destroy unhooks the page from the upgrade service's callback.
 */
package com.tencent.mtt.tencentfile.upgrade;

import android.os.Bundle;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickContentPage;
import com.tencent.mtt.file.pagecommon.items.PickBarItem;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.bar.BarActionListener;

public class UpgradeContentPage extends FilePickContentPage implements BarActionListener
{

	protected PickBarItem checkItem;
	UpgradePage upgradePage;
	
	public UpgradeContentPage(PageContext context)
	{
		super(context);
		upgradePage = new UpgradePage(context.context);
		checkItem = new PickBarItem(context.context);
		checkItem.setActionListener(this);
		checkItem.setTitle("检查新版本");
		pageFrame.setTopBarView(checkItem.getView(), null);
		pageFrame.setTopBarHeight(ResourceUtils.dip2px(48));
		pageFrame.setContentView(upgradePage.getContainer());
		pageFrame.applyLayout();
	}

	@Override
	public void onAction()
	{
		pageContext.navigator.back();
	}
	
	@Override
	public void loadUrl(String url, Bundle b)
	{
		super.loadUrl(url, b);
		// The check runs after the base load, so each load shows the spinner and asks the service
		// again.
		upgradePage.checkUpdate();
	}
	
	@Override
	public void destroy()
	{
		super.destroy();
		upgradePage.clearUpdateCallback();
	}

}
