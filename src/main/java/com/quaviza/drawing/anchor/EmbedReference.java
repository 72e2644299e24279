package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;

/**
 * Embed reference element.
 */
public class EmbedReference extends ElementNode {

    /** Embed reference */
    public EmbedReference() {
    }

    /**
    * Returns the relationship ID from the r:embed attribute.
    */
    public String getEmbedId() {
        // Looked up under the bare key "embed", not "r:embed".
        return getAttribute("embed");
    }
}
