/*
 * Keeps the page context and privacy view it is constructed with, next to navigator and controller
 * fields that start out null, just like the permission page's helper.
 */
package com.tencent.mtt.file.page.privacy;

import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pagekit.navigation.PageController;
import com.tencent.mtt.pagekit.navigation.PageNavigator;

public class PrivacyPageHelper {

	protected PageNavigator navigator = null;
    protected PageController controller = null;
    @SuppressWarnings("unused")
	private final PageContext host;
	@SuppressWarnings("unused")
	private PrivacyView view;
	
	public PrivacyPageHelper(PageContext adapterContext, PrivacyView view)
	{
		this.host = adapterContext;
		this.view = view;
	}
}
