/*
 * Builds a TextBoxModel from a VML textbox. initElement turns the first two inset entries into
 * points stored as marginLeft and marginTop, and copies mso-fit-shape-to-text from the style.
 * onElementStart starts a TextBoxParser for txbxContent. onElementEnd appends only the textbox
 * content model that parser produces.
 */
package com.SyneDor.docx2html.drawing;

import android.text.TextUtils;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.DocxStyleUtils;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.TextBoxModel;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.pattern.RegexExtractor;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Reads a VML textbox element. It takes inset and mso-fit-shape-to-text from the attributes and
 * parses the txbxContent it contains.
 */
public class VmlTextBoxParser extends ElementHandler {

    public VmlTextBoxParser(DocumentRenderer docHandler) {
        super(docHandler);
    }

    @Override
    public void onElementStart(String uri, String localName, String name, Attributes attributes) {
        // Only txbxContent starts a child. Any other element leaves child as it was.
        if (localName.equalsIgnoreCase(Constants.txbxContent)) {
            child = new TextBoxParser(listener);
            child.beginElement(uri, localName, name, attributes);
        }
    }

    @Override
    public void initElement(String uri, String localName, String name, Attributes attributes) {
        model = new TextBoxModel();
        String inset = attributes.getValue(Constants.inset);
        if (inset != null) {
            // inset is a comma-separated list. Only positions 1 and 0 are used, as marginTop and
            // marginLeft. Entries in units other than pt or mm are ignored. For example, "3.6pt"
            // is stored as "3.6" and "5mm" as about 14.15.
            String[] tempvalue = inset.split(",");
            // Every entry is converted, but only indexes 0 and 1 are stored. For example,
            // "1pt,2pt,3pt" sets marginLeft 1 and marginTop 2 only.
            for (int i = 0; i < tempvalue.length; i++) {
                if (tempvalue[i] != null) {
                    ArrayList<String> relValues = RegexExtractor.extractNumbers(tempvalue[i]);
                    if (relValues != null && relValues.size() > 0) {
                        // temp stays null for inches, pixels, bare numbers and other units, so
                        // those entries set nothing.
                        String temp = null;
                        if (tempvalue[i].contains("pt")) {
                            temp = relValues.get(0);
                        } else if (tempvalue[i].contains("mm")) {
                            //1mm = 72/25.4
                            double temp1 = DocxStyleUtils.parseFloatOr(relValues.get(0), 0f) * 2.83;
                            temp = String.valueOf(temp1);
                        }
                        if (temp != null) {
                            if (i == 1) {
                                model.setAttribute(Constants.marginTop, temp);
                            } else if (i == 0) {
                                model.setAttribute(Constants.marginLeft, temp);
                            }
                        }
                    }

                }
            }
        }
        String style = attributes.getValue(Constants.style);
        // Without a style attribute, mso-fit-shape-to-text is never set.
        if (style != null) {
            String[] styles = style.split(";");
            for (int i = 0; i < styles.length; i++) {
                if (styles[i] != null) {
                    String[] temps = styles[i].split(":");
                    // The property name is not trimmed, so a name with surrounding spaces does not
                    // match.
                    if (temps.length > 1 && !TextUtils.isEmpty(temps[0]) && !TextUtils.isEmpty(temps[1])) {
                        if (temps[0].equalsIgnoreCase(Constants.msoFitShapeToText)) {
                            // The value is stored exactly as written, without trimming.
                            model.setAttribute(Constants.msoFitShapeToText, temps[1]);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onElementEnd(String uri, String localName, String name) {
        XmlNode childNode = child.getModel();
        if (childNode != null) {
            // Only textbox content is kept; any other child model is dropped.
            if (childNode.type == Constants.typeTextBoxContent) {
                model.addChild(childNode);
            }
        }
    }

}
