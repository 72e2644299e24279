package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * No accessors here; data lives in inherited attributes and children.
 */
public class HslColorNode extends XmlNode {
}
