package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.drawing.BlipFillParser;
import com.SyneDor.docx2html.chart.model.EmptyReader;
import com.SyneDor.docx2html.chart.model.GradientFillReader;
import com.SyneDor.docx2html.chart.model.NoFillParser;
import com.SyneDor.docx2html.chart.model.PatternFillParser;
import com.SyneDor.docx2html.chart.model.SolidFillParser;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.Constants;
import com.quaviza.drawing.model.shape.FillModel;

import org.xml.sax.Attributes;

/**
 * Parses a group's grpSpPr into a FillModel holding its transform and whichever fill elements
 * appear.
 */
public class FillHandler extends ElementHandler{

    public FillHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {

        // xfrm is handled here as well, since grpSpPr carries the transform alongside the fill.
        if(localName.equalsIgnoreCase(Constants.xfrm)){
            child =  new TransformHandler(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("noFill")){
            child =  new NoFillParser(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("solidFill")){
            child =  new SolidFillParser(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("gradFill")){
            child =  new GradientFillReader(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase(Constants.blipFill)){
            // blipFill is parsed by BlipFillParser, and grpFill further down by EmptyReader. Unlisted
            // children fall through to getNextHandler.
            child =  new BlipFillParser(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("pattFill")){
            child =  new PatternFillParser(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else if(localName.equalsIgnoreCase("grpFill")){
            child =  new EmptyReader(listener);
            child.beginElement(uri,localName,qName,attributes);
        }
        else{
            child =  getNextHandler();
            child.beginElement(uri,localName,qName,attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        // Each result is stored under its element's local name. For example, a solidFill child
        // lands under "solidFill", so readers look a fill up by the element it came from.
        XmlNode model = this.child.getModel();
        if (model != null) {
            this.model.putChild(localName,model);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {

    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {

        this.model = new FillModel();
        // bwMode is copied only when present.
        String attr = attributes.getValue("bwMode");
        if (attr != null) {
            model.setAttribute("bwMode",attr );
        }
    }
}
