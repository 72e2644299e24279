/*
 * Builds a visible legend Bounds model from a legend node. The position defaults to right, overlay
 * defaults to on, and an optional layout/manualLayout child supplies manual placement. Text color
 * and spacing come from the first text paragraph under txPr, with colors resolved through the
 * SlideMgr's color map and theme.
 */
package com.quaviza.chart.parse;

import android.graphics.Color;

import com.quaviza.chart.model.Bounds;
import com.quaviza.e.chart.ChartXmlUtils;
import com.quaviza.convert.ShapeConverter;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.TextParagraph;
import com.quaviza.ooxml.slidemgr.SlideMgr;

public class LegendElement extends XmlNode {

    public String getLegendPosition() {
        String val = getAttribute("legendPos");

        // Defaults to "r" when the attribute is absent, before parseLabelPosition maps it.
        return val != null ? val : "r";
    }

    public boolean isOverlay() {
        String val = getAttribute("overlay");
        boolean ret = true;
        // Overlay stays true unless the value is "false" or "0", compared case-insensitively; e.g.
        // "FALSE" turns it off, while "1" or a missing attribute keeps it on.
        if (val != null && (val.equalsIgnoreCase("false") || val.equalsIgnoreCase("0"))) {
            ret = false;

        }
        return ret;
    }

    public ManualLayoutElement getManualLayout() {
        ManualLayoutElement layout = null;
        XmlNode layoutN = getChild("layout");
        if (layoutN != null) {
            XmlNode manualN = layoutN.getChild("manualLayout");
            if (manualN != null) {
                // Null unless both the layout and its manualLayout child exist; the latter must be
                // a ManualLayoutElement.
                layout = (ManualLayoutElement) manualN;
            }
        }


        return layout;
    }


    /**
     * Takes the text color and spacing from the first text paragraph of the given text properties node.
     */
    void applyLegendProperties(SlideMgr slideMgr, Bounds legend, XmlNode spPr) {
        TextParagraph para = null;
        if (spPr != null) {
            if (spPr.childList != null) {
                for (int i = 0; i < spPr.childList.size(); i++) {
                    XmlNode child = (XmlNode) spPr.childList.get(i);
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
                    legend.color = Color.parseColor(value);
                }

                String space = para.getParagraphProperties().getSpacingText();
                if (space != null) {
                    // The pixel value is truncated to an int, so 12.7 becomes 12.
                    int px = (int) ShapeConverter.parseToPixels(space);
                    legend.setSpacing(px);

                }

            }

        }

    }


    public Bounds buildLegend(SlideMgr slideMgr) {
        Bounds legend = new Bounds();
        // Visibility is always set here, so a legend is produced whenever the chart space has a
        // legend child.
        legend.setVisible(true);
        legend.setOverlay(isOverlay());
        legend.setLayout(ChartXmlUtils.parseManualLayout(getManualLayout()));


        legend.setLegendPosition(ChartXmlUtils.parseLabelPosition(getLegendPosition()));

        applyLegendProperties(slideMgr, legend, getChild("txPr"));
        return legend;
    }
}
