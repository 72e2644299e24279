/*
 * Handles one style definition element and builds its StyleDefinition. initElement starts the
 * model with the element's type, styleId and default attributes. onElementStart records name and
 * basedOn as attributes, and hands paragraph, run, table, row, cell and conditional property
 * blocks to a fresh child handler of the matching kind. onElementEnd files each child's finished
 * model as a child of the style. StylesParser then reads the result back by id and default type.
 */
package com.SyneDor.docx2html.parse.properties;

import com.SyneDor.docx2html.model.table.ConditionalStyle;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.StyleDefinition;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.table.CellPropertiesHandler;
import com.SyneDor.docx2html.parser.table.ContentPropertiesHandler;
import com.SyneDor.docx2html.parser.table.TablePropertiesHandler;
import com.SyneDor.docx2html.parser.table.TableRowPropertiesHandler;
import com.SyneDor.DocumentRenderer;

import org.xml.sax.Attributes;

public class ParagraphStyleParser extends ElementHandler {
    public ParagraphStyleParser(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onText(char[] ch, int start, int length) {

    }

    /**
     * Element names are compared without case. Each recognised property block replaces child, so
     * onElementEnd sees only the handler started most recently. Unrecognised elements change
     * neither child nor model.
     */
    @Override
    public void onElementStart(String uri, String localName, String name, Attributes attributes) {
        //Paragraph properties
        if (localName.equalsIgnoreCase("pPr")) {
            child = new ParagraphPropsParser(listener);
            child.beginElement(uri, localName, name, attributes);
        } else if (localName.equalsIgnoreCase("rPr")) {
            child = new RunPropertiesParser(listener);
            child.beginElement(uri, localName, name, attributes);
        } else if (localName.equalsIgnoreCase("tblPr")) {
            child = new TablePropertiesHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        } else if (localName.equalsIgnoreCase("trPr")) {
            child = new TableRowPropertiesHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        } else if (localName.equalsIgnoreCase("tcPr")) {
            child = new CellPropertiesHandler(listener);
            child.beginElement(uri, localName, name, attributes);

        }else if (localName.equalsIgnoreCase("tblStylePr")) {
            child = new ContentPropertiesHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        } else if (localName.equalsIgnoreCase("name")) {
            // The val is stored even when absent; in that case SAX getValue returns null and
            // setAttribute receives that null. The same holds for basedOn below.
            String val = attributes.getValue(Constants.getNamespace(0), "val");
            model.setAttribute("name",val);
        } else if (localName.equalsIgnoreCase("basedOn")) {
            String val = attributes.getValue(Constants.getNamespace(0), "val");
            model.setAttribute( "basedOn",val);

        }
    }

    @Override
    public void initElement(String uri, String localName, String name, Attributes attributes) {
        // A new model per style element keeps values of one style from carrying over to the next.
        // type, styleId and default are copied only when present.
        model = new StyleDefinition();
        String type = attributes.getValue(Constants.getNamespace(0),Constants.typeAttr);
        String styleId = attributes.getValue(Constants.getNamespace(0),Constants.styleId);
        String defaultVal = attributes.getValue(Constants.getNamespace(0),Constants.defaultVal);


        if (type != null) {
            model.setAttribute(Constants.typeAttr,type);
        }

        if (styleId != null) {
            model.setAttribute(Constants.styleId,styleId);
        }

        if (defaultVal !=null){
            model.setAttribute(Constants.defaultVal,defaultVal);
        }

    }

    @Override
    public void onElementEnd(String uri, String localName, String name) {
        // Relies on child having been assigned by an earlier onElementStart. When the child
        // produced no model, nothing is filed.
        XmlNode childModel = child.getModel();
        if (childModel !=null) {
            // Conditional styles are keyed by name plus their condition type
            if (childModel.type == Constants.conditionalStyleType.intValue()) {
                ConditionalStyle conditionalStyle = (ConditionalStyle) childModel;
                // Appending the type gives each conditional block its own key. Two conditional
                // blocks with the same name but different types therefore land under distinct keys
                // rather than under the shared plain name that other children use.
                String nodeName = childModel.name + conditionalStyle.getType();
                model.putChild(nodeName,childModel);
            }
            else {
                String nodeName = childModel.name;
                model.putChild(nodeName, childModel);
            }
            if(model.children!=null)
            {
            }
        }
    }
}
