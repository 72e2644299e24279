/*
 * Shows one operation banner as a 76 dp image pinned to the card's bottom-left corner and opens
 * its page when tapped. setOperation must run first: it stores the page URL and id that onClick
 * later uses and creates the image view, whose clickability follows the image load result. A tap
 * notifies the click callback, sends home-page statistics, then opens the stored URL inside the
 * file SDK web view in a new window.
 */
package com.tencent.mtt.file.page.homepage.cards.operation;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.file.page.stat.RecentDocEntry;
import com.tencent.mtt.operation.OperationBit;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.supportui.views.asyncimage.AsyncImageView;
import com.tencent.mtt.view.image.WebImageView;
import com.tencent.mtt.view.layout.QBRelativeLayout;

import qb.file.R;

public class OperationCard extends QBRelativeLayout implements View.OnClickListener {
    private Context context;
    private PageContext pageContext;
    private OperationClickCallback clickCallback;

    public WebImageView pageView;

    private String pageUrl;
    private int operationId;

    /**
     * Child view ids; only clickId is assigned, and because it is a final field with a constant
     * initializer it can serve as a switch case label in onClick.
     */
    private final int imageId = 1;
    private final int clickId = 2;

    public OperationCard(PageContext pageContext, OperationClickCallback listener) {
        super(pageContext.context);

        this.context = pageContext.context;
        this.pageContext = pageContext;
        this.clickCallback = listener;

        setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
    }

    public void setOperation(OperationBit operation) {
        // A null operation leaves the card empty and keeps any previously stored URL and id.
        if (operation != null) {
            pageUrl = operation.pageUrl;
            operationId = operation.operationId;

            // setOnClickListener below makes the view clickable; these load callbacks then turn
            // that off on failure and back on after success, so a banner that failed to load
            // ignores taps.
            pageView = new WebImageView(context) {
                @Override
                protected void handleGetImageFail(Throwable e) {
                    super.handleGetImageFail(e);
                    pageView.setClickable(false);
                }

                @Override
                protected void handleGetImageSuccess() {
                    super.handleGetImageSuccess();
                    pageView.setClickable(true);
                }
            };

            pageView.setUseMaskForNightMode(true);
            pageView.setPlaceholderColorId(qb.commonres.R.color.transparent);
            pageView.setId(clickId);
            pageView.setUrl(operation.imageUrl);
            pageView.setOnClickListener(this);
            pageView.setScaleType(AsyncImageView.ScaleType.CENTER_INSIDE);

            LayoutParams layoutParams = new LayoutParams(ResourceUtils.dpToPx(76), ResourceUtils.dpToPx(76));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            addView(pageView, layoutParams);
        }
    }

    public static interface OperationClickCallback {
        void onOperationClick(int operationId);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case clickId: {
                    // The callback runs before statistics and navigation, with the id from the
                    // last setOperation.
                    if (clickCallback != null) {
                        clickCallback.onOperationClick(operationId);
                    }

                    FileStatReporter.getInstance().reportHomeEvent("click_homepage_operation", pageContext.callFrom, pageContext.callerName);
                    new RecentDocEntry("", pageContext.callFrom, pageContext.callerName, "", "", "").report();
                    StatManager.getInstance().userBehaviorStatistics("");
                    StatManager.getInstance().userBehaviorStatistics("" + operationId);

                    // The page URL is URL-encoded so its own query characters survive as the
                    // single pageurl parameter.
                    FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/webview?pageurl=" + UrlUtils.encode(pageUrl));
                    params.setNewWindow(true);
                    pageContext.navigator.open(params);

                    break;
                }
                default:
                    break;
            }
        }
    }
}
