package com.quaviza.openxml.model.diagram;

import com.quaviza.ooxml.RelationshipTargetNode;

/**
 * Relationships of a diagram drawing, used to resolve its image ids.
 */
public class DiagramRelationships extends RelationshipTargetNode {
}
