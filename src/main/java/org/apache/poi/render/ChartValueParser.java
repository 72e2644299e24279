/*
 * Maps short option strings, compared without regard to case, to integer codes for legend
 * placement, bar grouping, scatter style, marker symbol and data-label position. Each method is a
 * static chain of string comparisons that starts from a default value, so null and unrecognised
 * strings fall back to that default. The methods share no state and can be called in any order.
 */
package org.apache.poi.render;

import android.text.TextUtils;

import com.quaviza.chart.data.ChartOptions;

public class ChartValueParser {
	/**
	 * Null gives 0, but any unrecognised string keeps the starting value 1, the same code as "r";
	 * for example "x" returns 1.
	 */
	public static int parseLegendPosition(String chartLegend) {
		int legendPosition = 1;
		if (chartLegend == null)
			legendPosition = 0;
		else if (chartLegend.equalsIgnoreCase("r"))
			legendPosition = 1;
		else if (chartLegend.equalsIgnoreCase("t"))
			legendPosition = 2;
		else if (chartLegend.equalsIgnoreCase("b"))
			legendPosition = 3;
		else if (chartLegend.equalsIgnoreCase("l"))
			legendPosition = 4;
		else if (chartLegend.equalsIgnoreCase("tr"))
			legendPosition = 5;
		return legendPosition;
	}
	
	/**
	 * Null and unmatched strings both give 0; for example "Stacked" returns 4 and "standard"
	 * returns 0.
	 */
	public static int parseGrouping(String barGrouping) {
		int grouping = 0;
		if (barGrouping != null) {
			if (barGrouping.equalsIgnoreCase("stacked")) {
				grouping = 4;
			} else if (barGrouping.equalsIgnoreCase("percentStacked")) {
				grouping = 3;
			} else if (barGrouping.equalsIgnoreCase("clustered")) {
				grouping = 2;
			}
		}
		return grouping;
	}
	
	/**
	 * Only "marker" (6) and "filled" (7) give non-zero codes; every other value, null included,
	 * returns 0.
	 */
	public static int parseScatterStyle(String scatterStyle) {
		int scatterPlotType = 0;
		if (scatterStyle != null) {
			if (scatterStyle.equalsIgnoreCase("marker")) {
				scatterPlotType = 6;
			} else if (scatterStyle.equalsIgnoreCase("filled")) {
				scatterPlotType = 7;
			}
		}
		return scatterPlotType;
	}
	
	public static int parseMarkerSymbol(String markerType) {
		int markerIndex = -2;
		// TextUtils.isEmpty covers both null and "", so both return -2, which is also the code for
		// "symbol" and for any unknown name.
		if (!TextUtils.isEmpty(markerType)) {
			if (markerType.equalsIgnoreCase("none")) {
				markerIndex = -1;
			} else if (markerType.equalsIgnoreCase("symbol")) {
				markerIndex = -2;
			} else if (markerType.equalsIgnoreCase("circle")) {
				markerIndex = 5;
			} else if (markerType.equalsIgnoreCase("dash")) {
				markerIndex = 8;
			} else if (markerType.equalsIgnoreCase("diamond")) {
				markerIndex = 0;
			} else if (markerType.equalsIgnoreCase("dot")) {
				markerIndex = 7;
			} else if (markerType.equalsIgnoreCase("picture")) {
				markerIndex = 9;
			} else if (markerType.equalsIgnoreCase("plus")) {
				markerIndex = 6;
			} else if (markerType.equalsIgnoreCase("square")) {
				markerIndex = 1;
			} else if (markerType.equalsIgnoreCase("star")) {
				markerIndex = 4;
			} else if (markerType.equalsIgnoreCase("triangle")) {
				markerIndex = 2;
			} else if (markerType.equalsIgnoreCase("x")) {
				markerIndex = 3;
			}
		}
		return markerIndex;
	}
	
	/**
	 * Results are ChartOptions mode constants rather than literals; null and unmatched strings
	 * both return MODE_NONE.
	 */
	public static int parseLabelPosition(String labelPosition) {
		int position = ChartOptions.MODE_NONE;
		if (labelPosition == null) {
			position = ChartOptions.MODE_NONE;
		} else if (labelPosition.equalsIgnoreCase("ctr")) {
			position = ChartOptions.MODE_FIRST;
		} else if (labelPosition.equalsIgnoreCase("inEnd")) {
			position = ChartOptions.MODE_SECOND;
		} else if (labelPosition.equalsIgnoreCase("outEnd")) {
			position = ChartOptions.MODE_THIRD;
		} else if (labelPosition.equalsIgnoreCase("bestFit")) {
			position = ChartOptions.MODE_FOURTH;
		}
		return position;
	}
}
