/*
 * Turns a cell's property element into a CellPropertiesModel. Most properties are read straight
 * from the start tag. For each one, a new XmlNode takes the attributes that are present, or takes
 * val as its value, and is stored under a fixed key. Borders, margins and unknown elements go to
 * child handlers, and onElementEnd stores their models under their own names. A vMerge with no val
 * sets level to 1 on this model, and CellHandler copies that level onto the cell.
 */
package com.SyneDor.docx2html.parser.table;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.table.CellPropertiesModel;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.NamedElementHandler;
import com.SyneDor.docx2html.parse.properties.AttributeHelper;
import com.SyneDor.docx2html.parse.properties.BordersParser;

import org.xml.sax.Attributes;


public class CellPropertiesHandler extends ElementHandler {

	public CellPropertiesHandler(DocumentRenderer renderer) {
		super(renderer);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attrs) {

		if (localName.equalsIgnoreCase("cnfStyle")) {
			// The local XmlNode named child shadows the handler field of the same name, so the
			// inline branches here leave that field as it was.
			XmlNode child = new XmlNode();
			// Every attribute is read from the namespace at index 0 of Constants. An absent
			// attribute comes back null and is skipped below, so the node holds only what the
			// element carries.
			String val = attrs.getValue(Constants.getNamespace(0), "val");
			String firstRow = attrs.getValue(Constants.getNamespace(0),
					Constants.firstRow);
			String firstColumn = attrs.getValue(Constants.getNamespace(0),
					"firstColumn");
			String oddHBand = attrs
					.getValue(Constants.getNamespace(0), "oddHBand");
			String evenHBand = attrs.getValue(Constants.getNamespace(0),
					"evenHBand");
			String oddVBand = attrs
					.getValue(Constants.getNamespace(0), "oddVBand");
			String evenVBand = attrs.getValue(Constants.getNamespace(0),
					"evenVBand");

			// For example, a cnfStyle that carries only val gives a node whose single attribute is
			// val.
			if (val != null)
				child.setAttribute("val", val);
			if (firstRow != null)
				child.setAttribute(Constants.firstRow, firstRow);
			if (firstColumn != null)
				child.setAttribute("firstColumn", firstColumn);
			if (oddHBand != null)
				child.setAttribute("oddHBand", oddHBand);
			if (evenHBand != null)
				child.setAttribute("evenHBand", evenHBand);
			if (oddVBand != null)
				child.setAttribute("oddVBand", oddVBand);
			if (evenVBand != null)
				child.setAttribute("evenVBand", evenVBand);

			model.putChild("cnfStyle", child);
		} else if (localName.equalsIgnoreCase("tcW")) {
			XmlNode child = new XmlNode();

			// w and type are kept as the raw strings from the tag, and no unit conversion happens
			// here.
			String w = attrs.getValue(Constants.getNamespace(0), "w");
			String type = attrs.getValue(Constants.getNamespace(0), "type");
			if (w != null)
				child.setAttribute("w", w);

			if (type != null)
				child.setAttribute("type", type);

			model.putChild("tcW", child);
		} else if (localName.equalsIgnoreCase("gridSpan")) {
			// gridSpan keeps val as the node's value, not as an attribute. A gridSpan without val
			// is still stored, with its value left unset.
			XmlNode child = new XmlNode();

			String val = attrs.getValue(Constants.getNamespace(0), "val");
			if (val != null)
				child.value = val;

			model.putChild("gridSpan", child);
		} else if (localName.equalsIgnoreCase("hMerge")) {
			XmlNode child = new XmlNode();

			String val = attrs.getValue(Constants.getNamespace(0), "val");
			if (val != null)
				child.value = val;

			model.putChild("hMerge", child);
		} else if (localName.equalsIgnoreCase("vMerge")) {
			XmlNode child = new XmlNode();

			// A vMerge with a val leaves level unchanged. The level set below is on this
			// properties model, and CellHandler copies level only from typeCellProperties children.
			String val = attrs.getValue(Constants.getNamespace(0), "val");
			if (val != null)
				child.value = val;
			else {
				// a vMerge without a value marks the cell model
				model.level = 1;
			}
			// The node is stored under vMerge whether or not val was present, and only its value
			// tells the two cases apart.
			model.putChild("vMerge", child);
		} else if (localName.equalsIgnoreCase("tcBorders")) {
			// tcBorders gets a BordersParser, and onElementEnd files that parser's model under the
			// model's own name.
			child = new BordersParser(listener);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("shd")) {
			XmlNode child = null;
			// The shading node is built entirely by AttributeHelper.shadingAttributes from the
			// tag's attributes.
			child = AttributeHelper.shadingAttributes(attrs);
			model.putChild("shd", child);
		} else if (localName.equalsIgnoreCase("noWrap")) {
			XmlNode child = new XmlNode();

			String val = attrs.getValue(Constants.getNamespace(0), "val");
			if (val != null)
				child.value = val;

			model.putChild("noWrap", child);
		} else if (localName.equalsIgnoreCase("textDirection")) {
			XmlNode child = new XmlNode();

			String val = attrs.getValue(Constants.getNamespace(0), "val");
			if (val != null)
				child.value = val;

			model.putChild("textDirection", child);
		} else if (localName.equalsIgnoreCase("tcFitText")) {
			XmlNode child = new XmlNode();

			String val = attrs.getValue(Constants.getNamespace(0), "val");
			if (val != null)
				child.value = val;

			model.putChild("tcFitText", child);
		} else if (localName.equalsIgnoreCase("vAlign")) {
			XmlNode child = new XmlNode();

			String val = attrs.getValue(Constants.getNamespace(0), "val");
			if (val != null)
				child.value = val;

			model.putChild("vAlign", child);
		} else if (localName.equalsIgnoreCase("HideMark")) {
			XmlNode child = new XmlNode();

			String val = attrs.getValue(Constants.getNamespace(0), "val");
			if (val != null)
				child.value = val;

			// The element name is matched ignoring case but stored under the literal key HideMark,
			// so a hideMark element ends up under HideMark.
			model.putChild("HideMark", child);
		} else if (localName.equalsIgnoreCase("tcMar")) {
			// tcMar goes to a NamedElementHandler, and its model is keyed by its own name in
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
		// Each properties element gets a new model, so values from an earlier cell do not carry
		// over.
		this.model = new CellPropertiesModel();
	}
}
