/*
 * Parses a VML group into a VmlGroupModel tree. initElement reads the group's id, editas,
 * coordinate system, shape type and inline style into attributes, and putMeasure converts lengths
 * to points. As nested elements open, onElementStart starts a VmlShapeReader for shapes and
 * shapetypes or a new VmlGroupParser for groups, and stores wrap directly. onElementEnd then takes
 * the child's model: it registers shapetypes with the listener and attaches shapes and nested
 * groups. The listener's shapetype registry is shared state, so a shapetype must close before the
 * shapes that refer to it.
 */
package com.SyneDor.docx2html.drawing;

import android.text.TextUtils;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.DocxStyleUtils;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.ShapeModel;
import com.SyneDor.docx2html.model.drawing.VmlGroupModel;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.pattern.RegexExtractor;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Handles a VML group element. It builds a VmlGroupModel from the group's own attributes and
 * style, then collects nested shapes and groups as children.
 */
public class VmlGroupParser extends ElementHandler {
    public VmlGroupParser(DocumentRenderer docHandler) {
        super(docHandler);
    }

    @Override
    public void onElementStart(String uri, String localName, String name, Attributes attributes) {
        // The shape, rect, line, oval and roundrect elements all go through the same shape reader.
        // Element names are compared without regard to case.
        if (localName.equalsIgnoreCase("shape") || localName.equalsIgnoreCase("rect") || localName.equalsIgnoreCase("line") || localName.equalsIgnoreCase("oval") || localName.equalsIgnoreCase("roundrect")) {
            child = new VmlShapeReader(listener);
            child.beginElement(uri, localName, name, attributes);
        } else if (localName.equalsIgnoreCase("shapetype")) {
            // A shapetype is read by the same reader as a shape. The difference comes in
            // onElementEnd, which registers it instead of adding it to the group.
            child = new VmlShapeReader(listener);
            child.beginElement(uri, localName, name, attributes);
        } else if (localName.equalsIgnoreCase("group")) {
            // A nested group gets its own parser instance, so groups can nest to any depth.
            child = new VmlGroupParser(listener);
            child.beginElement(uri, localName, name, attributes);
        } else if (localName.equalsIgnoreCase("wrap")) {
            // wrap is stored on the group directly and no child handler is started for it.
            XmlNode wrap = new XmlNode();
            // Only the type attribute of wrap is kept. A missing type is passed on as null.
            wrap.setAttribute("type", attributes.getValue("type"));
            model.putChild("wrap", wrap);
        }
    }
    @Override
    public void initElement(String uri, String localName, String name, Attributes attributes) {
        // Each group element gets a new VmlGroupModel. Every attribute below is written onto it,
        // so it must be created first.
        model = new VmlGroupModel();
        String value = null;
        // id, editas and the coordinate values are copied as text. Attributes that are missing are
        // not set at all.
        value = attributes.getValue("id");
        String coordsize = attributes.getValue("coordsize");
        String coordorigin = attributes.getValue("coordorigin");
        String spt = attributes.getValue("o:spt");
        String editas = attributes.getValue("editas");
        if (value != null) {
            model.setAttribute("id", value);
        }
        if (editas != null) {
            model.setAttribute("editas", editas);
        }
        if (coordsize != null) {
            // Coordinate pairs are written as "x,y". They are stored only when both halves are
            // non-empty; e.g. "21600,21600" gives coordsizex=21600 and coordsizey=21600. Anything
            // after the second value is ignored.
            String[] tempvalue = coordsize.split(",");
            if (tempvalue.length > 1 && !TextUtils.isEmpty(tempvalue[0]) && !TextUtils.isEmpty(tempvalue[1])) {
                model.setAttribute("coordsizex", tempvalue[0]);
                model.setAttribute("coordsizey", tempvalue[1]);
            }
        }
        if (coordorigin != null) {
            // coordorigin follows the same rule as coordsize. For example, "-100,50" gives
            // coordoriginx=-100 and coordoriginy=50. "0," splits into a single element and ",5"
            // has an empty first half, so both are dropped.
            String[] tempvalue = coordorigin.split(",");
            if (tempvalue.length > 1 && !TextUtils.isEmpty(tempvalue[0]) && !TextUtils.isEmpty(tempvalue[1])) {
                model.setAttribute("coordoriginx", tempvalue[0]);
                model.setAttribute("coordoriginy", tempvalue[1]);
            }
        }
        if (spt != null) {
            // This builds the same "#"+id form under which shapetypes are registered; e.g. o:spt
            // 202 gives "#_x0000_t202". Without o:spt the type falls back to "#_x0000_t1".
            model.setAttribute("type", "#_x0000_t" + spt);
            // The raw o:spt value is kept alongside the type derived from it.
            model.setAttribute("o:spt", spt);
        } else {
            model.setAttribute("type", "#_x0000_t1");
        }
        String style = attributes.getValue(Constants.style);
        // With no style attribute the array is empty and the loop below does nothing.
        String[] styles = style != null ? style.split(";") : new String[0];
        // Each declaration is split at ';' and then at ':'. Entries missing a name or a value are
        // skipped, as are names not listed here. Only the name is trimmed, so the value is stored
        // exactly as written.
        for (int i = 0; i < styles.length; i++) {
            if (styles[i] != null) {
                // When a value contains further colons, only the text between the first and second
                // colon is kept. For example, "a:b:c" stores "b".
                String[] temps = styles[i].split(":");
                // The emptiness test runs before the name is trimmed. The value is never trimmed,
                // so " 10pt" reaches putMeasure with its leading space.
                if (temps.length > 1 && !TextUtils.isEmpty(temps[0]) && !TextUtils.isEmpty(temps[1])) {
                    temps[0] = temps[0].trim();
                    // Names are compared without regard to case, so Position and POSITION both
                    // match.
                    if (temps[0].equalsIgnoreCase(Constants.position)) {
                        model.setAttribute(Constants.position, temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase(Constants.width)) {
                        // Lengths go through putMeasure and are stored in points. The other
                        // properties are kept as raw text.
                        putMeasure(Constants.width, temps[1]);
                    } else if (temps[0].equalsIgnoreCase(Constants.height)) {
                        putMeasure(Constants.height, temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase("z-index")) {
                        // z-index is stored as text, so a negative value such as -1 keeps its
                        // sign.
                        model.setAttribute("z-index", temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase(Constants.marginLeft)) {
                        putMeasure(Constants.marginLeft, temps[1]);
                    } else if (temps[0].equalsIgnoreCase(Constants.marginTop)) {
                        putMeasure(Constants.marginTop, temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase("left")) {
                        // left and top are stored under their own keys, separate from margin-left
                        // and margin-top. Both forms are kept when both appear.
                        putMeasure("left", temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase("top")) {
                        putMeasure("top", temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase(Constants.flip)) {
                        model.setAttribute(Constants.flip, temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase(Constants.rotation)) {
                        model.setAttribute(Constants.rotation, temps[1]);
                    }
                   else  if (temps[0].equalsIgnoreCase(Constants.msoPositionHorizontal)) {
                        model.setAttribute(Constants.msoPositionHorizontal, temps[1]);
                    }
                    else  if (temps[0].equalsIgnoreCase(Constants.msoPositionVertical)) {
                        model.setAttribute(Constants.msoPositionVertical, temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase(Constants.msoWrapDistanceLeft)) {
                        // Wrap distances go through putMeasure like the margins, so they are
                        // stored in points.
                        putMeasure(Constants.msoWrapDistanceLeft, temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase(Constants.msoWrapDistanceRight)) {
                        putMeasure(Constants.msoWrapDistanceRight, temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase(Constants.msoWrapDistanceTop)) {
                        putMeasure(Constants.msoWrapDistanceTop, temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase(Constants.msoWrapDistanceBottom)) {
                        putMeasure(Constants.msoWrapDistanceBottom, temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase(Constants.msoPositionHorizontalRelative)) {
                        model.setAttribute(Constants.msoPositionHorizontalRelative, temps[1]);
                    }
                    else if (temps[0].equalsIgnoreCase(Constants.msoPositionVerticalRelative)) {
                        model.setAttribute(Constants.msoPositionVerticalRelative, temps[1]);
                    }
                }
            }
        }
    }

    // converts a length to points and stores it under the given key
    private void putMeasure(String rel, String value) {
        // Only the first number in the value is used, and a value with no number leaves the key
        // unset. The unit is found by substring in the order pt, in, px, with anything else
        // treated as twips. For example, "1.5in" gives 108.0, "96px" gives 72.0 and "1440" gives
        // 72.0. A pt value is stored as the extracted text, without reformatting.
        ArrayList<String> relValues = RegexExtractor.extractNumbers(value);
        if(relValues!=null && relValues.size()>0) {
            // These are substring tests on the whole value, and the first unit found wins.
            if (value.contains("pt")) {
                model.setAttribute(rel, relValues.get(0));
            } else if (value.contains("in")) {
                // A number that fails to parse becomes 0 rather than aborting the element.
                float temp = DocxStyleUtils.parseFloatOr(relValues.get(0), 0f) * 72;
                // String.valueOf formats the float, so 108 is stored as "108.0".
                model.setAttribute(rel, String.valueOf(temp));
            } else if (value.contains("px")) { //1px = 0.75pt
                // For example, "10px" gives 10*72/96 = 7.5.
                float temp = DocxStyleUtils.parseFloatOr(relValues.get(0), 0f) * 72 / 96;
                model.setAttribute(rel, String.valueOf(temp));
            } else { //default unit is twip
                // A bare number is divided by 20, so "240" gives 12.0. Units not tested above,
                // such as cm, also land here: "2cm" gives 0.1.
                float temp = DocxStyleUtils.parseFloatOr(relValues.get(0), 0f) / 20;
                model.setAttribute(rel, String.valueOf(temp));
            }
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String name) {
        // Shapetypes are registered with the listener under "#"+id so that later shapes can point
        // at them. A shapetype is never added to the group itself.
        XmlNode childNode = child.getModel();
        if (childNode != null) {
            // The choice is made by the closing element's localName, not by the model type. A
            // shapetype's model is a ShapeModel and so carries typeShape just like a shape.
            if (localName.equalsIgnoreCase("shapetype")) {
                // With no listener there is nowhere to register the shapetype, and it is dropped.
                if (listener != null) {
                    ShapeModel shapetypeModel = (ShapeModel) childNode;
                    // A shapetype without an id is registered under "#null" by string
                    // concatenation.
                    String idValue = shapetypeModel.getAttribute("id");
                    listener.registerShapeType("#"+idValue, shapetypeModel);
                }
            }
            else if(childNode.type == Constants.typeShape) {
                ShapeModel shapeModel = (ShapeModel) childNode;
                // Lookup uses the exact string. For example, type "#_x0000_t202" finds a shapetype
                // whose id was "_x0000_t202".
                String typeValue = shapeModel.getAttribute("type");
                if(typeValue != null) {
                    // The type is resolved when the shape closes, so only shapetypes registered
                    // before that point can be attached.
                    ShapeModel shapetype = listener.findShapeType(typeValue);
                    if(shapetype != null) {
                        // A shape whose type matches no registered shapetype gets no shapetype
                        // child.
                        shapeModel.putChild("shapetype", shapetype);
                    }
                }
                // A shape is added whether or not its type resolved.
                model.addChild(childNode);
            }
            else if(childNode.type == Constants.typeVmlGroup) {
                // Nested groups come from a nested VmlGroupParser and are added as built.
                model.addChild(childNode);
            }
        }
    }
}
