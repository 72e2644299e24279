/*
 * Shows the current junk data as an expandable list with a pinned group header and a bottom clean
 * button that opens the clean page. When junk data already exists the views are built at once;
 * otherwise a one-shot scan listener builds them when the scan finishes. Until then adapter is
 * null, so refresh and onSelectionChanged return without effect. The adapter reports selection
 * changes and group taps back here. Each path that changes the selection recomputes selectedSize,
 * stores it in CleanSizeRecorder and redraws the button.
 */
package com.tencent.mtt.fileclean.page;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.format.FileSizeFormatter;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.fileclean.JunkConstants;
import com.tencent.mtt.fileclean.bean.JunkInfo;
import com.tencent.mtt.fileclean.bean.JunkItem;
import com.tencent.mtt.fileclean.callback.JunkScanListener;
import com.tencent.mtt.fileclean.data.JunkDataManager;
import com.tencent.mtt.fileclean.page.group.JunkGroupHeaderView;
import com.tencent.mtt.fileclean.page.list.JunkExpandableListView;
import com.tencent.mtt.fileclean.page.list.JunkListAdapter;
import com.tencent.mtt.fileclean.page.list.PinnedHeaderBinder;
import com.tencent.mtt.fileclean.scan.JunkScanManager;
import com.tencent.mtt.fileclean.utils.CleanSizeRecorder;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.view.common.BlankView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.file.R;
import qb.res.Colors;

/**
 * Expandable list of junk groups with a bottom button that shows the selected size and opens the
 * clean page.
 */
public class JunkDetailView extends JunkBasePage implements JunkListAdapter.Listener {
    ExpandableListView listView;
    JunkListAdapter adapter;

    JunkInfo junkInfo;
    QBTextView cleanButton;

    /**
     * Turns true on the first selection change and never goes back to false.
     */
    boolean hasCleaned = false;
    /**
     * Colour level from the total size, used for both the title bar and the button background.
     */
    int buttonBgRes;
    /**
     * Bytes currently selected in the adapter, copied to CleanSizeRecorder on each change.
     */
    long selectedSize;

    /**
     * The title set here replaces the default one the base constructor gave the title bar.
     */
    public JunkDetailView(PageContext context) {
        super(context);
        setTitle(ResourceUtils.getString(R.string.junk_detail));
        this.junkInfo = JunkDataManager.getInstance(this.context).junkInfo;
        if (junkInfo != null) {
            initDetailViews();
        } else {
            // No scan has run yet: the junk card's scan is run and the page is shown on its result.
            JunkScanManager.getInstance().addListener(new JunkScanListener() {
                @Override
                public void onScanStart() {
                }

                @Override
                public void onJunkRemoved(JunkItem item) {
                }

                @Override
                public void onScanFinished(long totalSize, boolean refresh) {
                    // The listener removes itself on the first finish, so the views are built only
                    // once even if more scans follow.
                    JunkScanManager.getInstance().removeListener(this);
                    junkInfo = JunkDataManager.getInstance(JunkDetailView.this.context).junkInfo;
                    initDetailViews();
                }
            });
            JunkScanManager.getInstance().startScan(null, false, false);
        }
        // Counted once per view, whether or not junk data was ready.
        StatManager.getInstance().userBehaviorStatistics("BMRB033");
    }

    /**
     * Runs once per view, from the constructor or from the scan listener, with junkInfo set.
     * Example: a total of 2147483648 bytes (2 GiB) gives medium and 5 GiB gives high; anything
     * under 1 GiB keeps the low default.
     */
    private void initDetailViews() {
        long sum = junkInfo.getTotalSize();
        buttonBgRes = JunkConstants.LEVEL_COLOR_LOW;
        // Float bounds avoid int overflow: 3 * 1024^3 is past Integer.MAX_VALUE. Below 1 GiB is
        // low, 1 GiB up to 3 GiB is medium, 3 GiB and above is high.
        if (sum >= 1024 * 1024 * 1024F && sum < 3 * 1024 * 1024 * 1024F) {
            buttonBgRes = JunkConstants.LEVEL_COLOR_MEDIUM;
        } else if (sum >= 3 * 1024 * 1024 * 1024F) {
            buttonBgRes = JunkConstants.LEVEL_COLOR_HIGH;
        }

        setHeaderLevel(buttonBgRes);

        listView = new JunkExpandableListView(context);
        listView.setGroupIndicator(null);
        Drawable divider = ResourceUtils.getDrawable(R.drawable.detail_list_divider);
        // SRC_IN replaces the drawable's colour with the theme colour while keeping its shape; the
        // same tinted drawable serves as both group and child divider.
        divider.setColorFilter(ResourceUtils.getColor(qb.commonres.R.color.theme_common_color_d4), PorterDuff.Mode.SRC_IN);
        listView.setDivider(divider);
        listView.setChildDivider(divider);
        adapter = new JunkListAdapter(context, junkInfo, listView);
        adapter.setListener(this);
        listView.setAdapter(adapter);

        int groupCount = adapter.getGroupCount();
        // Every group starts expanded.
        for (int i = 0; i < groupCount; ++i) {
            listView.expandGroup(i);
        }

        JunkGroupHeaderView groupHeaderView = new JunkGroupHeaderView(context);
        groupHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dip2px(48)));
        ((JunkExpandableListView) listView).setPinnedHeader(groupHeaderView, new PinnedHeaderBinder() {
            @Override
            public void onBind(JunkGroupHeaderView groupHeaderView, int groupPosition, boolean isExpaned) {
                JunkItem junk = (JunkItem) adapter.getGroups().get(groupPosition);
                junk.refresh();
                groupHeaderView.bind(junk);
                groupHeaderView.setExpanded(isExpaned);
            }
        });

        // Height 0 with weight 1 lets the list take the space left above the bottom bar.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        listParams.weight = 1;
        this.addView(listView, listParams);

        QBLinearLayout bottomLayout = new QBLinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        BlankView divider1 = new BlankView(context);
        divider1.setBackgroundColor(ResourceUtils.getColor(Colors.divider_line));
        bottomLayout.addView(divider1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        cleanButton = new QBTextView(context);
        cleanButton.setTextSize(ResourceUtils.dip2px(16));
        cleanButton.setTextColor(ResourceUtils.getColor(Colors.clean_button_text));
        cleanButton.setGravity(Gravity.CENTER);
        // buttonBgRes is worked out above, so the button has the same colour level as the title
        // bar.
        cleanButton.setBackgroundNormalIds(R.drawable.detail_page_clean_btn_bg,
                buttonBgRes);
        cleanButton.setPadding(0, ResourceUtils.dip2px(10), 0, ResourceUtils.dip2px(10));
        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set after the first selection change, so the extra event marks a clean done
                // after the user changed the selection.
                if (hasCleaned) {
                    StatManager.getInstance().userBehaviorStatistics("BMRB034");
                }
                StatManager.getInstance().userBehaviorStatistics("BMRB035");
                FunctionWindowParams param = new FunctionWindowParams("qb://filesdk/clean/clean");
                param.setNeedAnimation(true);
                pageWindow.navigator.open(param);
            }
        });

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.leftMargin = buttonParams.rightMargin = ResourceUtils.dip2px(20);
        buttonParams.topMargin = buttonParams.bottomMargin = ResourceUtils.dip2px(10);
        bottomLayout.addView(cleanButton, buttonParams);
        this.addView(bottomLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        selectedSize = adapter.getSelectedSize();
        // The selected size is recorded so the clean page opened next can read it.
        CleanSizeRecorder.getInstance().setSelectedSize(selectedSize);
        updateCleanButton();
    }

    /**
     * Lists what the shared junk holds now: a clean takes the entries it deleted out of it, a scan
     * puts new junk there.
     */
    public void refresh() {
        // Before initDetailViews runs there is no adapter or button, so nothing is updated.
        if (adapter == null) {
            return;
        }
        junkInfo = JunkDataManager.getInstance(context).junkInfo;
        adapter.setJunkInfo(junkInfo);
        selectedSize = adapter.getSelectedSize();
        CleanSizeRecorder.getInstance().setSelectedSize(selectedSize);
        updateCleanButton();
    }

    @Override
    public void onSelectionChanged() {
        if (adapter != null) {
            if (!hasCleaned) {
                hasCleaned = true;
            }

            selectedSize = adapter.getSelectedSize();
            CleanSizeRecorder.getInstance().setSelectedSize(selectedSize);
            updateCleanButton();
        }
    }

    @Override
    public void onGroupToggle(int groupPosition, boolean isExpaned) {
        if (isExpaned) {
            listView.collapseGroup(groupPosition);
        } else {
            listView.expandGroup(groupPosition);
        }
    }

    /**
     * Needs adapter and cleanButton, which exist only after initDetailViews. The label always
     * starts with the clean text and ends with the selection in brackets. A non-zero size is shown
     * through FileSizeFormatter, with the button fully opaque and clickable.
     */
    public void updateCleanButton() {
        // A zero size with a non-zero count still enables the button and shows the item count, for
        // example "(已选3项)".
        if (selectedSize == 0) {
            int selectedCnt = adapter.getSelectedCount();
            if (selectedCnt == 0) {
                cleanButton.setText(ResourceUtils.getString(R.string.safe_clean_txt) + "(已选0B)");
                // Dimmed and not clickable when nothing is selected.
                cleanButton.setBackgroundAlpha(90);
                cleanButton.setClickable(false);
            } else {
                cleanButton.setText(ResourceUtils.getString(R.string.safe_clean_txt) + "(已选" + selectedCnt + "项)");
                cleanButton.setBackgroundAlpha(255);
                cleanButton.setClickable(true);
            }
        } else {
            cleanButton.setText(ResourceUtils.getString(R.string.safe_clean_txt) + "(已选" + FileSizeFormatter.formatSize(selectedSize, 1)
                    + ")");
            cleanButton.setBackgroundAlpha(255);
            cleanButton.setClickable(true);
        }
    }
}
