package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;

/**
 * Holds a "blipFill" child and resolves the embedded blip
 * relationship ID through it.
 */
public class BlipFillHolder extends ElementNode {

    public BlipFillHolder() {
    }

    /**
    * Returns the blip reference, or null if no blipFill child.
    */
    public BlipReference getBlipFill() {
        // The "blipFill" child must be a BlipReference, or this cast throws.
        ElementNode blipFill = getChild("blipFill");
        return blipFill != null ? (BlipReference)blipFill : null;
    }

    /**
    * Returns the embedded blip reference from the blipFill child,
    * or null if no blipFill child exists.
    */
    public EmbedReference getEmbedReference() {
        BlipReference blipFill = getBlipFill();
        return blipFill != null ? blipFill.getEmbedReference() : null;
    }

    /**
    * Returns the relationship ID of the embedded blip,
    * or null if no embedded blip exists.
    */
    public String getEmbedId() {
        // Resolution runs from the "blipFill" child to its "blip" child, then to the "embed"
        // attribute. A missing step anywhere yields null rather than throwing.
        EmbedReference embeddedBlip = getEmbedReference();
        return embeddedBlip != null ? embeddedBlip.getEmbedId() : null;
    }
}
