/*
 * A FrameLayout holding one centred, single-line TextView, which shows the host of the attached
 * content's page. attachContent must come before setPageLoaded(true); otherwise the text stays
 * empty.
 */
package com.tencent.mtt.dynamic;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.lightwindow.LightWindowView;

/**
 * The bar in the toolbar's room under the dynamic window's page: once the page has loaded it
 * names the site the page comes from.
 */
class LightHeaderView extends FrameLayout {
    private final TextView siteView;
    private LightWindowView content;

    LightHeaderView(Context context) {
        super(context);
        siteView = new TextView(context);
        siteView.setGravity(Gravity.CENTER);
        siteView.setSingleLine(true);
        // The theme colour is read once here, so a later skin change does not recolour the text.
        siteView.setTextColor(ResourceUtils.getColor(qb.R.color.theme_common_color_a4));
        addView(siteView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void attachContent(LightWindowView content) {
        this.content = content;
    }

    LayoutParams getHeaderLayoutParams() {
        // Full width and the toolbar's height, pinned to the bottom of a parent FrameLayout.
        return new LayoutParams(LayoutParams.MATCH_PARENT,
                ResourceUtils.getDimensionPixelSize(qb.R.dimen.toolbar_height), Gravity.BOTTOM);
    }

    void setPageLoaded(boolean loaded) {
        // Not loaded, no content attached, or content with no url all give an empty text.
        String url = loaded && content != null ? content.getUrl() : null;
        // A url with no host, such as one without a scheme, also leaves the text empty.
        String host = url != null ? Uri.parse(url).getHost() : null;
        siteView.setText(host != null ? host : "");
    }
}
