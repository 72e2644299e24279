/*
 * XmlNode subclass whose constructor sets type to Constants.typeHyperlink, so code can identify it
 * by type alone.
 */
package com.SyneDor.docx2html.model.content;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class HyperlinkModel extends XmlNode {
    public HyperlinkModel() {
        this.type = Constants.typeHyperlink.intValue();
    }
}
