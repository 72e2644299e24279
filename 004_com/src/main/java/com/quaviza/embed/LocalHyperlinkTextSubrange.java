package com.quaviza.embed;

import org.apache.poi.hwpf.c.ak;

class LocalHyperlinkTextSubrange extends ak {
    final StructureWalker owner;

    LocalHyperlinkTextSubrange(StructureWalker structurewalker, int i, int j, ak ak)
    {
        super(i, j, ak);
        owner = structurewalker;
    }

    @Override
    public String toString()
    {
        // Fixed label; unlike the sibling subranges, the base range text is left out.
        return "Local hyperlink text";
    }
}
