/*
 * Concrete AreaChartView that only adds a public no-argument constructor.
 */
package com.quaviza.chart2;

public class DefaultSeries extends AreaChartView {
	public DefaultSeries() {
		super();

	}
}
