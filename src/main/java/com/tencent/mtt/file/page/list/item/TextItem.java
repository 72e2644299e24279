/*
 * A list row that shows one fixed string in the primary theme text color, with 24dp side padding,
 * and cannot be clicked. It works like BoldTextItem but uses the regular typeface. The reported
 * height comes from measuring a separate view, not the one shown.
 */
package com.tencent.mtt.file.page.list.item;

import static com.tencent.mtt.base.resource.ResourceUtils.dp2px;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

import qb.res.ThemeColors;

public class TextItem extends PageItem {

  private final String text;

  private QBTextView textView;

  public TextItem(String text) {
    this.text = text;
  }

  @Override
  public View createItemView(Context context) {
    return createTextView();
  }

  /**
   * Uses the application context and ignores the context handed to createItemView. The same
   * builder produces both the shown view and the measuring view.
   */
  private QBTextView createTextView() {
    QBTextView textView = new QBTextView(ContextHolder.getAppContext());
    textView.setPadding(0, dp2px(7), 0, dp2px(7));
    textView.setTextSize(dp2px(14));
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
    // Casting works only because createItemView supplied this content view.
    TextView textView = (TextView) holder.mContentView;
    textView.setText(text);
  }

  @Override
  public int getItemHeight() {
    // Built lazily on the first height query and then cached; text never changes, so one
    // measurement is enough. Width is fixed at the device width and the height spec of 0 is
    // unspecified, so a long text that wraps yields a taller row.
    if (textView == null) {
      textView = createTextView();
      textView.setText(text);
      textView.measure(View.MeasureSpec.makeMeasureSpec(DeviceUtils.getWidth(), View.MeasureSpec.EXACTLY), 0);
    }
    return textView.getMeasuredHeight();
  }
}
