package com.quaviza.xlsx.opc.chart;

import com.quaviza.opc.ElementNode;

/**
 * String reference element: holds its "f" formula and "strCache" points as children
 * (StrCacheHandler).
 */
public class StringReference extends ElementNode {
}
