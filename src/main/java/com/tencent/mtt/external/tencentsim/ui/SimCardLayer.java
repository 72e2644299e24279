/*
 * Picks and builds the page for a URL inside a temporary layer container, routing on the URL's
 * action string. buildEntryPage creates a native status or verify page, or a web page for one of
 * the fixed URLs, stores it in currentPage, gives it the page background colour and returns it.
 * getRedirectUrl answers the same routing question as a URL, where null means a native page is
 * used. For any action outside the five known ones, the king-card status at the time of the call
 * decides between the status page and the form web page, and one of two statistics events is
 * logged.
 */
package com.tencent.mtt.external.tencentsim.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.nativeframework.NativePage;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.WindowContainerCallback;
import com.tencent.mtt.browser.window.templayer.TempLayerContainer;
import com.tencent.mtt.network.kingcard.KingCardManager;
import com.tencent.mtt.view.common.ThemeColors;

import qb.business.R;
import qb.common.Colors;

public class SimCardLayer extends TempLayerContainer {
    /**
     * Holds the page from the latest successful buildEntryPage call; each such call replaces it.
     */
    private NativePage currentPage;

    public SimCardLayer(Context context, WindowContainerCallback pageFrameHost) {
        // The callback goes straight to the container superclass; pages built below get this layer
        // as their host.
        super(context, pageFrameHost);
    }

    /**
     * Mirrors the action routing of buildEntryPage: native pages give null, web pages give their
     * URL. Keep both in step when adding actions.
     */
    String getRedirectUrl(String str) {
        // Matching uses case-sensitive equals, so an action such as "Status" falls through to the
        // king-card fallback.
        String action = UrlUtils.getAction(str);
        if ("status".equals(action)) {
            return null;
        }
        if ("home".equals(action)) {
            return "https://res.browser.example//activityqb/20171120-card/html/cut-form.html?sdi_from=1";
        }
        if ("apply".equals(action)) {
            return "https://m.10010.com/queen/tencent/head-card.html?channel=91";
        }
        if ("verify".equals(action)) {
            return null;
        }
        if ("qa".equals(action)) {
            return "https://res.browser.example/activityqb/20171120-card/html/problem-android8.3.html";
        }
        // Unknown or missing actions depend on king-card status at call time, so the result can
        // change between calls.
        if (KingCardManager.getInstance().isKingCardUser()) {
            return null;
        }
        return "https://res.browser.example//activityqb/20171120-card/html/cut-form.html?sdi_from=1";
    }

    @Override
    public BrowserWindow buildEntryPage(FunctionWindowParams functionWindowParams) {
        if (functionWindowParams == null || TextUtils.isEmpty(functionWindowParams.url)) {
            // Null params or an empty URL build nothing, and currentPage keeps whatever an earlier
            // call stored.
            return null;
        }
        String action = UrlUtils.getAction(functionWindowParams.url);
        if ("status".equals(action)) {
            this.currentPage = new SimStatusPage(getContext(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), this);
        } else if ("home".equals(action)) {
            this.currentPage = new SimWebPage(getContext(), new FunctionWindowParams("https://res.browser.example//activityqb/20171120-card/html/cut-form.html?sdi_from=1"), this);
        } else if ("apply".equals(action)) {
            this.currentPage = new SimWebPage(getContext(), new FunctionWindowParams("https://m.10010.com/queen/tencent/head-card.html?channel=91"), this);
        } else if ("verify".equals(action)) {
            this.currentPage = new SimVerifyPage(getContext(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), this);
        } else if ("qa".equals(action)) {
            // Only the qa page passes an explicit title string; the other web pages use the
            // SimWebPage constructor without one.
            this.currentPage = new SimWebPage(getContext(), new FunctionWindowParams("https://res.browser.example/activityqb/20171120-card/html/problem-android8.3.html"), this, ResourceUtils.getString(R.string.tencentsim_title_txt_qa));
        } else if (KingCardManager.getInstance().isKingCardUser()) {
            this.currentPage = new SimStatusPage(getContext(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), this);
            StatManager.getInstance().userBehaviorStatistics("CANK11_1");
        } else {
            this.currentPage = new SimWebPage(getContext(), new FunctionWindowParams("https://res.browser.example//activityqb/20171120-card/html/cut-form.html?sdi_from=1"), this);
            StatManager.getInstance().userBehaviorStatistics("CANK11_2");
        }
        // Every branch assigns a page, so this guard only protects against a constructor returning
        // null-like state.
        if (this.currentPage != null) {
            this.currentPage.setBackgroundNormalIds(ThemeColors.NONE_ID, Colors.pageBackground);
        }
        return this.currentPage;
    }
}
