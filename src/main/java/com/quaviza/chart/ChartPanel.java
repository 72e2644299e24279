/*
 * Stacks a title above a content area that holds the legend and the ChartBody. The model's legend
 * position code arranges the content. Code 0 shows only the body; 2 puts the legend above, 3
 * below, 4 to the left, and any other code to the right. The body always has weight 1, so it fills
 * whatever space the legend leaves. The legend and body are built after they are added to the
 * tree.
 */
package com.quaviza.chart;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaviza.chart.data.ChartModel;
import com.quaviza.chart.data.PlotState;
import com.quaviza.widget.LinearParams;
import com.quaviza.widget.LinearWidget;

public class ChartPanel extends LinearWidget {
	private ChartModel model = null;
	private ChartTitleView title = null;
	private LegendView legend = null;
	private ChartBody body = null;

	public ChartPanel(ChartModel model3) {
		setModel(model3);
	}

	public void setModel(ChartModel model) {
		this.model = model;
	}

	public void build() {
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		title = new ChartTitleView();
		title.setModel(model.getLegend());
		
		PlotState legendState = model.getState();
		legend = new LegendView(legendState);
		body = new ChartBody(model.getPlot());

		LinearParams params1 = new LinearParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		title.setParams(params1);
		
		this.addChild(title);
		

		LinearWidget content = new LinearWidget();
		LinearParams params2 = new LinearParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the body take all the space the wrap-content legend leaves.
		params2.weight = 1;

		int legendPosition = model.getPosition();
		switch (legendPosition) {
		// The legend is not added here, but it is still built at the end.
		case 0: {
			body.setParams(params2);
			content.addChild(body);
			break;
		}

		case 2: {
			content.setOrientation(LinearLayout.VERTICAL);

			params1 = new LinearParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			body.setParams(params2);
			legend.setParams(params1);

			content.addChild(legend);
			content.addChild(body);
			break;
		}
		case 3: {
			content.setOrientation(LinearLayout.VERTICAL);

			params1 = new LinearParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			body.setParams(params2);
			legend.setParams(params1);

			content.addChild(body);
			content.addChild(legend);
			break;
		}

		case 4: {
			content.setOrientation(LinearLayout.HORIZONTAL);
			
			params1 = new LinearParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			body.setParams(params2);
			legend.setParams(params1);

			content.addChild(legend);
			content.addChild(body);
			break;
		}
		default: {
			content.setOrientation(LinearLayout.HORIZONTAL);
			
			params1 = new LinearParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			body.setParams(params2);
			legend.setParams(params1);

			content.addChild(body);
			content.addChild(legend);
			break;
		}
		}
		
		// The content area fills the height left below the title.
		params1 = new LinearParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		content.setParams(params1);
		this.addChild(content);
		
		// LegendView.build decides from its own PlotState whether to add any items.
		legend.build();
		body.build();
	}
	
	
	
}
