/*
 * Builds the list of file-category cells for the home grid and keeps per-category counts on them.
 * Building items and delivering counts run independently: reload and toggleExpanded rebuild fresh
 * items and then reapply the last counts, while the count manager's callback stores new counts and
 * applies them once items exist. The expanded flag picks either the short set ending in a "更多"
 * cell or the long set with a "收起" cell and extra categories; lite pages always get the short set.
 * Presenter start, stop and destroy drive the count manager's resume, pause and release.
 */
package com.tencent.mtt.file.page.homepage.grid;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pagekit.presenter.BasePresenter;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.HashMap;

import qb.base.SupportedFlags;
import qb.file.R;

public class HomeGridPresenter extends BasePresenter implements ItemCountManager.CountListener {
    /**
     * Source of the per-category counts; the constructor registers this presenter as its listener.
     */
    ItemCountManager selection;
    private ItemLabelProvider urlMapper;
    private boolean expanded = false; // 当前是否显示全部
    /**
     * Holds the last counts received, keyed by categoryId. It outlives item rebuilds so that new
     * items can be given their counts again.
     */
    private HashMap<Integer, Integer> stateMap = new HashMap<Integer, Integer>();
    private final PageContext pageContext;

    public HomeGridPresenter(PageContext pageContext, ItemLabelProvider urlMapper) {
        this.urlMapper = urlMapper;
        this.pageContext = pageContext;
        selection = new ItemCountManager();
        selection.setListener(this);
    }

    /**
     * Copies counts from stateMap onto matching items by categoryId; items whose id is absent keep
     * the count they were built with. Afterwards it reports the list as loaded whenever there are
     * items, even if no count changed.
     */
    private void restoreStates() {
        if (stateMap.size() > 0 && items.size() > 0) {
            for (PageItem item : items) {
                // The cast relies on buildItems adding only CategoryItem instances, and
                // DownloadGridItem is one.
                CategoryItem categoryItem = (CategoryItem) item;
                Integer c = stateMap.get(categoryItem.categoryId);
                if (c != null) {
                    categoryItem.count = c.intValue();
                }
            }
        }
        if (items.size() > 0) notifyLoaded(true, true);
    }

    @Override
    public void reload() {
        buildItems();
        restoreStates();
    }

    @Override
    public void onCountsChanged(HashMap<Integer, Integer> newCounts) {
        // The map is kept by reference, not copied. If no items exist yet, the counts wait here
        // for the next reload. For example, a map holding 34→12 gives the picture cell a count of
        // 12.
        stateMap = newCounts;
        if (items.size() > 0 && stateMap.size() > 0) {
            restoreStates();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        selection.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping pauses the count source, which keeps a change it hears for onStart's resume;
        // destroying unregisters it.
        selection.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selection.release();
    }

    protected void buildItems() {
        clearItems();

        // A 28dp icon edge converted to pixels, used as both width and height of every icon.
        int size = ResourceUtils.dpToPx(28);

        CategoryItem downloadItem = new DownloadGridItem(pageContext);
        // Lite pages get no download cell, so their grid starts with the WeChat cell.
        if (!pageContext.lite) {
            downloadItem.categoryId = 65;
            addItem(downloadItem);
        }

        CategoryItem item = new CategoryItem(pageContext);
        item.categoryId = 47;
        item.label = ResourceUtils.getString(R.string.file_subview_title_weixin);
        item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_wechat, size,size);
        item.targetUrl = urlMapper.labelFor(item.categoryId);
        addItem(item);

        item = new CategoryItem(pageContext);
        item.categoryId = 46;
        item.label = "QQ文件";
        item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_qq, size,size);
        item.targetUrl = urlMapper.labelFor(item.categoryId);
        addItem(item);

        item = new CategoryItem(pageContext);
        item.categoryId = 34;
        item.label = ResourceUtils.getString(R.string.file_subview_title_picture);
        item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_photo, size,size);
        item.targetUrl = urlMapper.labelFor(item.categoryId);
        addItem(item);

        item = new CategoryItem(pageContext);
        item.categoryId = 35;
        item.label = ResourceUtils.getString(R.string.file_subview_title_video);
        item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_movie, size,size);
        item.targetUrl = urlMapper.labelFor(item.categoryId);
        addItem(item);

        item = new CategoryItem(pageContext);
        item.categoryId = 43;
        item.label = ResourceUtils.getString(R.string.file_subview_title_sdcard);
        item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_storage, size,size);
        item.targetUrl = urlMapper.labelFor(item.categoryId);
        addItem(item);

        item = new CategoryItem(pageContext);
        item.categoryId = 37;
        item.label = ResourceUtils.getString(R.string.file_subview_title_document);
        item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_text, size,size);
        item.targetUrl = urlMapper.labelFor(item.categoryId);
        addItem(item);

        item = new CategoryItem(pageContext);
        item.categoryId = 33;
        item.label = ResourceUtils.getString(R.string.file_subview_title_apk);
        item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_apk, size,size);
        item.targetUrl = urlMapper.labelFor(item.categoryId);
        addItem(item);

        item = new CategoryItem(pageContext);
        item.categoryId = 38;
        item.label = ResourceUtils.getString(R.string.file_subview_title_zip);
        item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_zip, size,size);
        item.targetUrl = urlMapper.labelFor(item.categoryId);
        addItem(item);

        // Non-lite collapsed builds 10 cells: download, eight categories and 更多. Non-lite expanded
        // builds 14, or 13 when SupportedFlags.hideWebPage hides the web-page cell. A lite page
        // always takes this branch and gets 9.
        if (!expanded || pageContext.lite) {
            item = new CategoryItem(pageContext);
            item.categoryId = 64; // special category id, for toggle click
            item.label = "更多";
            // -1 marks the toggle as a cell with no count. Its targetUrl is null because
            // FileUrlMapper has no case for 64.
            item.count = -1;
            item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_more, size,size);
            item.targetUrl = urlMapper.labelFor(item.categoryId);
            addItem(item);
        } else {
            if (!pageContext.lite) {
                item = new CategoryItem(pageContext);
                item.categoryId = 64; // special category id, for toggle click
                item.label = "收起";
                item.count = -1;
                item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_less, size,size);
                item.targetUrl = urlMapper.labelFor(item.categoryId);
                addItem(item);
            }

            item = new CategoryItem(pageContext);
            item.categoryId = 36;
            item.label = ResourceUtils.getString(R.string.file_subview_title_music);
            item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_music, size,size);
            item.targetUrl = urlMapper.labelFor(item.categoryId);
            addItem(item);

            if (!ResourceUtils.getBoolean(SupportedFlags.hideWebPage)) {
                item = new CategoryItem(pageContext);
                item.categoryId = 41;
                item.label = ResourceUtils.getString(R.string.file_subview_title_webpage);
                item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_web, size,size);
                item.targetUrl = urlMapper.labelFor(item.categoryId);
                addItem(item);
            }

            item = new CategoryItem(pageContext);
            item.categoryId = 42;
            item.label = ResourceUtils.getString(R.string.file_subview_title_other_file);
            item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_other, size,size);
            item.targetUrl = urlMapper.labelFor(item.categoryId);
            addItem(item);

            if (!pageContext.lite) {
                item = new CategoryItem(pageContext);
                item.categoryId = 56;
                item.label = ResourceUtils.getString(R.string.file_subview_title_file_cloud);
                item.icon = ResourceUtils.getDrawable(R.drawable.filesystem_grid_icon_cloud, size,size);
                item.targetUrl = urlMapper.labelFor(item.categoryId);
                // The cloud cell also starts at -1, unless a count for 56 arrives and
                // restoreStates overwrites it.
                item.count = -1;
                addItem(item);
            }
        }

    }

    /**
     * The flag flips before buildItems because buildItems reads it. restoreStates then reapplies
     * the counts, since the rebuilt items are new objects.
     */
    public void toggleExpanded() {
        expanded = !expanded;
        buildItems();
        restoreStates();
    }
}
