package com.quaviza.ooxml.model.part;

import com.quaviza.openxml.model.diagram.DiagramRelationships;

/**
 * Relationships as built by RelationshipsParser.
 */
public class Relationships extends DiagramRelationships {
}
