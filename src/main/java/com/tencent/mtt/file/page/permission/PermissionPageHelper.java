/*
 * Keeps the page context and the permission view it is built with, alongside navigator and
 * controller fields that start out null.
 */
package com.tencent.mtt.file.page.permission;

import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pagekit.navigation.PageController;
import com.tencent.mtt.pagekit.navigation.PageNavigator;

public class PermissionPageHelper {

	protected PageNavigator navigator = null;
    protected PageController controller = null;
    @SuppressWarnings("unused")
	private final PageContext host;
	@SuppressWarnings("unused")
	private PermissionView view;
	
	public PermissionPageHelper(PageContext adapterContext, PermissionView view)
	{
		this.host = adapterContext;
		this.view = view;
	}
}
