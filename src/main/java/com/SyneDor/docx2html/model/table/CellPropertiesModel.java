/*
 * XmlNode subclass whose constructor sets type to Constants.typeCellProperties, so code can
 * identify it by type alone.
 */
package com.SyneDor.docx2html.model.table;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class CellPropertiesModel extends XmlNode {
    public CellPropertiesModel() {
        this.type = Constants.typeCellProperties.intValue();
    }
}
