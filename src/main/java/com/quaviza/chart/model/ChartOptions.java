/*
 * Top-level chart holder; update derives the title's visibility from its text and passes chart
 * types down, so it reads whichever parts are set at the time it runs.
 */
package com.quaviza.chart.model;

/**
 * A whole chart: title, legend and plot area, each null when the chart has none.
 */
public class ChartOptions
{
	private TitleModel title = null;
	private Bounds legend = null;
	private Marker plotArea = null;

	public void setTitle(TitleModel value)
	{
		this.title = value;
	}

	public TitleModel getTitle()
	{
		return(this.title);
	}

	public void setLegend(Bounds value)
	{
		this.legend = value;
	}

	public Bounds getLegend()
	{
		return(this.legend);
	}

	public void setPlotArea(Marker value)
	{
		this.plotArea = value;
	}

	public Marker getPlotArea()
	{
		return(this.plotArea);
	}

	/**
	 * A title with text is shown; the plot area passes each group's chart type to its series.
	 */
	public void update()
	{
		if (this.title != null)
		{
			// A title without text is hidden, even if it was marked visible before.
			this.title.setVisible(this.title.getTitle() != null);
		}
		if (this.plotArea != null)
		{
			this.plotArea.update();
		}
	}
}
