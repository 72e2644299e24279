package com.quaviza.drawing.sax;

import com.quaviza.e.b.textprops.ParagraphPropertiesParser;

/**
 * Parses a pPr element with the shared paragraph properties parser.
 */
public class ParagraphPropsParser extends ParagraphPropertiesParser {
}
