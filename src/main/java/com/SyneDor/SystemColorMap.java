/*
 * Raw HashMap filled in its constructor with thirty fixed pairs, each from a case-sensitive system
 * colour name to a "#RRGGBB" string in the form Color.parseColor accepts. Because the map is raw,
 * get returns Object and callers cast it to String. A name not in the table yields null. Every new
 * instance builds its own table, and later put calls can still change it.
 */
package com.SyneDor;

import java.util.HashMap;

/**
 * System color names of DrawingML (a:sysClr val) to "#RRGGBB" strings.
 */
public class SystemColorMap extends HashMap {

    public SystemColorMap() {
        super();
        put("3dDkShadow", "#716F64");
        put("3dLight", "#F1EFE2");
        put("activeBorder", "#D4D0C8");
        put("activeCaption", "#0054E3");
        put("appWorkspace", "#808080");
        put("background", "#004E98");
        put("btnFace", "#ECE9D8");
        put("btnHighlight", "#FFFFFF");
        put("btnShadow", "#ACA899");
        put("btnText", "#000000");
        put("captionText", "#FFFFFF");
        put("gradientActiveCaption", "#3D95FF");
        put("gradientInactiveCaption", "#D8E4F8");
        put("grayText", "#ACA899");
        put("highlight", "#316AC5");
        put("highlightText", "#FFFFFF");
        put("hotLight", "#000080");
        put("inactiveBorder", "#D4D0C8");
        put("inactiveCaption", "#7A96DF");
        put("inactiveCaptionText", "#D8E4F8");
        put("infoBk", "#FFFFE1");
        put("infoText", "#000000");
        put("menu", "#FFFFFF");
        put("menuBar", "#ECE9D8");
        put("menuHighlight", "#316AC5");
        put("menuText", "#000000");
        put("scrollBar", "#D4D0C8");
        put("window", "#FFFFFF");
        put("windowFrame", "#000000");
        put("windowText", "#000000");
    }
}
