/*
 * The constructor asks the package manager for the default activities that match the intent and
 * lists them with label and icon, with an always checkbox below. A tap reports the item and the
 * target file path, then reports the chosen app with a fresh copy of the intent and a just-once
 * flag, and closes the dialog. Cancel, dismiss and show are passed on to the listener, which must
 * not be null.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qb.file.R;

/**
 * Lists the apps that can open the intent; the one tapped opens it, for this time only unless
 * "always" is checked.
 */
public class AppChooserDialog extends Dialog {

	AppChooserListener listener = null;
	Intent intent = null;
	String ext = null;
	List<ChooserItem> items = new ArrayList<ChooserItem>();
	CheckBox alwaysBox = null;

	public AppChooserDialog(Context context, String ext, AppChooserListener listener, Intent intent) {
		super(context);
		this.listener = listener;
		this.intent = intent;
		this.ext = ext;
		PackageManager pm = context.getPackageManager();
		// MATCH_DEFAULT_ONLY keeps only activities that accept the default category, as
		// startActivity needs; with no match the list is empty.
		for (ResolveInfo ri : pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
			this.items.add(new ChooserItem(ri, ri.loadLabel(pm), ri.loadIcon(pm)));
		}
		setTitle(R.string.reader_open_with_title);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<ChooserItem>(context, android.R.layout.simple_list_item_1, this.items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				ChooserItem item = getItem(position);
				view.setText(item.label);
				view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
				return view;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChooserItem item = AppChooserDialog.this.items.get(position);
				File target = AppChooserDialog.this.listener.getTargetFile();
				AppChooserDialog.this.listener.onItemClicked(target == null ? null : target.getAbsolutePath(), item);
				// A copy of the intent is passed, so the listener can change it without altering
				// the dialog's own; justOnce is the inverse of the checkbox.
				AppChooserDialog.this.listener.onAppSelected(new Intent(AppChooserDialog.this.intent), item.resolveInfo,
						!AppChooserDialog.this.alwaysBox.isChecked());
				dismiss();
			}
		});
		// Height 0 with weight 1 lets the list take the space left after the checkbox, so the box
		// stays visible however many apps there are.
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// The checkbox is created later than the click listener that reads it, but still in the
		// constructor, so it exists before any tap.
		this.alwaysBox = new CheckBox(context);
		this.alwaysBox.setText(R.string.reader_open_with_always);
		layout.addView(this.alwaysBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				AppChooserDialog.this.listener.onCancel();
			}
		});
		// Android dismisses a dialog after cancelling it, so onCancel is always followed by
		// onDismiss, and a tap also ends in onDismiss.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				AppChooserDialog.this.listener.onDismiss();
			}
		});
	}

	@Override
	public void show() {
		// The listener hears onShow only after the window is shown.
		super.show();
		this.listener.onShow();
	}
}
