/*
 * Builds a RunPropertyMap for one run-properties block. initElement creates the map, and
 * onElementStart turns each recognised element into an XmlNode stored under a fixed key; spacing
 * and w are instead written straight onto the map as attributes. Fill elements and rPrChange go to
 * a child handler, whose model onElementEnd later files under that model's own name. The b, i,
 * strike and vanish elements share one on/off rule: 1, true, yes or on (any case) give "1", and
 * any other val gives "0". The finished map is the model a parent handler such as
 * ParagraphStyleParser collects.
 */
package com.SyneDor.docx2html.parse.properties;

import com.SyneDor.docx2html.chart.model.GradientFillReader;
import com.SyneDor.docx2html.chart.model.NoFillParser;
import com.SyneDor.docx2html.chart.model.SolidFillParser;
import com.SyneDor.docx2html.drawing.BlipFillParser;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.properties.RunPropertyMap;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.DocumentRenderer;

import org.xml.sax.Attributes;

public class RunPropertiesParser extends ElementHandler {

    public RunPropertiesParser(DocumentRenderer listener) {
        super(listener);
    }


    @Override
    public void onText(char[] ch, int start, int length) {

    }

    /**
     * Element names are compared without case, and elements matching no branch are ignored.
     */
    @Override
    public void onElementStart(String uri, String localName, String name, Attributes attributes) {
        // rStyle, sz, szCs and vertAlign carry their val as the node value. The node is stored
        // even when val is absent, with its value left unset. sz and szCs stay separate keys.
        if (localName.equalsIgnoreCase("rStyle")) {
            XmlNode rStyleNode = new XmlNode();
            String style = attributes.getValue(Constants.getNamespace(0), "val");

            if (style != null) {
                rStyleNode.value = style;
            }
            model.putChild("rStyle",rStyleNode);
        } else  if (localName.equalsIgnoreCase("sz")) {
            XmlNode fontSizeNode = new XmlNode();
            String size = attributes.getValue(Constants.getNamespace(0), "val");

            if (size != null) {
                fontSizeNode.value = size;
            }
            model.putChild("sz",fontSizeNode);
        } else  if (localName.equalsIgnoreCase("szCs")) {
            XmlNode fontSizeNode = new XmlNode();
            String size = attributes.getValue(Constants.getNamespace(0), "val");

            if (size != null) {
                fontSizeNode.value = size;
            }
            model.putChild("szCs",fontSizeNode);
        } else  if (localName.equalsIgnoreCase("rFonts")) {
            // rFonts keeps the font names for cs, eastAsia, hAnsi and ascii, plus the hint, as
            // attributes on a single node. Each is set only when present on the element.
            XmlNode fontSizeNode = new XmlNode();
            String complexScript = attributes.getValue(Constants.getNamespace(0), "cs");
            String eastAsia = attributes.getValue(Constants.getNamespace(0), "eastAsia");
            String highAnsi = attributes.getValue(Constants.getNamespace(0), "hAnsi");
            String ascii = attributes.getValue(Constants.getNamespace(0), "ascii");
            String hint = attributes.getValue(Constants.getNamespace(0), "hint");

            if (complexScript != null) {
                fontSizeNode.setAttribute("cs",complexScript);
            }

            if (eastAsia != null) {
                fontSizeNode.setAttribute("eastAsia",eastAsia);
            }
            if (highAnsi != null) {
                fontSizeNode.setAttribute("hAnsi",highAnsi);
            }
            if (ascii != null) {
                fontSizeNode.setAttribute("ascii",ascii);
            }

            if (hint != null) {
                fontSizeNode.setAttribute("hint",hint);
            }

            model.putChild("rFonts",fontSizeNode);
        } else  if (localName.equalsIgnoreCase("b")) {
            // On/off property: "1", "true", "yes" or "on" map to "1" and any other val maps to "0". With
            // no val the value is left unset.
            XmlNode boldNode = new XmlNode();
            String bold = attributes.getValue(Constants.getNamespace(0), "val");
            if (bold != null) {
                if(bold.equalsIgnoreCase("1")
                        || bold.equalsIgnoreCase("true")
                        || bold.equalsIgnoreCase("yes") || bold.equalsIgnoreCase("on")) {
                    boldNode.value = "1";
                }else {
                    boldNode.value = "0";
                }
            }
            model.putChild("b",boldNode);
        }  else  if (localName.equalsIgnoreCase("bdr")) {
            // Border and shading reuse the AttributeHelper copies, so their nodes carry the same
            // attribute names as the source element.
            XmlNode bdr = AttributeHelper.borderAttributes(attributes);
            model.putChild("bdr",bdr);
        } else  if (localName.equalsIgnoreCase("color")) {
            XmlNode complexScript = new XmlNode();
            // Text color keeps the literal val plus the optional theme color, tint and shade as
            // attributes, each only when present.
            String color = attributes.getValue(Constants.getNamespace(0), "val");
            //Optional theme color
            String themeColor = attributes.getValue(Constants.getNamespace(0), "themeColor");

            String themeTint = attributes.getValue(Constants.getNamespace(0), "themeTint");

            String themeShade = attributes.getValue(Constants.getNamespace(0), "themeShade");

            if (color != null) {
                complexScript.setAttribute("val",color);
            }

            if (themeColor != null) {
                complexScript.setAttribute("themeColor",themeColor);
            }
            if (themeTint != null) {
                complexScript.setAttribute("themeTint",themeTint);
            }
            if (themeShade != null) {
                complexScript.setAttribute("themeShade",themeShade);
            }
            model.putChild("color",complexScript);
        } else  if (localName.equalsIgnoreCase("highlight")) {
            XmlNode highlightNode = new XmlNode();
            String highlight = attributes.getValue(Constants.getNamespace(0), "val");

            // Unlike the other single-value elements, highlight is stored only when it has a val,
            // so a bare highlight element adds nothing to the map.
            if (highlight != null) {
                highlightNode.value = highlight;
                model.putChild("highlight",highlightNode);
            }

        } else if (localName.equalsIgnoreCase("i")) {
            XmlNode boldNode = new XmlNode();
            String bold = attributes.getValue(Constants.getNamespace(0), "val");
            // Italic starts at "1", so an i element without val gives "1", whereas a bare b leaves
            // its value unset. With a val the shared on/off rule applies; for example, val="false"
            // gives "0".
            boldNode.value = "1";
            boldNode.value = "1";
            if (bold != null) {
                if(bold.equalsIgnoreCase("1")
                        || bold.equalsIgnoreCase("true")
                        || bold.equalsIgnoreCase("yes") || bold.equalsIgnoreCase("on")) {
                    boldNode.value = "1";
                }else {
                    boldNode.value = "0";
                }
            }
            model.putChild("i",boldNode);
        } else if (localName.equalsIgnoreCase("strike") || localName.equalsIgnoreCase("dstrike")) {
            XmlNode strikeNode = new XmlNode();
            String strikeVal = attributes.getValue(Constants.getNamespace(0), "val");

            if (strikeVal != null) {
                if(strikeVal.equalsIgnoreCase("1")
                        || strikeVal.equalsIgnoreCase("true")
                        || strikeVal.equalsIgnoreCase("yes") || strikeVal.equalsIgnoreCase("on")) {
                    strikeNode.value = "1";
                }else {
                    strikeNode.value = "0";
                }
            }
            model.putChild(localName,strikeNode);
        } else  if (localName.equalsIgnoreCase("u")) {
            // Underline keeps its style val, color and theme color attributes on one node. Only
            // attributes present on the element are set.
            XmlNode underline = new XmlNode();
            String underLineStyle = attributes.getValue(Constants.getNamespace(0), "val");
            String color = attributes.getValue(Constants.getNamespace(0), "color");
            //Optional theme color
            String themeColor = attributes.getValue(Constants.getNamespace(0), "themeColor");

            String themeTint = attributes.getValue(Constants.getNamespace(0), "themeTint");

            String themeShade = attributes.getValue(Constants.getNamespace(0), "themeShade");

            if (underLineStyle != null) {
               underline.setAttribute("val",underLineStyle);
            }

            if (color != null) {
                underline.setAttribute("color",color);
            }

                if (themeColor != null) {
                    underline.setAttribute("themeColor",themeColor);
                }

                if (themeTint != null) {
                    underline.setAttribute("themeTint",themeTint);
                }

                if (themeShade != null) {
                    underline.setAttribute("themeShade",themeShade);
                }

            model.putChild("u",underline);
        } else  if (localName.equalsIgnoreCase("vertAlign")) {
            XmlNode vertAlign = new XmlNode();
            String type = attributes.getValue(Constants.getNamespace(0), "val");

            if (type != null) {
                vertAlign.value = type;
            }
            model.putChild("vertAlign",vertAlign);
        } else  if (localName.equalsIgnoreCase("shd")) {
            XmlNode shd = AttributeHelper.shadingAttributes(attributes);
            model.putChild("shd",shd);
        } else  if (localName.equalsIgnoreCase("shadow")) {
            XmlNode shadowNode = new XmlNode();
            // These lookups use local names that include the "w14:" text, in the namespace from
            // Constants.getNamespace(0). Whatever they find is stored under the same prefixed
            // keys, and the same applies to textOutline below.
            String blur = attributes.getValue(Constants.getNamespace(0), "w14:blurRad");
            String dist = attributes.getValue(Constants.getNamespace(0), "w14:dist");
            String dir = attributes.getValue(Constants.getNamespace(0), "w14:dir");
            String sx = attributes.getValue(Constants.getNamespace(0), "w14:sx");

            if (blur != null) {
                shadowNode.setAttribute("w14:blurRad",blur);
            }
            if (dist != null) {
                shadowNode.setAttribute("w14:dist",dist);
            }
            if (dir != null) {
                shadowNode.setAttribute("w14:dir",dir);
            }
            if (sx != null) {
                shadowNode.setAttribute("w14:sx",sx);
            }

            model.putChild("shadow",shadowNode);

        } else  if (localName.equalsIgnoreCase("textOutline")) {
            XmlNode outlineNode = new XmlNode();
            String w = attributes.getValue(Constants.getNamespace(0), "w14:w");
            if (w != null) {
                outlineNode.setAttribute("w14:w",w);
            }
            model.putChild("textOutline",outlineNode);
        }  else  if (localName.equalsIgnoreCase("vanish")) {
            XmlNode shd = new XmlNode();
            // vanish defaults to "1" like i, so a bare vanish element gives "1". A val such as "0"
            // or "false" gives "0".
            shd.value = "1";
            String vanish = attributes.getValue(Constants.getNamespace(0), "val");

            if (vanish != null) {
                if(vanish.equalsIgnoreCase("1")
                        || vanish.equalsIgnoreCase("true")
                        || vanish.equalsIgnoreCase("yes") || vanish.equalsIgnoreCase("on")) {
                    shd.value = "1";
                }else {
                    shd.value = "0";
                }
            }

            model.putChild("vanish",shd);
        } else  if (localName.equalsIgnoreCase("noFill")) {
            // Fill elements are parsed by dedicated child handlers. Their models reach the map
            // only through onElementEnd, keyed by the child model's name.
            child = new NoFillParser(listener);
            child.beginElement(uri, localName,name, attributes);
        } else  if (localName.equalsIgnoreCase("solidFill")) {
            child = new SolidFillParser(listener);
            child.beginElement(uri, localName,name, attributes);
        } else if (localName.equalsIgnoreCase("gradFill")) {
            child = new GradientFillReader(listener);
            child.beginElement(uri,localName,name,attributes);
        } else  if (localName.equalsIgnoreCase(Constants.blipFill)) {
            child = new BlipFillParser(listener);
            child.beginElement(uri,localName,name,attributes);
        }else if (localName.equalsIgnoreCase("spacing")) {
            // spacing and w become attributes of the map itself rather than child nodes. The raw
            // val is stored even when it is null because the attribute is absent.
            String val = attributes.getValue(Constants.getNamespace(0), "val");
            model.setAttribute("spacing",val);
        } else  if (localName.equalsIgnoreCase("w")) {
            String val = attributes.getValue(Constants.getNamespace(0), "val");
          model.setAttribute("w",val);
        } else if(localName.equalsIgnoreCase("rPrChange")) {
            // rPrChange is passed to whatever getNextHandler returns. Its model, if any, is filed
            // by onElementEnd like any other child's.
            child = this.getNextHandler();
            child.beginElement(uri, localName, name, attributes);
        }
    }

    @Override
    public void initElement(String uri, String localName, String name, Attributes attributes) {
        // A new map per block keeps the properties of separate runs or styles apart.
        model = new RunPropertyMap();
    }

    @Override
    public void onElementEnd(String uri, String localName, String name) {
        // Files the current child's model under that model's own name, and adds nothing when the
        // child has no model. Relies on child having been assigned earlier by onElementStart.
        XmlNode childModel = child.getModel();
        if (childModel !=null) {
            String nodeName = childModel.name;
            model.putChild(nodeName,childModel);
        }
    }
}
