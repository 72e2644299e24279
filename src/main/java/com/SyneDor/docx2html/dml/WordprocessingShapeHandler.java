/*
 * initElement creates a ShapeModel for each shape and copies the element's attributes onto it.
 * onElementStart then picks a reader for every child and starts it. No onElementEnd or onText
 * override appears, so collecting the finished child models is left to NamedElementHandler.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;
import com.SyneDor.docx2html.drawing.TextBoxParser;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.parser.NamedElementHandler;
import com.quaviza.core2.model.shape.ShapeModel;
import com.quaviza.drawing.chart.shape.ShapeStyleHandler;

import org.xml.sax.Attributes;

/**
 * Reads a word processing shape (wsp) with its properties and text box as a node tree.
 */
public class WordprocessingShapeHandler extends NamedElementHandler {
    public WordprocessingShapeHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void initElement(String url, String localName, String qName, Attributes attributes) {
        this.model = new ShapeModel();
        copyAttributes(attributes);
    }

    /**
     * spPr and style get their own readers, and the text box its paragraphs (txbxContent); any
     * other child (cNvPr, bodyPr, ...) is kept as a node tree under its name.
     */
    @Override
    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase(Constants.spPr)) {
            this.child = new ShapePropertiesHandler(this.listener);
        } else if (localName.equalsIgnoreCase("style")) {
            // This ShapeStyleHandler is the imported one, not the same-named class in this
            // package, because a single-type import shadows types of the current package.
            this.child = new ShapeStyleHandler(this.listener);
        } else if (localName.equalsIgnoreCase("txbx")) {
            this.child = new NamedElementHandler(this.listener, "txbxContent", new TextBoxParser(this.listener));
        } else {
            this.child = new NamedElementHandler(this.listener);
        }
        // Every branch assigns child before this single start call, so no child element is left
        // without a reader.
        this.child.beginElement(url, localName, qName, attributes);
    }
}
