/*
 * XmlNode subclass whose constructor sets type to Constants.typeRunContainer, so code can identify
 * it by type alone.
 */
package com.SyneDor.docx2html.model.content;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class RunContainerModel extends XmlNode {
    public RunContainerModel() {
        this.type = Constants.typeRunContainer.intValue();
    }
}
