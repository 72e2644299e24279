/*
 * Builds the card settings screen: a title bar whose back button returns through the page
 * navigator, a description line, and the toggle rows. Each row starts from the value SettingStore
 * returns and hands flips to the controller. The story row is only added above API level 19,
 * matching SettingStore.isCardStory, which reads as off on older levels. setController has to run
 * before the user can flip a row, since onSwitchChanged calls the controller directly, and
 * initView runs from the page's loadUrl rather than the constructor.
 */
package com.tencent.mtt.file.page.setting.card;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.file.page.setting.SettingStore;
import com.tencent.mtt.file.widget.ToggleItem;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.ItemClickListener;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.pageframe.view.BasePageView;
import com.tencent.mtt.pageframe.view.OnBackClickListener;
import com.tencent.mtt.pageframe.view.TitleBarView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.widget.SwitchView.OnToggleListener;

import qb.common.ColorIds;
import qb.file.R;

/**
 * Settings page with one on/off row per file-home card. Rows are told apart by view id in
 * onSwitchChanged.
 */
public class CardSettingView extends BasePageView implements ItemClickListener, OnToggleListener
{
    private PageContext pageContext;
    private TitleBarView titleBar = null;
    private CardSettingController controller;

    public CardSettingView(PageContext context)
    {
        super(context.context);
        pageContext = context;
    }

    @Override
    public void onItemClick(PageItem pageItem) {

    }

    public void setController(CardSettingController controller)
    {
        this.controller = controller;
    }

    public void initView(String s, Bundle bundle) {
        titleBar = new TitleBarView(getContext());
        titleBar.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                pageContext.navigator.back();
            }
        });
        titleBar.setTitle("\u6587\u4ef6\u670d\u52a1\u5361\u7247\u8bbe\u7f6e");
        // The title bar is installed before its height is set to 48dp, and applyLayout at the end
        // lays out bar and content together.
        setTopBarView(titleBar, null);
        setTopBarHeight(ResourceUtils.dpToPx(48));

        QBLinearLayout contentView = new QBLinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundNormalIds(0, ColorIds.pageBackground);

        // There is no right margin, so the text runs to the edge.
        LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pms.setMargins(ResourceUtils.dpToPx(20), ResourceUtils.dpToPx(20), ResourceUtils.dpToPx(0), ResourceUtils.dpToPx(8));

        QBTextView descView = new QBTextView(getContext());
        descView.setTextColorNormalPressIds(ColorIds.textSecondary, ColorIds.textSecondary);
        descView.setTextSize(ResourceUtils.dpToPx(14));
        descView.setText("\u6253\u5f00/\u5173\u95ed\u6587\u4ef6\u9996\u9875\u5c55\u793a");

        contentView.addView(descView, pms);

        // Both toggle rows share this one full-width, 60dp-high layout param object.
        pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(60));

        // The initial switch position is read from the store, so the row shows the saved choice,
        // or on when nothing was saved.
        ToggleItem wxItem = new ToggleItem(pageContext.context, SettingStore.getInstance().isCardWx());
        // onSwitchChanged dispatches on this id, so the id is required.
        wxItem.setId(R.id.setting_card_item_wx);
        wxItem.setTitle("\u5fae\u4fe1\u7cbe\u9009");
        wxItem.setSubTitle("\u5fae\u4fe1\u6587\u4ef6\u4e2d\u7cbe\u9009\u7684\u56fe\u7247\u53ca\u89c6\u9891");
        // Passed (false, true) here and (false, false) on the story row, which is the last row
        // added.
        wxItem.setDividerVisible(false, true);
        wxItem.setOnToggleListener(this);
        contentView.addView(wxItem, pms);

        // The same API-level gate as SettingStore.isCardStory: at 19 or below the row is absent,
        // so onStoryToggled is never reached there.
        if (Build.VERSION.SDK_INT > 19)
        {
            ToggleItem storyItem = new ToggleItem(pageContext.context, SettingStore.getInstance().isCardStory());
            storyItem.setId(R.id.setting_card_item_story);
            storyItem.setTitle("\u65f6\u5149\u6545\u4e8b");
            storyItem.setSubTitle("\u667a\u80fd\u6574\u7406\u7167\u7247\u56fe\u5e93\uff0c\u751f\u6210\u65f6\u5149\u6545\u4e8b");
            storyItem.setOnToggleListener(this);
            storyItem.setDividerVisible(false, false);
            contentView.addView(storyItem, pms);
        }

        setContentView(contentView);
        applyLayout();
    }

    @Override
    public void onSwitchChanged(View view, boolean isOn) {
        // Views with any other id are ignored; isOn is the switch's new position.
        int id = view.getId();
        if (id == R.id.setting_card_item_wx)
        {
            controller.onWxToggled(isOn);
        }
        else if (id == R.id.setting_card_item_story)
        {
            controller.onStoryToggled(isOn);
        }
    }
}
