package com.zalrovia.openmaster.base.ui.search;

import android.view.View;

/**
 * A tap on the search box opens the keyboard again.
 */
public class SearchEditClickListener implements View.OnClickListener {

	private final SearchPage page;

	public SearchEditClickListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.showKeyboard();
	}
}
