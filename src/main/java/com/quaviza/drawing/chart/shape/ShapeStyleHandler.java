/*
 * Builds the model for each reference element of a shape style. onElementStart makes a fresh
 * SolidFillParser subclass whose initElement swaps in a StyleReference and copies the element's
 * attributes. It then starts that child with the same start-tag arguments, so the child sees its
 * own element and reads the colour inside it.
 */
package com.quaviza.drawing.chart.shape;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.chart.model.SolidFillParser;
import com.SyneDor.docx2html.parser.NamedElementHandler;
import com.quaviza.core2.model.shape.StyleReference;

import org.xml.sax.Attributes;

/**
 * Reads a shape style (style): the lnRef, fillRef, effectRef and fontRef references with their colours, as a node tree.
 */
public class ShapeStyleHandler extends NamedElementHandler {
    public ShapeStyleHandler(DocumentRenderer listener) {
        super(listener);
    }

    /**
     * Each reference keeps its attributes (idx) and reads its colour the way a solid fill does.
     */
    @Override
    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
        // A new anonymous parser per reference means no model or state carries over from one
        // reference to the next.
        this.child = new SolidFillParser(this.listener) {
            @Override
            public void initElement(String uri, String name, String qualified, Attributes atts) {
                this.model = new StyleReference();
                copyAttributes(atts);
            }
        };
        this.child.beginElement(url, localName, qName, attributes);
    }
}
