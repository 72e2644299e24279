/*
 * Links a plot, a legend and a plot state. update refreshes the plot's data, clears the legend,
 * then updates the state, which reads the rows the plot has just rebuilt; setState links the state
 * back to this model for that read.
 */
package com.quaviza.chart.data;

import java.util.ArrayList;

public class ChartModel
{
	private ChartPlot  plot   = null;
	private ChartLabel legend = null;
	private PlotState  state  = null;
	
	public void update()
	{
		if( plot != null )
		{ plot.update();
		}
		
		if( legend != null )
		{ legend.clear();
		}
		
		if( state != null )
		{ state.update();
		}
	}
	
	public void setState( PlotState state )
	{
		this.state = state;
		if( this.state != null )
		{ this.state.setChart( this );
		}
	}
	
	public PlotState getState()
	{ return state;
	}
	
	public void setLegend( ChartLabel label )
	{ legend = label;
	}
	
	public ChartLabel getLegend()
	{ return legend;
	}
	
	public void setPlot( ChartPlot plot )
	{ this.plot = plot;
	}
	
	public ChartPlot getPlot()
	{ return plot;
	}
	
	/**
	 * Requires a plot to have been set.
	 */
	public ArrayList getRows()
	{ return plot.getRows();
	}
	
	public int getPosition()
	{ return (state == null) ? 0 : state.getPosition();
	}
}
