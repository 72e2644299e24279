package com.zalrovia.openmaster.base.ui.settings;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.MessageFactory;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.ScreenUtils;
import com.tencent.mtt.uifw2.base.ui.widget.LabelView;
import com.tencent.mtt.uifw2.base.ui.widget.LinearContainer;
import com.tencent.mtt.uifw2.base.ui.widget.RootContainer;

public class AboutPage extends FunctionPageBase {

    private String title;
    private int backgroundColor;
    private int topPadding;
    private int contentTopMargin;
    private int margin;
    private String[] descriptionLines;
    private ImageView logoView;
    private int lineSpacing;
    private RootContainer rootView;

    /**
     * On screens taller than 560dp in pixels, the band takes half the height left after the status
     * bar and a further 56dp; otherwise it is a fixed 216dp. Example at 3 pixels per dp: a 1920 px
     * height exceeds 1680, so with a 72 px status bar the result is (1920 - 72 - 168) / 2 = 840
     * px.
     */
    private int getPanelHeight() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        int defaultHeight = MttResources.dip2px(216);
        int wideHeight = MttResources.dip2px(560);

        if (screenHeight > wideHeight) {
            return (screenHeight - statusBarHeight - MttResources.dip2px(56)) / 2;
        } else {
            return defaultHeight;
        }
    }

    /**
     * Each line is followed by CRLF, the last one included, so the text ends with a line break. An
     * empty array gives an empty string. A null array, which is what the field holds before
     * loadResources runs, throws.
     */
    private String buildDescription() {
        StringBuilder sb = new StringBuilder();
        for (String line : descriptionLines) {
            sb.append(line + "\r\n");
        }

        return sb.toString();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    protected View createContentView() {
        rootView = new RootContainer(context);
        LinearContainer container = new LinearContainer(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setBackgroundColor(backgroundColor);
        container.setOrientation(LinearLayout.VERTICAL);

        // icon
        LinearContainer logoContainer = new LinearContainer(context);
        // The band fills the width at the height from getPanelHeight and centres the logo inside
        // it.
        logoContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPanelHeight()));
        logoContainer.setBackgroundColor(MttResources.getColor(R.color.about_page_logo_bkg_color));
        logoContainer.setGravity(Gravity.CENTER);
        logoView = new ImageView(context);
        LinearLayout.LayoutParams logoLvp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        logoView.setLayoutParams(logoLvp);
        logoView.setScaleType(ScaleType.FIT_CENTER);
        logoView.setImageDrawable(MttResources.getDrawable(R.drawable.about_page_logo_normal));
        logoContainer.addView(logoView);

        // label
        LabelView labelView = new LabelView(context);
        LinearLayout.LayoutParams labelLvp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLvp.setMargins(margin, margin, 0, 0);
        labelView.setLayoutParams(labelLvp);
        labelView.setTextSize(MttResources.getDimensionPixelSize(R.dimen.default_text_size_24));
        labelView.setTextColor(MttResources.getColor(R.color.about_page_cr_text_color));
        labelView.setText(MttResources.getString(R.string.copy_rights));

        // subtitle
        LabelView subtitleView = new LabelView(labelView.getContext());
        LinearLayout.LayoutParams subLvp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subLvp.setMargins(margin, contentTopMargin, margin, 0);
        subtitleView.setLayoutParams(subLvp);
        subtitleView.setTextSize(MttResources.getDimensionPixelSize(R.dimen.default_text_size_20));
        subtitleView.setTextColor(MttResources.getColor(R.color.about_page_subtitle_text_color));
        subtitleView.setText(buildDescription());
        // lineSpacing adds a fixed pixel gap between lines, with the multiplier left at 1.
        subtitleView.setLineSpacing(lineSpacing, 1.0f);

        container.addView(logoContainer);
        container.addView(labelView);
        container.addView(subtitleView);
        rootView.addView(container);
        return rootView;
    }

    @Override
    public void onPageInit() {
        loadResources();
        // Resources must load first because the title message reads the title field.
        functionWindow.handleMessage(MessageFactory.createTitleMessage(title));
    }

    /**
     * Only fills fields and updates nothing already built, so calling it after createContentView
     * changes nothing on screen.
     */
    public void loadResources() {
        backgroundColor = MttResources.getColor(R.color.about_page_bkg_color);
        topPadding = MttResources.getDimensionPixelSize(R.dimen.media_page_top_padding);
        title = MttResources.getString(R.string.about_title);
        contentTopMargin = MttResources.getDimensionPixelSize(R.dimen.about_page_content_top_margin);
        margin = MttResources.getDimensionPixelSize(R.dimen.common_large_padding);
        descriptionLines = MttResources.getStringArray(R.array.about_description_lines);
        lineSpacing = MttResources.getDimensionPixelSize(R.dimen.about_page_content_line_spaceing);
    }
}
