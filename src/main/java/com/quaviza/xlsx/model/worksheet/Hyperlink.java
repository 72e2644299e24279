package com.quaviza.xlsx.model.worksheet;

import com.quaviza.opc.ElementNode;

public class Hyperlink extends ElementNode {
}
