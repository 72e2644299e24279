package com.quaviza.ooxml.model.part;

import com.quaviza.openxml.model.diagram.ThemeContext;

/**
 * Relationships as built by RelationshipsParser.
 */
public class Relationships extends ThemeContext {
}
