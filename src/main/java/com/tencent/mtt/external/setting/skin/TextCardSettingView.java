/*
 * Builds a settings page of two switch rows, one per text card, and wires both to one
 * CardSettingController that receives the toggles. The switches start from the values in
 * SettingStore, read through refreshSkin. refreshSkin must run after both rows exist, and each
 * later call reads the store again and redraws.
 */
package com.tencent.mtt.external.setting.skin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.file.page.setting.SettingStore;
import com.tencent.mtt.file.page.setting.card.CardSettingController;
import com.tencent.mtt.view.setting.SettingItemView;
import com.tencent.mtt.view.widget.SwitchView;

import qb.basebusiness.R;

/**
 * The cards of the home page, each on or off as SettingStore keeps it.
 */
public final class TextCardSettingView extends SettingItemPage {

    /**
     * The hash of the card store's name when the page was opened for one store.
     */
    public int cardStoreHash;

    private final SettingItemView wxItem;
    private final SettingItemView storyItem;

    public TextCardSettingView(Context context, Bundle args, PageStackWindow window) {
        super(context);
        setPadding(0, topSpacing, 0, 0);
        // One controller instance serves both rows, so toggles of either card reach the same
        // object for the life of the page.
        final CardSettingController controller = new CardSettingController(null, null);
        wxItem = addCardItem(R.string.setting_text_card_wx, new SwitchView.OnToggleListener() {
            @Override
            public void onSwitchChanged(View view, boolean on) {
                controller.onWxToggled(on);
            }
        });
        storyItem = addCardItem(R.string.setting_text_card_story, new SwitchView.OnToggleListener() {
            @Override
            public void onSwitchChanged(View view, boolean on) {
                controller.onStoryToggled(on);
            }
        });
        // Called last because it dereferences wxItem and storyItem, which are assigned only once
        // both addCardItem calls have returned.
        refreshSkin();
    }

    private SettingItemView addCardItem(int titleId, SwitchView.OnToggleListener listener) {
        final SettingItemView item = new SettingItemView(getContext(), 103, itemStyle);
        // Tapping anywhere on the row, not only on the switch, toggles it.
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                item.toggleSwitch();
            }
        });
        item.showSwitch(true, listener);
        item.setMainText(ResourceUtils.getString(titleId));
        addView(item);
        return item;
    }

    /**
     * Shows the cards' states again, in the colours of the skin now in use.
     */
    public void refreshSkin() {
        // Both states are read from the store on every call, so this also picks up changes made
        // elsewhere since the page opened.
        wxItem.setSwitchChecked(SettingStore.getInstance().isCardWx());
        storyItem.setSwitchChecked(SettingStore.getInstance().isCardStory());
        refresh();
    }
}
