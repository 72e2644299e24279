/*
 * Reads a trendline element into an XmlNode named trendline. trendlineType, order, dispRSqr and
 * dispEq copy their val as string attributes keyed by element name. spPr and trendlineLbl get
 * their own readers, and other children go to the fallback handler. closeChild stores each
 * non-null reader result under the child's local name.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.sax.ShapePropsParser;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class TrendlineReader extends ElementHandler{
    @Override
    public  void openNode(String uri, String localName, String qName,
          Attributes attributes){
        result = new XmlNode();
        result.name = "trendline";
    }

    @Override
    public  void closeChild (String uri, String localName, String qName){
      // Only children that started a reader supply a result here. A null result adds nothing.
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
      } else if(localName.equalsIgnoreCase("trendlineType")){
          // Values stay strings, so an order element with val="2" is stored as "2". A missing val
          // adds nothing.
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("trendlineType", val);
          }

      } else if(localName.equalsIgnoreCase("order")){
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("order", val);
          }

      } else if(localName.equalsIgnoreCase("dispRSqr")){
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("dispRSqr", val);
          }
      } else if(localName.equalsIgnoreCase("dispEq")){
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("dispEq", val);
          }
      } else if(localName.equalsIgnoreCase("trendlineLbl")){
          // The label's own formatting and text are read by TrendlineLabelReader and end up under
          // trendlineLbl in closeChild.
          childHandler = new TrendlineLabelReader();
          childHandler.beginElement(uri, localName, qName, attributes);
      } else {
          childHandler = getFallbackHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
    }

   /**
    * Text directly inside trendline is ignored.
    */
   @Override
    public void  readText(char[] ch, int start, int length){
    }


}
