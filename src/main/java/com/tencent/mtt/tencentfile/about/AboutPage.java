package com.tencent.mtt.tencentfile.about;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.view.BasePageView;
import com.tencent.mtt.pageframe.view.OnBackClickListener;
import com.tencent.mtt.pageframe.view.TitleBarView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.common.ColorIds;
import qb.file.R;

/**
 * The about page of the file app: its copyright and what it does, under a title bar whose back
 * closes the page.
 */
public class AboutPage extends BasePage {

    private final BasePageView view;

    public AboutPage(final PageContext pageContext) {
        super(pageContext);
        view = new BasePageView(pageContext.context);
        TitleBarView titleBar = new TitleBarView(pageContext.context);
        titleBar.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                pageContext.navigator.back();
            }
        });
        titleBar.setTitle(ResourceUtils.getString(R.string.about_title));
        view.setTopBarView(titleBar, null);
        view.setTopBarHeight(ResourceUtils.dpToPx(48));

        int padding = ResourceUtils.dpToPx(16);
        QBLinearLayout contentView = new QBLinearLayout(pageContext.context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundNormalIds(0, ColorIds.pageBackground);
        QBTextView copyRights = new QBTextView(pageContext.context);
        copyRights.setTextColorNormalIds(ColorIds.textPrimary);
        copyRights.setText(ResourceUtils.getString(R.string.copy_rights));
        contentView.addView(copyRights, lineParams(padding));
        for (String line : pageContext.context.getResources().getStringArray(R.array.about_description_lines)) {
            QBTextView text = new QBTextView(pageContext.context);
            text.setTextColorNormalIds(ColorIds.textPrimary);
            text.setText(line);
            contentView.addView(text, lineParams(padding));
        }
        view.setContentView(contentView);
        view.applyLayout();
    }

    private static LinearLayout.LayoutParams lineParams(int padding) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        params.leftMargin = padding;
        params.rightMargin = padding;
        return params;
    }

    @Override
    public View getContentView() {
        return view;
    }
}
