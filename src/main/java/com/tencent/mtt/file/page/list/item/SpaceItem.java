/*
 * A blank list row of fixed height. It creates an empty Space view, and the row's size comes from
 * getItemHeight, which returns the constructor value unchanged.
 */
package com.tencent.mtt.file.page.list.item;

import android.content.Context;
import android.view.View;
import android.widget.Space;

import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;

public class SpaceItem extends PageItem {

  private final int height;

  public SpaceItem(int height) {
    this.height = height;
  }

  @Override
  public View createItemView(Context context) {
    return new Space(context);
  }

  @Override
  public void bindDataToView(ItemContentHolder holder) {
    super.bindDataToView(holder);
  }

  @Override
  public int getItemHeight() {
    return height;
  }
}
