/*
 * Builds and drives a horizontal strip of sheet tabs over the work book provider. The constructor
 * keeps the bar hidden until show() posts buildTabs to the view's thread; buildTabs fills tabStrip
 * and selects sheet 0. Every selection goes through selectSheet, which sets the active sheet on
 * the provider and then refreshes the target view. The selected field records the current tab so
 * that tapping it again does nothing. After toFinish drops the provider and target, a pending
 * build or a later selection does nothing.
 */
package com.quaviza.xlsx.archive.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.drawing.WorkBookProvider;

/**
 * The toolbar of the editable reader: one tab per sheet of the WorkBookProvider; a tab makes its
 * sheet the active one in the sheet view.
 */
public class SheetTabBar extends HorizontalScrollView {
	public static int toolBarHeight = 0;
	public float density = 1.0f;
	private WorkBookProvider provider = null;
	private EditableSheetView target = null;
	private LinearLayout tabStrip = null;
	/**
	 * Set through setSize; this has to happen before the posted build runs for the minimum width
	 * and the tab height to take effect.
	 */
	private int barWidth = 0;
	private int barHeight = 0;
	/**
	 * Holds -1 until the first build has selected a tab.
	 */
	private int selected = -1;

	public SheetTabBar(Context context, WorkBookProvider provider) {
		super(context);
		this.provider = provider;
		this.tabStrip = new LinearLayout(context);
		this.tabStrip.setOrientation(LinearLayout.HORIZONTAL);
		addView(this.tabStrip);
		setVisibility(View.GONE);
	}

	public void setSize(int width, int height) {
		this.barWidth = width;
		this.barHeight = height;
	}

	public void setTarget(EditableSheetView target) {
		this.target = target;
	}

	/**
	 * Builds the tabs from the parsed work book and shows the bar; the first sheet is selected.
	 * The work book is parsed on the reader's load thread, so the tabs are built on the view's
	 * thread.
	 */
	public void show() {
		post(new Runnable() {
			@Override
			public void run() {
				buildTabs();
			}
		});
	}

	private void buildTabs() {
		// A build still pending when toFinish ran finds provider null and stops here.
		if (provider == null) {
			return;
		}
		// Cleared first, so a second show() rebuilds the tabs instead of adding to them.
		tabStrip.removeAllViews();
		int count = provider.getSheetCount();
		for (int i = 0; i < count; i++) {
			String name = provider.getSheetName(i);
			if (name == null || name.isEmpty()) {
				// Unnamed sheets are labelled by their 1-based position, so index 2 becomes
				// "Sheet3".
				name = "Sheet" + (i + 1);
			}
			TextView tab = new TextView(getContext());
			tab.setText(name);
			tab.setGravity(Gravity.CENTER);
			// the selected sheet's tab in the xls tab bar's colours
			tab.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
					new int[] {Color.argb(0xff, 0x38, 0xa2, 0x3f), Color.argb(0xff, 0x4d, 0x4d, 0x4d)}));
			int padding = Math.round(12 * density);
			tab.setPadding(padding, 0, padding, 0);
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet shown already is not switched to again, which would drop its cells.
					if (index != selected) {
						selectSheet(index);
					}
				}
			});
			// A barHeight of 0, meaning setSize was never called, lets each tab fill the bar's
			// height.
			tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, barHeight > 0 ? barHeight : LinearLayout.LayoutParams.MATCH_PARENT));
		}
		setMinimumWidth(barWidth);
		setVisibility(View.VISIBLE);
		selectSheet(0);
	}

	private void selectSheet(int index) {
		if (provider == null) {
			return;
		}
		// Each tab's selected state picks its colour from the ColorStateList, so only the chosen
		// tab shows the first colour.
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			tabStrip.getChildAt(i).setSelected(i == index);
		}
		selected = index;
		// The provider switches sheets before refresh, so the view redraws the newly active sheet.
		provider.setActiveSheet(index);
		if (target != null) {
			target.refresh();
		}
	}

	public void toFinish() {
		tabStrip.removeAllViews();
		provider = null;
		target = null;
	}
}
