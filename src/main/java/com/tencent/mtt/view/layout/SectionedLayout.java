/*
 * Puts sections in one horizontal row, tagging each with its key as an Integer so a tag lookup can
 * find it. As each section is added, its layout params are converted to row params.
 */
package com.tencent.mtt.view.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of sections, each found by its key; a section as wide as the row shares the space left
 * by the others.
 */
public class SectionedLayout extends QBLinearLayout {

	public SectionedLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void addSection(View section, int key) {
		section.setTag(Integer.valueOf(key));
		ViewGroup.LayoutParams lp = section.getLayoutParams();
		LinearLayout.LayoutParams params;
		if (lp == null) {
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		} else if (lp.width == LayoutParams.MATCH_PARENT) {
			// A zero width with weight 1 makes the section share whatever the other sections
			// leave. For example, two such sections in a 300-pixel row beside a 100-pixel section
			// get 100 pixels each.
			params = new LinearLayout.LayoutParams(0, lp.height, 1);
		} else {
			params = new LinearLayout.LayoutParams(lp.width, lp.height);
		}
		addView(section, params);
	}

}
