/*
 * A tile fill's settings are held as raw strings in the inherited attribute map, and
 * TileFillReader fills that map. The getters read values back by key, and only getAlignment turns
 * its value into a number. Callers that need numeric offsets, scales or a flip must parse the
 * strings themselves.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

/**
 * Tile node holding the raw attribute strings. Each getter returns null when its attribute was
 * absent.
 */
public class TileFill extends XmlNode {
    /**
     * Alignment codes run 1 to 9 row by row, starting top-left.
     */
    public static int ALIGN_TOP_LEFT = 1;
    public static int ALIGN_TOP = 2;
    public static int ALIGN_TOP_RIGHT = 3;
    public static int ALIGN_LEFT = 4;
    public static int ALIGN_CENTER = 5;
    public static int ALIGN_RIGHT = 6;
    public static int ALIGN_BOTTOM_LEFT = 7;
    public static int ALIGN_BOTTOM = 8;
    public static int ALIGN_BOTTOM_RIGHT = 9;
    
    /**
     * tx, ty, sx and sy are returned unchanged, with no numeric conversion or default applied.
     */
    public String getTranslateX() {
        return this.getAttribute("tx");
    }
    
    public String getTranslateY() {
	return this.getAttribute("ty");
    }
    
    public String getScaleX() {
	return this.getAttribute("sx");
    }
    
    public String getScaleY() {
	return this.getAttribute("sy");
    }
    
    public String getFlip() {
	// The key comes from Constants.flip, the same key TileFillReader writes, so the two must stay
	// in step.
	return this.getAttribute(Constants.flip);
    }
    
    /**
     * Matching is case-insensitive. A missing or unrecognized algn falls back to ALIGN_TOP_LEFT,
     * e.g. "ctr" gives 5 and "xyz" gives 1.
     */
    public int getAlignment() {
	int align = ALIGN_TOP_LEFT;
	
	String alignValue = this.getAttribute("algn");
	
	if(alignValue != null) {
	    // tl is tested explicitly even though it matches the default, so a present tl and an
	    // absent algn both give 1.
	    if(alignValue.equalsIgnoreCase("tl")) {
		align = ALIGN_TOP_LEFT; 
	    } else if(alignValue.equalsIgnoreCase("t")) {
		align = ALIGN_TOP; 
	    } else if(alignValue.equalsIgnoreCase("tr")) {
		align = ALIGN_TOP_RIGHT; 
	    } else if(alignValue.equalsIgnoreCase("l")) {
		align = ALIGN_LEFT; 
	    } else if(alignValue.equalsIgnoreCase("ctr")) {
		align = ALIGN_CENTER; 
	    } else if(alignValue.equalsIgnoreCase("r")) {
		align = ALIGN_RIGHT; 
	    } else if(alignValue.equalsIgnoreCase("bl")) {
		align = ALIGN_BOTTOM_LEFT; 
	    } else if(alignValue.equalsIgnoreCase("b")) {
		align = ALIGN_BOTTOM; 
	    } else if(alignValue.equalsIgnoreCase("br")) {
		align = ALIGN_BOTTOM_RIGHT; 
	    }
	}
	
	return align;
    }
}
