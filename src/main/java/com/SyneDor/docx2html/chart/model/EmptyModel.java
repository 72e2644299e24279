package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * no children
 *
 */
public class EmptyModel extends XmlNode {

}
