/*
 * A list row that shows one fixed bold string in the primary theme text color, with 24dp side
 * padding, and cannot be clicked. createItemView builds the visible view and bindDataToView fills
 * it in. getItemHeight measures a separate cached copy of the view to report the row's height.
 */
package com.tencent.mtt.file.page.list.item;

import static com.tencent.mtt.base.resource.ResourceUtils.dp2px;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

import qb.res.ThemeColors;

public class BoldTextItem extends PageItem {

  private final String text;

  private QBTextView textView;

  public BoldTextItem(String text) {
    this.text = text;
  }

  @Override
  public View createItemView(Context context) {
    return createTextView();
  }

  /**
   * Built from the application context rather than the context passed to createItemView. It is
   * used both for the visible row and for measuring.
   */
  private QBTextView createTextView() {
    QBTextView textView = new QBTextView(ContextHolder.getAppContext());
    textView.setPadding(0, dp2px(7), 0, dp2px(7));
    textView.setTextSize(dp2px(14));
    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    textView.setTextColorNormalIds(ThemeColors.new_theme_text_color_a1);
    int hPadding = dp2px(24);
    textView.setPadding(hPadding, 0, hPadding, 0);
    return textView;
  }

  @Override
  public void bindDataToView(ItemContentHolder holder) {
    super.bindDataToView(holder);
    holder.setItemClickable(false);
    holder.setItemLongClickable(false);
    // The cast relies on the content view having come from createItemView.
    TextView textView = (TextView) holder.mContentView;
    textView.setText(text);
  }

  @Override
  public int getItemHeight() {
    // The measuring view is built once and kept, and because text is final the cached height stays
    // valid. It is measured at exactly the device width, and a height spec of 0 means unspecified,
    // so wrapped lines add to the height.
    if (textView == null) {
      textView = createTextView();
      textView.setText(text);
      textView.measure(View.MeasureSpec.makeMeasureSpec(DeviceUtils.getWidth(), View.MeasureSpec.EXACTLY), 0);
    }
    return textView.getMeasuredHeight();
  }
}
