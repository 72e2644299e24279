/*
 * Builds a CategoryAxis node named catAx from a category-axis element. openNode creates the node.
 * openChild then handles each child element: axId, crossAx, axPos, tickLblSkip, numFmt and delete
 * are copied as plain string attributes, while title, txPr and majorGridlines each start their own
 * reader and anything else goes to the fallback handler. closeChild stores the finished reader's
 * result under the child's local name. Element names are matched case-insensitively, so AXID lands
 * in the same branch as axId.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.CategoryAxis;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class CatAxisReader extends ElementHandler
{

  public CatAxisReader()
  {
    super();
  }

  /**
   * Takes the result of the reader started in openChild. A null result is dropped, so that child
   * leaves no entry in the axis node.
   */
  @Override
  public void closeChild(String uri, String localName, String qName)
  {
      XmlNode node = this.childHandler.getResult();
      if (node != null){
          result.putChild(localName, node);
      }
  }

  /**
   * Attribute keys are the element names, and values are kept as given, with no parsing. If the
   * wanted attribute is missing nothing is recorded, so an axPos element without val leaves axPos
   * unset.
   */
  @Override
  public void openChild(String uri, String localName, String qName,
          Attributes attributes){
      if(localName.equalsIgnoreCase("title")){
          childHandler = new TitleReader();
          childHandler.beginElement(uri, localName, qName, attributes);
      }
      else if(localName.equalsIgnoreCase("axId")){
          String axId = attributes.getValue("val");
          if (axId != null){
              result.putAttribute("axId", axId);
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
      } else if(localName.equalsIgnoreCase("tickLblSkip")){
          String axId = attributes.getValue("val");
          if (axId != null){
              result.putAttribute("tickLblSkip", axId);
          }
      }else if(localName.equalsIgnoreCase("numFmt")){
            // numFmt is the one child read from formatCode instead of val, and its value is stored
            // under the key numFmt.
            String val = attributes.getValue("formatCode");
            if (val != null){
            result.putAttribute("numFmt", val);
            }
        } else if(localName.equalsIgnoreCase("delete")){
          if (attributes != null){
              String del = attributes.getValue("val");
              if (del != null){
                  result.putAttribute("delete", del);
              }
          }

      } else if(localName.equalsIgnoreCase("txPr")){
            childHandler = new TextPropertiesReader();
            childHandler.beginElement(uri, localName, qName, attributes);
      }else if(localName.equalsIgnoreCase("majorGridlines")){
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
      // The name is set here so the node is labelled catAx whatever tag opened it.
      result =  new CategoryAxis();
      result.name = "catAx";
  }

  /**
   * Character data directly inside the axis element is ignored. Only the child readers collect
   * text.
   */
  @Override
  public void readText(char[] ch, int start, int length)
  {
  }
}
