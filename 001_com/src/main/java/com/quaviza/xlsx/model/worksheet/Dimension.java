package com.quaviza.xlsx.model.worksheet;

import com.quaviza.opc.ElementNode;

public class Dimension extends ElementNode {
}
