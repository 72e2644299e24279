/*
 * Holds one spreadsheet cell's position, spans, styled text runs and layout hints, and renders it
 * either as a JSON object or as an HTML td element. Sheet creates the cells, then its row layout
 * pass fills in leftBlank, rightBlank and overflow before it calls toJson or toElement. Both
 * renderers read the owning sheet's column width to work out how far text may spill into
 * neighbouring blank columns. Runs are kept and rendered in the order addRun received them.
 */
package com.quaviza.sheet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class Cell {
	/**
	 * Owning sheet, consulted for column widths when computing the spill width.
	 */
	final Sheet sheet;
	public int row = 0;
	public int col = 0;
	public int rowSpan = 1;
	public int colSpan = 1;
	/**
	 * Emitted as maxcolspan only when above 1.
	 */
	public int maxColSpan = 1;
	/**
	 * Raw list of TextRun, created on the first addRun; null or empty means the cell counts as
	 * blank in isEmpty.
	 */
	public List  runs;
	public boolean visible = true;
	public String cssClass;
	/**
	 * CSS overflow value assigned by Sheet's row layout, "auto" or "visible", or null if layout
	 * never touched it.
	 */
	public String overflow;
	public Alignment align = Alignment.LEFT;
	public String href;
    /**
     * Widths of blank columns directly before this cell (leftBlank) and after it up to the next
     * text cell (rightBlank), in column-width units.
     */
    public float leftBlank = 0;
    public float rightBlank = 0;
    
    /**
     * Written to the td as mergedrow and mergedcol only when positive.
     */
    public int mergedRow = 0;
    public int mergedCol = 0;

	/**
	 * Blank cell used by Sheet's layout to fill empty columns; Sheet stores it by map key, so row
	 * and col stay 0.
	 */
	public Cell(Sheet sheet){
		runs = null;
		this.sheet = sheet;
		row = 0;
		col = 0;
		rowSpan = 1;
		colSpan = 1;
		maxColSpan = 1;
		visible = true;
		align = Alignment.LEFT;
		leftBlank = 0;
		rightBlank = 0;
		
		mergedRow = 0;
		mergedCol = 0;
	}
	
	/**
	 * Places the cell at r, c with the given spans and CSS class css1; every other field starts at
	 * the same defaults as the blank constructor.
	 */
	public Cell(Sheet model, int r, int c, int rSpan, int cSpan, String style, String css1){
		runs = null;
		
		sheet = model;
		row = 0;
		col = 0;
		rowSpan = 1;
		colSpan = 1;
		maxColSpan = 1;
		visible = true;
		align = Alignment.LEFT;
		leftBlank = 0;
		rightBlank = 0;
		
		mergedRow = 0;
		mergedCol = 0;
		
		row = r;
		col = c;
		rowSpan = rSpan;
		colSpan = cSpan;
		cssClass = css1;
	}
	
	/**
	 * The cell stops counting as empty after the first call, even when s is null.
	 */
	public void addRun(String s, String s1) {
		TextRun textrun = new TextRun(this);
		textrun.text = s;
		textrun.style = s1;
		if (runs == null){
			runs = new ArrayList();
		}
		runs.add(textrun);
	}
	
	/**
	 * Spans and class are written for every cell; the text keys overflow, blanks, align, maxwidth
	 * and content appear only when the cell has runs.
	 */
	final JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		if(rowSpan > 1)
			json.put("rowspan", rowSpan);
		if(colSpan > 1)
			json.put("colspan", colSpan);
		if(cssClass != null && !cssClass.isEmpty())
			json.put("cssclass", cssClass);
		
		if(!isEmpty()){
			// WRAP cells get no overflow key, since wrapped text does not spill.
			if(overflow != null && align != Alignment.WRAP)
				json.put("overflow", overflow);
			if(leftBlank > 0)
				json.put("leftblank", leftBlank);
			if(rightBlank > 0)
				json.put("rightblank", rightBlank);
			// Column width plus the blank space on the side the text grows into, minus 1: a
			// 72-wide left-aligned cell with rightBlank 144 gives 72 + 144 - 1 = 215. WRAP adds
			// nothing, so it stays at the column width.
			float maxWidth = 0;	
			maxWidth = sheet.getColumnWidth(col);
			if (align == Alignment.LEFT) {
				json.put("align", "left");
				maxWidth += rightBlank - 1;
			} else if (align == Alignment.RIGHT) {
				json.put("align", "right");
				maxWidth += leftBlank -1;
			} else if (align == Alignment.CENTER) {
				json.put("align", "center");
				maxWidth += rightBlank - 1;
			}
			json.put("maxwidth", maxWidth);
			
			JSONArray content = new JSONArray();
			TextRun run;
			JSONObject r;
			// The update clause appends r after each body, so each run yields exactly one object,
			// in run order.
			for(Iterator iterator=runs.iterator(); iterator.hasNext();content.put(r)){
				run = (TextRun) iterator.next();
				r = new JSONObject();
				if(run.text != null)
					r.put("text", run.text);
				if(run.style != null)
					r.put("style", run.style);
			}		
			
			json.put("content", content);
		}
		if(maxColSpan > 1)
			json.put("maxcolspan", maxColSpan);
		
		return json;
	}
	
    boolean isEmpty() {
		return runs == null || runs.isEmpty();
	}
    
    /**
     * Builds a td with span and merge attributes, then places each run in a font element, either
     * directly in the td or inside a spill span and an optional link.
     */
    Element toElement(org.w3c.dom.Document doc) {
        org.w3c.dom.Element td = doc.createElement("td");
        if (rowSpan > 1){
        	td.setAttribute("rowspan", String.valueOf(rowSpan)); 
        }
        if (colSpan > 1){
        	td.setAttribute("colspan", String.valueOf(colSpan));
        }
        
        if(mergedRow > 0){
        	td.setAttribute("mergedrow", String.valueOf(mergedRow));
        }if(mergedCol > 0){
        	td.setAttribute("mergedcol", String.valueOf(mergedCol));
        }
        
        // parentElement is where runs or the link get attached; it becomes an inner span only when
        // text may spill, and parentIsTd then tells the runs to add nowrap.
        boolean parentIsTd = true; // until proved otherwise
        org.w3c.dom.Element parentElement = td; // until proved otherwise
        if (cssClass != null && !cssClass.isEmpty()){
        	td.setAttribute("class", cssClass);
        }
        
        if (!isEmpty()) {
            TextRun t;
            // Spill handling applies only when layout left a non-auto overflow such as "visible";
            // null or "auto" keeps the runs directly in the td.
            if (overflow != null && !overflow.equalsIgnoreCase("auto")) {
            	if(align == Alignment.WRAP){
            		// wrapped text stays directly in the cell
            		parentIsTd = true;
            	}else{
            		td.setAttribute("style", "overflow:" + overflow);
                	float maxWidth = 0;                                                        
    				maxWidth = sheet.getColumnWidth(col);
    				
    				if (align == Alignment.LEFT) {
    					maxWidth += rightBlank - 1;
    				} else if (align == Alignment.RIGHT) {
    					maxWidth += leftBlank -1;
    				} else if (align == Alignment.CENTER) {
    					maxWidth += rightBlank - 1;
    				}
    				
                    // The span is used only when the blank side is wider than 1: width 72 with
                    // rightBlank 72 gives 143 and a span, while rightBlank 0 gives 71 and no span.
                    if(maxWidth > sheet.getColumnWidth(col)){	            
 		                parentIsTd = false;
 		                parentElement = doc.createElement("span");
 		                parentElement.setAttribute("style", "overflow:auto;display:inline-block;max-width:" + maxWidth + "px");
 		                td.appendChild(parentElement);
                    }
            	}
            }
            	
        	org.w3c.dom.Element hrefElement = null;
            // With an href, all runs go inside one a element under parentElement instead of
            // directly under it.
            if (href != null) {
            	hrefElement = doc.createElement("a");
            	hrefElement.setAttribute("href", href);
            	parentElement.appendChild(hrefElement);
            	
            }

            for (Iterator iterator = runs.iterator(); iterator.hasNext();) {
                t = (TextRun) iterator.next();
                org.w3c.dom.Element f = doc.createElement("font");
                if (t.text != null) {
                    // Each newline becomes a br between text nodes; String.split drops trailing
                    // empty pieces, so "a\n" yields only "a" and no trailing br.
                    String s[] = t.text.split("\n");
                    for(int i=0;i<s.length; i++){
                    	f.appendChild(doc.createTextNode(s[i]));
                    	if(i != s.length-1){
                    		f.appendChild(doc.createElement("br"));
                    	}
                    }
                }
                if (t.style != null) {
                	// Inside the spill span, nowrap keeps the text on one line so it can run
                	// across the blank columns up to the span's max-width.
                	if(!parentIsTd){                        
                        f.setAttribute("style" , t.style + ";white-space: nowrap;");
                    }else{
                        f.setAttribute("style" , t.style);
                    }
                }else{
                    if(!parentIsTd){
                        f.setAttribute("style" , "white-space: nowrap");
                    }
                }
                
                if (hrefElement != null){
                	hrefElement.appendChild(f);
                }else{               	
                	parentElement.appendChild(f);
                }
            }
        }
        return td;
    }
}
