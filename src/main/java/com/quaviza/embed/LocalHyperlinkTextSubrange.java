/*
 * A POI Range over offsets i to j inside parent range ak that keeps a StructureWalker as owner;
 * toString gives only a fixed label.
 */
package com.quaviza.embed;

import org.apache.poi.hwpf.usermodel.Range;

class LocalHyperlinkTextSubrange extends Range {
    final StructureWalker owner;

    LocalHyperlinkTextSubrange(StructureWalker structurewalker, int i, int j, Range ak)
    {
        super(i, j, ak);
        owner = structurewalker;
    }

    @Override
    public String toString()
    {
        return "Local hyperlink text";
    }
}
