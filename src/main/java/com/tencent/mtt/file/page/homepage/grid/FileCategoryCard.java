/*
 * Shows the homepage grid of file categories and turns taps on them into statistics and
 * navigation. attach must run first: it builds the grid presenter and the five-column list page,
 * which createView, onActive, onDeactive and onDestroy all use. The list page reports its content
 * height back through onContentHeightChanged; that value becomes the card height and triggers the
 * refresh callback. A tap either toggles the grid's expanded state, is ignored, or records
 * category statistics and then, once storage permission is granted, opens the category's target
 * URL.
 */
package com.tencent.mtt.file.page.homepage.grid;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.filepick.PickUrlMapper;
import com.tencent.mtt.file.page.homepage.cards.HomepageCard;
import com.tencent.mtt.file.page.homepage.cards.HomepageRefreshCallback;
import com.tencent.mtt.file.page.homepage.cards.permission.PermissionCallback;
import com.tencent.mtt.file.page.homepage.cards.permission.PermissionManager;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.pageframe.list.ListPage;
import com.tencent.mtt.pageframe.list.ListPageFactory;
import com.tencent.mtt.pageframe.list.OnContentHeightChangeListener;
import com.tencent.mtt.pageframe.list.ItemClickListener;
import com.tencent.mtt.pageframe.list.PageConfig;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.page.base.PageContext;

public class FileCategoryCard extends HomepageCard implements OnContentHeightChangeListener, ItemClickListener {
    private HomepageRefreshCallback presenter;
    private int columnWidth;
    /**
     * Built in initAdapter, so it is null until attach has run.
     */
    ListPage adapter;
    HomeGridPresenter listView;
    /**
     * Shared with CategoryItem so that every cell has the same 80 dp height.
     */
    public static final int ITEM_HEIGHT = ResourceUtils.dpToPx(80);

    private void initAdapter() {
        ItemLabelProvider labelProvider;
        // Pick mode takes its labels from PickUrlMapper; otherwise FileUrlMapper is used.
        if (page.pickMode) {
            labelProvider = new PickUrlMapper();
        } else {
            labelProvider = new FileUrlMapper();
        }
        listView = new HomeGridPresenter(page, labelProvider);
        PageConfig config = new PageConfig();
        config.columnCount = 5;
        config.content = listView;
        adapter = ListPageFactory.create(page.context, config);
        adapter.setOnItemClickListener((ItemClickListener) this);
        adapter.setOnContentHeightChangeListener((OnContentHeightChangeListener) this);
    }

    @Override
    public int getCardHeight() {
        // Stays at 160 dp until the list page first reports its content height.
        return columnWidth == 0 ? ResourceUtils.dpToPx(160) : columnWidth;
    }

    @Override
    public View createView(Context context) {
        return adapter.getView();
    }

    @Override
    public void onContentHeightChanged(int columnWidth) {
        this.columnWidth = columnWidth;
        presenter.refresh();
    }

    @Override
    public void setRefreshCallback(HomepageRefreshCallback callback) {
        // The callback is stored only here and is not passed to the superclass.
        presenter = callback;
    }

    @Override
    public void onItemClick(final PageItem item) {
        final CategoryItem categoryItem = (CategoryItem) item;
        // Category 64 only flips the grid's expanded state after recording a statistic chosen by
        // its label, and category 65 does nothing; neither goes on to navigation.
        if (categoryItem.categoryId == 64) {
            if (categoryItem.label.equals("")) {
                StatManager.getInstance().userBehaviorStatistics("");
            } else {
                StatManager.getInstance().userBehaviorStatistics("");
            }
            listView.toggleExpanded();
            return;
        } else if (categoryItem.categoryId == 65) {
            return;
        }

        // Each listed category records its own statistic and a home event tagged with the page's
        // caller; other ids skip reporting but can still navigate.
        switch (categoryItem.categoryId) {
            case 33:
                StatManager.getInstance().userBehaviorStatistics("");
                FileStatReporter.getInstance().reportHomeEvent("click_apk", page.callFrom, page.callerName);
                break;
            case 34:
                StatManager.getInstance().userBehaviorStatistics("");
                FileStatReporter.getInstance().reportHomeEvent("click_pic", page.callFrom, page.callerName);
                break;
            case 35:
                StatManager.getInstance().userBehaviorStatistics("");
                FileStatReporter.getInstance().reportHomeEvent("click_video", page.callFrom, page.callerName);
                break;
            case 36:
                StatManager.getInstance().userBehaviorStatistics("");
                FileStatReporter.getInstance().reportHomeEvent("click_music", page.callFrom, page.callerName);
                break;
            case 37:
                StatManager.getInstance().userBehaviorStatistics("");
                FileStatReporter.getInstance().reportHomeEvent("click_doc", page.callFrom, page.callerName);
                break;
            case 38:
                StatManager.getInstance().userBehaviorStatistics("");
                FileStatReporter.getInstance().reportHomeEvent("click_zip", page.callFrom, page.callerName);
                break;
            case 41:
                StatManager.getInstance().userBehaviorStatistics("");
                FileStatReporter.getInstance().reportHomeEvent("click_webpage", page.callFrom, page.callerName);
                break;
            case 42:
                StatManager.getInstance().userBehaviorStatistics("");
                FileStatReporter.getInstance().reportHomeEvent("click_other", page.callFrom, page.callerName);
                break;
            case 43:
                StatManager.getInstance().userBehaviorStatistics("");
                FileStatReporter.getInstance().reportHomeEvent("click_storage", page.callFrom, page.callerName);
                break;
            case 46:
                StatManager.getInstance().userBehaviorStatistics("");
                FileStatReporter.getInstance().reportHomeEvent("click_qq", page.callFrom, page.callerName);
                break;
            case 47:
                StatManager.getInstance().userBehaviorStatistics("");
                FileStatReporter.getInstance().reportHomeEvent("click_wx", page.callFrom, page.callerName);
                break;
            case 56:
                StatManager.getInstance().userBehaviorStatistics("");
                FileStatReporter.getInstance().reportHomeEvent("click_cloud", page.callFrom, page.callerName);
                break;
            default:
                break;
        }

        // Items without a target URL stop after reporting.
        if (TextUtils.isEmpty(categoryItem.targetUrl)) return;

        // Navigation happens only inside the granted callback, so without the permission the page
        // stays where it is.
        PermissionManager.getInstance().requestStoragePermission(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                FunctionWindowParams params = new FunctionWindowParams(categoryItem.targetUrl);
                page.navigator.open(params);
            }
        });
    }

    @Override
    public void attach(PageContext page) {
        super.attach(page);
        // The adapter reads page, so it is created after super.attach has stored it.
        initAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.onDestroy();
    }

    @Override
    public void onActive() {
        super.onActive();
        adapter.onActive();
        // Items and counts are reloaded every time the card becomes active, not only on first
        // show.
        listView.reload();
    }

    @Override
    public void onDeactive() {
        super.onDeactive();
        adapter.onDeactive();
    }
}
