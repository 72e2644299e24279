/*
 * Shows how storage space is divided. loadSizes adds up total and free space over all storage
 * directories and asks the file-category manager for six category sizes. It then works out an
 * "other used" figure and keeps everything in an insertion-ordered map. createContentView draws a
 * pie chart from that map, with the free percentage at its center, and lists every entry except
 * free space. It depends on pieSize, chartTopMargin and items, which onPageInit sets.
 */
package com.zalrovia.openmaster.base.ui.storagedetail;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.MessageFactory;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.ScreenUtils;
import com.tencent.mtt.base.utils.StorageUtils;
import com.tencent.mtt.base.utils.FileStat;
import com.tencent.mtt.base.utils.SizeFormatter;
import com.tencent.mtt.uifw2.base.ui.widget.LinearContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class StorageDetailPage extends FunctionPageBase {
    private int pieSize;
    private StorageItemList itemListView;
    private ArrayList items;
    private StorageSizePieChart pieChart;
    private LinearContainer container;
    /**
     * Categories are queried in this order, and the map keeps it, so it sets the order of the pie
     * segments and the list items.
     */
    private byte[] categoryTypes = new byte[]{2, 4, 7, 5, 1, 6};
    private int chartTopMargin = -1;
    // 存储简要详情
    private LinkedHashMap sizeByType = new LinkedHashMap();
    // 文件空间总计
    private long totalSize = -1;
    // 可用文件空间
    private long availableSize = -1;

    /**
     * Passing true sums total space and false sums free space, over every directory that
     * StorageUtils returns. With no directories the result is 0.
     */
    private long calcFileSize(boolean storageSpace) {
        long size = 0;
        for (File fileSystemItem : StorageUtils.getStorageDirs(context)) {
            FileStat sizeItem = StorageUtils.getStorageStat(fileSystemItem.getAbsolutePath(), context);
            size += storageSpace ? sizeItem.totalSize : sizeItem.availableSize;
        }
        return size;
    }

    private void loadSizes() {
        totalSize = calcFileSize(true);
        availableSize = calcFileSize(false);
        long fileSize = 0;
        for (byte categoryType : categoryTypes) {
            long size = AppComponents.getFileCategoryManager(context).getCategorySize(categoryType);
            sizeByType.put(categoryType, size);
            fileSize += size;
        }

        // Whatever is neither in a category nor free counts as other used space. For example, 64
        // GB total, 30 GB in categories and 20 GB free gives 14 GB under key 10.
        long otherUsedSize = totalSize - fileSize - availableSize;
        sizeByType.put((byte) 10, otherUsedSize);

        // Free space goes in last under key 0. It becomes a pie segment, but the item list skips
        // it.
        sizeByType.put((byte) 0, availableSize);
    }

    private void buildPieChart() {
        // The free share is truncated to a whole percent: 20 of 64 is 31.25, which becomes 31.
        int proportion = (int) ((availableSize / (float) totalSize) * 100);
        pieChart = new StorageSizePieChart(context);

        // The bottom margin is 1.2 times the top margin, cast to int. A top margin of 100 gives
        // 120.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pieSize, pieSize);
        // 固定宽度和高度
        params.setMargins(0, chartTopMargin, 0, (int)(chartTopMargin * 1.2));

        pieChart.setLayoutParams(params);

        pieChart.setCenterInfo(proportion, SizeFormatter.formatSize(context, availableSize), SizeFormatter.formatSize(context, totalSize));

        Set keysSet = sizeByType.keySet();
        for (Object key : keysSet) {
            byte type = (Byte) key;
            pieChart.addSegment(type, (Long) sizeByType.get(type));
        }
        pieChart.invalidate();
    }

    /**
     * 按屏幕剩余高度计算饼图上方间距
     */
    private int calcChartTopMargin() {
        // The longer screen side is used, so the result is the same in either orientation.
        int screenW = Math.max(ScreenUtils.getScreenHeight(context), ScreenUtils.getScreenWidth(context));
        int usedWidth = ScreenUtils.getStatusBarHeight(context) + MttResources.getDimensionPixelOffset(2131361984);
        usedWidth += MttResources.getDimensionPixelSize(2131362050) * 3 + MttResources.getDimensionPixelSize(2131362030) * 2;
        usedWidth += pieSize;
        float itemRadio = 4.2f;
        // The leftover length is divided by 4.2. For example, a 1920 side minus 900 used gives
        // 1020 / 4.2 = 242 pixels.
        int itemWidth = (int) ((screenW - usedWidth) / itemRadio);
        return itemWidth;
    }

    @Override
    public void onShow() {
        // The title and subtitle come from the FilePageParam stored in the window bundle under
        // "normalPageParams".
        FilePageParam params = (FilePageParam) functionWindow.getBundle().getParcelable("normalPageParams");
        functionWindow.sendMessage(MessageFactory.createTitleMessageWithSubtitle(params.title, params.subTitle));
    }

    @Override
    public void onHide() {

    }

    @Override
    protected View createContentView() {
    	// Sizes are recomputed on every call and overwrite the same map keys, so the map stays at
    	// eight entries.
    	loadSizes();
    	ScrollView scrollview = new ScrollView(context);
        ViewGroup.LayoutParams scrollParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollview.setLayoutParams(scrollParam);
        container = new LinearContainer(context);

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(p);
        container.setGravity(Gravity.CENTER_HORIZONTAL);// 设置居中
        container.setOrientation(LinearLayout.VERTICAL);

        buildPieChart();

        itemListView = new StorageItemList(context);
        // Clearing the list lets a rebuilt view start fresh instead of adding duplicates.
        items.clear();
        Set keysSet = sizeByType.keySet();

        for (Object key : keysSet) {
            byte type = (Byte) key;
            // Skipping key 0 means the list shows the six categories plus the other-used entry,
            // seven items in all.
            if (type != 0) {
                items.add(new StorageItemView(context, type, (Long) sizeByType.get(type)));
            }
        }

        itemListView.setItems(items);
        container.addView(pieChart);
        container.addView(itemListView);
        scrollview.addView(container);
        return scrollview;
    }

    @Override
    public void onPageInit() {
    	// Must come first, because calcChartTopMargin reads pieSize.
    	loadResources();
    	// 正上方间距
		chartTopMargin = calcChartTopMargin();
		items = new ArrayList();
    }
    
    public void loadResources() {
    	pieSize = MttResources.getDimensionPixelSize(2131362043);
    }
}
