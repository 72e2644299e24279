/*
 * XmlNode subclass whose constructor sets type to Constants.typeCell, so code can identify it by
 * type.
 */
package com.SyneDor.docx2html.model.table;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class CellModel extends XmlNode {
    public CellModel() {
        this.type = Constants.typeCell.intValue();
    }
}
