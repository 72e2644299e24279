/*
 * Handles taps on the summary list. Position 6 is stopped while the password manager reports no
 * collected password; requestUnlock is asked instead, and the category is returned from this
 * method.
 */
package com.tencent.FileManager;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the category tapped in the summary list; the locked safe box asks for its password first
 * (onActivityResult opens it once the password is entered or set).
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private final FileCategory category;

	CategoryItemClickListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The check runs on every tap, so once the password has been collected, position 6 opens
		// directly like any other.
		if (position == 6 && !DataManager.getInstance().getPasswordManager().isPasswordCollected()) {
			DataManager.getInstance().getPasswordManager().requestUnlock(category);
			return;
		}
		// Every other position, and position 6 once unlocked, opens through openCategory.
		category.openCategory(position);
	}
}
