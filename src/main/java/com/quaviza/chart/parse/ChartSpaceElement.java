/*
 * Builds a ChartOptions model from a chart space node by delegating to its title, legend and
 * plotArea children, each cast to its parsing class and yielding null when absent.
 */
package com.quaviza.chart.parse;

import com.quaviza.chart.model.Bounds;
import com.quaviza.chart.model.ChartOptions;
import com.quaviza.chart.model.Marker;
import com.quaviza.chart.model.TitleModel;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.slidemgr.SlideMgr;

public class ChartSpaceElement extends XmlNode {


    public Bounds buildLegend(SlideMgr slideMgr) {
        XmlNode legendN = getChild("legend");
        return legendN != null ? ((LegendElement) legendN).buildLegend(slideMgr) : null;
    }

    public ChartOptions buildChart(SlideMgr slideMgr) {
        ChartOptions chart = new ChartOptions();
        chart.setTitle(buildTitle(slideMgr));

        chart.setLegend(buildLegend(slideMgr));

        chart.setPlotArea(buildPlotArea(slideMgr));
        // Runs after all three parts are set, so it sees the final title, legend and plot area.
        chart.update();

        return chart;
    }

    public Marker buildPlotArea(SlideMgr slideMgr) {
        XmlNode plotAreaN = getChild("plotArea");

        // The plotArea child must be a PlotAreaElement; without it the chart gets a null plot
        // area.
        Marker plot = plotAreaN != null ? ((PlotAreaElement) plotAreaN).buildPlotArea(
                slideMgr) : null;

        return plot;
    }


    public TitleModel buildTitle(SlideMgr slideMgr) {

        XmlNode titleN = getChild("title");

        TitleModel titleModel = titleN != null ? ((TitleBuilder) titleN).buildTitle(slideMgr) : null;

        return titleModel;
    }


}
