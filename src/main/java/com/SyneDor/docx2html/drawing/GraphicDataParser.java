/*
 * Builds an XmlNode named graphicData whose children are the parsed contents of a graphic. pic,
 * wsp, and wgp or wpc elements each go through their own handler, and their models are appended in
 * the order their elements end. Charts are fetched from the listener by relationship id instead of
 * being parsed.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.chart.ChartSpaceModel;
import com.SyneDor.docx2html.dml.GroupShapeHandler;
import com.SyneDor.docx2html.dml.WordprocessingShapeHandler;

import org.xml.sax.Attributes;

public class GraphicDataParser extends ElementHandler{

	public GraphicDataParser(DocumentRenderer listener) {
		super(listener);
	} 

	@Override
	public void initElement(String uri, String localName, String name, Attributes attributes) {
		model = new XmlNode();
		model.name = Constants.graphicData;
	} 
	
	@Override
	public void onElementStart(String uri, String localName, String name, Attributes attributes) {
		 if(localName.equalsIgnoreCase(Constants.pic)) {
			 child = new PictureParser(listener);
			 child.beginElement(uri,localName,name,attributes);
			
		}
		 else if(localName.equalsIgnoreCase(Constants.chart)) {
			 // Charts need no child handler: the model comes from listener.getChart, is wrapped in
			 // a node named chart under the key chart, and is appended at once. If no chart is
			 // returned for the id, nothing is added.
			 XmlNode node = new XmlNode();
			 node.name = Constants.chart;
			 String id = attributes.getValue(Constants.getNamespace(Constants.relationshipNamespaceIndex),"id");
			 ChartSpaceModel xmlNode = listener.getChart(id);
			 	if(xmlNode != null)
			 	{
				 node.putChild(Constants.chart, xmlNode);
				 model.addChild(node);
			 	}
			
		} 
		 else if(localName.equalsIgnoreCase(Constants.wsp)) {
				child = new WordprocessingShapeHandler(listener);
				child.beginElement(uri, localName, name, attributes);
			} 
		 else if(localName.equalsIgnoreCase(Constants.wgp)|| localName.equalsIgnoreCase(Constants.wpc)) {
				 child = new GroupShapeHandler(listener);
				 child.beginElement(uri,localName,name,attributes);
			}
	} 
	
	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		XmlNode node = child.getModel();
		if(node != null) {
			model.addChild(node);
		}
	}

}
