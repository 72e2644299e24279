/*
 * A POI Range over offsets i to j inside parent range ak that keeps a StructureWalker as owner;
 * toString wraps the range text in a label.
 */
package com.quaviza.embed;

import org.apache.poi.hwpf.usermodel.Range;

class DeadFieldValueSubrangeLabeled extends Range {
    final StructureWalker owner;

    DeadFieldValueSubrangeLabeled(StructureWalker structurewalker, int i, int j, Range ak)
    {
        super(i, j, ak);
        owner = structurewalker;
    }

    @Override
    public String toString()
    {
        return "DeadFieldValueSubrange (" + super.toString() + ")";
    }
}
