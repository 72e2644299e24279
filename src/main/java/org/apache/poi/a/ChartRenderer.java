package org.apache.poi.a;

import android.graphics.RectF;
import android.view.View;

import com.quaviza.canvas.ScaledCanvas;
import com.quaviza.widget.Widget;

import org.apache.poi.render.ShapeStyle;

/**
 * Renders a chart widget into a canvas: setContent sets the widget, setBackground the background,
 * and draw lays the widget out in the frame and draws it.
 */
public class ChartRenderer {
	public ChartFrame frame = new ChartFrame();
	private Widget content = null;
	private ShapeStyle background = null;

	public void setContent(Widget widget) {
		content = widget;
	}

	public void setBackground(ShapeStyle style) {
		background = style;
	}

	public void draw(ScaledCanvas canvas) {
		RectF bounds = new RectF(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height);
		if (background != null) {
			background.drawRect(canvas, bounds);
		}
		if (content != null) {
			int width = (int) frame.width;
			int height = (int) frame.height;
			content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			content.layout(0, 0, width, height);
			canvas.save();
			canvas.translate(frame.x, frame.y);
			content.draw(canvas);
			canvas.restore();
		}
	}
}
