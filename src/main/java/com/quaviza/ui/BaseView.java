/*
 * A Widget that adds getContainer, which returns the same ChartHolder as getHolder.
 */
package com.quaviza.ui;

import com.quaviza.chart.ChartHolder;
import com.quaviza.widget.Widget;

/**
 * A chart part that sizes itself against the whole chart, the holder's rectangle.
 */
public class BaseView extends Widget {
	public ChartHolder getContainer() {
		return getHolder();
	}
}
