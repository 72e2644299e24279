/*
 * Style node that exposes its style id, and exposes its style type only when its default flag
 * reads 1, true or on.
 */
package com.SyneDor.docx2html.model;

public class StyleDefinition extends XmlNode {

    public String getId() {
        return getAttribute(Constants.styleId);
    }

    /**
     * The style type when the style is marked as the default of its type, otherwise null.
     */
    public String getDefaultType() {
        String str = getAttribute(Constants.defaultVal);
        // "1" must match exactly, while "TRUE" and "On" also count because those checks ignore
        // case.
        if (str != null && (str.equals("1") || str.equalsIgnoreCase("true") || str.equalsIgnoreCase("on"))) {
            return getAttribute(Constants.typeAttr);
        }
        return null;
    }
}
