/*
 * Reads a series element into a plain XmlNode; openNode sets no name on it. The val of idx becomes
 * an attribute. spPr is parsed by ShapePropsParser, and every other child, pictureOptions
 * included, by a generic NodeElementHandler. closeChild keeps each non-null child result under the
 * child's local name.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.sax.ShapePropsParser;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.openxml.sax.NodeElementHandler;

import org.xml.sax.Attributes;

public class SeriesReader extends ElementHandler
{

  @Override
  public void openChild(String uri, String localName, String qName,
          Attributes attributes){
    // The series index is stored as the raw val string under idx. A missing val adds no attribute.
    if(localName.equalsIgnoreCase("idx")){
        String idx = attributes.getValue("val");
        if (idx != null){
            result.putAttribute("idx", idx);
        }
    }
      if(localName.equalsIgnoreCase("spPr")){
      childHandler = new  ShapePropsParser();
      childHandler.beginElement(uri, localName, qName, attributes);
      }
      else if(localName.equalsIgnoreCase("pictureOptions")){
      childHandler = new  NodeElementHandler();
      childHandler.beginElement(uri, localName, qName, attributes);
      } else {
          childHandler = new NodeElementHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
  }

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
      // Unlike TrendlineReader and TrendlineLabelReader, no name is set on this node.
      result = new XmlNode();
  }

  @Override
  public void closeChild(String uri, String localName, String qName)
  {
      XmlNode node = this.childHandler.getResult();
      if (node != null){
          result.putChild(localName, node);
      }
  }
}
