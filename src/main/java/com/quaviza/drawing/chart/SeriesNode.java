package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

public class SeriesNode extends ElementNode
{
}
