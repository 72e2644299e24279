/*
 * XmlNode subclass whose constructor sets type to Constants.typeTable, so code can identify it by
 * type.
 */
package com.SyneDor.docx2html.model.table;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class TableModel extends XmlNode {
    public TableModel() {
        this.type = Constants.typeTable.intValue();
    }
}
