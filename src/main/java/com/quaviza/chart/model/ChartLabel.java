/*
 * Holds the settings for one chart series label: its name, order, index, kind, smoothing and
 * marker type, four untyped maps (labels, values, options, styles), an array of per-entry
 * SeriesStyle, an item list and an optional DataRecord. Most members just store and return values.
 * resolveMarkerType turns the stored marker type, the kind and the order into a symbol code for
 * SeriesData. The indexed getters read fill, line style and width from the entries array.
 */
package com.quaviza.chart.model;

import java.util.ArrayList;
import java.util.HashMap;

import com.quaviza.render.Fill;
import com.quaviza.render.LineStyle;

/*
 * Chart label settings
 * 	- can be tagged to a data record (see setRecord)
 */
@SuppressWarnings({ "rawtypes" })
public class ChartLabel
{
	public String text;

	private String name = null;

	private HashMap labels = null;
	private HashMap values = null;
	private HashMap options = null;
	private HashMap styles = null;
	private SeriesGroup host = null;

	// -2 is a sentinel. Any other value, including -1, is returned unchanged by resolveMarkerType.
	private int markerType = -2;		// -2 = derive from order and kind
	private int order = 0;
	private int index = 0;
	private int kind = 0;
	// Starts at -1. This class only stores it and hands it back.
	private int smooth = -1;

	private SeriesStyle[] entries = null;
	private ArrayList items = null;

	private DataRecord record = null;

	public ChartLabel()
	{
	}

	public void setOrder(int order)
	{
		this.order = order;
	}

	public int getOrder()
	{
		return(this.order);
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return(this.index);
	}

	public void setHost(SeriesGroup host)
	{
		this.host = host;
	}

	public SeriesGroup getHost()
	{
		return(this.host);
	}

	public void setLabels(HashMap value)
	{
		this.labels = value;
	}

	public HashMap getLabels()
	{
		return(this.labels);
	}

	public void setValues(HashMap value)
	{
		this.values = value;
	}

	public HashMap getValues()
	{
		return(this.values);
	}

	public void setOptions(HashMap value)
	{
		this.options = value;
	}

	public HashMap getOptions()
	{
		return(this.options);
	}

	public void setStyles(HashMap value)
	{
		this.styles = value;
	}

	public HashMap getStyles()
	{
		return(this.styles);
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public String getName()
	{
		return(this.name);
	}

	public void setSmooth(int smooth)
	{
		this.smooth = smooth;
	}

	public int getSmooth()
	{
		return(this.smooth);
	}

	public void setKind(int kind)
	{
		this.kind = kind;
	}

	public void setMarkerType(int type)
	{
		this.markerType = type;
	}

	// Example: markerType -2, kind 7 and order 13 give symbolFor(13) = 3, the X symbol. With kind
	// 1 the result is -1, which SeriesData draws as a flat bar.
	public int resolveMarkerType()
	{
		int result = -1;

		if (this.markerType == -2)
		{
			result = (this.isLineKind() ? SeriesData.symbolFor(this.getOrder()) : -1);
		}
		else
		{
			result = this.markerType;
		}
		return(result);
	}

	// Only kinds 7, 8, 11 and 12 count as line kinds. Every other value, including the default 0,
	// gives false.
	public boolean isLineKind()
	{
		boolean result = false;

		switch (this.kind)
		{
		case 7:
		case 8:
		case 11:
		case 12:
			result = true;
			break;
		default:
			break;			
		}

		return(result);
	}

	public void setEntries(SeriesStyle[] items)
	{
		this.entries = items;
	}

	// A null entries array, or an index outside [0, entries.length), returns null instead of
	// throwing.
	public Fill getFill(int index)
	{
		return((this.entries != null && index >= 0 && index < this.entries.length) ? this.entries[index].fill
																					: null);
	}

	public LineStyle getLineStyle(int index)
	{
		return((this.entries != null && index >= 0 && index < this.entries.length) ? this.entries[index].line
																					: null);
	}

	// Returns -1 as the "no entry" value, so callers can tell it apart from the 0 width that a new
	// SeriesStyle starts with.
	public float getEntryWidth(int index)
	{
		return((this.entries != null && index >= 0 && index < this.entries.length) ? this.entries[index].width
																					: (float)-1);
	}

	public void setItems(ArrayList items)
	{
		this.items = items;
	}

	public ArrayList getItems()
	{
		return(this.items);
	}

	public void setRecord(DataRecord record)
	{
		this.record = record;
	}

	public DataRecord getRecord()
	{
		return(this.record);
	}
}
