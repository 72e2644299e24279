/*
 * Full-screen view with a title bar holding a centred title and a right-aligned close button, a
 * divider, and below them a web view that loads the given URL. Only the three-argument constructor
 * builds this layout. The framework constructors leave the view empty, and closeButton stays null.
 * The owner wires the close button through setCloseListener and calls consumeTouchEvent so that
 * uncaught taps stop at this view.
 */
package com.tencent.mtt.businesscenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.common.DefaultWebViewClient;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.res.Colors;
import qb.res.Dimens;

public class SoftwareLicenseView extends QBFrameLayout {
    private QBTextView closeButton;
    private String title = null;
    private String licenseUrl = null;

    /**
     * Builds nothing, so closeButton remains null and setCloseListener has no effect on views made
     * this way.
     */
    public SoftwareLicenseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SoftwareLicenseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * buildLayout reads its parameters directly, so assigning the fields afterwards does not
     * affect the layout.
     */
    public SoftwareLicenseView(Context context, String title, String licenseUrl) {
        super(context);
        buildLayout(context, title, licenseUrl);
        this.title = title;
        this.licenseUrl = licenseUrl;
    }

    /**
     * mainView fills this frame and stacks header, divider and web view vertically. The header's
     * height comes from the title_bar_height dimension, and its white background hides anything
     * behind it.
     */
    private void buildLayout(Context context, String title, String licenseUrl) {
        QBLinearLayout mainView = new QBLinearLayout(context);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mainView.setOrientation(LinearLayout.VERTICAL);
        mainView.setLayoutParams(params3);
        mainView.setBackgroundColor(0xffffffff);
        this.addView(mainView);

        QBFrameLayout header = new QBFrameLayout(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(Dimens.title_bar_height));
        header.setLayoutParams(params2);
        header.setBackgroundColor(0xffffffff);
        mainView.addView(header);

        QBTextView titleTextView = new QBTextView(context);
        // The title is centred within the header regardless of the close button beside it, because
        // both are children of a FrameLayout.
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleTextView.setText(title);
        params4.gravity = Gravity.CENTER;
        titleTextView.setTextColorNormalIds(Colors.title_text);
        titleTextView.setTextSize(ResourceUtils.getDimensionPixelSize(Dimens.title_text_size));
        titleTextView.setLayoutParams(params4);
        header.addView(titleTextView);

        closeButton = new QBTextView(context);
        FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params5.setMargins(0, 0, ResourceUtils.getDimensionPixelSize(Dimens.close_button_margin), 0);
        closeButton.setLayoutParams(params5);
        closeButton.setId(4353);
        closeButton.setText("关闭");
        closeButton.setTextSize(ResourceUtils.getDimensionPixelSize(Dimens.close_button_text_size));
        closeButton.setTextColorNormalPressIds(Colors.close_button_text, Colors.close_button_text);
        // Gravity is set after setLayoutParams, but params5 is the same object the button holds,
        // so the value still applies at layout time.
        params5.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        header.addView(closeButton);

        QBLinearLayout line = new QBLinearLayout(context);
        // Height comes from the divider_height dimension, and the colour comes from the divider
        // resource through setBackgroundNormalIds.
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(Dimens.divider_height));
        line.setBackgroundNormalIds(0, Colors.divider);
        line.setLayoutParams(params6);
        mainView.addView(line);

        com.tencent.mtt.base.webview.AdBlockWebView webview = new AdBlockWebView(this.getContext());
        // Added last, with MATCH_PARENT height inside the vertical LinearLayout, so it takes the
        // space left after the header and divider.
        webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The client is set before loadUrl, so the first page load already goes through it.
        webview.setQBWebViewClient(new DefaultWebViewClient());
        webview.loadUrl(licenseUrl);
        mainView.addView(webview);
    }

    /**
     * Touches that no child takes end here, not on the views below.
     */
    public void consumeTouchEvent() {
        setClickable(true);
    }

    /**
     * Does nothing when closeButton is null. A later call replaces the earlier listener, since a
     * view holds one click listener.
     */
    public void setCloseListener(OnClickListener onClickListener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(onClickListener);
        }
    }
}
