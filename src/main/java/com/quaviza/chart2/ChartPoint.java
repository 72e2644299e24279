package com.quaviza.chart2;

/**
 * Data point in a polar chart.
 */
class ChartPoint {

	/** X coordinate of point. */
	float x;

	/** Y coordinate of point. */
	float y;

	/**
	 * Set once, to the chart that created the point.
	 */
	final RadarChart owner;

	ChartPoint(RadarChart owner) {
		this.owner = owner;
	}
}
