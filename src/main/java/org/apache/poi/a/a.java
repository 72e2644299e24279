package org.apache.poi.a;

import android.graphics.RectF;
import android.view.View;

import com.quaviza.canvas.ScaledCanvas;
import com.quaviza.widget.Widget;

import org.apache.poi.render.ShapeStyle;

/**
 * Renders a chart widget into a canvas: b sets the widget, a(style) the background, and a(canvas)
 * lays the widget out in the frame Jd and draws it.
 */
public class a {
	public l Jd = new l();
	private Widget content = null;
	private ShapeStyle background = null;

	public void b(Widget widget) {
		content = widget;
	}

	public void a(ShapeStyle style) {
		background = style;
	}

	public void a(ScaledCanvas canvas) {
		RectF bounds = new RectF(Jd.x, Jd.y, Jd.x + Jd.width, Jd.y + Jd.height);
		if (background != null) {
			background.drawRect(canvas, bounds);
		}
		if (content != null) {
			int width = (int) Jd.width;
			int height = (int) Jd.height;
			content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			content.layout(0, 0, width, height);
			canvas.save();
			canvas.translate(Jd.x, Jd.y);
			content.draw(canvas);
			canvas.restore();
		}
	}
}
