/*
 * Builds a bottom-aligned dialog with a vertical list of text rows, one per menu item; share and
 * recent docs are added only when the host allows them. Each row's id is one of the MENU_
 * constants, and a click passes that id to the listener.
 */
package com.tencent.mtt.external.reader.dex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.reader.dex.proxy.FileReaderProxy;

import qb.file.R;

/**
 * The reader's "more" menu at the bottom of the window: share, open with another app, save as,
 * recent documents. The chosen item's id goes to the listener.
 */
public class ReaderMoreDialog extends Dialog {

	public interface ReaderMoreDialogListener {
		void onMenuClicked(int id);
	}

	/**
	 * Each id is a different single bit: 2^16, 2^17, 2^20 and 2^27.
	 */
	public static final int MENU_SHARE = 65536;
	public static final int MENU_OPEN_OTHER = 131072;
	public static final int MENU_RECENT_DOCS = 1048576;
	public static final int MENU_SAVE_AS = 134217728;

	ReaderMoreDialogListener listener = null;
	LinearLayout menu = null;

	public ReaderMoreDialog(Context context, FileReaderProxy host, ReaderMoreDialogListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.menu = new LinearLayout(context);
		this.menu.setOrientation(LinearLayout.VERTICAL);
		// Share is offered only when the host's file type can be shared.
		if (host.isShareableExt()) {
			addItem(MENU_SHARE, R.string.reader_menu_share);
		}
		addItem(MENU_OPEN_OTHER, R.string.reader_menu_open_other);
		addItem(MENU_SAVE_AS, R.string.reader_save_as_txt);
		// Recent documents appear only when a third-party app opened the file.
		if (host.isFromThirdParty()) {
			addItem(MENU_RECENT_DOCS, R.string.reader_menu_recent_docs);
		}
		setContentView(this.menu);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	void addItem(final int id, int textId) {
		TextView item = new TextView(getContext());
		// The view id equals the menu id, so each row can be found by its constant.
		item.setId(id);
		item.setText(ResourceUtils.getString(textId));
		item.setGravity(Gravity.CENTER_VERTICAL);
		int side = ResourceUtils.getDimensionPixelSize(R.dimen.common_margin_side);
		item.setPadding(side, 0, side, 0);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is not dismissed here; the click only reports the id.
				ReaderMoreDialog.this.listener.onMenuClicked(id);
			}
		});
		// Rows fill the width and share the title bar's height.
		this.menu.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height)));
	}
}
