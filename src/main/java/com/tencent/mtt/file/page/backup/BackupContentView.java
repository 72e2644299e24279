/*
 * Builds the backup help screen. bindUrl picks a content source from the URL's type parameter,
 * then buildLayout paints the background, sets up a 48dp title bar with a back button, and fills
 * the remaining height with a list page made from the source's content. bindUrl has to run before
 * buildLayout, because the layout reads its title and content from contentSource.
 */
package com.tencent.mtt.file.page.backup;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.pageframe.list.ListPage;
import com.tencent.mtt.pageframe.list.ListPageFactory;
import com.tencent.mtt.pageframe.list.PageConfig;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.view.BasePageView;
import com.tencent.mtt.pageframe.view.OnBackClickListener;
import com.tencent.mtt.pageframe.view.TitleBarView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.basic.ColorIds;

@SuppressLint("ViewConstructor")
class BackupContentView extends BasePageView {
    private PageContext pageContext;

    /**
     * Fixed to false in the constructor, so the layout uses the page background, the light style
     * and the default back listener.
     */
    private final boolean darkMode;
    private OnBackClickListener closeCallback;

    private BackupContentSource contentSource;

    public BackupContentView(PageContext pageContext) {
        super(pageContext.context);
        this.pageContext = pageContext;
        darkMode = false;
    }

    @SuppressLint("RtlHardcoded")
    private void buildLayout() {
        if (darkMode) {
            if (QbsFileManager.getInstance().isNightMode()) {
                setBackgroundColor(0xFF000000);
            } else if (QbsFileManager.getInstance().isLightMode()) {
                setBackgroundColor(0xFFFFFFFF);
            } else {
                setBackgroundColor(ResourceUtils.getColor(ColorIds.PAGE_BACKGROUND));
            }
        } else {
            setBackgroundColor(ResourceUtils.getColor(ColorIds.PAGE_BACKGROUND));
        }
        setLightStyle(!darkMode);

        TitleBarView titleBar = new TitleBarView(getContext());
        titleBar.setLeftPadding(ResourceUtils.dip2px(15));
        titleBar.showBackButton();
        // Navigates back through the page context; the null check leaves the button inert when no
        // context is set.
        OnBackClickListener defaultCallback = new OnBackClickListener() {
            @Override
            public void onBackClick() {
                if (pageContext != null) {
                    pageContext.navigator.back();
                }
            }
        };
        titleBar.setOnBackClickListener(darkMode ? closeCallback : defaultCallback);
        titleBar.setTitle(contentSource.getTitle());
        int titleBarHeight = ResourceUtils.dip2px(48);
        setTopBarHeight(titleBarHeight);
        setTopBarView(titleBar, null);

        QBLinearLayout layout = new QBLinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        PageConfig pageConfig = new PageConfig();
        pageConfig.content = contentSource.createContent();
        ListPage pageView = ListPageFactory.create(getContext(), pageConfig);
        // Zero height with weight 1 makes the list take all the vertical space left in the layout.
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        frameLayoutParams.weight = 1;
        layout.addView(pageView.getView(), frameLayoutParams);

        setContentView(layout);
        // Called only after the top bar and content view have been set.
        applyLayout();
    }

    public void bindUrl(String url) {
        // The 80dp size reaches BackupInfoProvider and then BackupFaqBuilder, where it becomes the
        // height of the list's last spacer.
        contentSource = BackupItemFactory.create(UrlUtils.getUrlParamValue(url, "type"),
                ResourceUtils.dip2px(80));
        // Each call rebuilds the layout for the new URL.
        buildLayout();
    }
}
