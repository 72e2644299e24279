package com.zalrovia.openmaster.base.ui.functionwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;

/**
 * A bar with a title between two buttons, shown over a page in edit mode.
 */
public class TitleBar extends LinearLayout {

    private final TextView leftButton;
    private final TextView titleView;
    private final TextView rightButton;
    private TitleParam param;
    private View.OnClickListener listener;

    public TitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(MttResources.getColor(R.color.tab_background));
        leftButton = makeText(context, R.id.title_bar_left);
        titleView = makeText(context, R.id.title_bar_title);
        rightButton = makeText(context, R.id.title_bar_right);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private TextView makeText(Context context, int id) {
        TextView v = new TextView(context);
        v.setId(id);
        v.setGravity(Gravity.CENTER);
        int pad = MttResources.getDimensionPixelSize(R.dimen.menu_item_padding);
        v.setPadding(pad, 0, pad, 0);
        v.setTextColor(MttResources.getColor(R.color.tab_text_color));
        return v;
    }

    public void setTitleParam(TitleParam param) {
        this.param = param;
        titleView.setText(param.title);
        leftButton.setText(param.leftText);
        leftButton.setVisibility(param.leftText == null ? View.INVISIBLE : View.VISIBLE);
        rightButton.setText(param.rightText);
        rightButton.setVisibility(param.rightText == null ? View.INVISIBLE : View.VISIBLE);
    }

    public void setButtonListener(View.OnClickListener listener) {
        this.listener = listener;
        leftButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
    }

    public View.OnClickListener getButtonListener() {
        return listener;
    }

    public TitleParam getCurrentTitleParam() {
        return param;
    }
}
