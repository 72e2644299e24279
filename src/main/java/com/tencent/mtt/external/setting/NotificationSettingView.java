/*
 * Builds a notification settings page with one switch row and a description line. The switch state
 * is stored under "key_notification_show". When that key is missing, the switch starts on unless
 * IConfigService reports that notifications are closed by default. Turning the switch on expands
 * the content area and shows the notification through INotificationService. Turning it off
 * collapses the area, stops the service and cancels notification 83. Tapping the row, found by id
 * 0, toggles the switch.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.notification.facade.INotify;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.notification.facade.INotificationService;
import com.tencent.mtt.browser.push.facade.IPushTokenSerivce;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.setting.ItemStyle;
import com.tencent.mtt.view.setting.SettingItemView;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.widget.SwitchView.OnToggleListener;

import qb.basebusiness.R;

final class NotificationSettingView extends SettingItemPage implements View.OnClickListener {
	
	SettingItemView notificationSwitch = null;
	QBLinearLayout contentLayout;
	int gridColumnId = 0;
	int gridHeight = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_notification_grid_container);
	Context context;
	
	SettingManager2 settings;

	public NotificationSettingView(Context context, Bundle bundle) {
		super(context);
		this.context = context;
		this.settings = SettingManager2.getInstance();
		initViews();		
	}
	
	void initViews(){    	
		notificationSwitch = new SettingItemView(getContext(),
                        100,
                        ItemStyle.standard());		
		notificationSwitch.showSwitch(true, new OnToggleListener() {

			public void onSwitchChanged(View view, boolean on) {
				// Every change, on or off, also sets "key_notification_operation" to true.
				SettingManager.getInstance().setBoolean("key_notification_show", on);
				SettingManager.getInstance().setBoolean(
						"key_notification_operation", true);
				if (on) {
					expandView(contentLayout,
							200);
					QBContext.getInstance().getService(INotificationService.class).show(
							ContextHolder.getAppContext(), true);
				} else {
					// A missing notification type reads as 0, so in that case turning the switch
					// off also closes hot-word push and clears its registration flag.
					if (SettingManager.getInstance().getInt("key_notification_type", 0) == 0) {
						QBContext.getInstance().getService(IPushTokenSerivce.class).closeHotWordsPush();
						SettingManager.getInstance().setBoolean("key_notification_hotword_register", false);
					}
					collapseView(contentLayout,
							200);
					QBContext.getInstance().getService(INotificationService.class).stopNotificationService();
					QBContext.getInstance().getService(INotify.class).cancelNotificationByID(ContextHolder.getAppContext(), 83);
					
				}
			}
		});	
		notificationSwitch.setSwitchChecked(SettingManager.getInstance().getBoolean("key_notification_show",
				!QBContext.getInstance().getService(IConfigService.class).notificationDefClose()));
		notificationSwitch.setMainText(ResourceUtils.getString(R.string.setting_item_notification_text));
		// Id 0 is the value that onClick matches, so tapping the row flips the switch just as
		// tapping the switch itself does.
		notificationSwitch.setId(0);
		notificationSwitch.setOnClickListener(this);
		notificationSwitch.setItemMargins(0, topSpacing, 0, 0);
		addView(notificationSwitch);
		
		QBTextView description = createDescriptionView();
		description.setText("开启后，会显示通知栏常驻快捷工具。");
		addView(description);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 0:
			notificationSwitch.toggleSwitch();
			break;

		}
	}
}
