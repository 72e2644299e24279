package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.drawing.model.shape.GraphicFrameNvModel;

import org.xml.sax.Attributes;

/**
 * Parses nvGraphicFramePr into a GraphicFrameNvModel with cNvPr and nvPr children.
 */
public class GraphicFrameNvPropsHandler extends ElementHandler {

    public GraphicFrameNvPropsHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {

        if (localName.equalsIgnoreCase("cNvPr")) {
            child = new CNvPrHandler(listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("nvPr")) {
            child = new NvPropsHandler(listener);
            this.child.beginElement(uri, localName, qName, attributes);
        } else {
            child = this.getNextHandler();
            this.child.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // Only models named cNvPr or nvPr are stored. A model returned under any other name is
        // dropped, even though its element was parsed.
        XmlNode model = this.child.getModel();
        if (model != null) {
            if (model.name.equalsIgnoreCase("cNvPr"))
                this.model.putChild("cNvPr", model);

            else if (model.name.equalsIgnoreCase("nvPr"))
                this.model.putChild("nvPr", model);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {

    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {

        this.model = new GraphicFrameNvModel();
    }
}
