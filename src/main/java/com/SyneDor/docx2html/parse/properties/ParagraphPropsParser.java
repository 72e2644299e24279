/*
 * Fills a ParagraphPropsData node from the children of a pPr element. Simple settings become child
 * nodes on the spot in onElementStart, either holding val as the node value or copying whichever
 * of several attributes are present. Nested blocks (rPr, framePr, numPr, pBdr, defRPr, sectPr) are
 * handed to a fresh sub-parser stored in child, and onElementEnd files that parser's model under
 * the model's own name.
 */
package com.SyneDor.docx2html.parse.properties;

import android.text.TextUtils;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.content.SectionHandler;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.properties.ParagraphPropsData;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.NamedElementHandler;

import org.xml.sax.Attributes;

/**
 * Responsible for parsing the "pPr" node. This node contains rendering
 * configurations for each paragraph element (<w:p>).
 */
public class ParagraphPropsParser extends ElementHandler
{

	public ParagraphPropsParser(DocumentRenderer listener)
	{
		super(listener);
	}

	@Override
	public void onText(char[] ch, int start, int length)
	{
	}


	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		if (localName.equalsIgnoreCase("pStyle"))
		{
			XmlNode child = new XmlNode();
			String val = attributes.getValue(Constants.getNamespace(0), "val");

			if (val != null)
			{
				child.value = val;
			}

			// pStyle is attached even without val, as an empty node, whereas outlineLvl and jc
			// below are attached only when val is present.
			model.putChild("pStyle", child);
		}
		else if (localName.equalsIgnoreCase("rPr"))
		{
			// Run properties inside pPr are parsed by RunPropertiesParser and stored in
			// onElementEnd under the name its model carries.
			child = new RunPropertiesParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("outlineLvl"))
		{
			XmlNode child = new XmlNode();
			String val = attributes.getValue(Constants.getNamespace(0), "val");

			if (val != null)
			{
				child.value = val;
				model.putChild("outlineLvl", child);
			}
		}
		else if (localName.equalsIgnoreCase("framePr"))
		{
			// framePr is passed whole to NamedElementHandler, and its model is stored like the
			// other sub-parser results.
			child = new NamedElementHandler(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("jc"))
		{
			XmlNode child = new XmlNode();
			String val = attributes.getValue(Constants.getNamespace(0), "val");

			if (val != null)
			{
				child.value = val;
				model.putChild("jc", child);
			}
		}
		else if (localName.equalsIgnoreCase("cnfStyle"))
		{
			XmlNode child = new XmlNode();
			String val = attributes.getValue(Constants.getNamespace(0), "val");
			// The firstRow attribute name comes from Constants.firstRow, and the same constant is
			// the key when it is copied, so the lookup and the stored name always agree.
			String firstRow = attributes.getValue(Constants.getNamespace(0),
					Constants.firstRow);
			String firstColumn = attributes.getValue(Constants.getNamespace(0),
					"firstColumn");
			String oddHBand = attributes.getValue(Constants.getNamespace(0),
					"oddHBand");
			String evenHBand = attributes.getValue(Constants.getNamespace(0),
					"evenHBand");
			String oddVBand = attributes.getValue(Constants.getNamespace(0),
					"oddVBand");
			String evenVBand = attributes.getValue(Constants.getNamespace(0),
					"evenVBand");

			// Each of the seven cnfStyle attributes is copied only when present, and the node is
			// attached even if all of them are missing.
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
		}
		else if (localName.equalsIgnoreCase("keepNext"))
		{
			XmlNode child = new XmlNode();
			String val = attributes.getValue(Constants.getNamespace(0), "val");

			// keepNext becomes "1" for "1", "true", "yes" or "on" in any case, and "0" for any other
			// value. Without val, the node is still attached with no value.
			if (val != null)
			{
				if (val.equalsIgnoreCase("1")
						|| val.equalsIgnoreCase("true")
						|| val.equalsIgnoreCase("yes") || val.equalsIgnoreCase("on"))
				{
					child.value = "1";
				}
				else
				{
					child.value = "0";
				}
			}

			model.putChild("keepNext", child);
		}
		else if (localName.equalsIgnoreCase("numPr"))
		{
			// numPr is parsed by NumPrParser into its ilvl and numId node.
			child = new NumPrParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("ind"))
		{
			XmlNode child = new XmlNode();

			String left = attributes.getValue(Constants.getNamespace(0), 
					"left");
			String leftChars = attributes.getValue(Constants.getNamespace(0), 
					"leftChars");
			String right = attributes.getValue(Constants.getNamespace(0), "right");
			String rightChars = attributes.getValue(Constants.getNamespace(0), 
					"rightChars");
			String hanging = attributes.getValue(Constants.getNamespace(0), 
					"hanging");
			String hangingChars = attributes.getValue(Constants.getNamespace(0), 
					"hangingChars");
			String firstLine = attributes.getValue(Constants.getNamespace(0), 
					"firstLine");
			String firstLineChars = attributes.getValue(Constants.getNamespace(0), 
					"firstLineChars");

			// Each of the eight indent attributes is copied only when present, keeping the strings
			// as read; an ind element with no attributes still yields an empty ind child.
			if (left != null)
				child.setAttribute("left", left);

			if (leftChars != null)
				child.setAttribute("leftChars", leftChars);

			if (right != null)
				child.setAttribute("right", right);

			if (rightChars != null)
				child.setAttribute("rightChars", rightChars);

			if (hanging != null)
				child.setAttribute("hanging", hanging);

			if (hangingChars != null)
				child.setAttribute("hangingChars", hangingChars);

			if (firstLine != null)
				child.setAttribute("firstLine", firstLine);

			if (firstLineChars != null)
				child.setAttribute("firstLineChars", firstLineChars);

			model.putChild("ind", child);
		}
		else if (localName.equalsIgnoreCase("pageBreakBefore"))
		{
			XmlNode child = new XmlNode();

			String val = attributes.getValue(Constants.getNamespace(0), "val");

			// pageBreakBefore follows the same 1/0 normalisation as keepNext, so val="off" gives
			// "0" and val="On" gives "1".
			if (val != null)
			{
				if (val.equalsIgnoreCase("1")
						|| val.equalsIgnoreCase("true")
						|| val.equalsIgnoreCase("yes") || val.equalsIgnoreCase("on"))
				{
					child.value = "1";
				}
				else
				{
					child.value = "0";
				}
			}

			model.putChild("pageBreakBefore", child);
		}
		else if (localName.equalsIgnoreCase("pBdr"))
		{
			// Paragraph borders are collected by BordersParser, one child for each edge element.
			child = new BordersParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("shd"))
		{
			// Shading attributes are read by AttributeHelper.shadingAttributes and stored under
			// shd.
			XmlNode child = AttributeHelper.shadingAttributes(attributes);
			model.putChild("shd", child);
		}
		else if (localName.equalsIgnoreCase("textAlignment"))
		{
			XmlNode child = new XmlNode();
			String val = attributes.getValue(Constants.getNamespace(0), "val");

			// textAlignment behaves like pStyle: the node is always attached, and its value is set
			// only when val is present.
			if (val != null)
			{
				child.value = val;
			}
			model.putChild("textAlignment", child);
		}
		else if (localName.equalsIgnoreCase("snapToGrid"))
		{
			XmlNode child = new XmlNode();
			String val = attributes.getValue(Constants.getNamespace(0), "val");

			// Unlike the other settings, snapToGrid keeps val as an attribute rather than as the
			// node value, and TextUtils.isEmpty skips both a missing val and an empty one.
			if (!TextUtils.isEmpty(val))
			{
				child.setAttribute("val", val);
			}
			model.putChild("snapToGrid", child);
		}
		else if (localName.equalsIgnoreCase("spacing"))
		{
			XmlNode child = new XmlNode();

			String before =
					attributes.getValue(Constants.getNamespace(0), "before");
			String beforeLines =
					attributes.getValue(Constants.getNamespace(0), "beforeLines");
			String beforeAutospacing =
					attributes.getValue(Constants.getNamespace(0), "beforeAutospacing");
			String after =
					attributes.getValue(Constants.getNamespace(0), "after");
			String afterLines =
					attributes.getValue(Constants.getNamespace(0), "afterLines");
			String afterAutospacing =
					attributes.getValue(Constants.getNamespace(0), "afterAutospacing");
			String line = attributes.getValue(Constants.getNamespace(0), "line");
			String lineRule = attributes.getValue(Constants.getNamespace(0), "lineRule");

			// Each of the eight spacing attributes is copied only when present, and the spacing
			// child is attached regardless.
			if (before != null)
				child.setAttribute("before", before);

			if (beforeLines != null)
				child.setAttribute("beforeLines", beforeLines);

			if (beforeAutospacing != null)
				child.setAttribute("beforeAutospacing", beforeAutospacing);

			if (after != null)
				child.setAttribute("after", after);

			if (afterLines != null)
				child.setAttribute("afterLines", afterLines);

			if (afterAutospacing != null)
				child.setAttribute("afterAutospacing", afterAutospacing);

			if (line != null)
				child.setAttribute("line", line);

			if (lineRule != null)
				child.setAttribute("lineRule", lineRule);

			model.putChild("spacing", child);
		}
		else if (localName.equalsIgnoreCase("defRPr"))
		{
			// RunDefaultsParser names its model defRPr, so onElementEnd stores the result under
			// that key.
			child = new RunDefaultsParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("sectPr"))
		{
			// A section break nested in pPr is parsed by SectionHandler and stored like the other
			// sub-parser results.
			child = new SectionHandler(listener);
			child.beginElement(uri, localName, name, attributes);
		}

	}


	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		model = new ParagraphPropsData();
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		XmlNode child = this.child.getModel();
		if (child != null)
		{
			// The key is the sub-parser model's name rather than localName, so each sub-parser
			// decides where its node lands; for defRPr that name is set in
			// RunDefaultsParser.initElement.
			String key = child.name;
			model.putChild(key, child);
		}

	}


}
