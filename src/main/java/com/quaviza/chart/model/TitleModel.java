/*
 * Holds a chart title's text, visibility, overlay flag, font size, text colour and linked
 * ChartPlot. A new instance is hidden, not overlaid, size 16 and black. The setters store values
 * as given, with no checks, and the getters return them unchanged.
 */
package com.quaviza.chart.model;

import android.graphics.Color;

public class TitleModel
{
    private String title = null;
    private boolean visible = false;
    private boolean overlay = false;
    private ChartPlot plot = null;
    private int fontSize = 16;
    public int textColor = Color.BLACK;

    public TitleModel()
    {
    }
    
    public void setTitle(String value)
    {
    	this.title = value;
    }
    
    public String getTitle()
    {
    	return(this.title);
    }
    
    public void setFontSize(int value)
    {
    	this.fontSize = value;
    }
    
    public int getFontSize()
    {
    	return(this.fontSize);
    }
    
    public void setVisible(boolean value)
    {
    	this.visible = value;
    }
    
    public boolean isVisible()
    {
    	return(this.visible);
    }

    public void setOverlay(boolean value)
    {
    	this.overlay = value;
    }

    public void setPlot(ChartPlot value)
    {
    	this.plot = value;
    }
    
    public ChartPlot getPlot()
    {
    	return(this.plot);
    }

    public void reset()
    {
    }
}
