/*
 * Derives paths from the node's value, a part path: "/xl/workbook.xml" gives the parent "/xl" and
 * the rels path "/xl/_rels/workbook.xml.rels". A null value gives null, and a non-null value is
 * expected to contain a slash.
 */
package com.quaviza.opc;

public class PartName extends ElementNode
{
    public String getParentDir()
    {
        String result = null;
        if (value != null)
        {
            int index = value.lastIndexOf("/");
            result = value.substring(0, index);
        }
        return result;
    }

    public String getRelsPath()
    {
        String result = null;
        if (value != null)
        {
            int index = value.lastIndexOf("/");
            String parentDir = value.substring(0, index);
            String baseName = value.substring(index + 1, value.length());
            result = parentDir + "/_rels/" + baseName + ".rels";
        }
        return result;
    }
}
