/*
 * Builds a NumLevelData node for a single numbering level. initElement records the level's ilvl
 * and a normalised tentative flag, and onElementStart turns simple settings into child nodes that
 * hold their val. pPr and rPr are handed to ParagraphPropsParser and RunPropertiesParser through
 * child, and onElementEnd stores that parser's model under the model's own name. AbstractNumParser
 * then files the finished node by its ilvl.
 */
package com.SyneDor.docx2html.parse.properties;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.properties.NumLevelData;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class NumLevelParser extends ElementHandler
{

	public NumLevelParser(DocumentRenderer listener)
	{
		super(listener);
	}

	
	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		// Each val-carrying setting here (start, numFmt, lvlRestart, pStyle, suff, lvlJc) is
		// attached only when val is present, so a bare start element leaves no start child.
		if (localName.equalsIgnoreCase("start"))
		{
			XmlNode child = new XmlNode();

			String val = attributes.getValue(Constants.getNamespace(0), "val");

			if (val != null)
			{
				child.value = val;
				model.putChild("start", child);
			}
		}
		else if (localName.equalsIgnoreCase("numFmt"))
		{
			XmlNode child = new XmlNode();

			String val = attributes.getValue(Constants.getNamespace(0), "val");

			if (val != null)
			{
				child.value = val;
				model.putChild("numFmt", child);
			}
		}
		else if (localName.equalsIgnoreCase("lvlRestart"))
		{
			XmlNode child = new XmlNode();

			String val = attributes.getValue(Constants.getNamespace(0), "val");

			if (val != null)
			{
				child.value = val;
				model.putChild("lvlRestart", child);
			}
		}
		else if (localName.equalsIgnoreCase("pStyle"))
		{
			XmlNode child = new XmlNode();

			String val = attributes.getValue(Constants.getNamespace(0), "val");

			if (val != null)
			{
				child.value = val;
				model.putChild("pStyle", child);
			}
		}
		else if (localName.equalsIgnoreCase("isLgl"))
		{
			XmlNode child = new XmlNode();

			String val = attributes.getValue(Constants.getNamespace(0), "val");

			if (val != null)
			{
				if (val.equalsIgnoreCase("1") ||
					val.equalsIgnoreCase("true") ||
					val.equalsIgnoreCase("yes") || val.equalsIgnoreCase("on"))
				{
					
				}
	
				model.putChild("isLgl", child);
			}
		}
		else if (localName.equalsIgnoreCase("suff"))
		{
			XmlNode child = new XmlNode();

			String val = attributes.getValue(Constants.getNamespace(0), "val");

			if (val != null)
			{
				child.value = val;
				model.putChild("suff", child);
			}
		}
		else if (localName.equalsIgnoreCase("lvlText"))
		{
			XmlNode child = new XmlNode();

			String val = attributes.getValue(Constants.getNamespace(0), "val");
			// The attribute named null is read alongside val; its flag is set on the same node,
			// which reaches the model only when val was present too.
			String nulll = attributes.getValue(Constants.getNamespace(0), "null");

			if (val != null)
			{
				child.value = val;
				model.putChild("lvlText", child);
			}
			
			if (nulll != null)
			{
				// Boolean-like values are normalised: "1", "true", "yes" or "on" in any case become "1",
				// and anything else becomes "0". For example, "off" gives "0".
				String value = (nulll.equalsIgnoreCase("1") ||
						nulll.equalsIgnoreCase("true") ||
						nulll.equalsIgnoreCase("yes") || nulll.equalsIgnoreCase("on")) ? "1" : "0";
				
				child.setAttribute("null", value);
			}
		}
		else if (localName.equalsIgnoreCase("lvlJc"))
		{
			XmlNode child = new XmlNode();

			String val = attributes.getValue(Constants.getNamespace(0), "val");

			if (val != null)
			{
				child.value = val;
				model.putChild("lvlJc", child);
			}
		}
		else
		if (localName.equalsIgnoreCase("pPr"))
		{
			child = new ParagraphPropsParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("rPr"))
		{
			child = new RunPropertiesParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}

	}
	
	@Override
	public void onText(char[] ch, int start, int length)
	{
	}


	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		model = new NumLevelData();
		
		String ilvl = attributes.getValue(Constants.getNamespace(0), "ilvl");

		// ilvl is recorded even when absent, because AbstractNumParser reads it back to choose the
		// key for this level.
		model.setAttribute("ilvl", ilvl);
		
		String tentative = attributes.getValue(Constants.getNamespace(0), "tentative");
		
		// tentative is normalised the same way as the lvlText null flag, so "true" gives "1" and
		// "false" gives "0"; when it is absent, no attribute is set.
		if (tentative != null)
		{
			String value = (tentative.equalsIgnoreCase("1") ||
					tentative.equalsIgnoreCase("true") ||
					tentative.equalsIgnoreCase("yes") || tentative.equalsIgnoreCase("on")) ? "1" : "0";
			
			model.setAttribute("tentative", value);
		}

	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		// Only the pPr and rPr branches in this class assign child, so the stored node comes from
		// one of those parsers and is keyed by its name.
		XmlNode child = this.child.getModel();
		if (child != null)
		{
			{
				String key = child.name;
				model.putChild(key, child);
			}
		}

	}


}
