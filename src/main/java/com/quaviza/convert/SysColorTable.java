package com.quaviza.convert;

import java.util.HashMap;

/**
 * Maps system color names to "#RRGGBB" strings. Lookups are case-sensitive and keys must match
 * exactly, including the "XML_" prefix on the last entry. Several names share one value, for
 * example btnText, infoText, menuText and windowFrame are all black. The map is raw, so callers
 * must cast values to String.
 */
final class SysColorTable extends HashMap {

    SysColorTable() {
        super();

        put("3dDkShadow", "#716F64"); //$NON-NLS-1$ //$NON-NLS-2$
        put("3dLight", "#F1EFE2"); //$NON-NLS-1$ //$NON-NLS-2$
        put("activeBorder", "#D4D0C8"); //$NON-NLS-1$ //$NON-NLS-2$
        put("activeCaption", "#0054E3"); //$NON-NLS-1$ //$NON-NLS-2$
        put("appWorkspace", "#808080"); //$NON-NLS-1$ //$NON-NLS-2$
        put("background", "#004E98"); //$NON-NLS-1$ //$NON-NLS-2$
        put("btnFace", "#ECE9D8"); //$NON-NLS-1$ //$NON-NLS-2$
        put("btnHighlight", "#FFFFFF"); //$NON-NLS-1$ //$NON-NLS-2$
        put("btnShadow", "#ACA899"); //$NON-NLS-1$ //$NON-NLS-2$
        put("btnText", "#000000"); //$NON-NLS-1$ //$NON-NLS-2$
        put("captionText", "#FFFFFF"); //$NON-NLS-1$ //$NON-NLS-2$
        put("gradientActiveCaption", "#3D95FF"); //$NON-NLS-1$ //$NON-NLS-2$
        put("gradientInactiveCaption", "#D8E4F8"); //$NON-NLS-1$ //$NON-NLS-2$
        put("grayText", "#ACA899"); //$NON-NLS-1$ //$NON-NLS-2$
        put("highlight", "#316AC5"); //$NON-NLS-1$ //$NON-NLS-2$
        put("highlightText", "#FFFFFF"); //$NON-NLS-1$ //$NON-NLS-2$
        put("hotLight", "#000080"); //$NON-NLS-1$ //$NON-NLS-2$
        put("inactiveBorder", "#D4D0C8"); //$NON-NLS-1$ //$NON-NLS-2$
        put("inactiveCaption", "#7A96DF"); //$NON-NLS-1$ //$NON-NLS-2$
        put("inactiveCaptionText", "#D8E4F8"); //$NON-NLS-1$ //$NON-NLS-2$
        put("infoBk", "#FFFFE1"); //$NON-NLS-1$ //$NON-NLS-2$
        put("infoText", "#000000"); //$NON-NLS-1$ //$NON-NLS-2$
        put("menu", "#FFFFFF"); //$NON-NLS-1$ //$NON-NLS-2$
        put("menuBar", "#ECE9D8"); //$NON-NLS-1$ //$NON-NLS-2$
        put("menuHighlight", "#316AC5"); //$NON-NLS-1$ //$NON-NLS-2$
        put("menuText", "#000000"); //$NON-NLS-1$ //$NON-NLS-2$
        put("scrollBar", "#D4D0C8"); //$NON-NLS-1$ //$NON-NLS-2$
        put("window", "#FFFFFF"); //$NON-NLS-1$ //$NON-NLS-2$
        put("windowFrame", "#000000"); //$NON-NLS-1$ //$NON-NLS-2$
        put("XML_windowText", "#000000"); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
