/*
 * XmlNode subclass whose constructor sets type to Constants.typeRun, so code can identify it by
 * type.
 */
package com.SyneDor.docx2html.model.element;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class RunModel extends XmlNode {
    public RunModel() {
        this.type = Constants.typeRun.intValue();
    }
}
