/*
 * Describes a picture or graphic placed on a sheet by a start cell and an end cell, each with an
 * offset inside the cell, and serializes it for the web view. Pictures carry an image URL, and
 * graphics carry a canvas id and script text; the rest of the JSON is the shared anchor
 * coordinates.
 */
package com.quaviza.sheet;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawingAnchor {
	final SheetDataHandler owner;
	AnchorType anchorType;
	int fromRow;
	int fromCol;
	int toRow;
	int toCol;
	DrawingKind kind;
	String picUrl;
	String canvasId;
	String graphicJs;
	
	String altText;
	String linkTarget;
	
	/**
	 * Offsets into the start cell along the column and row axes; the to-offsets do the same for
	 * the end cell.
	 */
	float fromOffsetCol;
	float fromOffsetRow;
	
    float toOffsetCol;
    float toOffsetRow;
    
    private int pendingWidth = 0;
    private int pendingHeight = 0;
    
    public DrawingAnchor(SheetDataHandler sheetModel){
        owner = sheetModel;
        fromOffsetCol = 0;
        fromOffsetRow = 0;
        toOffsetCol = 0;
        toOffsetRow = 0;
        pendingWidth = 0;
        pendingHeight = 0;
    }
    
	/**
	 * Returns null for any anchor type other than twoCellAnchor, so callers must check for null.
	 */
	public JSONObject toJson()throws JSONException{
		JSONObject json = null;
		if(AnchorType.twoCellAnchor == anchorType){
			json = new JSONObject();
			// A kind other than pic or graphic leaves out the type keys but still writes the
			// coordinates.
			if(kind== DrawingKind.pic){
				json.put("type", "pic");
				json.put("url", picUrl);
            }else if(kind == DrawingKind.graphic){
				json.put("type", "graphic");
				json.put("canvasid", canvasId);
				json.put("graphicjs", graphicJs);
			}
			json.put("fromrow", fromRow);
			json.put("fromcol", fromCol);
			json.put("torow", toRow);
			json.put("tocol", toCol);
			json.put("fromoffsetcol", fromOffsetCol);
			json.put("fromoffsetrow", fromOffsetRow);
			json.put("tooffsetcol", toOffsetCol);
			json.put("tooffsetrow", toOffsetRow);
		}
		
		return json;
	}
}
