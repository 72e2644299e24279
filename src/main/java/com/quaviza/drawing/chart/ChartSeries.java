/*
 * Reads a series' values, categories, marker symbol and name from its child elements. Each getter
 * casts the named child to a typed node and delegates to it. ChartTypeNode calls these getters
 * once per series to build its per-series lists.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

/**
 * One chart series. Each getter returns null when its child element is missing.
 */
public class ChartSeries extends ElementNode
{
    public ArrayList getYValues()
    {
        ArrayList result = null;
        ElementNode node = getChild("yVal");
        if (node != null)
        {
            // The yVal child is cast to NumericReference, so any other node type there throws
            // ClassCastException. xVal follows the same rule.
            result = ((NumericReference) node).getNumericValues();
        }
        return result;
    }

    public ArrayList getXValues()
    {
        ArrayList result = null;
        ElementNode node = getChild("xVal");
        if (node != null)
        {
            result = ((NumericReference) node).getNumericValues();
        }
        return result;
    }

    public ArrayList getCategories()
    {
        ArrayList result = null;
        ElementNode node = getChild("cat");
        if (node != null)
        {
            // The cat child must be a CategoryData.
            result = ((CategoryData) node).getCategoryNames();
        }
        return result;
    }

    public String getSymbol()
    {
        String result = null;
        ElementNode node = getChild("marker");
        if (node != null)
        {
            result = ((MarkerNode) node).getSymbol();
        }
        return result;
    }

    /**
     * Fallback order is literal "v" text, then rich text, then the value of the cell that the
     * strRef formula points at. The first non-null result wins.
     */
    public String getSeriesName()
    {
        String result = null;
        ElementNode node = getChild("tx");
        if (node != null)
        {
            // The tx child must be a RichTitle, or the cast throws.
            RichTitle richTitle = (RichTitle) node;
            result = richTitle.getText();
            if (result == null)
            {
                result = richTitle.getRichTitleText();
            }
            if (result == null)
            {
                result = richTitle.getCellReference();
            }
        }
        return result;
    }

}
