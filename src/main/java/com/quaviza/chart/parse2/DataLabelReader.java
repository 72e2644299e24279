/*
 * Turns one dLbl element into a DataLabelElement through the handler callbacks. openNode makes the
 * node, openChild either records a flag as an attribute or hands the child to a reader, and
 * closeChild files that reader's result under the child's local name. DataLabelsReader starts one
 * of these for each dLbl it meets. Names are matched case-insensitively, so showVal and SHOWVAL
 * take the same branch.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.DataLabelElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Reads a single dLbl into a DataLabelElement. The show flags, idx and delete are copied as raw
 * attribute strings. txPr, tx and layout get child handlers, and any other child goes to the
 * fallback handler.
 */
public class DataLabelReader extends ElementHandler{

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
        result = new DataLabelElement();
    }

    /**
     * Only a non-null result from the active child reader is stored. The key is the child's local
     * name, for example tx or layout.
     */
    @Override
    public  void closeChild (String uri, String localName, String qName){
      XmlNode node = this.childHandler.getResult();
      if (node != null){
          result.putChild(localName, node);
      }
    }

    @Override
    public  void openChild (String uri, String localName,
            String qName, Attributes attributes) {
       // Each flag's val is stored as the raw string, so a showVal element with val="1" gives
       // showVal = "1" with no conversion to boolean. A missing val leaves the key unset.
       if(localName.equalsIgnoreCase("showLegendKey")){
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("showLegendKey", val);
          }

      }else if(localName.equalsIgnoreCase("showVal")){
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("showVal", val);
          }

      } else if(localName.equalsIgnoreCase("showCatName")){
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("showCatName", val);
          }

      } else if(localName.equalsIgnoreCase("showSerName")){
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("showSerName", val);
          }

      } else if(localName.equalsIgnoreCase("showPercent")){
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("showPercent", val);
          }
      } else if(localName.equalsIgnoreCase("showBubbleSize")){
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("showBubbleSize", val);
          }
      } else if(localName.equalsIgnoreCase("idx")){
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("idx", val);
          }
      }else if(localName.equalsIgnoreCase("delete")){
          if (attributes != null){
              String del = attributes.getValue("val");
              if (del != null){
                  result.putAttribute("delete", del);
              }
          }
          } else if(localName.equalsIgnoreCase("txPr")){
            childHandler = new TextPropertiesReader();
            childHandler.beginElement(uri, localName, qName, attributes);
          }else if(localName.equalsIgnoreCase("tx")){
            childHandler = new TextReader();
            childHandler.beginElement(uri, localName, qName, attributes);
          } else if (localName.equalsIgnoreCase("layout")){
          childHandler = new LayoutHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
          }else {
          childHandler = getFallbackHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
    }

    /**
     * Text between the label's child elements is ignored.
     */
    @Override
    public void readText(char[] ch, int start, int length){
    }
}
