/*
 * XmlNode subclass whose constructor sets type to Constants.typeGroup, so code can identify it by
 * type.
 */
package com.SyneDor.docx2html.model.drawing;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class GroupModel extends XmlNode {
    public GroupModel() {
        this.type = Constants.typeGroup.intValue();
    }
}
