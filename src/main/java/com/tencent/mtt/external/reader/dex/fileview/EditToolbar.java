/*
 * Extends the title bar by building one more text button in its constructor and adding it to the
 * bar's sectioned content layout. The setters change that button's text, listener, enabled state
 * and visibility.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.common.QBTextView;

import qb.file.R;

/**
 * The top bar while a document is edited: the title bar with a save button after its action
 * (undo) button.
 */
public class EditToolbar extends ReaderTitleBar {

	QBTextView saveButton = null;

	public EditToolbar(Context context, int bgClr, boolean show) {
		super(context, bgClr, show);
		this.saveButton = new QBTextView(context);
		this.saveButton.setGravity(Gravity.CENTER);
		// Padding uses the right margin on both sides; the vertical padding is 0 because the
		// button fills the bar's height.
		this.saveButton.setPadding(this.rightMarginPx, 0, this.rightMarginPx, 0);
		this.saveButton.setText(ResourceUtils.getString(R.string.reader_save_txt));
		// Normal and pressed share the title colour, so pressing gives no colour change; disabled
		// has a colour of its own.
		this.saveButton.setTextColorNormalPressDisableIds(R.color.reader_titlebar_title, R.color.reader_titlebar_title,
				R.color.reader_bartitle_text_color_disable, 127);
		this.saveButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		this.contentLayout.addSection(this.saveButton, 0x0000008);
	}

	public void setSaveText(String text) {
		this.saveButton.setText(text);
	}

	public void setSaveClickListener(OnClickListener listener) {
		this.saveButton.setOnClickListener(listener);
	}

	public void setSaveEnabled(boolean enabled) {
		this.saveButton.setEnabled(enabled);
	}

	/**
	 * A read-only document shows no save button.
	 */
	public void setEditable(boolean editable) {
		this.saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);
	}
}
