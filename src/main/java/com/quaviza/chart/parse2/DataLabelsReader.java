/*
 * Reads a dLbls element into a DataLabelsElement that holds both the group-wide label settings and
 * the individual labels. The show flags and dLblPos become raw string attributes. Each dLbl child
 * is parsed by DataLabelReader, txPr by TextPropertiesReader, and other children by the fallback
 * handler. closeChild adds dLbl results with addChild but puts every other result under its local
 * name.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.DataLabelsElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class DataLabelsReader extends ElementHandler{

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
        result = new DataLabelsElement();
    }

    @Override
    public  void closeChild (String uri, String localName, String qName){
      XmlNode node = this.childHandler.getResult();
      if (node != null){
          // One dLbls can contain several dLbl elements. Each one is added as a child of its own
          // instead of being keyed by the shared name dLbl.
          if (localName.equalsIgnoreCase("dLbl")){
          result.addChild(node);
          } else {
          result.putChild(localName, node);
          }
      }
    }

    @Override
    public  void openChild (String uri, String localName,
            String qName, Attributes attributes) {
       if(localName.equalsIgnoreCase("showLegendKey")){
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("showLegendKey", val);
          }

      }
       else if(localName.equalsIgnoreCase("dLblPos")){
          String val = attributes.getValue("val");
          if (val != null){
              result.putAttribute("dLblPos", val);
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

          } else if(localName.equalsIgnoreCase("dLbl")){
            childHandler = new DataLabelReader();
            childHandler.beginElement(uri, localName, qName, attributes);
          } else if(localName.equalsIgnoreCase("txPr")){
            childHandler = new TextPropertiesReader();
            childHandler.beginElement(uri, localName, qName, attributes);

          }else {
          childHandler = getFallbackHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
    }

    /**
     * Character data between the children of dLbls is ignored.
     */
    @Override
    public void readText(char[] ch, int start, int length){
    }
}
