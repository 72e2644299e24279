/*
 * Node typed conditionalStyleType. Its getType reads the typeAttr attribute string, not the
 * inherited int type field.
 */
package com.SyneDor.docx2html.model.table;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class ConditionalStyle extends XmlNode {
    public ConditionalStyle() {
        this.type = Constants.conditionalStyleType.intValue();
    }

    public String getType() {
        return getAttribute(Constants.typeAttr);
    }
}
