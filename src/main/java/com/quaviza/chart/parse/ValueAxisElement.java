/*
 * Turns a value axis node into an AxisLabels model through buildAxis, which always returns a model
 * and flags deletion instead of dropping the axis. It reads major and minor tick units, scaling
 * max and min, the title text, a combined axis id, the number format, a label color from txPr and
 * a gridline style from majorGridlines/spPr. Colors resolve against the SlideMgr's color map and
 * theme. PlotAreaElement relies on the deleted flag when placing a bottom axis.
 */
package com.quaviza.chart.parse;

import android.graphics.Color;

import com.quaviza.chart.model.AxisLabels;
import com.quaviza.convert.ShapeConverter;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.ShapeProperties;
import com.quaviza.drawing.shape.TextParagraph;
import com.quaviza.ooxml.slidemgr.SlideMgr;
import com.quaviza.render.LineStyle;

public class ValueAxisElement extends XmlNode {

    public String getTitle() {
        XmlNode titleN = getChild("title");
        return titleN != null ? ((TitleBuilder) titleN).getText() : null;
    }

    public String getAxisPosition() {
        return getAttribute("axPos");
    }

    public String getMaxScale() {
        XmlNode sN = getChild("scaling");
        // The scaling child must be a ScalingElement; values stay strings until buildAxis parses
        // them.
        return sN != null ? ((ScalingElement) sN).getMax() : null;
    }

    public String getMinScale() {
        XmlNode sN = getChild("scaling");
        return sN != null ? ((ScalingElement) sN).getMin() : null;
    }

    /**
     * Returns the sum of the axis id and the crossing axis id, or "0" if either is not a number.
     */
    public String getAxisId() {

        String val = getAttribute("axId");
        String crossVal = getAttribute("crossAx");

        long id = 0;
        try {
            // Example: axId "4" and crossAx "7" give "11". A missing or non-numeric attribute
            // leaves "0" without any output, and a sum past the long range wraps.
            id = Long.parseLong(val) + Long.parseLong(crossVal);
        } catch (Exception ex) {

        }

        return id + "";
    }

    public String getNumberFormat() {
        return getAttribute("numFmt");
    }


    /**
     * Takes the label color from the first text paragraph of the given text properties node.
     */
    void applyTextProperties(SlideMgr slideMgr, AxisLabels axis, XmlNode spPr) {
        TextParagraph para = null;
        if (spPr != null) {
            if (spPr.childList != null) {
                for (int i = 0; i < spPr.childList.size(); i++) {
                    XmlNode child = (XmlNode) spPr.childList.get(i);
                    // Only the first TextParagraph under txPr supplies the label color, through
                    // its highlight; axis.color is unchanged when none resolves.
                    if (child instanceof TextParagraph) {
                        para = (TextParagraph) child;
                        break;
                    }
                }
            }
            if (para != null && para.getParagraphProperties() != null) {
                String value = ShapeConverter.findColor(para.getParagraphProperties().getHighlight(),
                        slideMgr.getColorMap(), null, slideMgr.mapping.context.getTheme());
                if (value != null) {
                    axis.color = Color.parseColor(value);
                }
            }

        }

    }

    public AxisLabels buildAxis(SlideMgr slideMgr) {

        AxisLabels labels = new AxisLabels();

        String delete = getAttribute("delete");
        if (delete != null && delete.equals("1")) {
            // A deleted axis is still built in full, with only this flag marking it.
            labels.deleted = true;

        }

        // NaN marks that no valid majorUnit was parsed, which the minor unit step checks.
        float interval = Float.NaN;
        String tickValue = getAttribute("majorUnit");
        if (tickValue != null) {
            try {
                interval = Float.parseFloat(tickValue);
                labels.majorUnit = interval;
            } catch (NumberFormatException ne) {
            }
        }
        // a minor unit replaces the interval, but never goes below a valid major unit
        tickValue = getAttribute("minorUnit");
        if (tickValue != null) {
            try {
                float val = Float.parseFloat(tickValue);
                // Examples: majorUnit "10" with minorUnit "2" keeps 10; with minorUnit "25" it
                // gives 25; minorUnit "2" alone gives 2.
                if (!Float.isNaN(interval)) {
                    labels.majorUnit = Math.max(val, interval);
                } else {
                    labels.majorUnit = val;
                }
            } catch (NumberFormatException ne) {
            }
        }

        labels.setTitle(getTitle());
        labels.setID(getAxisId());
        labels.setNumberFormat(getNumberFormat());

        String numFormat = getNumberFormat();
        String scale = getMaxScale();
        if (scale != null) {
            try {
                // Unparsable max or min values are ignored, leaving the model's existing bounds.
                labels.setMax(Float.parseFloat(scale));
            } catch (NumberFormatException ne) {
            }
        }
        scale = getMinScale();
        if (scale != null) {
            try {
                labels.setMin(Float.parseFloat(scale));
            } catch (NumberFormatException ne) {
            }
        }


        applyTextProperties(slideMgr, labels, getChild("txPr"));

        XmlNode gridlines = getChild("majorGridlines");
        if (gridlines != null) {
            // Without a majorGridlines child, gridlines is left as the model created it.
            labels.gridlines = loadShapeProperties(slideMgr, gridlines);
        }

        return labels;
    }

    LineStyle loadShapeProperties(SlideMgr slideMgr, XmlNode chartSpaceNode) {
        // The spPr child must be a ShapeProperties; without one the gridline style is null.
        ShapeProperties shapeProps = (ShapeProperties) chartSpaceNode.getChild("spPr");

        return shapeProps != null ?
                ShapeConverter.lineStyleOf(shapeProps.getLine(),
                        slideMgr.getColorMap(), null, slideMgr.mapping.context.getTheme()) : null;
    }


}
