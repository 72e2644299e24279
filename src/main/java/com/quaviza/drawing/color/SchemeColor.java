package com.quaviza.drawing.color;

/**
 * Color named by a theme slot. The schema limits val to the sixteen tokens below, such as bg1,
 * tx1, accent1 to accent6, or hlink.
 */
public class SchemeColor extends ColorElement {
	/*
			<xsd:simpleType name="ST_SchemeColorVal">
  <xsd:restriction base="xsd:token">
    <xsd:enumeration value="bg1"/>
    <xsd:enumeration value="tx1"/>
    <xsd:enumeration value="bg2"/>
    <xsd:enumeration value="tx2"/>
    <xsd:enumeration value="accent1"/>
    <xsd:enumeration value="accent2"/>
    <xsd:enumeration value="accent3"/>
    <xsd:enumeration value="accent4"/>
    <xsd:enumeration value="accent5"/>
    <xsd:enumeration value="accent6"/>
    <xsd:enumeration value="hlink"/>
    <xsd:enumeration value="folHlink"/>
    <xsd:enumeration value="dk1"/>
    <xsd:enumeration value="lt1"/>
    <xsd:enumeration value="dk2"/>
    <xsd:enumeration value="lt2"/>
  </xsd:restriction>
</xsd:simpleType>	 */
	
	public String toCss() {
			return null;
	}
	
}
