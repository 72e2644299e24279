/*
 * Builds a horizontal title bar whose height, background, icon margin and text size come from
 * TitleBarStyle, and sends a framework message when its back area is tapped. The constructor adds
 * three children in order: a clickable back area holding the icon, the title text, and an empty
 * spacer. The bar itself is the back area's click listener, and onClick tells the areas apart only
 * by view id, so the id set in the constructor and the case in onClick must stay equal.
 */
package com.tencent.mtt.external.tencentsim.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.lightwindow.TitleBarStyle;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.business.R;
import qb.common.Colors;
import qb.common.Drawables;
import qb.common.Strings;

/**
 * Three-part bar: back button, weighted title, and a right spacer of the same size.
 */
public class SimTitleBar extends QBLinearLayout implements View.OnClickListener {
    /**
     * Same value as the id given to the back area and tested in onClick.
     */
    final int backButtonId = 1;

    public SimTitleBar(Context context, String str) {
        super(context, false);
        TitleBarStyle style = new TitleBarStyle();
        // Full parent width, with the height taken from the style.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, style.getHeight()));
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundNormalIds(style.getBackgroundId(), ThemeColors.NONE_ID);
        setOrientation(LinearLayout.HORIZONTAL);
        QBLinearLayout qBLinearLayout = new QBLinearLayout(context, false);
        // onClick switches on this id; changing it means changing the case there too.
        qBLinearLayout.setId(1);
        // Width is the back button width with weight 1; the spacer reuses these params so both
        // sides stay equal.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(style.getBackButtonWidth(), LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        qBLinearLayout.setLayoutParams(layoutParams);
        // The listener sits on the whole back column rather than the icon, so the tap target is
        // the full column width and bar height.
        qBLinearLayout.setOnClickListener(this);
        qBLinearLayout.setContentDescription(ResourceUtils.getString(Strings.backDescription));
        addView(qBLinearLayout);
        QBImageView qBImageView = new QBImageView(context, false);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        layoutParams2.leftMargin = style.getBackIconLeftMargin();
        qBImageView.setLayoutParams(layoutParams2);
        qBImageView.setScaleType(ImageView.ScaleType.CENTER);
        qBImageView.setImageNormalPressDisableIds(Drawables.backIcon, R.color.theme_color_func_titlebar_back, 0, style.getBackIconPressedColor(), 0, 255);
        qBLinearLayout.addView(qBImageView);
        QBTextView qBTextView = new QBTextView(context, false);
        // All three children have weight 1, so leftover width is split equally; since both side
        // columns start from the back button width, they end equal and the title stays in the
        // middle.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams3.gravity = Gravity.CENTER;
        qBTextView.setLayoutParams(layoutParams3);
        qBTextView.setGravity(Gravity.CENTER);
        qBTextView.setTextColorNormalIds(Colors.titleText);
        qBTextView.setTextSize(style.getTextSize());
        // An empty or null title falls back to the default resource text.
        if (TextUtils.isEmpty(str)) {
            qBTextView.setText(ResourceUtils.getString(R.string.tencentsim_title_def_txt));
        } else {
            qBTextView.setText(str);
        }
        addView(qBTextView);
        // Right-side spacer matching the back button so the title stays centered.
        QBLinearLayout qBLinearLayout2 = new QBLinearLayout(context, false);
        // Reusing the same LayoutParams object means any later change to those params resizes both
        // side columns together.
        qBLinearLayout2.setLayoutParams(layoutParams);
        addView(qBLinearLayout2);
    }

    @Override
    public void onClick(View view) {
        // Only the back area (id 1) reacts; it asks the framework delegate to handle message 5.
        // getService is assumed non-null here.
        switch (view.getId()) {
            case 1:
                // Message code 5 is sent with zero arguments and no object; what it does is up to
                // the framework delegate.
                QBContext.getInstance().getService(IFrameworkDelegate.class).handleMttMessage(5, 0, 0, null, 0L);
                return;
            default:
                return;
        }
    }
}
