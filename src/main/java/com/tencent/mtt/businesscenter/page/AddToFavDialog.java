/*
 * Builds a title-less dialog in code, with a message and one button stacked vertically. The
 * current window is read once, at construction: with no window, the message says nothing can be
 * added and the button is disabled. Pressing the button dismisses the dialog first and then calls
 * MenuActions.addToFavorites, which is not handed the window read here.
 */
package com.tencent.mtt.businesscenter.page;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.browser.menu.MenuActions;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;

import qb.business.R;

/**
 * Asks whether to add the page of the current window to the favourites, and adds it.
 */
public class AddToFavDialog extends BaseDialog {

	public AddToFavDialog(Context context) {
		super(context);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final BrowserWindow window = BrowserWindowManager.getInstance().getCurrentWindow();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = ResourceUtils.dp2px(16);
		TextView message = new TextView(context);
		message.setText(ResourceUtils.getString(window != null ? R.string.long_click_add_fav_page : R.string.long_click_add_fav_none));
		message.setPadding(pad, pad, pad, pad);
		root.addView(message);
		Button add = new Button(context);
		add.setText(ResourceUtils.getString(R.string.plugin_name_addfav));
		add.setEnabled(window != null);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				MenuActions.addToFavorites();
			}
		});
		root.addView(add);
		setContentView(root);
	}
}
