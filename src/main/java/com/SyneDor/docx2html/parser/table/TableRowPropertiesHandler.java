/*
 * Parses a table row's properties element into a TableRowPropertiesModel. Each known property
 * element becomes an XmlNode directly in onElementStart, with its attributes read from namespace 0
 * and the node keyed by the element's canonical name. No child handler is used for these. Any
 * other element is passed to getNextHandler, and onElementEnd keys that handler's model by its own
 * name.
 */
package com.SyneDor.docx2html.parser.table;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.table.TableRowPropertiesModel;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class TableRowPropertiesHandler extends ElementHandler
{
    public TableRowPropertiesHandler(DocumentRenderer l)
    {
        super(l);
    }


    @Override
    public void onElementStart(String namespace, String localName, String qName, Attributes atts)
    {
        // Element names match case-insensitively but are stored under the canonical key, so
        // cnfstyle and cnfStyle both land under cnfStyle.
        if (localName.equalsIgnoreCase("cnfStyle"))
        {
            XmlNode childModel = new XmlNode();
            // cnfStyle keeps val and five band or row flags; the firstRow attribute name comes
            // from Constants, while the others are literals.
            String __s_val = atts.getValue(Constants.getNamespace(0), "val");
            String __s_firstRow = atts.getValue(Constants.getNamespace(0), Constants.firstRow);
            String __s_oddHBand = atts.getValue(Constants.getNamespace(0), "oddHBand");
            String __s_evenHBand = atts.getValue(Constants.getNamespace(0), "evenHBand");
            String __s_oddVBand = atts.getValue(Constants.getNamespace(0), "oddVBand");
            String __s_evenVBand = atts.getValue(Constants.getNamespace(0), "evenVBand");
            if (__s_val != null)
                childModel.setAttribute("val", __s_val);
            if (__s_firstRow != null)
                childModel.setAttribute(Constants.firstRow, __s_firstRow);
            if (__s_oddHBand != null)
                childModel.setAttribute("oddHBand", __s_oddHBand);
            if (__s_evenHBand != null)
                childModel.setAttribute("evenHBand", __s_evenHBand);
            if (__s_oddVBand != null)
                childModel.setAttribute("oddVBand", __s_oddVBand);
            if (__s_evenVBand != null)
                childModel.setAttribute("evenVBand", __s_evenVBand);
            // The node is added even when none of these attributes is present, so cnfStyle is
            // still recorded as present.
            model.putChild("cnfStyle", childModel);
        } else if (localName.equalsIgnoreCase("gridBefore"))
        {
            XmlNode childModel = new XmlNode();
            // gridBefore keeps only val; a missing val still yields an empty gridBefore node.
            String __s_val = atts.getValue(Constants.getNamespace(0), "val");
            if (__s_val != null)
                childModel.setAttribute("val", __s_val);
            model.putChild("gridBefore", childModel);
        } else if (localName.equalsIgnoreCase("gridAfter"))
        {
            XmlNode childModel = new XmlNode();
            // gridAfter is read the same way as gridBefore.
            String __s_val = atts.getValue(Constants.getNamespace(0), "val");
            if (__s_val != null)
                childModel.setAttribute("val", __s_val);
            model.putChild("gridAfter", childModel);
        } else if (localName.equalsIgnoreCase("wBefore"))
        {
            XmlNode childModel = new XmlNode();
            // wBefore and wAfter keep a width w and its type, copied as strings with no unit
            // conversion.
            String __s_w = atts.getValue(Constants.getNamespace(0), "w");
            String __s_type = atts.getValue(Constants.getNamespace(0), "type");
            if (__s_w != null)
                childModel.setAttribute("w", __s_w);
            if (__s_type != null)
                childModel.setAttribute("type", __s_type);
            model.putChild("wBefore", childModel);
        } else if (localName.equalsIgnoreCase("wAfter"))
        {
            XmlNode childModel = new XmlNode();
            String __s_w = atts.getValue(Constants.getNamespace(0), "w");
            String __s_type = atts.getValue(Constants.getNamespace(0), "type");
            if (__s_w != null)
                childModel.setAttribute("w", __s_w);
            if (__s_type != null)
                childModel.setAttribute("type", __s_type);
            model.putChild("wAfter", childModel);
        } else if (localName.equalsIgnoreCase("cantSplit"))
            model.putChild("cantSplit", new XmlNode());
        else if (localName.equalsIgnoreCase("trHeight"))
        {
            XmlNode childModel = new XmlNode();
            String __s_val = atts.getValue(Constants.getNamespace(0), "val");
            // trHeight keeps val and hRule as given; neither is checked or converted here.
            String __s_hRule = atts.getValue(Constants.getNamespace(0), "hRule");
            if (__s_val != null)
                childModel.setAttribute("val", __s_val);
            if (__s_hRule != null)
                childModel.setAttribute("hRule", __s_hRule);
            model.putChild("trHeight", childModel);
        } else if (localName.equalsIgnoreCase("tblHeader"))
        {
            XmlNode childModel = new XmlNode();
            // tblHeader, jc and hidden keep only val; an element written without val gives a node
            // with no attributes.
            String __s_val = atts.getValue(Constants.getNamespace(0), "val");
            if (__s_val != null)
                childModel.setAttribute("val", __s_val);
            model.putChild("tblHeader", childModel);
        } else if (localName.equalsIgnoreCase("tblCellSpacing"))
        {
            XmlNode childModel = new XmlNode();
            // tblCellSpacing keeps w and type, like wBefore.
            String __s_w = atts.getValue(Constants.getNamespace(0), "w");
            String __s_type = atts.getValue(Constants.getNamespace(0), "type");
            if (__s_w != null)
                childModel.setAttribute("w", __s_w);
            if (__s_type != null)
                childModel.setAttribute("type", __s_type);
            model.putChild("tblCellSpacing", childModel);
        } else if (localName.equalsIgnoreCase("jc"))
        {
            XmlNode childModel = new XmlNode();
            String __s_val = atts.getValue(Constants.getNamespace(0), "val");
            if (__s_val != null)
                childModel.setAttribute("val", __s_val);
            model.putChild("jc", childModel);
        } else if (localName.equalsIgnoreCase("hidden"))
        {
            XmlNode childModel = new XmlNode();
            String __s_val = atts.getValue(Constants.getNamespace(0), "val");
            if (__s_val != null)
                childModel.setAttribute("val", __s_val);
            model.putChild("hidden", childModel);
        } else
        {
                // Unknown property elements get a handler from getNextHandler, and their models
                // are filed in onElementEnd.
                child = getNextHandler();
                child.beginElement(namespace, localName, qName, atts);
        }
    }

    @Override
    public void initElement(String namespace, String localName, String qName, Attributes atts)
    {
        // Each call replaces the model with a new TableRowPropertiesModel, which the property
        // nodes built in onElementStart are put into.
        model = new TableRowPropertiesModel();
    }

    @Override
    public void onText(char ch[], int start, int length)
    {
    }

    @Override
    public void onElementEnd(String namespace, String localName, String qName)
    {

        XmlNode childModel = child.getModel();
        if (childModel != null)
        {
            // The key is the child model's own name, not the local name of the element that ended.
            String s = childModel.name;
            model.putChild(s, childModel);
        }
    }
}
