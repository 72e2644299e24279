/*
 * Reads a relationship's "Target" and "Key_Path" attributes, each null when unset.
 */
package com.quaviza.opc;

public class Relationship extends ElementNode
{
    public String getTarget()
    {
        return getAttribute("Target");
    }

    public String getPath()
    {
        return getAttribute("Key_Path");
    }
}
