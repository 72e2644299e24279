/*
 * Collects a whole styles part into a StylesCollection. Each style element goes to a
 * ParagraphStyleParser, the document defaults go to a DocDefaultsParser, and any other element
 * goes to the handler from getNextHandler. onElementEnd stores each finished style under its id
 * and records which style id is the default for the character, numbering, paragraph and table
 * types. It also stores the defaults model under the docDefaults key.
 */
package com.SyneDor.docx2html.parse.properties;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.StyleDefinition;
import com.SyneDor.docx2html.model.StylesCollection;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.DocumentRenderer;

import org.xml.sax.Attributes;

public class StylesParser extends ElementHandler {

    public StylesParser(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void onText(char[] ch, int start, int length) {

    }

    @Override
    public void onElementStart(String uri, String localName, String name, Attributes attributes) {

        //Paragraph/Character/Table style
        if (localName.equalsIgnoreCase(Constants.style)) {
            child = new ParagraphStyleParser(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        //Document Defaults
        else if (localName.equalsIgnoreCase(Constants.docDefaults)) {
            child = new DocDefaultsParser(listener);
            child.beginElement(uri, localName, name, attributes);
        } else {
            // Unrecognised elements are still handed to a child. onElementEnd ignores that child's
            // model unless it is named as a style or as docDefaults.
            child = this.getNextHandler();
            child.beginElement(uri, localName, name, attributes);
        }
    }

    @Override
    public void initElement(String uri, String localName, String name, Attributes attributes) {
        model = new StylesCollection();
    }

    @Override
    public void onElementEnd(String uri, String localName, String name) {

        XmlNode childModel = child.getModel();

        if (childModel != null) {
            // Names are compared without case. A child model with any other name is not stored.
            if (childModel.name.equalsIgnoreCase(Constants.style)) {
                StyleDefinition style = (StyleDefinition) childModel;
                String id = style.getId();
                // Styles are keyed by the id from getId, so other handlers can look a style up by
                // the styleId it was declared with.
                model.putChild(id, style);

                // When getDefaultType returns a value, this style's id is recorded as the default
                // for that type. A type outside the four handled ones records nothing.
                String type = style.getDefaultType();
                if(type!=null){
                    if(type.equalsIgnoreCase(Constants.character)){
                        model.setAttribute(Constants.defaultCharacterStyle, id);
                    }
                    else if(type.equalsIgnoreCase(Constants.numbering)){
                        model.setAttribute(Constants.defaultNumberingStyle, id);
                    }
                    else if(type.equalsIgnoreCase(Constants.paragraph)){
                        model.setAttribute(Constants.defaultParagraphStyle, id);
                    }
                    else if(type.equalsIgnoreCase(Constants.table)){
                        model.setAttribute(Constants.defaultTableStyle, id);
                    }
                }
            } else if(childModel.name.equalsIgnoreCase(Constants.docDefaults)){
                model.putChild(Constants.docDefaults,childModel);
            }
        }
    }
}
