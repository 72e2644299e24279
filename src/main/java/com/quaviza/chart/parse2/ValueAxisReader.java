/*
 * Builds a ValueAxisElement named valAx from a value-axis element. openChild copies axId, crossAx,
 * axPos, delete, majorUnit and minorUnit from their val attribute, and numFmt from formatCode,
 * each as a raw string keyed by the element name. title, scaling, txPr and majorGridlines each
 * start their own reader, and other children go to the fallback handler. closeChild stores each
 * non-null reader result under the child name. Names are matched case-insensitively. The layout is
 * the same as CatAxisReader, plus the scaling and unit children.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.ValueAxisElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ValueAxisReader extends ElementHandler
{

  public ValueAxisReader()
  {
    super();
  }

  @Override
  public void closeChild(String uri, String localName, String qName)
  {
      // Takes the result of the reader started for this child. A null result leaves no entry.
      XmlNode node = this.childHandler.getResult();
      if (node != null){
          result.putChild(localName, node);
      }
  }

  @Override
  public void openChild(String uri, String localName, String qName,
          Attributes attributes){
      if(localName.equalsIgnoreCase("title")){
      childHandler = new  TitleReader();
      childHandler.beginElement(uri, localName, qName, attributes);
      } else if(localName.equalsIgnoreCase("axId")){
          String axId = attributes.getValue("val");
          if (axId != null){
              result.putAttribute("axId", axId);
          }
      } else if(localName.equalsIgnoreCase("numFmt")){

          // numFmt reads formatCode, not val. The value is kept under the key numFmt.
          String val = attributes.getValue("formatCode");
          if (val != null){
            result.putAttribute("numFmt", val);
          }
      } else if(localName.equalsIgnoreCase("crossAx")){
          String axId = attributes.getValue("val");
          if (axId != null){
              result.putAttribute("crossAx", axId);
          }
      } else if(localName.equalsIgnoreCase("axPos")){
          String axPos = attributes.getValue("val");
          if (axPos != null){
              result.putAttribute("axPos", axPos);
          }
      } else if(localName.equalsIgnoreCase("delete")){
          if (attributes != null){
              String del = attributes.getValue("val");
              if (del != null){
                  result.putAttribute("delete", del);
              }
          }
      }else if(localName.equalsIgnoreCase("majorUnit")){
          // The unit is stored as given, so val="0.5" stays the string "0.5". It is not parsed
          // here.
          String axPos = attributes.getValue("val");
          if (axPos != null){
              result.putAttribute("majorUnit", axPos);
          }
      }else if(localName.equalsIgnoreCase("minorUnit")){
          String axPos = attributes.getValue("val");
          if (axPos != null){
              result.putAttribute("minorUnit", axPos);
          }
      } else if(localName.equalsIgnoreCase("scaling")){
            // The scaling subtree is read by ScalingParser and stored under scaling once it
            // closes.
            childHandler = new ScalingParser();
            childHandler.beginElement(uri, localName, qName, attributes);
      } else if(localName.equalsIgnoreCase("txPr")){
            childHandler = new TextPropertiesReader();
            childHandler.beginElement(uri, localName, qName, attributes);
      } else if(localName.equalsIgnoreCase("majorGridlines")){
            childHandler = new MajorGridlinesHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
      } else {
          childHandler = getFallbackHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
  }

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
      // The name is set so the node is labelled valAx whatever tag opened it.
      result = new ValueAxisElement();
      result.name = "valAx";
  }

  /**
   * Text directly inside the axis element is ignored.
   */
  @Override
  public void readText(char[] ch, int start, int length)
  {
  }
}
