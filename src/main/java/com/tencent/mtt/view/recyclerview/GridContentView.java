/*
 * A frame layout whose enabled state is set by its constructor argument, so a grid cell can be
 * built already disabled.
 */
package com.tencent.mtt.view.recyclerview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The content view of a grid cell; a cell that is not enabled takes no touches.
 */
public class GridContentView extends FrameLayout
{
  public GridContentView(Context context, boolean enabled)
  {
    super(context);
    setEnabled(enabled);
  }
}
