/*
 * Builds two small views for the download UI: a themed 24dp settings icon aligned to the end with
 * a 16dp right margin, and a vertical linear layout holding one centred text line in the default
 * theme text colour.
 */
package com.tencent.mtt.browser.download.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.basebusiness.R;
import qb.res.ThemeColor;

public class DownloadViewFactory {

    static View createSettingIcon(Context context) {
        QBImageView settingIcon = new QBImageView(context);
        settingIcon.setImageSize( ResourceUtils.dpToPx(24),  ResourceUtils.dpToPx(24));

        // The gravity and margin are written after setLayoutParams, into the same params object
        // the icon already holds.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        settingIcon.setImageNormalIds(R.drawable.setting_icon, R.color.theme_common_color_a1);
        settingIcon.setLayoutParams(lp);
        lp.gravity = Gravity.END;
        lp.rightMargin =  ResourceUtils.dpToPx(16);
        return settingIcon;
    }

    static View createTextItem(Context context, String textDesc) {
        DownloadTextItemView view = new DownloadTextItemView(context, textDesc);
        return view;
    }

    /**
     * Vertical container whose single child is a full-width text view, centred both as a child and
     * in its own gravity.
     */
    static class DownloadTextItemView extends QBLinearLayout {

        Context context = null;
        QBTextView textView = null;

        public DownloadTextItemView(Context context, String textDesc) {
            super(context);
            this.context = context;
            setGravity(Gravity.CENTER_VERTICAL);
            setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;

            textView = new QBTextView(context);
            textView.setGravity(Gravity.CENTER);
            // The value passed to setTextSize is the 18dp size already converted to pixels.
            textView.setTextSize(ResourceUtils.dpToPx(18));
            textView.setText(textDesc);
            textView.setTextColor(ResourceUtils.getColor(ThemeColor.textDefault));
            addView(textView, lp);

        }
    }
}
