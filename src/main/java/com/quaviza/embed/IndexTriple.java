/*
 * Three fixed ints that serve as the source of an offset-based StructureRange.
 */
package com.quaviza.embed;

public class IndexTriple {
    final int first;
    final int second;
    final int third;

    public IndexTriple(int i, int j, int k)
    {
        first = i;
        second = j;
        third = k;
    }
}
