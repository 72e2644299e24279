package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

/**
 * Adds nothing to ElementNode. StrRefNode reads the formula text from its value field.
 */
public class FormulaNode extends ElementNode
{
}
