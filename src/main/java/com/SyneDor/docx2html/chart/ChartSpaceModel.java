package com.SyneDor.docx2html.chart;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * Root model of a chart part (c:chartSpace), its children keyed by element name.
 */
public class ChartSpaceModel extends XmlNode {
}
