/*
 * The constructor builds the title bar first, then loads the url and sets the title when they are
 * given. Everything added through the two-argument addView, the title bar included, goes into
 * NativePage's contentView. The right button acts only if the page also implements IMessagePage,
 * whose onRightButtonClick it calls. mIsActive follows active and deactive, for subclasses to
 * check.
 */
package com.tencent.mtt.ui.base;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.base.nativeframework.NativePage;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.bra.addressbar.AddressBarDataSource;
import com.tencent.mtt.browser.window.templayer.TempLayerContainer;
import com.tencent.mtt.view.common.QBTextView;

import qb.res.Dimens;

/**
 * A page of the message center: a title bar (title, and a right button that a message page acts
 * on) over the content the page adds.
 */
public abstract class BaseMessagePage extends NativePage implements Handler.Callback {
    protected AddressBarDataSource mAddressBarDataSource;
    /**
     * True between active and deactive; it is set after the superclass has run its own step.
     */
    protected boolean mIsActive = false;
    private final QBTextView titleView;
    private final QBTextView rightView;

    public BaseMessagePage(Context context, FrameLayout.LayoutParams layoutParams, TempLayerContainer windowGroup, String url, String title) {
        super(context, layoutParams, windowGroup);
        FrameLayout titleBar = new FrameLayout(context);
        titleView = new QBTextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleBar.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rightView = new QBTextView(context);
        rightView.setGravity(Gravity.CENTER);
        // 16 dp on each side makes the right button wider than its text.
        int padding = ResourceUtils.dpToPx(16);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pages that don't implement IMessagePage ignore clicks on the right button.
                if (BaseMessagePage.this instanceof IMessagePage) {
                    ((IMessagePage) BaseMessagePage.this).onRightButtonClick();
                }
            }
        });
        titleBar.addView(rightView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        // The bar's height is the shared title-bar dimension. Because addView is overridden below,
        // this call places the bar in contentView.
        addView(titleBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(Dimens.title_bar_height)));
        // A null url skips loading and a null title leaves the title blank; both steps run after
        // the title bar exists.
        if (url != null) {
            loadUrl(url);
        }
        if (title != null) {
            setPageTitle(title);
        }
    }

    /**
     * Overrides the two-argument addView, so views added this way go into contentView instead of
     * the page itself.
     */
    public void addView(View view, ViewGroup.LayoutParams params) {
        contentView.addView(view, params);
    }

    public void setPageTitle(String title) {
        titleView.setText(title);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    @Override
    public void active() {
        super.active();
        mIsActive = true;
    }

    @Override
    public void deactive() {
        super.deactive();
        mIsActive = false;
    }
}
