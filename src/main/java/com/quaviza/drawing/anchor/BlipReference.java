package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;

/**
 * Blip (binary large image or picture) reference element.
 */
public class BlipReference extends ElementNode {

    /** BLIP reference */
    public BlipReference() {
    }

    /**
    * Returns the embedded blip reference containing the
    * r:embed relationship ID, or null if no blip child.
    */
    public EmbedReference getEmbedReference() {
        // The "blip" child must be an EmbedReference. Another node type stored there makes the
        // cast throw.
        ElementNode blip = getChild("blip");
        return blip != null ? (EmbedReference)blip : null;
    }
}
