/*
 * Holds a series range's id, title, name and lower and upper bounds. Both bounds stay NaN until
 * set, and only the name has a getter.
 */
package com.quaviza.chart.data;

public class SeriesRange {

	private String title = null;
	private String name = null;
	private String id = null;
	private float lowerBound = Float.NaN;
	private float upperBound = Float.NaN;
	
	public SeriesRange() {
		
	
	}

	public void setID(String id){
		this.id = id;
	}
	
	public String getName(){
		return name;
	}

	public void setLowerBound(float value){
		this.lowerBound = value;
	}

	public void setUpperBound(float value){
		this.upperBound = value;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public void setName(String name){
		this.name = name;
	}

}
