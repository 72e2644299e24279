/*
 * The panel implements this; FastLinkEditPresenter calls onItemSelected for a tapped bookmark and
 * setAddLabel whenever the open folder changes.
 */
package com.tencent.mtt.browser.account.usercenter.fastlink.bookmark;

import com.tencent.mtt.browser.homepage.appdata.facade.AppItem;

/**
 * The panel around the bookmark list: it takes the chosen bookmark and shows where the list is.
 */
public interface FastLinkEditListener
{
	void onItemSelected(AppItem item);

	/**
	 * isEdit is true at the top folder; otherwise title is the name of the open folder.
	 */
	void setAddLabel(boolean isEdit, String title);

	boolean isInEditMode();
}
