/*
 * Holds shared constants and path helpers for package parts. The helpers find a parent directory,
 * build the matching relationships path, resolve ".." segments, and pick the namespace URI for a
 * kind code. They are static, keep no state and work only on "/"-separated strings.
 */
package com.quaviza.opc;

public class OpcUtil
{
    /**
     * Numeric type codes; ElementNode.type starts at TYPE_CODE_0.
     */
    public static Integer TYPE_CODE_0 = 0;

    public static Integer TYPE_CODE_1 = 1;

    public static Integer TYPE_CODE_2 = 2;

    public static Integer TYPE_CODE_3 = 3;

    public static Integer TYPE_CODE_4 = 4;

    public static Integer TYPE_CODE_5 = 5;

    public static Integer TYPE_CODE_6 = 6;

    public static Integer TYPE_CODE_7 = 7;

    public static Integer TYPE_CODE_8 = 8;

    public static Integer TYPE_CODE_9 = 9;

    public static Integer TYPE_CODE_10 = 10;

    public static Integer TYPE_CODE_11 = 11;

    public static Integer TYPE_CODE_12 = 12;

    public static Integer TYPE_CODE_13 = 13;

    public static Integer TYPE_CODE_14 = 14;

    public static Integer TYPE_CODE_15 = 15;

    public static Integer TYPE_CODE_16 = 16;

    public static Integer TYPE_CODE_17 = 17;

    public static Integer TYPE_CODE_18 = 18;

    public static Integer TYPE_CODE_19 = 19;

    public static String PRESENTATIONML_NS = "http://schemas.openxmlformats.org/presentationml/2006/main";

    public static String WORD_DRAWING_NS = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";

    public static String RELATIONSHIPS_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

    /**
     * Kind codes read by getNamespaceFor; any other number selects the presentation namespace.
     */
    public static int KIND_UNKNOWN = 0;

    public static int KIND_DRAWING = 1;

    public static int KIND_RELATIONSHIPS = 2;

    /**
     * "xl/worksheets/sheet1.xml" gives "xl/worksheets"; a path with no slash, or only a leading
     * one, gives an empty string.
     */
    public static String getParentDir(String path)
    {
        String result = "";
        int index = path.lastIndexOf("/");
        if (index > 0)
        {
            result = path.substring(0, index);
        }
        return result;
    }

    /**
     * For "xl/workbook.xml" the result is "xl/_rels/workbook.xml.rels"; a path without a slash
     * just gets "_rels/" put in front.
     */
    public static String getRelsPathFor(String path)
    {
        String result = "";
        int index = path.lastIndexOf("/");
        if (index > 0)
        {
            String parentDir = path.substring(0, index);
            String baseName = path.substring(index + 1, path.length());
            result = parentDir + "/_rels/" + baseName + ".rels";
        }
        else
        {
            result = "_rels/" + path + ".rels";
        }
        return result;
    }

    /**
     * For "xl/worksheets/../media/img.png" the ".." removes "worksheets", giving
     * "xl/media/img.png"; surplus ".." segments at the front are dropped, so "../a" gives "a".
     */
    public static String normalizePath(String path)
    {
        String result = "";
        String[] parts = path.split("/");
        // walks backwards; a ".." drops the segment in front of it
        int i = parts.length - 1;
        int skip = 0;
        while (i >= 0)
        {
            String part = parts[i];
            if (part.equalsIgnoreCase(".."))
            {
                skip++;
                i--;
            }
            else if (skip > 0)
            {
                skip--;
                i--;
            }
            else
            {
                if (result.length() != 0)
                {
                    part = part + "/" + result;
                }
                result = part;
                i--;
            }
        }
        return result;
    }

    /**
     * Checks KIND_DRAWING, then KIND_RELATIONSHIPS, and falls back to the presentation namespace
     * for KIND_UNKNOWN or any unrecognised value.
     */
    public static String getNamespaceFor(int type)
    {
        String result = PRESENTATIONML_NS;
        if (type == KIND_DRAWING)
        {
            result = WORD_DRAWING_NS;
        }
        else if (type == KIND_RELATIONSHIPS)
        {
            result = RELATIONSHIPS_NS;
        }
        return result;
    }
}
