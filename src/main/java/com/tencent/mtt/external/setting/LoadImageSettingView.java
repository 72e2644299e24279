/*
 * Lets the user pick one of three image-loading modes, keeps the choice in two SettingManager2
 * flags and tells the app engine about each change. The first two labels come from a string array
 * and the third is the "close" string. On creation the group preselects the option that matches
 * the stored flags. Each click writes both flags, posts message 21 to the app engine handler and,
 * for the last two options, logs a behaviour statistic.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.widget.OptionGroupView;

import qb.basebusiness.R;

final class LoadImageSettingView extends SettingItemPage implements
		View.OnClickListener, OptionGroupView.OnOptionSelectedListener {

	OptionGroupView optionGroup;

	public LoadImageSettingView(Context context, Bundle bundle) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		String[] options = ResourceUtils.getStringArray(R.array.image_load_dialog_options);
		optionGroup = createOptionGroup(this, options[0], options[1],
				ResourceUtils.getString(R.string.close));
		addView(optionGroup);

		QBTextView description = createDescriptionView();
		description.setText(R.string.load_image_dialog_title);
		addView(description);

		// Every child of the group gets this class as its click listener, so selection changes are
		// handled in onClick and onOptionSelected stays empty.
		for (int i = 0; i < optionGroup.getChildCount(); i++) {
			View v = optionGroup.getOption(i);
			v.setOnClickListener(this);
		}

		// Auto loading wins over smart loading when both flags are true; when both are false, the
		// last option (index 2) is selected.
		boolean one = SettingManager2.getInstance().isAutoLoadImage();
		boolean two = SettingManager2.getInstance().isSmartLoadImage();
		if (one) {
			optionGroup.setSelectedIndex(0);
		} else if (two) {
			optionGroup.setSelectedIndex(1);
		} else {
			optionGroup.setSelectedIndex(2);
		}

	}

	@Override
	public void onOptionSelected(int index) {

	}

	/**
	 * Gets message 21 from the app engine handler and sends it with arg1 set to 0 when the
	 * argument is true and 1 when it is false.
	 */
	public void sendLoadImageSetting(boolean useless) {
		Message msg = QBContext.getInstance().getService(IFrameworkDelegate.class).getAppEngineHandler()
				.obtainMessage(21);

		msg.arg1 = useless ? 0 : 1;
		msg.sendToTarget();
	}

	@Override
	public void onClick(View v) {
		// The clicked view's child index picks the flag pair to write; an index outside 0..2 still
		// updates the selection but writes no settings.
		int newIndex = optionGroup.indexOfChild(v);
		optionGroup.setSelectedIndex(newIndex);

		switch (newIndex) {
		case 0:
			SettingManager2.getInstance().setAutoLoadImage(true);
			SettingManager2.getInstance().setSmartLoadImage(false);
			sendLoadImageSetting(true);
			break;
		case 1:
			SettingManager2.getInstance().setAutoLoadImage(false);
			SettingManager2.getInstance().setSmartLoadImage(true);
			sendLoadImageSetting(true);
			StatManager.getInstance().userBehaviorStatistics("BHN010");
			break;
		case 2:
			SettingManager2.getInstance().setAutoLoadImage(false);
			SettingManager2.getInstance().setSmartLoadImage(false);
			sendLoadImageSetting(true);
			StatManager.getInstance().userBehaviorStatistics("BHN011");
			break;
		}
	}
}
