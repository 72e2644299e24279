/*
 * Image view that can draw a checked or unchecked badge in its lower-right corner and always draws
 * a thin border. setChecked stores the state, requests a redraw through onDraw and reports the
 * change to the observer along with the view's index.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class StateImageView extends ImageView {
	public int index;
	private boolean checked;
	private RectF badgeRect;
	private boolean selectable;
	private StateImageView$StateImageObserver observer;
	protected StateImageView(Context context) {
		super(context);
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
		observer.onCheckedChanged(checked, index);
	}
	@Override
	public boolean isSelected() {
		if (selectable) {
			return checked;
		} else {
			return false;
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		if (this.selectable) {
			canvas.save();
			Drawable draw;
			if (checked) {
				draw = this.getContext().getResources().getDrawable(R.drawable.doggie_btn);
			} else {
				draw = this.getContext().getResources().getDrawable(R.drawable.doggie_none_btn);
			}
			// Renders the badge drawable at its intrinsic size into an offscreen bitmap, then
			// places it 10 pixels in from the right and bottom edges; for example, a 30x30 badge
			// on a 100x80 view lands at (60, 40).
			draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
			Bitmap bitmap = Bitmap.createBitmap(draw.getBounds().width(), draw.getBounds().height(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			draw.draw(c);
			canvas.drawBitmap(bitmap, this.getWidth() - draw.getBounds().width() - 10, this.getHeight() - draw.getBounds().height() - 10, paint);
			canvas.restore();
		}
		// The border is drawn in every case, inset one pixel at the top and left and two pixels at
		// the right and bottom.
		paint.setColor(getResources().getColor(R.color.sic_border));
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(1f, 1f, this.getWidth() - 2, this.getHeight() - 2, paint);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		badgeRect = new RectF(width - width / 3, height - height / 3, width - 2, height - 2);
	}
}
