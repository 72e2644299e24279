/*
 * Turns OOXML attribute sets into XmlNode property holders. shadingAttributes and borderAttributes
 * copy a fixed list of attributes onto a new node under the same local names, reading them in the
 * namespace given by Constants.getNamespace(0). parseInlineStyle turns a CSS-like
 * "key:value;key:value" string into a node holding a few recognised keys. The methods share no
 * state: each call builds a fresh node and returns it for the caller to store, as
 * RunPropertiesParser does for its shd and bdr elements.
 */
package com.SyneDor.docx2html.parse.properties;

import android.text.TextUtils;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.pattern.RegexExtractor;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class AttributeHelper {

    /**
     * Copies val, color, themeColor, themeTint, themeShade, fill, themeFill, themeFillTint and
     * themeFillShade from a shading element. Each is set only when present, so a missing attribute
     * leaves no key on the node at all, and readers must treat absence as unspecified. Values stay
     * raw strings; no color, tint or shade is parsed or converted here.
     */
    public static XmlNode shadingAttributes(Attributes attributes) {
        XmlNode shd = new XmlNode();
        String type = attributes.getValue(Constants.getNamespace(0), "val");
        String color = attributes.getValue(Constants.getNamespace(0), "color");
        //Optional theme color
        String themeColor = attributes.getValue(Constants.getNamespace(0), "themeColor");
        //Optional theme tint
        String themeTint = attributes.getValue(Constants.getNamespace(0), "themeTint");
        //Optional theme shade
        String themeShade = attributes.getValue(Constants.getNamespace(0), "themeShade");

        //Optional fill
        String fill = attributes.getValue(Constants.getNamespace(0), "fill");
        //Optional theme fill
        String themeFill = attributes.getValue(Constants.getNamespace(0), "themeFill");
        //Optional theme fill tint
        String themeFillTint = attributes.getValue(Constants.getNamespace(0), "themeFillTint");
        //Optional theme fill shade
        String themeFillShade = attributes.getValue(Constants.getNamespace(0), "themeFillShade");

        // Setting these one by one only when non-null keeps the node free of null-valued entries.
        if (type != null) {
            shd.setAttribute("val",type);
        }

        if (color != null) {
            shd.setAttribute("color",color);
        }

            if (themeColor != null) {
                shd.setAttribute("themeColor",themeColor);
            }

            if (themeTint != null) {
                shd.setAttribute("themeTint",themeTint);
            }

            if (themeShade != null) {
                shd.setAttribute("themeShade",themeShade);
            }

            if (fill != null) {
                shd.setAttribute("fill",fill);
            }

            if (themeFill != null) {
                shd.setAttribute("themeFill",themeFill);
            }
            if (themeFillTint != null) {
                shd.setAttribute("themeFillTint",themeFillTint);
            }
            if (themeFillShade != null) {
                shd.setAttribute("themeFillShade",themeFillShade);
            }

        return  shd;
    }

    /**
     * Follows the same pattern as shadingAttributes for a border element: val, color, the three
     * theme attributes, sz, space, shadow and frame are copied as strings, and each only when
     * present. sz and space are not turned into any unit here, so whoever renders the border must
     * interpret them.
     */
    public static XmlNode borderAttributes(Attributes attributes) {
        XmlNode border = new XmlNode();
        String type = attributes.getValue(Constants.getNamespace(0), "val");
        String color = attributes.getValue(Constants.getNamespace(0), "color");
        //Optional theme color
        String themeColor = attributes.getValue(Constants.getNamespace(0), "themeColor");
        //Optional theme tint
        String themeTint = attributes.getValue(Constants.getNamespace(0), "themeTint");
        //Optional theme shade
        String themeShade = attributes.getValue(Constants.getNamespace(0), "themeShade");
        //Optional sz
        String sz = attributes.getValue(Constants.getNamespace(0), "sz");
        //Optional space
        String space = attributes.getValue(Constants.getNamespace(0), "space");
        //Optional shadow
        String shadow = attributes.getValue(Constants.getNamespace(0), "shadow");
        //Optional frame
        String frame = attributes.getValue(Constants.getNamespace(0), "frame");

        if (type != null) {
            border.setAttribute("val",type);
        }




        if (color != null) {
            border.setAttribute("color",color);
        }

        if (themeColor != null) {
            border.setAttribute("themeColor",themeColor);
        }
        if (themeTint != null) {
            border.setAttribute("themeTint",themeTint);
        }
        if (themeShade != null) {
            border.setAttribute("themeShade",themeShade);
        }
        if (sz != null) {
            border.setAttribute("sz",sz);
        }

        if (space != null) {
            border.setAttribute("space",space);
        }

        if (shadow != null) {
            border.setAttribute("shadow",shadow);
        }

        if (frame != null) {
            border.setAttribute("frame",frame);
        }
        return border;
    }

    /**
     * Splits the string on ';' into declarations and each declaration on ':' into key and value. A
     * declaration is kept only when its key and value are both non-empty and its key, compared
     * without case, is font-family, font-size, font-style, font-weight or v-text-align; every
     * other key is dropped. Keys and values are used untrimmed, so " font-size" after a space does
     * not match. The style argument must not be null.
     */
    public static XmlNode parseInlineStyle(String style) {

        XmlNode inlineStyleNode = new XmlNode();
        String[] inlineStyles = style.split(";");
        for(int i =0; i< inlineStyles.length;i++)
        {
            if(inlineStyles[i]!=null)
            {
                // Only parts 0 and 1 are read, so a value that itself holds ':' is cut at its
                // first colon. For example, "font-family:a:b" stores "a".
                String[] something = inlineStyles[i].split(":");

                if(something.length >1 &&
                        !TextUtils.isEmpty(something[0]) &&
                        !TextUtils.isEmpty(something[1])) {
                    //Font family
                    if(something[0].equalsIgnoreCase("font-family")) {
                        inlineStyleNode.setAttribute("font-family",something[1]);
                        //Font size
                    }else if(something[0].equalsIgnoreCase("font-size")) {

                        // Only the first number found in the value is used. When no number is
                        // found, font-size is not set at all.
                        ArrayList numbers = RegexExtractor.extractNumbers(something[1]);
                        if(numbers != null && numbers.size() > 0) {
                            // The unit is chosen by substring. A value holding "pt" keeps the
                            // extracted number string unchanged, so "12pt" gives the number as
                            // extracted. A value holding "in" is multiplied by 72, so "0.5in"
                            // gives "36.0". Anything else is divided by 20, so "240" gives "12.0".
                            // The "pt" test runs first, so a value holding both substrings is kept
                            // unchanged.
                            if(something[1].contains("pt")) {
                                inlineStyleNode.setAttribute("font-size",(String) numbers.get(0));
                            }else if(something[1].contains("in")) {
                                inlineStyleNode.setAttribute("font-size",String.valueOf(Float.parseFloat((String) numbers.get(0)) * 72f));
                            }else {
                                inlineStyleNode.setAttribute("font-size",String.valueOf(Float.parseFloat((String) numbers.get(0)) / 20f));
                            }                        }
                        //Font style
                    }else if(something[0].equalsIgnoreCase("font-style")) {
                        inlineStyleNode.setAttribute("font-style",something[1]);

                        //Font weight
                    }else if(something[0].equalsIgnoreCase("font-weight")) {
                        inlineStyleNode.setAttribute("font-weight",something[1]);

                    }else if(something[0].equalsIgnoreCase("v-text-align")) {
                        inlineStyleNode.setAttribute("v-text-align",something[1]);
                    }
                }
            }
        }
        return inlineStyleNode;
    }
}
