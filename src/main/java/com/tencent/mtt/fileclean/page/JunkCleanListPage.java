/*
 * Builds the scrolling content of the junk-clean screen. The first child of a scroll container is
 * a header: a scan-progress header seeded with the starting total, which showHeader later swaps
 * for a result header. totalSize is shared state. It is set by the constructor, reduced by
 * onItemRemoved and passed to the scan header. Both back paths navigate away only while
 * JunkScanManager reports that no cleaning is in progress.
 */
package com.tencent.mtt.fileclean.page;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.fileclean.JunkConstants;
import com.tencent.mtt.fileclean.bean.JunkItem;
import com.tencent.mtt.fileclean.page.header.JunkResultHeaderView;
import com.tencent.mtt.fileclean.page.header.JunkScanHeaderView;
import com.tencent.mtt.fileclean.scan.JunkScanManager;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.view.scroll.ScrollContainer;

public class JunkCleanListPage extends JunkBasePage {
    /**
     * Running total of junk bytes. It starts at the constructor value and shrinks as items are
     * removed.
     */
    private long totalSize;

    public JunkCleanListPage(PageContext context, long totalSize) {
        super(context);
        this.totalSize = totalSize;
        // totalSize must be assigned before initContent, because the scan header is seeded from
        // it.
        initContent();
    }

    private void initContent() {
        this.itemList = new ScrollContainer(this.context);
        // 2 is View.OVER_SCROLL_NEVER, so the list shows no overscroll effect.
        this.itemList.setOverScrollMode(2);
        this.itemList.setScrollbarVisible(false);
        this.itemList.setPullEnabled(false);
        this.itemList.setBounceEnabled(false);
        this.addView(itemList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerView = new JunkScanHeaderView(context);
        ((JunkScanHeaderView) headerView).setTotalSize(totalSize);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, JunkConstants.HEADER_HEIGHT);
        itemList.addView(headerView, headerParams);
        // Copies the header's level to the page. showHeader repeats this after swapping headers,
        // so the two stay in step.
        this.setHeaderLevel(headerView.getLevel());
        addJunkItems();
    }

    /**
     * Left empty, so the scan-start callback that reaches here changes nothing.
     */
    public void initHeader() {

    }

    /**
     * 扫描完成后，用结果header替换扫描中的header
     *
     * @param totalSize
     */
    public void showHeader(long totalSize) {
        if (itemList != null) {
            if (headerView != null) {
                // The old header is removed first, so only one header stays at the top of the
                // list.
                itemList.removeView(headerView);
            }

            StatManager.getInstance().userBehaviorStatistics("BMRB037");
            headerView = new JunkResultHeaderView(context);
            LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, JunkConstants.HEADER_HEIGHT);
            headerView.setLayoutParams(headerParams);
            ((JunkResultHeaderView) headerView).setTotalSize(totalSize);
            setHeaderLevel(headerView.getLevel());
            // Index 0 places the result header above the items already added.
            itemList.addView(headerView, 0);

            itemList.requestLayout();
            animateHeader();
            addExtraItems();
            showAfterCleanDialog();
        }
    }

    public void onItemRemoved(JunkItem item) {
        // Example: with a total of 500 and an item of size 120, the total becomes 380, and that
        // value drives both updateLevel and the scan header.
        totalSize -= item.getSize();
        updateLevel(totalSize);

        // Once showHeader has installed the result header, later removals update only the level,
        // not the header.
        if (headerView != null && headerView instanceof JunkScanHeaderView) {
            ((JunkScanHeaderView) headerView).onJunkRemoved(item, totalSize);
        }
    }

    @Override
    public void onBackClick() {
        // 清理进行中时不关闭页面
        if (!JunkScanManager.getInstance().isCleaning) {
            pageWindow.navigator.back();
        }
    }

    @Override
    public boolean interceptBack() {
        if (!JunkScanManager.getInstance().isCleaning) {
            pageWindow.navigator.back();
        }

        // Returns true even while cleaning, so the press is always consumed and the page stays
        // open until cleaning ends.
        return true;
    }

}
