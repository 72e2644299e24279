/*
 * A frame layout whose constructor sets Colors.pressedBackground as its pressed background and no
 * drawable for the other states.
 */
package com.tencent.mtt.external.setting.preview;

import android.content.Context;

import com.tencent.mtt.view.layout.QBFrameLayout;

import qb.common.Colors;

public final class PreviewFrameLayout extends QBFrameLayout
{
  public PreviewFrameLayout(Context context)
  {
    super(context);

    setBackgroundNormalPressIds(0, Colors.pressedBackground, 0, 0);
  }
}
