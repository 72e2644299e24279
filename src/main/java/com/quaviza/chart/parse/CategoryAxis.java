/*
 * Turns a category axis node into an AxisLabels model through buildAxis, which returns null when
 * the delete attribute is "1". The model gets the numFmt attribute, the title child's text, a
 * combined axis id, the tick label skip, a label color from the txPr child and a gridline line
 * style from majorGridlines/spPr. Colors resolve against the SlideMgr's color map and theme.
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

public class CategoryAxis extends XmlNode {

    public String getTitle() {
        XmlNode titleN = getChild("title");
        // The title child must be a TitleBuilder; without one the title is null.
        return titleN != null ? ((TitleBuilder) titleN).getText() : null;
    }

    public String getAxisPosition() {
        return getAttribute("axPos");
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
            // makes parseLong throw, so the result stays "0"; a sum past the long range wraps.
            id = Long.parseLong(val) + Long.parseLong(crossVal);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return id + "";

    }

    public int getTickLabelSkip() {
        int skip = 1;
        String val = getAttribute("tickLblSkip");
        if (val != null) {
            try {
                // Missing or unparsable values keep the default of 1, e.g. "3" gives 3; there is
                // no range check, so 0 or negatives pass through.
                skip = Integer.parseInt(val);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return skip;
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
                    // Only the first TextParagraph child is used; later paragraphs are ignored.
                    if (child instanceof TextParagraph) {
                        para = (TextParagraph) child;
                        break;
                    }
                }
            }
            if (para != null && para.getParagraphProperties() != null) {

                String value = ShapeConverter.findColor(para.getParagraphProperties().getHighlight(),
                        slideMgr.getColorMap(), null, slideMgr.mapping.context.getTheme());
                // The color comes from the paragraph properties' highlight; when none resolves,
                // axis.color keeps its previous value.
                if (value != null) {
                    axis.color = Color.parseColor(value);
                }

            }

        }

    }

    public AxisLabels buildAxis(SlideMgr slideMgr) {
        AxisLabels axis = null;

        String delete = getAttribute("delete");
        // Only the exact string "1" drops the axis; any other value, such as "true", still builds
        // it.
        if (delete == null || !delete.equals("1")) {
            axis = new AxisLabels();
            axis.setNumberFormat(getNumberFormat());
            axis.setTitle(getTitle());
            axis.setID(getAxisId());
            axis.setTickLabelSkip(getTickLabelSkip());

            applyTextProperties(slideMgr, axis, getChild("txPr"));
            XmlNode gridlines = getChild("majorGridlines");
            if (gridlines != null) {
                axis.gridlines = loadShapeProperties(slideMgr, gridlines);
            }
        }
        return axis;
    }

    LineStyle loadShapeProperties(SlideMgr slideMgr, XmlNode chartSpaceNode) {
        // The spPr child must be a ShapeProperties; without one the gridline style is null.
        ShapeProperties shapeProps = (ShapeProperties) chartSpaceNode.getChild("spPr");

        return shapeProps != null ?
                ShapeConverter.lineStyleOf(shapeProps.getLine(), slideMgr
                        .getColorMap(), null, slideMgr.mapping.context.getTheme()) : null;
    }
}
