/*
 * A view that draws a rounded bar: a full-size background, then a fill whose width is proportional
 * to state.current over state.total, then the superclass content on top.
 */
package com.tencent.mtt.external.setting.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class RoundProgressView extends View
{
  private Paint progressPaint;
  private Paint backgroundPaint;
  /**
   * Must be set before the first draw, since draw reads its fields without a null check.
   */
  public ProgressState state;

  public RoundProgressView(Context context)
  {
    super(context);
    this.progressPaint = new Paint();
    this.progressPaint.setAntiAlias(true);
    this.progressPaint.setColor(-14382094);
    this.backgroundPaint = new Paint();
    this.backgroundPaint.setAntiAlias(true);
    this.backgroundPaint.setColor(-1);
  }

  public void draw(Canvas canvas)
  {
    RectF outerRect = new RectF(0.0F, 0.0F, getWidth(), getHeight());
    canvas.drawRoundRect(outerRect, 5.0F, 5.0F, this.backgroundPaint);
    // With a total of zero or less, only the background is drawn.
    if (this.state.total > 0L) {
      // The int width times the long current is computed in long arithmetic. Example: width 200,
      // current 30, total 100 gives a right edge of 200*30/100 - 1 = 59.
      RectF progressRect = new RectF(1.0F, 1.0F, 0L + getWidth() * this.state.current / this.state.total - 1L, getHeight() - 1);

      canvas.drawRoundRect(progressRect, 5.0F, 5.0F, this.progressPaint);
    }
    super.draw(canvas);
  }
}
