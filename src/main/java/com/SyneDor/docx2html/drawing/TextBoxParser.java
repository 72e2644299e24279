/*
 * Collects the body of one text box into a TextBoxContentModel. Each p or tbl start is handed,
 * with its subtree, to a new ParagraphHandler or TableHandler stored in the inherited child field,
 * and onElementEnd later reads that handler's model back.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.TextBoxContentModel;
import com.SyneDor.docx2html.model.paragraph.ParagraphModel;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ParagraphHandler;
import com.SyneDor.docx2html.parser.table.TableHandler;

import org.xml.sax.Attributes;

/**
 * Reads txbxContent: paragraphs and tables are added in document order. Other elements get no
 * handler.
 */
public class TextBoxParser extends ElementHandler {
    public TextBoxParser(DocumentRenderer docHandler) {
        super(docHandler);
    }

    @Override
    public void onElementStart(String uri, String localName, String name, Attributes attributes) {
        // Names are matched by local name only, ignoring case and namespace.
        if (localName.equalsIgnoreCase("p")) {
            child = new ParagraphHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        } else if (localName.equalsIgnoreCase("tbl")) {
            child = new TableHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        }
    }

    @Override
    public void initElement(String uri, String localName, String name, Attributes attributes) {
        // A fresh model per txbxContent element keeps one text box's content out of the next.
        model = new TextBoxContentModel();
    }

    @Override
    public void onElementEnd(String uri, String localName, String name) {
        XmlNode childNode = child.getModel();
        // A child that produced no model adds nothing.
        if (childNode != null) {
            if (childNode.type == Constants.typeParagraph) {
                model.addChild(childNode);
                // The cast relies on typeParagraph nodes being ParagraphModel instances.
                ParagraphModel paragraph = (ParagraphModel) childNode;
                // Marks each paragraph as having been read from a text box. Tables get no such
                // mark.
                paragraph.location = ParagraphModel.LOCATION_TEXT_BOX;
            } else if (childNode.type == Constants.typeTable) {
                model.addChild(childNode);
            }
        }
    }

}
