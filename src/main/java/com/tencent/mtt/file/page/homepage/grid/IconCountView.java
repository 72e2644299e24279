/*
 * Custom-drawn grid cell that paints an optional bitmap icon, a title and an optional count,
 * stacked and centred within its bounds. The setters store values and pre-measure text widths.
 * onDraw does all positioning from those widths and from the metrics loaded at construction and on
 * each skin switch.
 */
package com.tencent.mtt.file.page.homepage.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.graphics.util.DrawUtils;
import com.tencent.mtt.view.layout.QBRelativeLayout;

import qb.file.R;
import qb.theme.Colors;
import qb.theme.Dimens;

public class IconCountView extends QBRelativeLayout {
    private Bitmap icon = null;
    private String title = null;
    private String count = "";

    private int iconColor;
    private int iconGap;

    private int lineHeight;
    private int lineGap;

    private int titleTextSize;
    private int titleColor;
    private int titleWidth;

    private int countTextSize;
    private int countHeight;
    private int countWidth;
    private int countColor;

    private Rect srcRect = new Rect(0, 0, 0, 0);
    private Rect dstRect = new Rect(0, 0, 0, 0);

    private Paint paint = new Paint();

    private boolean highlighted = false;

    int alpha;

    boolean countVisible = true;
    boolean iconActive = true;

    public IconCountView(Context context, int type) {
        super(context);
        loadMetrics();
        setCount(type);
        setFocusable(true);
        // A ViewGroup skips onDraw by default; clearing this flag makes the custom drawing run.
        setWillNotDraw(false);
    }

    private void loadMetrics() {
        iconColor = ResourceUtils.getColor(R.color.file_item_icon);
        iconGap = ResourceUtils.dpToPx(6);
        titleTextSize = ResourceUtils.getDimensionPixelSize(Dimens.text_size_title);
        titleColor = ResourceUtils.getColor(Colors.text_label);

        lineHeight = DrawUtils.getTextHeight(paint, titleTextSize);
        // Scaling by 0.9 and truncating back to int tightens the gap between the title and the
        // count.
        lineHeight *= 0.9;
        lineGap = ResourceUtils.dpToPx(2);
        countTextSize = ResourceUtils.getDimensionPixelSize(Dimens.text_size_count);
        countColor = ResourceUtils.getColor(Colors.text_secondary);
        countHeight = DrawUtils.getTextHeight(paint, countTextSize);

        // The icon alpha comes from the file manager settings and is reread on each skin switch.
        alpha = QbsFileManager.getInstance().getIconAlpha();
    }

    public void setCount(int count2) {
        // A value of -1 hides the count: the empty string gives zero width and also makes onDraw
        // skip the count line.
        if (count2 == -1) {
            count = "";
        } else {
            count = String.valueOf(count2);
            // Uses the title set so far, so calling setTitle first gives a description such as
            // "Pictures,12"; a later setTitle replaces it with the bare title.
            setContentDescription(title + "," + count + "");
        }
        countWidth = StringUtils.getStringWidth(count, countTextSize);
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setTitle(String text) {
        title = text;
        titleWidth = StringUtils.getStringWidth(text, titleTextSize);
        setContentDescription(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        int left = 0;
        int top = 0;
        if (icon != null) {
            int iconScale = 1;
            int iconWidth = icon.getWidth() * iconScale;
            int iconHeight = icon.getHeight() * iconScale;
            // The block of icon, gaps, title and count is centred vertically. For example, height
            // 200, icon 96, iconGap 12, lineHeight 36, lineGap 4 and countHeight 28 give a top of
            // 12, the title at 120 and the count at 160; countHeight is included even when no
            // count is shown.
            top = (height - iconHeight - iconGap - lineHeight - lineGap - countHeight) / 2;

            srcRect.set(0, 0, icon.getWidth(), icon.getHeight());
            left = (width - iconWidth) / 2;
            dstRect.set(left, top, left + iconWidth, top + iconHeight);
            int alphaOld = paint.getAlpha();
            // Inactive icons are drawn at half the configured alpha; the old alpha is restored
            // afterwards because the same Paint is reused for the text.
            if (iconActive) {
                paint.setAlpha(alpha);
            } else {
                paint.setAlpha(alpha / 2);
            }

            DrawUtils.drawBitmap(canvas, paint, srcRect, dstRect, icon);
            paint.setAlpha(alphaOld);
            top += iconHeight;
            top += iconGap;
        } else {
            top = (height - lineHeight - lineGap - countHeight) / 2;
        }

        paint.setTextSize(titleTextSize);
        paint.setColor(titleColor);
        left = (width - titleWidth) / 2;
        DrawUtils.drawText(canvas, paint, left, top, title);

        if (!TextUtils.isEmpty(count)) {
            top += lineHeight + lineGap;
            paint.setTextSize(countTextSize);
            paint.setColor(countColor);
            left = (width - countWidth) / 2;
            DrawUtils.drawText(canvas, paint, left, top, count);
        }
    }

    @Override
    public void switchSkin() {
        super.switchSkin();
        // Reloads colours and sizes so the next draw uses the new theme; text widths measured
        // earlier are kept.
        loadMetrics();
    }
}
