/*
 * Parses the bundled preset shape XML once, on the first getPreset call under the class lock, into
 * a map from preset name to Geometry. A SAX handler keeps a stack of the open nodes, so the stack
 * size gives the depth. Elements at depth 2 become Geometry entries keyed by their local name.
 * Depth 3 children are stored by name, and anything deeper is appended in document order. Skipped
 * subtrees push null, so all their descendants are skipped too.
 */
package com.quaviza.core2.model.geometry;

import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.xlsx.archive.Geometry;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * The preset shape definitions (presetShapeDefinitions.xml shipped with Apache POI), each read into
 * a Geometry the way a custGeom is: avLst and gdLst with their gd guides in order, rect, and
 * pathLst with its paths and commands. Loaded on first use.
 */
public class PresetGeometries {
    private static final String RESOURCE = "/org/apache/poi/sl/draw/geom/presetShapeDefinitions.xml";
    /**
     * Stays null until the first getPreset call, and after that is filled only once.
     */
    private static Map definitions = null;

    public static synchronized Geometry getPreset(String preset) {
        if (definitions == null) {
            // The map is assigned before load runs, so a missing resource or a parse failure
            // leaves it empty or partial for good. Unknown presets then return null.
            definitions = new HashMap();
            load();
        }
        return (Geometry) definitions.get(preset);
    }

    /**
     * The node of a geometry element; depth 2 is the geometry itself.
     */
    public static XmlNode create(String localName, int depth) {
        XmlNode node;
        // Depth is checked before name, so any depth 2 element becomes a Geometry, whatever its
        // name.
        if (depth == 2) {
            node = new Geometry();
        } else if (localName.equals("avLst")) {
            node = new AdjustValues();
        } else if (localName.equals("pathLst")) {
            node = new PathList();
        } else if (localName.equals("path")) {
            node = new GeometryPath();
        } else if (localName.equals("moveTo")) {
            node = new MoveTo();
        } else if (localName.equals("lnTo")) {
            node = new LineTo();
        } else if (localName.equals("arcTo")) {
            node = new ArcTo();
        } else if (localName.equals("quadBezTo")) {
            node = new QuadBezierTo();
        } else if (localName.equals("cubicBezTo")) {
            node = new CubicBezierTo();
        } else {
            node = new XmlNode();
        }
        // Overwrites the name set by the constructors with the exact local name.
        node.name = localName;
        return node;
    }

    private static void load() {
        try {
            InputStream stream = PresetGeometries.class.getResourceAsStream(RESOURCE);
            if (stream == null) {
                return;
            }
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            // Namespace awareness makes localName the unprefixed element name that create and the
            // skip test compare against.
            factory.newSAXParser().parse(stream, new DefaultHandler() {
                final List stack = new ArrayList();

                @Override
                public void startElement(String uri, String localName, String qName, Attributes atts) {
                    // depth counts this element, so the root is depth 1 and the presets are depth
                    // 2.
                    int depth = stack.size() + 1;
                    XmlNode parent = depth > 2 ? (XmlNode) stack.get(stack.size() - 1) : null;
                    // Connection sites and adjust handles are not drawn; their subtrees are skipped
                    if (depth == 1 || (parent == null && depth > 2)
                            || (depth == 3 && (localName.equals("ahLst") || localName.equals("cxnLst")))) {
                        // null is pushed so that endElement still pops one entry per element, and
                        // null as a parent marks the descendants of this element to be skipped.
                        stack.add(null);
                        return;
                    }
                    XmlNode node = create(localName, depth);
                    for (int i = 0; i < atts.getLength(); i++) {
                        node.setAttribute(atts.getLocalName(i), atts.getValue(i));
                    }
                    if (depth == 2) {
                        definitions.put(localName, node);
                    } else if (depth == 3) {
                        // Depth 3 nodes such as avLst, gdLst, rect and pathLst are stored by name.
                        // Depth 4 and deeper, such as gd, path, commands and pt, are appended so
                        // that their order is kept.
                        parent.putChild(localName, node);
                    } else {
                        parent.addChild(node);
                    }
                    stack.add(node);
                }

                @Override
                public void endElement(String uri, String localName, String qName) {
                    // Each startElement pushes exactly one entry, so this pop always removes the
                    // entry of the element that is closing.
                    stack.remove(stack.size() - 1);
                }
            });
            stream.close();
        } catch (Exception e) {
            // Errors are printed and swallowed, and the map keeps whatever was parsed before the
            // failure.
            e.printStackTrace();
        }
    }
}
