/*
 * Holds a chart label's title, enabled flag, host Bounds and text size; the text size starts at 16
 * and has no setter, so getTextSize always returns 16.
 */
package com.quaviza.chart.data;

public class ChartLabel {

	private String title = null;
	private boolean enabled = false;
	private Bounds host = null;
	private int textSize = 16;
	
	public ChartLabel() {
		
	}

	public void clear(){
		
	}

	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return title;
	}

	public int getTextSize(){
		return textSize;
	}

	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}

	public void setHost(Bounds host){
		this.host = host;
	}
	
	public Bounds getHost(){
		return host;
	}

}
