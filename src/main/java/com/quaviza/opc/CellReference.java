/*
 * Converts cell references into one-based row and column numbers, and turns column numbers back
 * into letters. parseCellRef takes a relative form such as "AB12", and parseAbsoluteRef takes a
 * dollar-marked form such as "$B$3". Both parsers swallow exceptions, so a caller gets either null
 * or an object whose fields may still be -1.
 */
package com.quaviza.opc;

public class CellReference
{
    /**
     * -1 marks a field the parser never set; parsed values are one-based, so column A is 1.
     */
    public int column = -1;

    public int row = -1;

    /**
     * Null input gives null; any other input yields an object, even if parsing fails partway.
     */
    public static CellReference parseCellRef(String ref)
    {
        CellReference result = null;
        if (ref != null)
        {
            result = new CellReference();
            int length = ref.length();
            ref = ref.toUpperCase();
            try
            {
                int i;
                for (i = 0; i < length; i++)
                {
                    if (ref.charAt(i) >= '0' && ref.charAt(i) <= '9')
                    {
                        break;
                    }
                }
                String col = ref.substring(0, i);
                String r = ref.substring(i);
                result.row = Integer.parseInt(r);
                result.column = 0;
                int mult = 26;
                // Letters are read right to left with weights 1, 26 and 676: for "AB", B gives 2
                // and A adds 1 * 26, so the column is 28.
                for (int m = 0; m < col.length(); m++)
                {
                    char ch = col.charAt(col.length() - m - 1);
                    int c = (char) (ch - 'A') + 1;
                    if (m == 0)
                    {
                        result.column = c;
                    }
                    else
                    {
                        result.column += (c * mult);
                        mult *= 26;
                    }
                }
            }
            catch (Exception ex)
            {
            }
        }
        return result;
    }

    public static CellReference parseAbsoluteRef(String ref)
    {
        CellReference result = null;
        result = new CellReference();
        ref = ref.toUpperCase();
        try
        {
            // The first "$" marks where the column letters start, and anything before it is
            // ignored; for "SHEET1!$B$3" the remainder is "B$3".
            int i = ref.indexOf("$");
            if (i != -1)
            {
                if (i < ref.length() - 2)
                {
                    // assuming $ is before column identifiers
                    String cr = ref.substring(i + 1);
                    i = cr.indexOf("$");
                    // The second "$" must follow at least one letter and come before at least one
                    // row digit; otherwise the result is null.
                    if (i != 0 && i != -1)
                    {
                        if (i < cr.length() - 1)
                        {
                            String col = cr.substring(0, i);
                            String r = cr.substring(i + 1);
                            result.row = Integer.parseInt(r);
                            int baseVal = (int) 'A';
                            int maxVal = (int) 'Z';
                            result.column = 0;
                            // Letters accumulate left to right, multiplying by 26 each step: "AB"
                            // gives 1, then 1 * 26 + 2 = 28. Any character outside A to Z gives
                            // null.
                            for (int m = 0; m < col.length(); m++)
                            {
                                int c = col.charAt(m);
                                if (c >= baseVal && c <= maxVal)
                                {
                                    c -= baseVal;
                                    result.column = result.column * 26 + (c + 1);
                                }
                                else
                                {
                                    result = null;
                                    break;
                                }
                            }
                        }
                        else
                        {
                            result = null;
                        }
                    }
                    else
                    {
                        result = null;
                    }
                }
                else
                {
                    result = null;
                }
            }
            else
            {
                result = null;
            }

        }
        catch (Exception ex)
        {
        }
        return result;

    }

    /**
     * Reverses the letter encoding: 28 leaves remainder 1, so "B", then (28 - 1) / 26 = 1 gives
     * "A", for "AB". Zero or a negative number yields an empty string.
     */
    public static String columnName(int column)
    {
        String colName = "";
        while (column > 0)
        {
            int m = ((column - 1) % 26);
            colName = ((char) (m + (int) 'A')) + colName;
            column = ((column - m) / 26);
        }
        return colName;
    }
}
