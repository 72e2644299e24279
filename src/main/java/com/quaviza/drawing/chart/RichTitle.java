/*
 * Reads title text in three ways: paragraph text from a "rich" child via RichTextNode, the plain
 * value of a "v" child, or a worksheet cell found from the formula of a "strRef" child. Each
 * returns null when its child is missing.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.CellReference;
import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.XlsxParser;

public class RichTitle extends ElementNode
{
    public String getRichTitleText()
    {
        String result = null;
        ElementNode node = getChild("rich");
        if(node != null)
        {
            result = ((RichTextNode)node).getParagraphText();
        }
        return result;
    }

    public String getText()
    {
        String result = null;
        ElementNode node = getChild("v");
        if (node != null)
        {
            result = node.getValue();
        }
        return result;
    }

    public String getCellReference()
    {
        String result = null;
        ElementNode node = getChild("strRef");
        if (node != null)
        {
            CellReference cr = CellReference
                    .parseAbsoluteRef(((StrRefNode) node).getFormulaText());
            // A null parse result means the formula is not a "$col$row" reference, and then no
            // cell is read.
            if (cr != null)
            {
                result = XlsxParser.getCell(cr.row, cr.column);
            }
        }
        return result;
    }

}
