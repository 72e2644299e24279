/*
 * Holds a plot's axis series and title ranges alongside one DataTable; areas are filed in that
 * table under their own name, and getRows and update pass straight through to it.
 */
package com.quaviza.chart.data;

import java.util.ArrayList;

public class ChartPlot
{
	private SeriesData  xAxis  = null;
	private SeriesRange xTitle = null;
	
	private SeriesData  yAxis  = null;
	private SeriesRange yTitle = null;
	
	private DataTable   data   = new DataTable();
	
	public void setYAxis( SeriesData series )
	{ yAxis = series;
	}
	
	public void setYTitle( SeriesRange title )
	{ yTitle = title;
	}
	
	public SeriesRange getYTitle()
	{ return yTitle;
	}
	
	public void setXAxis( SeriesData series )
	{ xAxis = series;
	}
	
	public SeriesData getXAxis()
	{ return this.xAxis;
	}
	
	public void setXTitle( SeriesRange range )
	{ xTitle = range;
	}
	
	public SeriesRange getXTitle()
	{ return this.xTitle;
	}
	
	/**
	 * Areas with the same name end up in the same series group and share its grid.
	 */
	public void addArea( DrawingArea area )
	{ data.addArea( area.getName(), area );
	}
	
	public DataTable getData()
	{ return data;
	}
	
	public ArrayList getRows()
	{ return data.getRows();
	}
	
	public void update()
	{ data.update();
	}
}
