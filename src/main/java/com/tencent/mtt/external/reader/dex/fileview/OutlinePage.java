/*
 * Builds a full-size white page with a bold, centred title bar pinned to the top and a vertically
 * scrolling list placed below the bar by a top margin equal to the bar's height. setOutlineData
 * replaces all rows with one single-line row per outline entry, indenting each row by its level
 * and bolding the current entry. Tapping a row hands the entry's page to the listener given at
 * construction, both as the id and inside a Bundle. setTitleBarColor only repaints the bar's
 * background.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.reader.PDFOutlineData;

import java.util.ArrayList;

import qb.file.R;

/**
 * The document's outline as a page over the reader: a title bar and one row per entry, indented
 * by its level; tapping a row jumps to its page.
 */
public class OutlinePage extends FrameLayout {

	/**
	 * Gets one call per row tap; pageid and the bundle's "progress" carry the same page number, so
	 * either can be read.
	 */
	public interface OutlineListener {
		/**
		 * b holds "jumppage" and "progress" (the page, from 0) for the reader.
		 */
		void onOutlineClick(int pageid, Bundle b);
	}

	/**
	 * Must be non-null before any row is tapped, because every row's click handler calls it
	 * directly.
	 */
	OutlineListener listener = null;
	TextView titleBar = null;
	LinearLayout list = null;

	public OutlinePage(Context context, OutlineListener listener) {
		super(context);
		this.listener = listener;
		setBackgroundColor(0xFFFFFFFF);
		int barHeight = ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height);
		this.titleBar = new TextView(context);
		this.titleBar.setText(ResourceUtils.getString(R.string.reader_func_outline));
		this.titleBar.setGravity(Gravity.CENTER);
		this.titleBar.setTypeface(Typeface.DEFAULT_BOLD);
		addView(this.titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
		ScrollView scroll = new ScrollView(context);
		this.list = new LinearLayout(context);
		this.list.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(this.list);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The scroll view fills the page but starts below the bar; the subclass sets this margin
		// back to 0.
		lp.topMargin = barHeight;
		addView(scroll, lp);
	}

	public void setOutlineData(ArrayList<PDFOutlineData> outline) {
		// Old rows are removed first, so a null list leaves the page empty instead of keeping the
		// previous outline.
		this.list.removeAllViews();
		if (outline == null) {
			return;
		}
		int side = ResourceUtils.getDimensionPixelSize(R.dimen.common_margin_side);
		int rowHeight = ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height);
		for (final PDFOutlineData data : outline) {
			TextView row = new TextView(getContext());
			row.setText(data.getTitle());
			row.setSingleLine();
			row.setGravity(Gravity.CENTER_VERTICAL);
			// The indent grows by one side margin per level: with a 16 px margin, level 0 starts
			// 16 px in and level 2 starts 48 px in.
			row.setPadding(side * (1 + data.getLevel()), 0, side, 0);
			if (data.isCurrOutline()) {
				row.setTypeface(Typeface.DEFAULT_BOLD);
			}
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putBoolean("jumppage", true);
					b.putInt("progress", data.getPage());
					OutlinePage.this.listener.onOutlineClick(data.getPage(), b);
				}
			});
			this.list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
		}
	}

	public void setTitleBarColor(int color) {
		this.titleBar.setBackgroundColor(color);
	}
}
