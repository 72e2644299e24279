/*
 * Input page that adds a title, a back button and an optional "forget" link to the header that
 * SecretPageBaseView sets up. initViews styles whichever of these views the inflated layout
 * contains. Every setter null-checks its view, so a layout may leave out any of them. The page
 * also holds the NumberInputListener handed in by the owning input view.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.drawable.DrawableUtils;

public class SecretInputPageBaseView extends SecretPageBaseView {
    protected TextView backButton;
    private TextView forgetView;
    private TextView titleView;

    public SecretInputPageBaseView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public SecretInputPageBaseView(Context context) {
        super(context);
    }

    public SecretInputPageBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleView = (TextView) findViewById(R.id.secret_page_title);

        if (titleView != null) {
            // The size is given in raw pixels, so the pixel offset returned by MttResources is not
            // scaled a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.getDimensionPixelOffset(R.dimen.default_text_size_24));
        }

        backButton = (TextView) findViewById(R.id.back_button);

        // The back icon is drawn to the left of the text at its intrinsic size, and the click
        // listener it gets is bound to this page.
        if (backButton != null) {
            backButton.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableUtils.getDrawable(getContext(),
                            R.drawable.secret_icon_back_normal, true), null,
                    null, null);
            backButton.setOnClickListener(new BackClickListener(this));
        }

        forgetView = (TextView) findViewById(R.id.secret_forget_button);

        if (forgetView != null) {
            forgetView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f); // 设置字体大小
            forgetView.setText(MttResources.getString(R.string.secret_page_forget_text));
        }
    }

    /**
     * Searches this page's whole subtree; an id that is not found is ignored.
     */
    public void setChildVisibility(int childId, int visibility) {
        View childView = findViewById(childId);

        if (childView != null)
            childView.setVisibility(visibility);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * The link becomes visible only when a listener is supplied, so it is shown only when
     * something handles the tap. If the layout has no forget view, the call does nothing.
     */
    public void setOnForgetListener(OnClickListener onForgetListener) {
        if (forgetView != null) {
            forgetView.setVisibility(View.VISIBLE);
            forgetView.setOnClickListener(onForgetListener);
        }
    }

    /**
     * Only stores the listener; the field is package-visible, so other classes in this package can
     * read it.
     */
    public void setOnPanelNumberInputListener(NumberInputListener numberInputListener) {
        this.numberInputListener = numberInputListener;
    }

    public void setTitle(int title_id) {
        if (titleView != null) {
            titleView.setText(title_id);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    NumberInputListener numberInputListener;
}
