/*
 * Builds a TablePropertiesModel from a table properties element; RowHandler also uses it for a
 * row's tblPrEx. Properties with plain attributes are read from the start tag into a new XmlNode
 * that is stored under a fixed key. Only the attributes that are present are copied, or val is
 * placed in the node's value. Borders, cell margins and tblLook are handed to BordersParser,
 * MarginHandler and NamedElementHandler, and unknown elements to getNextHandler. onElementEnd then
 * files each such handler's model under its own name.
 */
package com.SyneDor.docx2html.parser.table;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.table.TablePropertiesModel;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.NamedElementHandler;
import com.SyneDor.docx2html.parse.properties.AttributeHelper;
import com.SyneDor.docx2html.parse.properties.BordersParser;

import org.xml.sax.Attributes;


public class TablePropertiesHandler extends ElementHandler {

	public TablePropertiesHandler(DocumentRenderer renderer) {
		super(renderer);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attrs) {

		if (localName.equalsIgnoreCase("tblStyle")) {
			// The local XmlNode named child shadows the handler field of the same name, so the
			// inline branches here leave that field unchanged.
			XmlNode child = new XmlNode();

			// The style value goes into the node's value. A tblStyle with no val is still stored,
			// with its value unset.
			String val = attrs.getValue(Constants.getNamespace(0), "val");

			if (val != null)
				child.value = val;

			model.putChild("tblStyle", child);
		} else if (localName.equalsIgnoreCase("tblpPr")) {

			XmlNode child = new XmlNode();

			// Each of the ten floating-position attributes is read in turn and copied under the
			// same name only when present. For example, a tblpPr with just vertAnchor and tblpY
			// gives a node with exactly those two attributes.
			String val = attrs.getValue(Constants.getNamespace(0),
					"leftFromText");
			if (val != null)
				child.setAttribute("leftFromText", val);
			// val is reused for every read, so each null check applies only to the read just
			// before it.
			val = attrs.getValue(Constants.getNamespace(0),
					"rightFromText");
			if (val != null)
				child.setAttribute("rightFromText", val);
			val = attrs.getValue(Constants.getNamespace(0),
					"topFromText");
			if (val != null)
				child.setAttribute("topFromText", val);
			val = attrs.getValue(Constants.getNamespace(0),
					"bottomFromText");
			if (val != null)
				child.setAttribute("bottomFromText", val);
			val = attrs.getValue(Constants.getNamespace(0),
					"vertAnchor");
			if (val != null)
				child.setAttribute("vertAnchor", val);
			val = attrs.getValue(Constants.getNamespace(0),
					"horzAnchor");
			if (val != null)
				child.setAttribute("horzAnchor", val);
			val = attrs.getValue(Constants.getNamespace(0),
					"tblpXSpec");
			if (val != null)
				child.setAttribute("tblpXSpec", val);
			val = attrs.getValue(Constants.getNamespace(0),
					"tblpYSpec");
			if (val != null)
				child.setAttribute("tblpYSpec", val);
			val = attrs.getValue(Constants.getNamespace(0), "tblpX");
			if (val != null)
				child.setAttribute("tblpX", val);
			val = attrs.getValue(Constants.getNamespace(0), "tblpY");
			if (val != null)
				child.setAttribute("tblpY", val);

			model.putChild("tblpPr", child);
		} else if (localName.equalsIgnoreCase("tblOverlap")) {

			XmlNode child = new XmlNode();
			// tblOverlap, bidiVisual and both band sizes keep only val, stored as the node's
			// value.
			String val = attrs.getValue(Constants.getNamespace(0), "val");

			if (val != null)
				child.value = val;

			model.putChild("tblOverlap", child);

		} else if (localName.equalsIgnoreCase("bidiVisual")) {
			XmlNode child = new XmlNode();
			String val = attrs.getValue(Constants.getNamespace(0), "val");

			if (val != null)
				child.value = val;

			model.putChild("bidiVisual", child);
		} else if (localName.equalsIgnoreCase("tblStyleRowBandSize")) {
			XmlNode child = new XmlNode();
			String val = attrs.getValue(Constants.getNamespace(0), "val");

			if (val != null)
				child.value = val;

			model.putChild("tblStyleRowBandSize", child);
		} else if (localName.equalsIgnoreCase("tblStyleColBandSize")) {

			XmlNode child = new XmlNode();
			String val = attrs.getValue(Constants.getNamespace(0), "val");

			if (val != null)
				child.value = val;

			model.putChild("tblStyleColBandSize", child);

		} else if (localName.equalsIgnoreCase("tblW")) {
			XmlNode child = new XmlNode();
			// tblW, tblCellSpacing and tblInd share one shape: w and type as string attributes,
			// each copied only when present.
			String w = attrs.getValue(Constants.getNamespace(0), "w");
			String type = attrs.getValue(Constants.getNamespace(0), "type");
			if (w != null)
				child.setAttribute("w", w);

			if (type != null)
				child.setAttribute("type", type);

			model.putChild("tblW", child);
		} else if (localName.equalsIgnoreCase("jc")) {
			XmlNode child = new XmlNode();
			String val = attrs.getValue(Constants.getNamespace(0), "val");

			if (val != null)
				child.value = val;

			model.putChild("jc", child);
		} else if (localName.equalsIgnoreCase("tblCellSpacing")) {
			XmlNode child = new XmlNode();
			String w = attrs.getValue(Constants.getNamespace(0), "w");
			String type = attrs.getValue(Constants.getNamespace(0), "type");
			if (w != null)
				child.setAttribute("w", w);

			if (type != null)
				child.setAttribute("type", type);

			model.putChild("tblCellSpacing", child);
		} else if (localName.equalsIgnoreCase("tblInd")) {
			XmlNode child = new XmlNode();
			String w = attrs.getValue(Constants.getNamespace(0), "w");
			String type = attrs.getValue(Constants.getNamespace(0), "type");
			if (w != null)
				child.setAttribute("w", w);

			if (type != null)
				child.setAttribute("type", type);
			model.putChild("tblInd", child);
		} else if (localName.equalsIgnoreCase("tblBorders")) {
			// tblBorders is parsed by BordersParser, and its model is filed under its own name in
			// onElementEnd.
			child = new BordersParser(listener);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("shd")) {
			// The shading node is built wholly by AttributeHelper.shadingAttributes and stored
			// under shd.
			XmlNode child = AttributeHelper.shadingAttributes(attrs);
			model.putChild("shd", child);
		} else if (localName.equalsIgnoreCase("tblLayout")) {
			XmlNode child = new XmlNode();
			// tblLayout reads only type. A tblLayout without it is still stored, as a node with no
			// attribute set by this branch.
			String type = attrs.getValue(Constants.getNamespace(0), "type");
			if (type != null)
				child.setAttribute("type", type);
			model.putChild("tblLayout", child);
		} else if (localName.equalsIgnoreCase("tblCellMar")) {
			// tblCellMar collects the top, left, bottom and right cell margins through
			// MarginHandler.
			child = new MarginHandler(listener);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("tblLook")) {
			// tblLook is parsed by NamedElementHandler, and its model is filed by name in
			// onElementEnd.
			child = new NamedElementHandler(listener);
			child.beginElement(uri, localName, name, attrs);
		} else {
			child = getNextHandler();
			child.beginElement(uri, localName, name, attrs);
		}

	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {

		XmlNode childModel = child.getModel();
		if (childModel != null) {
			String key = childModel.name;
			model.putChild(key, childModel);
		}

	}

	@Override
	public void onText(char[] ch, int s, int l) {
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes) {
		// Each properties element gets a new model, so a nested table's tblPr and each row's
		// tblPrEx are kept apart.
		this.model = new TablePropertiesModel();
	}
}
