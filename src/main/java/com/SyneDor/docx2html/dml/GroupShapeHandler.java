package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.drawing.PictureParser;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.Constants;
import com.quaviza.drawing.model.shape.GroupShapeModel;

import org.xml.sax.Attributes;

/**
 * Parses a group shape into a GroupShapeModel. Groups can nest, because a grpSp child starts
 * another GroupShapeHandler.
 */
public class GroupShapeHandler extends ElementHandler{

    public GroupShapeHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {

        // Shapes (sp or wsp), nested groups, graphic frames, pictures and connectors each get
        // their own handler. grpSpPr uses FillHandler because that handler reads both xfrm and the
        // fill kinds.
        if(localName.equalsIgnoreCase("nvGrpSpPr")){
            child =  new GroupNvPropsHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("grpSpPr")){
            child =  new FillHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("sp") || localName.equalsIgnoreCase(Constants.wsp)){
            child =  new ShapeElementHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("grpSp")){
            child =  new GroupShapeHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("graphicFrame")){
            child =  new GraphicFrameHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase(Constants.pic)){
            child =  new PictureParser(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("cxnSp")){
            child =  new ConnectorHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("AlternateContent")){
            // AlternateContent is skipped; the current child handler is kept
        }
        else{
            child =  getNextHandler();
            child.beginElement(uri,localName,qName,attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // Only nvGrpSpPr and grpSpPr are keyed. Every other child model, including each shape,
        // picture, frame and nested group, goes through addChild so that a group can hold many
        // members.
        XmlNode model = this.child.getModel();
        if (model != null) {
            if(model.name.equalsIgnoreCase("nvGrpSpPr"))
                this.model.putChild("nvGrpSpPr", model);

            else if(model.name.equalsIgnoreCase("grpSpPr"))
                this.model.putChild("grpSpPr", model);

            else this.model.addChild(model);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {

    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {
        this.model = new GroupShapeModel();
    }
}
