/*
 * Fills itself with one LegendItem per PlotState row between two weighted spacers, which center
 * the items. It does this only when the legend is selected and its position is not 0. Positions 1,
 * 4 and 5 stack the items vertically, and other positions lay them out in a row. Each call to
 * build appends another full set.
 */
package com.quaviza.chart;

import android.widget.LinearLayout;

import com.quaviza.chart.data.PlotState;
import com.quaviza.widget.LinearParams;
import com.quaviza.widget.LinearWidget;
import com.quaviza.widget.Widget;

public class LegendView extends LinearWidget {
	private PlotState legendModel = null;
	
	public LegendView(PlotState plotState) {
		setLegendModel(plotState);
	}

	public void setLegendModel(PlotState legendState) {
		this.legendModel = legendState;
	}

	public void build() {
		
		if (this.legendModel != null && this.legendModel.isSelected()
				&& this.legendModel.getPosition() != 0) {
			if(this.legendModel.getPosition() == 4 || 
					this.legendModel.getPosition() == 1 ||
					this.legendModel.getPosition() == 5) {
				// Items are stacked for positions 1, 4 and 5.
				this.setOrientation(LinearLayout.VERTICAL);
			} else {
				this.setOrientation(LinearLayout.HORIZONTAL);
			}
				
			// weighted spacers on both sides center the items
			Widget start = new Widget();
			LinearParams jstart  = new LinearParams(
	                LinearParams.MATCH_PARENT,
	                LinearParams.MATCH_PARENT);
			jstart.weight = 1;
			start.setParams(jstart);
			
			this.addChild(start);
			
			int n = this.legendModel.getRowCount();
			for(int i = 0; i < n; i++)
			{
				LegendItem li = new LegendItem(this.legendModel);
				li.setIndex(i);				
				li.setParams(new LinearParams(
		                LinearParams.WRAP_CONTENT,
		                LinearParams.WRAP_CONTENT));			
				this.addChild(li);
			}
			
			Widget finish = new Widget();
			// It shares the start spacer's params, so both spacers have weight 1 and split the
			// spare space equally.
			finish.setParams(jstart);
			
			this.addChild(finish);
		} 
	}
}
