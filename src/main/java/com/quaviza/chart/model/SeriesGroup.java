/*
 * Holds the data label flags and position for a series or chart group, plus per-point label
 * overrides kept in six parallel arrays. setLabelCount must run first to size the arrays. setLabel
 * then fills one slot at a time, and getLabelText finds a point's label by scanning the slots.
 */
package com.quaviza.chart.model;

/**
 * Data label settings of a series or chart group, with the overrides of single labels.
 */
public class SeriesGroup
{
	// label positions, see ChartXmlUtils.parseDataLabelPosition
	public static final int minValue = 0;
	public static final int labelCenter = 1;
	public static final int labelInsideEnd = 2;
	public static final int labelOutsideEnd = 3;
	public static final int labelBestFit = 4;
	public static final int labelTop = 5;
	public static final int labelBottom = 6;
	public static final int labelInsideBase = 7;
	public static final int labelLeft = 8;
	public static final int labelRight = 9;

	public boolean showLegendKey = false;
	public boolean showValue = false;
	public boolean showCategoryName = false;
	public boolean showSeriesName = false;
	public boolean showPercent = false;
	public boolean showBubbleSize = false;
	/**
	 * Starts at minValue (0), which is below every named position constant.
	 */
	public int labelPosition = minValue;
	public SeriesRange textStyle = null;

	/**
	 * The six arrays are parallel: slot i of each one describes the same label. All of them stay
	 * null until setLabelCount is called.
	 */
	private int[] indexes = null;
	private String[] texts = null;
	private boolean[] shown = null;
	private boolean[] deleted = null;
	private ChartPlot[] layouts = null;
	private SeriesRange[] styles = null;

	/**
	 * Makes room for count single labels, dropping those set before.
	 */
	public void setLabelCount(int count)
	{
		this.indexes = new int[count];
		this.texts = new String[count];
		this.shown = new boolean[count];
		this.deleted = new boolean[count];
		this.layouts = new ChartPlot[count];
		this.styles = new SeriesRange[count];
	}

	public int getLabelCount()
	{
		// Gives 0 before setLabelCount has run.
		return(this.indexes != null ? this.indexes.length : 0);
	}

	/**
	 * Stores the label of point idx in slot order.
	 */
	public void setLabel(int order, int idx, String text, boolean show, ChartPlot layout,
						 boolean delete, SeriesRange style)
	{
		// order must be below the count passed to setLabelCount. Calling this before setLabelCount
		// throws NullPointerException, because the arrays are still null.
		this.indexes[order] = idx;
		this.texts[order] = text;
		this.shown[order] = show;
		this.layouts[order] = layout;
		this.deleted[order] = delete;
		this.styles[order] = style;
	}

	/**
	 * The text of the label set for point idx, or null when none is set or it is deleted.
	 */
	public String getLabelText(int idx)
	{
		// Only the first matching slot is returned. If point 3 has a deleted slot 0 and a live
		// slot 2, slot 0 is skipped and the text of slot 2 is returned.
		for (int i = 0; i < this.getLabelCount(); i++)
		{
			if (this.indexes[i] == idx && this.texts[i] != null && !this.deleted[i])
			{
				return(this.texts[i]);
			}
		}
		return(null);
	}
}
