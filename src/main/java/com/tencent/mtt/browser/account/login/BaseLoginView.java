/*
 * Builds a vertical column inside a frame for subclasses to fill, and passes item clicks on to one
 * listener set from outside. The constructor adds contentView at full width and wrapped height.
 * createTitleView only returns a padded block, so the subclass adds it where it wants. onClick
 * relays any view's click, so a subclass can set this view as each item's click listener.
 */
package com.tencent.mtt.browser.account.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;

/**
 * A sign-in section: a title with its tips over the content that a subclass adds to contentView.
 * The clicks on its items go to the login click listener.
 */
public class BaseLoginView extends FrameLayout implements View.OnClickListener {

    protected Context context;
    protected QBLinearLayout contentView;
    private View.OnClickListener loginClickListener;

    public BaseLoginView(Context context) {
        super(context);
        this.context = context;
        contentView = new QBLinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLoginClickListener(View.OnClickListener listener) {
        loginClickListener = listener;
    }

    protected View createTitleView(String title, String tips) {
        QBLinearLayout titleLayout = new QBLinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at density 2.0 this is 32, giving padding 32 on the left, top and right
        // and 16 below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleLayout.setPadding(pad, pad, pad, pad / 2);
        QBTextView titleView = new QBTextView(context);
        titleView.setText(title);
        titleLayout.addView(titleView);
        // Null or empty tips add no second line, so the block then holds only the title.
        if (!TextUtils.isEmpty(tips)) {
            QBTextView tipsView = new QBTextView(context);
            tipsView.setText(tips);
            titleLayout.addView(tipsView);
        }
        return titleLayout;
    }

    /**
     * The sections changed: the view lays itself out again.
     */
    protected void onContentChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // Until setLoginClickListener is called, or after it is given null, clicks are dropped.
        if (loginClickListener != null) {
            loginClickListener.onClick(v);
        }
    }
}
