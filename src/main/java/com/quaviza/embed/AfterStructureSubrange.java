/*
 * A POI Range over offsets i to j inside parent range ak that keeps a StructureWalker as owner;
 * toString prefixes a label.
 */
package com.quaviza.embed;

import org.apache.poi.hwpf.usermodel.Range;

class AfterStructureSubrange extends Range {
    final StructureWalker owner;

    AfterStructureSubrange(StructureWalker structurewalker, int i, int j, Range ak)
    {
        super(i, j, ak);
        owner = structurewalker;
    }

    @Override
    public String toString()
    {
        return "AfterStructureSubrange " + super.toString();
    }
}
