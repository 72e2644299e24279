package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.Constants;
import com.quaviza.drawing.model.shape.GraphicFrameModel;

import org.xml.sax.Attributes;

/**
 * Parses a graphicFrame into a GraphicFrameModel holding nvGraphicFramePr, xfrm and graphic
 * children.
 */
public class GraphicFrameHandler extends ElementHandler {

    public GraphicFrameHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {

        if (localName.equalsIgnoreCase("nvGraphicFramePr")) {
            child = new GraphicFrameNvPropsHandler(listener);
            child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase(Constants.xfrm)) {
            child = new TransformHandler(listener);
            child.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase(Constants.graphic)) {
            // GraphicDataHandler in turn expects the graphicData element nested inside graphic.
            child = new GraphicDataHandler(listener);
            child.beginElement(uri, localName, qName, attributes);
        } else {
            child = getNextHandler();
            child.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // A child model not named nvGraphicFramePr, xfrm or graphic is discarded. Elements routed
        // to getNextHandler therefore leave nothing in the frame model.
        XmlNode model = this.child.getModel();
        if (model != null) {
            if (model.name.equalsIgnoreCase("nvGraphicFramePr"))
                this.model.putChild("nvGraphicFramePr", model);

            else if (model.name.equalsIgnoreCase(Constants.xfrm))
                this.model.putChild(Constants.xfrm, model);

            else if (model.name.equalsIgnoreCase(Constants.graphic))
                this.model.putChild(Constants.graphic, model);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {

    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {
        this.model = new GraphicFrameModel();
    }
}
