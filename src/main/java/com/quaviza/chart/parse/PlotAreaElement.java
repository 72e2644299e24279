/*
 * Turns a plot area node into a Marker model in a fixed order. Chart groups are built and added
 * first, value and category axes are then placed by position, the first layout child's manual
 * layout is read next, and the spPr fill and line are applied last. Every pass walks childList in
 * document order and matches children by their type constant. All color lookups use the SlideMgr's
 * color map and theme.
 */
package com.quaviza.chart.parse;

import com.quaviza.chart.model.AxisLabels;
import com.quaviza.chart.model.Marker;
import com.quaviza.chart.model.PlotState;
import com.quaviza.e.chart.ChartXmlUtils;
import com.quaviza.convert.ShapeConverter;
import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.ShapeProperties;
import com.quaviza.ooxml.slidemgr.SlideMgr;
import com.quaviza.render.LineStyle;

import java.util.Iterator;

public class PlotAreaElement extends XmlNode {

    public Marker buildPlotArea(SlideMgr slideMgr) {
        Marker markerArea = new Marker();

        // A null childList adds no groups, but axes, layout and fill are still applied to the
        // empty Marker.
        if (childList != null) {

            Iterator<XmlNode> iter = childList.iterator();
            XmlNode n;
            while (iter.hasNext()) {
                n = iter.next();

                // Every chart group child is cast to ChartGroupElement, whatever its chart kind, and
                // groups are added in document order.
                if (n.type == PartConstants.CHART_GROUP.intValue()) {
                    ChartGroupElement group = (ChartGroupElement) n;


                    PlotState state = group.buildChartGroup(slideMgr);
                    markerArea.addGroup(state);


                }
            }

        }

        addAxes(markerArea, slideMgr);
        applyManualLayout(markerArea);
        applyPlotAreaFill(slideMgr, markerArea);
        return markerArea;
    }

    void applyPlotAreaFill(SlideMgr slideMgr, Marker markerArea) {
        XmlNode shapePropsN = getChild("spPr");
        LineStyle line;
        if (shapePropsN != null) {
            // The line and the fill both come from the same spPr child, which must be a
            // ShapeProperties; without it the Marker's fill and line are left untouched.
            line = ShapeConverter.lineStyleOf(((ShapeProperties) shapePropsN).getLine(),
                    slideMgr.getColorMap(),
                    null,
                    slideMgr.mapping.context.getTheme());

            markerArea.fill = ShapeConverter.buildFill(((ShapeProperties) shapePropsN).getFill(),

                    slideMgr.getColorMap(),
                    null, slideMgr.mapping.context.getTheme());
            markerArea.line = line;

        }

    }


    void placeAxis(Marker marker, String pos, AxisLabels axis) {


        // Null positions or axes are skipped, so a category axis whose buildAxis returned null is
        // never placed. Positions compare case-insensitively, unknown values are dropped, and a
        // later axis at the same position replaces an earlier one.
        if (pos != null && axis != null) {
            if ("l".equalsIgnoreCase(pos)) {
                marker.setLeftAxis(axis);
            } else if ("r".equalsIgnoreCase(pos)) {
                marker.setRightAxis(axis);
            } else if ("b".equalsIgnoreCase(pos)) {
                // a deleted axis does not replace an existing bottom axis
                if (!(marker.getBottomAxis() != null && axis.deleted)) {

                    marker.setBottomAxis(axis);
                }
            } else if ("t".equalsIgnoreCase(pos)) {
                marker.setTopAxis(axis);
            }

        }

    }

    public void addAxes(Marker markerArea, SlideMgr slideMgr) {
        ValueAxisElement vaxes;
        CategoryAxis catA;

        if (childList != null) {
            Iterator<XmlNode> iter = childList.iterator();
            XmlNode n;
            while (iter.hasNext()) {
                n = iter.next();

                if (n.type == PartConstants.VALUE_AXIS.intValue()) {
                    vaxes = (ValueAxisElement) n;
                    placeAxis(markerArea, vaxes.getAxisPosition(), vaxes.buildAxis(slideMgr));

                } else if (n.type == PartConstants.CATEGORY_AXIS.intValue()) {
                    catA = (CategoryAxis) n;
                    placeAxis(markerArea, catA.getAxisPosition(),
                            catA.buildAxis(slideMgr));
                }

            }

        }
    }

    /**
     * Reads the manual layout of the first layout child, if there is one.
     */
    public void applyManualLayout(Marker markerArea) {
        XmlNode manualN = null;
        if (childList != null) {
            Iterator<XmlNode> iter = childList.iterator();
            XmlNode n = null;
            while (iter.hasNext()) {
                n = iter.next();

                // Only the first LAYOUT-type child counts; later ones are ignored.
                if (n.type == PartConstants.LAYOUT.intValue()) {
                    manualN = n;
                    break;
                }

            }

        }
        if (manualN != null) {
            // If the layout child has no manualLayout child, null is cast and handed to
            // parseManualLayout, and its result still overwrites manualLayout.
            manualN = manualN.getChild("manualLayout");
            markerArea.manualLayout = ChartXmlUtils.parseManualLayout((ManualLayoutElement)
                    manualN);

        }

    }
}
