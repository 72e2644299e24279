/*
 * Reads a trendlineLbl element into a plain XmlNode named trendlineLbl. spPr, tx and layout are
 * handed to their own readers, and closeChild stores each result by local name. numFmt contributes
 * only its formatCode attribute, stored as numFmt. TrendlineReader starts this reader for its
 * trendlineLbl child.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.sax.ShapePropsParser;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class TrendlineLabelReader extends ElementHandler{
    @Override
    public  void openNode(String uri, String localName, String qName,
          Attributes attributes){
        result = new XmlNode();
        // XmlNode is created without a name, so it is set here to mark what the node holds.
        result.name = "trendlineLbl";
    }

    @Override
    public  void closeChild (String uri, String localName, String qName){
      XmlNode node = this.childHandler.getResult();
      if (node != null){
          result.putChild(localName, node);
      }
    }

    @Override
    public  void openChild (String uri, String localName,
            String qName, Attributes attributes){
        if(localName.equalsIgnoreCase("spPr")){
          childHandler = new ShapePropsParser();
          childHandler.beginElement(uri, localName, qName, attributes);
      }  else if (localName.equalsIgnoreCase("tx")){
          childHandler = new TextReader();
          childHandler.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("layout")){
          childHandler = new LayoutHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      } else if(localName.equalsIgnoreCase("numFmt")){

          // The format code is copied verbatim, for example "0.00". It is not validated.
          String val = attributes.getValue("formatCode");
          if (val != null){
            result.putAttribute("numFmt", val);
          }
      } else {
          childHandler = getFallbackHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
    }

   /**
    * Text directly inside the label element is ignored.
    */
   @Override
    public void  readText(char[] ch, int start, int length){
    }


}
