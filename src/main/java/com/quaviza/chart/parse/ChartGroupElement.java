/*
 * Builds a PlotState from a chart group node. It first sets the chart type, hole size and series;
 * every series is built with the same varyColors value. After that it reads the data labels,
 * style, marker flag, axis id sum, gap and overlap ratios, and bar direction from attributes and
 * child nodes. Malformed numeric attributes are swallowed and leave defaults, so a bad file still
 * yields a usable group.
 */
package com.quaviza.chart.parse;

import android.text.TextUtils;

import com.quaviza.chart.model.PlotState;
import com.quaviza.chart.model.SeriesGroup;
import com.quaviza.e.chart.ChartXmlUtils;
import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.slidemgr.SlideMgr;

import java.util.Iterator;

/**
 * Every chart group child of the plot area is cast to this class. It therefore reads attributes of
 * all group kinds: radarStyle, scatterStyle, grouping, barDir, gapWidth, overlap and holeSize.
 */
public class ChartGroupElement  extends  XmlNode {

    public boolean isMarkerShown() {
        String val = getAttribute("marker");
        // Markers default to shown. Only "false" or "0", in any case, turns them off.
        boolean isMarker = true;
        if (val != null && (val.equalsIgnoreCase("false") || val.equalsIgnoreCase("0"))) {
            isMarker = false;

        }
        return isMarker;
    }

    public PlotState buildChartGroup(SlideMgr slideMgr) {

        PlotState grp = new PlotState();
        String type = getAttribute("chartType");
        // The raw chartType attribute is passed as is, so how a missing type is handled depends on
        // ChartXmlUtils.parseChartType.
        int chartType = ChartXmlUtils.parseChartType(type);

        grp.setChartType(chartType);
        String dType = getAttribute("varyColors");
        // Stays 0 when varyColors is absent or not an integer, and the value is passed to every
        // series.
        int varyDataColors = 0;
        if (dType != null) {
            try {
                varyDataColors = Integer.parseInt(dType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dType = getAttribute("firstSliceAng");
        dType = getAttribute("holeSize");
        if (dType != null) {
            try {
                // A non-integer holeSize leaves the PlotState default.
                grp.setHoleSize(Integer.parseInt(dType));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Only SERIES children become series, added in document order. Labels, axis ids and
        // attributes are read after the loop.
        if (childList != null) {
            Iterator<XmlNode> iter = childList.iterator();
            XmlNode n;
            while (iter.hasNext()) {
                n = iter.next();

                if (n.type == PartConstants.SERIES.intValue()) {
                    // Series nodes must be SeriesBuilder instances, or this cast throws.
                    SeriesBuilder s = (SeriesBuilder) n;
                    grp.addSeries(s.buildSeries(slideMgr, varyDataColors));
                }
            }
        }
        // Null when there is no dLbls child.
        SeriesGroup gLabels = this.getDataLabels();
        grp.setDataLabels(gLabels);
        // Uses the priority in getStyle: radarStyle first, then grouping, then scatterStyle.
        grp.setStyle(getStyle());
        grp.setMarkerShown(isMarkerShown());
        // The sum is stored as a decimal string, for example "30".
        grp.setAxisIdSum(getAxisIdSum());
        // Both values are percentages divided by 100, so gapWidth 150 and overlap 100 are passed
        // as 1.5 and 1.0.
        grp.setGapAndOverlap(getGapWidthRatio(), getOverlapRatio());
        String barDir = getBarDirection();
        // "bar" maps to 2 and "col" to 1. Any other value leaves the PlotState default.
        if (!TextUtils.isEmpty(barDir)) {
            if (barDir.equalsIgnoreCase("bar")) {
                grp.setBarDirection(2);
            } else if (barDir.equalsIgnoreCase("col")) {
                grp.setBarDirection(1);
            }
        }

        return grp;
    }

    /**
     * Returns the sum of all numeric axis id children.
     */
    public String getAxisIdSum() {

        // For axId children 10 and 20 the result is "30". Non-numeric ids are skipped, and no ids
        // gives "0".
        long id = 0;
        // val holds only the text of the most recent axId child. Non-numeric text is skipped by
        // the empty catch below.
        String val = "";
        if (childList != null) {
            Iterator<XmlNode> iter = childList.iterator();
            XmlNode n;
            while (iter.hasNext()) {
                n = iter.next();
                if (n.type == PartConstants.AXIS_ID.intValue()) {
                    val = n.value;
                    try {
                        id += Long.parseLong(val);
                    } catch (Exception ex) {

                    }
                }
            }
        }
        return id + "";
    }

    /**
     * Reads the style from radarStyle, else grouping, else scatterStyle.
     */
    public int getStyle() {
        // radarStyle takes priority even when grouping is present. With none of the three
        // attributes the style is 0.
        String type = getAttribute("radarStyle");
        int style = 0;
        if (type != null) {
            style = ChartXmlUtils.parseLineStyle(type);
        } else {

            type = getAttribute("grouping");
            if (type != null) {
                style = ChartXmlUtils.parseGrouping(type);
            } else {
                type = getAttribute("scatterStyle");
                style = type != null ? ChartXmlUtils.parseScatterStyle(type) : 0;
            }
        }
        return style;
    }


    public String getBarDirection() {
        // Returns the raw attribute, possibly null, which buildChartGroup checks with
        // TextUtils.isEmpty.
        return getAttribute("barDir");
    }

    public SeriesGroup getDataLabels() {

        SeriesGroup groupLabels = null;
        // The dLbls child must be a DataLabelsElement, or the cast below throws
        // ClassCastException.
        XmlNode dataLabelsN = getChild("dLbls");
        if (dataLabelsN != null) {
            groupLabels = ((DataLabelsElement) dataLabelsN).buildDataLabels();
        }
        return groupLabels;

    }

    /**
     * Gap width as a ratio of the percentage value.
     */
    private float getGapWidthRatio() {
        // Integer.parseInt rejects text such as "150.5", which leaves gap at 0.
        int gap = 0;
        String val = getAttribute("gapWidth");
        if (val != null) {
            try {
                gap = Integer.parseInt(val);
            } catch (Exception ex) {
            }
        }
        // gapWidth 150 gives 1.5. A missing or non-integer value gives 0.
        return gap / 100.0F;
    }

    /**
     * Overlap as a ratio of the percentage value.
     */
    private float getOverlapRatio() {
        // A leading minus sign is accepted, so negative overlaps get through unchanged.
        int overlap = 0;
        String val = getAttribute("overlap");
        if (val != null) {
            try {
                overlap = Integer.parseInt(val);
            } catch (Exception ex) {
            }
        }
        // overlap -25 gives -0.25. A missing or non-integer value gives 0.
        return overlap / 100.0F;
    }
}
