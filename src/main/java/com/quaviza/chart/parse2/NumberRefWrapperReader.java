/*
 * Reads an element that wraps a numeric reference into a NumDataSourceElement. openChild sends
 * numRef to NumRefHandler, and any other child to the fallback handler so its subtree is still
 * read. closeChild then keeps a result only when the child was numRef, storing it under the fixed
 * key numRef.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.NumDataSourceElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Reads an element that wraps a numRef; only the numRef child is kept.
 */
public class NumberRefWrapperReader extends ElementHandler
{

  public NumberRefWrapperReader()
  {
    super();
  }

  @Override
  public void closeChild(String uri, String localName, String qName)
  {
      XmlNode node = this.childHandler.getResult();
      if (node != null){
          // Results from the fallback handler are dropped here. A sibling with any other name
          // therefore leaves no trace in the node.
          if(localName.equalsIgnoreCase("numRef")){
          result.putChild("numRef",node);
          }
      }
  }

  @Override
  public void openChild(String uri, String localName, String qName,
          Attributes attributes){
      if(localName.equalsIgnoreCase("numRef")){
      childHandler = new NumRefHandler();
      childHandler.beginElement(uri, localName, qName, attributes);
      } else {
          childHandler = getFallbackHandler();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
  }

  @Override
  public void openNode(String uri, String localName, String qName,
          Attributes attributes){
      // The result is a NumDataSourceElement, holding at most the numRef child.
      result = new NumDataSourceElement();
  }

  /**
   * The wrapper element's own text is ignored.
   */
  @Override
  public void readText(char[] ch, int start, int length)
  {
  }
}
