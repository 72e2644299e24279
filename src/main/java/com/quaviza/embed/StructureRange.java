/*
 * Holds the start and end offsets of a bookmark, field or IndexTriple together with the object
 * they came from, and orders ranges by start offset only.
 */
package com.quaviza.embed;

import org.apache.poi.hwpf.usermodel.Bookmark;

public final class StructureRange
    implements Comparable
{

    public final int start;
    public final int end;
    public final Object source;

    /**
     * obj is cast, so comparing with anything other than a StructureRange throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object obj)
    {
        return compareStart((StructureRange)obj);
    }

    public StructureRange(Bookmark range)
    {
        start = range.getStart();
        end = range.getEnd();
        source = range;
    }

    public StructureRange(IndexTriple indextriple, int i, int j)
    {
        start = i;
        end = j;
        source = indextriple;
    }

    public StructureRange(org.apache.poi.hwpf.usermodel.Field entry)
    {
        start = entry.getFieldStartOffset();
        end = entry.getFieldEndOffset();
        source = entry;
    }

    /**
     * Gives -1, 0 or 1 by start alone: starts 3 and 7 give -1, and equal starts give 0 even when
     * the ends differ.
     */
    public int compareStart(StructureRange structurerange)
    {
        return start >= structurerange.start ? start != structurerange.start ? 1 : 0 : -1;
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("Structure [").append(start).append("; ").append(end).append("): ").append(source.toString()).toString();
    }
}
