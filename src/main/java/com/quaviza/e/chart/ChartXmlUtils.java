/*
 * Static helpers that map attribute strings from chart XML to integer codes and turn a
 * ManualLayoutElement into a ChartPlot. Every string match is case-insensitive. Each mapper
 * returns a default code instead of throwing on null or unrecognised input, and parseManualLayout
 * is the only method that can return null.
 */
package com.quaviza.e.chart;

import android.text.TextUtils;

import com.quaviza.chart.model.ChartPlot;
import com.quaviza.chart.parse.ManualLayoutElement;

public class ChartXmlUtils {
    public static int parseLabelPosition(String value) {
        // Null returns 0, but any unrecognised value returns 1, the same code as r; for example
        // "ctr" maps to 1, not to the null default.
        if (value == null) {
            return 0;
        } else if (value.equalsIgnoreCase("r")) {
            return 1;
        } else if (value.equalsIgnoreCase("t")) {
            return 2;
        } else if (value.equalsIgnoreCase("b")) {
            return 3;
        } else if (value.equalsIgnoreCase("l")) {
            return 4;
        } else {
            return value.equalsIgnoreCase("tr") ? 5 : 1;
        }
    }

    public static int parseChartType(String value) {
        // Null and any name not listed keep 0. Each 3D name maps to one less than its 2D
        // counterpart, for example areaChart 2 and area3DChart 1, lineChart 8 and line3DChart 7,
        // barChart 4 and bar3DChart 3.
        int type = 0;
        if (value != null) {
            if (value.equalsIgnoreCase("areaChart")) {
                type = 2;
            } else if (value.equalsIgnoreCase("area3DChart")) {
                type = 1;
            } else if (value.equalsIgnoreCase("lineChart")) {
                type = 8;
            } else if (value.equalsIgnoreCase("line3DChart")) {
                type = 7;
            } else if (value.equalsIgnoreCase("stockChart")) {
                type = 13;
            } else if (value.equalsIgnoreCase("radarChart")) {
                type = 11;
            } else if (value.equalsIgnoreCase("scatterChart")) {
                type = 12;
            } else if (value.equalsIgnoreCase("pieChart")) {
                type = 10;
            } else if (value.equalsIgnoreCase("pie3DChart")) {
                type = 9;
            } else if (value.equalsIgnoreCase("doughnutChart")) {
                type = 6;
            } else if (value.equalsIgnoreCase("barChart")) {
                type = 4;
            } else if (value.equalsIgnoreCase("bar3DChart")) {
                type = 3;
            } else if (value.equalsIgnoreCase("surfaceChart")) {
                type = 15;
            } else if (value.equalsIgnoreCase("surface3DChart")) {
                type = 14;
            } else if (value.equalsIgnoreCase("bubbleChart")) {
                type = 5;
            }
        }
        return type;
    }

    public static int parseGrouping(String value) {
        // Null and any value other than the three listed keep 0; for example percentStacked gives
        // 3 and clustered gives 2.
        int grouping = 0;
        if (value != null) {
            if (value.equalsIgnoreCase("stacked")) {
                grouping = 4;
            } else if (value.equalsIgnoreCase("percentStacked")) {
                grouping = 3;
            } else if (value.equalsIgnoreCase("clustered")) {
                grouping = 2;
            }
        }
        return grouping;
    }

    public static int parseScatterStyle(String value) {
        // lineMarker gives 8, smoothMarker gives 9, and null or anything else stays 0.
        int style = 0;
        if (value != null) {
            if (value.equalsIgnoreCase("lineMarker")) {
                style = 8;
            } else if (value.equalsIgnoreCase("smoothMarker")) {
                style = 9;
            }
        }
        return style;
    }

    public static int parseLineStyle(String value) {
        // marker gives 6, filled gives 7, and null or any other value stays 0.
        int style = 0;
        if (value != null) {
            if (value.equalsIgnoreCase("marker")) {
                style = 6;
            } else if (value.equalsIgnoreCase("filled")) {
                style = 7;
            }
        }
        return style;
    }

    public static int parseMarkerSymbol(String value) {
        // TextUtils.isEmpty is true for both null and the empty string. Those, symbol and every
        // unrecognised name all give -2, while none gives the distinct -1. diamond maps to 0, so 0
        // here is a real symbol code, not a default.
        if (TextUtils.isEmpty(value)) {
            return -2;
        } else if (value.equalsIgnoreCase("none")) {
            return -1;
        } else if (value.equalsIgnoreCase("symbol")) {
            return -2;
        } else if (value.equalsIgnoreCase("circle")) {
            return 5;
        } else if (value.equalsIgnoreCase("dash")) {
            return 8;
        } else if (value.equalsIgnoreCase("diamond")) {
            return 0;
        } else if (value.equalsIgnoreCase("dot")) {
            return 7;
        } else if (value.equalsIgnoreCase("picture")) {
            return 9;
        } else if (value.equalsIgnoreCase("plus")) {
            return 6;
        } else if (value.equalsIgnoreCase("square")) {
            return 1;
        } else if (value.equalsIgnoreCase("star")) {
            return 4;
        } else if (value.equalsIgnoreCase("triangle")) {
            return 2;
        } else {
            return value.equalsIgnoreCase("x") ? 3 : -2;
        }
    }

    public static int parseDataLabelPosition(String value) {
        // Null and any unrecognised value both give SeriesGroup.minValue. Each recognised value
        // maps to its own SeriesGroup label constant.
        if (value == null) {
            return com.quaviza.chart.model.SeriesGroup.minValue;
        } else if (value.equalsIgnoreCase("ctr")) {
            return com.quaviza.chart.model.SeriesGroup.labelCenter;
        } else if (value.equalsIgnoreCase("inEnd")) {
            return com.quaviza.chart.model.SeriesGroup.labelInsideEnd;
        } else if (value.equalsIgnoreCase("outEnd")) {
            return com.quaviza.chart.model.SeriesGroup.labelOutsideEnd;
        } else if (value.equalsIgnoreCase("bestFit")) {
            return com.quaviza.chart.model.SeriesGroup.labelBestFit;
        } else if (value.equalsIgnoreCase("t")) {
            return com.quaviza.chart.model.SeriesGroup.labelTop;
        } else if (value.equalsIgnoreCase("b")) {
            return com.quaviza.chart.model.SeriesGroup.labelBottom;
        } else if (value.equalsIgnoreCase("inBase")) {
            return com.quaviza.chart.model.SeriesGroup.labelInsideBase;
        } else if (value.equalsIgnoreCase("l")) {
            return com.quaviza.chart.model.SeriesGroup.labelLeft;
        } else {
            return value.equalsIgnoreCase("r") ? com.quaviza.chart.model.SeriesGroup.labelRight : com.quaviza.chart.model.SeriesGroup.minValue;
        }
    }

    // Missing values stay NaN; any malformed number makes the whole layout null.
    public static ChartPlot parseManualLayout(ManualLayoutElement layout) {
        if (layout == null) {
            return null;
        } else {
            String xValue = layout.getAttribute("x");
            String yValue = layout.getAttribute("y");
            String widthValue = layout.getAttribute("w");
            String heightValue = layout.getAttribute("h");
            float x = Float.NaN;
            float y = Float.NaN;
            float width = Float.NaN;
            float height = Float.NaN;

            // All four parses share one try, so a bad value discards the ones already parsed; for
            // example x="0.1" with y="abc" returns null. Float.parseFloat also accepts NaN and
            // Infinity, which pass through unchanged.
            try {
                if (xValue != null) {
                    x = Float.parseFloat(xValue);
                }

                if (yValue != null) {
                    y = Float.parseFloat(yValue);
                }

                if (widthValue != null) {
                    width = Float.parseFloat(widthValue);
                }

                if (heightValue != null) {
                    height = Float.parseFloat(heightValue);
                }
            } catch (NumberFormatException e) {
                return null;
            }

            // The plot is created only after every present value has parsed. The attribute w fills
            // field w, and h fills field height.
            ChartPlot plot;
            (plot = new ChartPlot()).x = x;
            plot.y = y;
            plot.w = width;
            plot.height = height;
            return plot;
        }
    }
}
