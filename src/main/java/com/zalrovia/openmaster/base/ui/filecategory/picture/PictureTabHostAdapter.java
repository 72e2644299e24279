/*
 * Pager adapter whose pages are a fixed list of prebuilt views, with each view's tag used as its
 * tab title.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.tencent.mtt.uifw2.base.ui.viewpager.QBTabHostAdapter;
import com.tencent.mtt.uifw2.base.ui.widget.LabelView;

import java.util.ArrayList;

public class PictureTabHostAdapter extends QBTabHostAdapter {

	private ArrayList views = new ArrayList();
	private Context context = null;

	public PictureTabHostAdapter(ArrayList views, Context context) {
		this.context = context;
		this.views = views;
	}
	
	@Override
	public View getTabView(int position) {
		LabelView labelView = new LabelView(this.context);
		// Each page view's tag must be a String; any other tag type fails this cast.
		labelView.setText((String) ((View) views.get(position)).getTag());
		labelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		labelView.setGravity(Gravity.CENTER);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.textsize_17));
		labelView.setTextColor(this.context.getResources().getColor(R.color.title_su_color));
		return labelView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page view is added as is; Android throws if it still has another parent.
		container.addView((View) views.get(position));
		return views.get(position);
	}
}
