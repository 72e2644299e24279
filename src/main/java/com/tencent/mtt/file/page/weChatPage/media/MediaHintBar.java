package com.tencent.mtt.file.page.weChatPage.media;

import android.util.TypedValue;
import android.view.Gravity;

import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.bar.BarLayout;
import com.tencent.mtt.view.common.QBTextView;

import qb.base.Colors;

/**
 * The bottom bar of a media grid outside edit mode: it tells how to pick the grid's files (type 2
 * pictures, 3 videos).
 */
public class MediaHintBar extends BarLayout {

    public MediaHintBar(PageContext pageContext, int fileType) {
        super(pageContext.context);
        QBTextView hintView = new QBTextView(pageContext.context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        hintView.setTextColorNormalIds(Colors.primaryText);
        hintView.setGravity(Gravity.CENTER);
        hintView.setText(fileType == 3 ? "长按选择视频" : "长按选择图片");
        setCenterView(hintView);
        applyLayout();
    }
}
