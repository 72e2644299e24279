/*
 * Renders the recent-documents card: a divider, a header row with a title and a more button, then
 * one row per document from the data provider. Its heights are the public constants that
 * RecentDocsDataProvider sums for the card height, so layout and reported height change together.
 * setDataProvider must precede refreshItems, which rebuilds every row from the provider's items.
 * The view registers for skin changes in its constructor and recolors its parts on each change
 * until unregisterSkinListener is called.
 */
package com.tencent.mtt.file.page.homepage.cards.recentdocs;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.setting.manager.SkinManager;
import com.tencent.mtt.browser.setting.skin.SkinChangeEvent;
import com.tencent.mtt.browser.setting.skin.SkinChangeListener;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.view.common.QBImageTextView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.QBSkinView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.util.ArrayList;
import java.util.List;

import qb.file.R;
import qb.res.Colors;
import qb.res.Drawables;

public class RecentDocsView extends QBLinearLayout implements View.OnClickListener, SkinChangeListener {
    /**
     * Pixel sizes are computed once when the class loads; the divider, header, item rows and
     * bottom margin each use one of these.
     */
    public static int ROW_HEIGHT = ResourceUtils.dpToPx(36);
    public static int CARD_HEIGHT = ResourceUtils.dpToPx(72);
    public static int LINE_HEIGHT = ResourceUtils.dpToPx(4);
    public static int BOTTOM_GAP = ResourceUtils.dpToPx(6);

    /**
     * Value 1, matching the case label in onClick.
     */
    private static int MORE_BUTTON_ID = 1;

    QBSkinView divider;
    QBTextView titleView;
    QBImageTextView moreButton;
    QBLinearLayout itemContainer;
    List<RecentDocView> itemViews = new ArrayList<>();

    Context context;
    PageContext host;
    RecentDocsDataProvider dataProvider;

    public RecentDocsView(PageContext host) {
        super(host.context);
        this.host = host;
        this.context = host.context;
        // Registration here must be paired with unregisterSkinListener, which the card calls on
        // destroy.
        SkinManager.getInstance().addSkinChangeListener(this);

        initViews();
    }

    private void initViews() {
        // 分割条
        setOrientation(LinearLayout.VERTICAL);
        divider = new QBSkinView(context);
        divider.setBackgroundColor(ResourceUtils.getColor(Colors.dividerBackground));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LINE_HEIGHT);
        addView(divider, lineParams);

        // 标题栏
        QBLinearLayout firstRow = new QBLinearLayout(context);
        firstRow.setOrientation(LinearLayout.HORIZONTAL);
        firstRow.setGravity(Gravity.CENTER_VERTICAL);
        // The header row takes clicks too, but has no id set, so onClick sends it to the default
        // branch.
        firstRow.setOnClickListener(this);

        LayoutParams firstRowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ROW_HEIGHT);
        // The header is inset 16 dp on each side, while the divider and rows span the full width.
        firstRowLayoutParams.leftMargin = firstRowLayoutParams.rightMargin = ResourceUtils.dpToPx(16);
        addView(firstRow, firstRowLayoutParams);

        titleView = new QBTextView(context);
        titleView.setTextSize(ResourceUtils.dpToPx(14));
        titleView.setTextColor(ResourceUtils.getColor(Colors.textTitle));
        titleView.setText("");

        LayoutParams layoutParams0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams0.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        firstRow.addView(titleView, layoutParams0);

        // An invisible spacer with weight 1 takes the leftover width, pushing the more button to
        // the right edge.
        QBSkinView spacer = new QBSkinView(getContext());
        spacer.setAlpha(0f);

        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams3.weight = 1f;
        firstRow.addView(spacer, layoutParams3);

        moreButton = new QBImageTextView(context, 2);
        moreButton.setTextSize(ResourceUtils.dpToPx(12));
        moreButton.setTextColorNormalIds(Colors.textTitle);
        moreButton.setText("");
        moreButton.setPadding(ResourceUtils.dpToPx(10), 0, 0, 0);
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setImageSize(ResourceUtils.dpToPx(8), ResourceUtils.dpToPx(12));
        moreButton.setImageNormalIds(Drawables.arrowRight);
        // Night-mode masking is enabled on both the arrow image and the button itself.
        moreButton.mQBImageView.setUseMaskForNightMode(true);
        moreButton.setId(MORE_BUTTON_ID);
        moreButton.setDistanceBetweenImageAndText(ResourceUtils.dpToPx(1));
        moreButton.setOnClickListener(this);
        moreButton.setUseMaskForNightMode(true);

        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        firstRow.addView(moreButton, layoutParams1);

        itemContainer = new QBLinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams itemContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The bottom margin reserves BOTTOM_GAP so the measured height matches getContentHeight.
        itemContainerParams.bottomMargin = BOTTOM_GAP;
        itemContainer.setLayoutParams(itemContainerParams);
        addView(itemContainer);
    }

    public void refreshItems() {
        // All rows are rebuilt rather than diffed; itemViews is cleared alongside so highlight and
        // skin updates only see current rows.
        itemContainer.removeAllViews();
        itemViews.clear();

        // A null item list, as before the first load finishes, just leaves the container empty.
        if (dataProvider.getItems() != null) {
            for (int i = 0; i < dataProvider.getItems().size(); ++i) {
                FSFileInfo item = dataProvider.getItems().get(i);
                RecentDocView itemView = new RecentDocView(host, i);
                itemView.bind(item);
                // Every row is CARD_HEIGHT tall, the per-item term in getContentHeight.
                itemContainer.addView(itemView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, CARD_HEIGHT));
                itemViews.add(itemView);
            }
        }
    }

    public void highlightItem(int index) {
        RecentDocView highlightItem = null;

        // An index at or past the row count, including any index when no rows exist, is ignored.
        if (itemViews.size() > index) {
            highlightItem = itemViews.get(index);
        }

        if (highlightItem != null) {
            highlightItem.playHighlightAnimation();
        }
    }

    public void setDataProvider(RecentDocsDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void playCardAnimation() {
        // The background fades from the card color to the highlight color and back over 1200 ms;
        // ArgbEvaluator blends each color channel, since plain integer interpolation of packed
        // colors would give wrong hues in between.
        ValueAnimator colorAnimation = ObjectAnimator.ofInt(this, "backgroundColor"
                , ResourceUtils.getColor(Colors.cardBackground),
                ResourceUtils.getColor(R.color.file_tab_anim_color),
                ResourceUtils.getColor(Colors.cardBackground));
        colorAnimation.setDuration(1200); // milliseconds
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.start();
    }

    public void unregisterSkinListener() {
        SkinManager.getInstance().removeSkinChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                // Case 1 is the more button; it sends statistics and opens the full document list
                // in a new window.
                case 1: {
                    StatManager.getInstance().userBehaviorStatistics("");
                    StatManager.getInstance().userBehaviorStatistics("");
                    FileStatReporter.getInstance().reportHomeEvent("click_recentdoc_all", host.callFrom, host.callerName);
                    FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/docs");
                    params.setNewWindow(true);
                    host.navigator.open(params);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onSkinChanged(SkinChangeEvent changeEvent) {
        // Colors set as resolved values do not follow the skin, so each one is looked up again
        // here, and every current row updates its own text colors.
        divider.setBackgroundColor(ResourceUtils.getColor(Colors.dividerBackground));
        titleView.setTextColor(ResourceUtils.getColor(Colors.textTitle));
        moreButton.setTextColorNormalIds(Colors.textTitle);

        for (RecentDocView itemView : itemViews) {
            itemView.updateTextColors();
        }
    }
}
