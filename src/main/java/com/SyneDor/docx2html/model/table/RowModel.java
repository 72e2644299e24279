/*
 * XmlNode subclass whose constructor sets type to Constants.typeRow, so code can identify it by
 * type.
 */
package com.SyneDor.docx2html.model.table;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class RowModel extends XmlNode {
    public RowModel() {
        this.type = Constants.typeRow.intValue();
    }
}
