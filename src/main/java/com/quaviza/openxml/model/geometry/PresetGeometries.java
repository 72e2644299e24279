/*
 * Gives lookup by preset name of shape definitions read from a classpath resource. The first call
 * loads every definition under the class lock. A SAX handler treats each element below the root as
 * one definition, which a fresh GeometryHandler builds from all events until the definition
 * closes. The map is created before loading, so a missing resource or parse failure leaves it
 * empty or partial and it is never reloaded.
 */
package com.quaviza.openxml.model.geometry;

import com.quaviza.geometry.GeometryHandler;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * The preset shape definitions (presetShapeDefinitions.xml shipped with Apache POI), each parsed
 * with GeometryHandler like a custGeom. Loaded on first use.
 */
public class PresetGeometries {
	private static final String RESOURCE = "/org/apache/poi/sl/draw/geom/presetShapeDefinitions.xml";
	/**
	 * Null until the first lookup; the preset name keys each definition.
	 */
	private static Map<String, GeometryDefinition> definitions = null;

	public static synchronized GeometryDefinition findDefinition(String preset) {
		if (definitions == null) {
			definitions = new HashMap<String, GeometryDefinition>();
			load();
		}
		// An unknown preset, or one that failed to load, gives null.
		return definitions.get(preset);
	}

	private static void load() {
		try {
			InputStream stream = PresetGeometries.class.getResourceAsStream(RESOURCE);
			// A missing resource leaves the map empty, so every lookup returns null.
			if (stream == null)
				return;
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness is needed so that localName, used as the preset name, is filled
			// in.
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(stream, new DefaultHandler() {
				int depth = 0;
				String name = null;
				ElementHandler handler = null;

				@Override
				public void startElement(String uri, String localName, String qName, Attributes atts) {
					depth++;
					// Depth 2 holds the children of the root, each one a shape definition named by
					// its element.
					if (depth == 2) {
						name = localName;
						handler = new GeometryHandler();
						handler.beginElement(uri, localName, qName, atts);
					} else if (handler != null) {
						// Deeper elements go to the current definition's handler.
						handler.startElement(uri, localName, qName, atts);
					}
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					// The definition ends when finishElement reports true, and only a
					// GeometryDefinition result is stored.
					if (handler != null && handler.finishElement(uri, localName, qName)) {
						if (handler.getResult() instanceof GeometryDefinition)
							definitions.put(name, (GeometryDefinition) handler.getResult());
						handler = null;
					}
					depth--;
				}
			});
			stream.close();
		} catch (Exception e) {
			// Errors are printed and swallowed, so lookups go on with whatever was stored.
			e.printStackTrace();
		}
	}
}
