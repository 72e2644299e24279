/*
 * Turns card-setting toggles into state: each handler saves the flag through SettingStore, then
 * hands the same boolean to HomeTabSelector, the wx toggle to setSelectedFour and the story toggle
 * to setSelectedFive.
 */
package com.tencent.mtt.file.page.setting.card;

import com.tencent.mtt.file.page.homepage.selection.HomeTabSelector;
import com.tencent.mtt.file.page.setting.SettingStore;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.ListContent;
import com.tencent.mtt.pageframe.list.ListPage;

public class CardSettingController
{
    private final PageContext pageContext;
    private CardSettingView view;
    protected ListContent pageView = null;
    protected ListPage contentView = null;

    public CardSettingController(PageContext pageContext, CardSettingView view)
    {
        this.pageContext = pageContext;
        this.view = view;
    }

    public void onWxToggled(boolean checked)
    {
        // Saved before the selector is updated, so the persisted value matches the switch position
        // the user just set.
        SettingStore.getInstance().setCardWx(checked);
        HomeTabSelector.getInstance().setSelectedFour(checked);
    }

    public void onStoryToggled(boolean checked)
    {
        SettingStore.getInstance().setCardStory(checked);
        HomeTabSelector.getInstance().setSelectedFive(checked);
    }
}
