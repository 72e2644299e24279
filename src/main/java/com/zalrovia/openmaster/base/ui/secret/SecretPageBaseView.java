/*
 * Base for secret pages. Once the layout is inflated, it colours the header strip, attaches a
 * header click handler bound to this page and caches the header title view. Subclasses extend
 * initViews and can hold an external click listener set from outside.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.drawable.DrawableUtils;

public class SecretPageBaseView extends LinearLayout {
    protected View.OnClickListener externalClickListener;
    private LinearLayout headerLayout;
    private TextView pageTitleView;

    public SecretPageBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SecretPageBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecretPageBaseView(Context context) {
        super(context);
    }

    /**
     * Called from onFinishInflate, so the lookups see the inflated children. A layout without a
     * header skips the styling and the click handler.
     */
    protected void initViews() {
        headerLayout = (LinearLayout) findViewById(R.id.secret_header);

        if (headerLayout != null) {
            headerLayout.setBackgroundDrawable(DrawableUtils.createBackground(0, MttResources.getColor(R.color.secret_header_bkg_color)));
            headerLayout.setOnClickListener(new HeaderClickListener(this));
        }

        pageTitleView = (TextView) findViewById(R.id.secret_header_text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setOnExternalClickListener(View.OnClickListener listener) {
        this.externalClickListener = listener;
    }

    /**
     * Has no effect before initViews has run or when the layout has no header title view.
     */
    public void setPageTitle(String title) {
        if (pageTitleView != null)
            pageTitleView.setText(title);
    }

}
