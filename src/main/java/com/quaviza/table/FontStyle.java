package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.render.BorderStyle;

public class FontStyle extends XmlNode{

    /**
     * Specifies that the run properties respectively 
     * have a value of on or off to be rendered in bold.
     * 
     * @return STYLE_NONE if bold is on, STYLE_SOLID if bold is off, UNSET if not defined
     */
    public int getBold(){
        // Only "on" and "off", in any case, are recognised. Other values such as "1" or "true"
        // give UNSET.
        String s = getAttribute("b");
        if (s != null){
            if (s.equalsIgnoreCase("on")){
                return BorderStyle.STYLE_NONE; // TRUE
            } else if (s.equalsIgnoreCase("off")){
                return BorderStyle.STYLE_SOLID; // FALSE
            }
        }
        return BorderStyle.UNSET;
    }

    /**
     * Specifies that the run properties respectively 
     * have a value of on or off to be rendered in italics.
     * @return STYLE_NONE if italic is on, STYLE_SOLID if italic is off, UNSET if not defined
     */
    public int getItalic(){
        // Uses the same mapping as getBold, read from the i attribute.
        String s = getAttribute("i");
        if (s != null){
            if (s.equalsIgnoreCase("on")){
                return BorderStyle.STYLE_NONE; // TRUE
            } else if (s.equalsIgnoreCase("off")){
                return BorderStyle.STYLE_SOLID; // FALSE
            }
        }
        return BorderStyle.UNSET;
    }

}
