package com.tencent.mtt.pageframe.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBFrameLayout;

import qb.base.Colors;
import qb.res.Drawables;

/**
 * A page's title bar: a back button at the left and the title in the middle.
 */
public class TitleBarView extends QBFrameLayout {

    private final QBImageView backButton;
    private final QBTextView titleView;
    private OnBackClickListener backClickListener;

    public TitleBarView(Context context) {
        super(context);
        setBackgroundNormalIds(0, Colors.pageBackground);
        backButton = new QBImageView(context);
        backButton.setImageResource(Drawables.backIcon);
        int padding = ResourceUtils.dip2px(12);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onBackClick();
                }
            }
        });
        addView(backButton, new FrameLayout.LayoutParams(ResourceUtils.dip2px(48), FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));

        titleView = new QBTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColorNormalIds(Colors.primaryText);
        titleView.setSingleLine(true);
        addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
    }

    public void setLeftPadding(int padding) {
        setPadding(padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
