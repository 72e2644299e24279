/*
 * Plain holder for a data series' id, title, name and column count; the column count starts at 1,
 * and only the name and column count can be read back.
 */
package com.quaviza.chart.data;

public class SeriesData {

	private String title =null;
	private String id =null;
	private String name;
	private int columnCount = 1;
	
	public SeriesData() {
	}

	public void setID(String id){
		this.id = id;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public void setColumnCount(int count){
		this.columnCount = count;
	}
	public int getColumnCount(){
		return columnCount;
	}
	
	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}
}
