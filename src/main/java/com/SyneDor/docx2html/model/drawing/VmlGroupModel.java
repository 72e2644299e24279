/*
 * Sets type to Constants.typeVmlGroup, the type VmlGroupParser checks to add nested groups.
 */
package com.SyneDor.docx2html.model.drawing;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class VmlGroupModel extends XmlNode {
    public VmlGroupModel() {
        this.type = Constants.typeVmlGroup.intValue();
    }
}
