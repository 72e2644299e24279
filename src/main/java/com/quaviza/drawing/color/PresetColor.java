package com.quaviza.drawing.color;

/**
 * Color named by its required val attribute. The schema token list has parallel spellings, such as
 * darkGray, darkGrey, dkGray and dkGrey, or mediumBlue and medBlue. A lookup keyed on val must
 * list every spelling it accepts. Tokens are case-sensitive and not uniformly camel-case:
 * firebrick is all lower-case, while forestGreen is not.
 */
public class PresetColor extends ColorElement {
	/*
	<xsd:complexType name="CT_PresetColor">
  <xsd:attribute name="val" type="ST_PresetColorVal" use="required"/>
	</xsd:complexType>
	*/		
	/*
	<xsd:simpleType name="ST_PresetColorVal">
  <xsd:restriction base="xsd:token">
    <xsd:enumeration value="aliceBlue"/>
    <xsd:enumeration value="antiqueWhite"/>
    <xsd:enumeration value="aqua"/>
    <xsd:enumeration value="aquamarine"/>
    <xsd:enumeration value="azure"/>
    <xsd:enumeration value="beige"/>
    <xsd:enumeration value="bisque"/>
    <xsd:enumeration value="black"/>
    <xsd:enumeration value="blanchedAlmond"/>
    <xsd:enumeration value="blue"/>
    <xsd:enumeration value="blueViolet"/>
    <xsd:enumeration value="brown"/>
    <xsd:enumeration value="burlyWood"/>
    <xsd:enumeration value="cadetBlue"/>
    <xsd:enumeration value="chartreuse"/>
    <xsd:enumeration value="chocolate"/>
    <xsd:enumeration value="coral"/>
    <xsd:enumeration value="cornflowerBlue"/>
    <xsd:enumeration value="cornsilk"/>
    <xsd:enumeration value="crimson"/>
    <xsd:enumeration value="cyan"/>
    <xsd:enumeration value="darkBlue"/>
    <xsd:enumeration value="darkCyan"/>
    <xsd:enumeration value="darkGoldenrod"/>
    <xsd:enumeration value="darkGray"/>
    <xsd:enumeration value="darkGrey"/>
    <xsd:enumeration value="darkGreen"/>
    <xsd:enumeration value="darkKhaki"/>
    <xsd:enumeration value="darkMagenta"/>
    <xsd:enumeration value="darkOliveGreen"/>
    <xsd:enumeration value="darkOrange"/>
    <xsd:enumeration value="darkOrchid"/>
    <xsd:enumeration value="darkRed"/>
    <xsd:enumeration value="darkSalmon"/>
    <xsd:enumeration value="darkSeaGreen"/>
    <xsd:enumeration value="darkSlateBlue"/>
    <xsd:enumeration value="darkSlateGray"/>
    <xsd:enumeration value="darkSlateGrey"/>
    <xsd:enumeration value="darkTurquoise"/>
    <xsd:enumeration value="darkViolet"/>
    <xsd:enumeration value="dkBlue"/>
    <xsd:enumeration value="dkCyan"/>
    <xsd:enumeration value="dkGoldenrod"/>
    <xsd:enumeration value="dkGray"/>
    <xsd:enumeration value="dkGrey"/>
    <xsd:enumeration value="dkGreen"/>
    <xsd:enumeration value="dkKhaki"/>
    <xsd:enumeration value="dkMagenta"/>
    <xsd:enumeration value="dkOliveGreen"/>
    <xsd:enumeration value="dkOrange"/>
    <xsd:enumeration value="dkOrchid"/>
    <xsd:enumeration value="dkRed"/>
    <xsd:enumeration value="dkSalmon"/>
    <xsd:enumeration value="dkSeaGreen"/>
    <xsd:enumeration value="dkSlateBlue"/>
    <xsd:enumeration value="dkSlateGray"/>
    <xsd:enumeration value="dkSlateGrey"/>
    <xsd:enumeration value="dkTurquoise"/>
    <xsd:enumeration value="dkViolet"/>
    <xsd:enumeration value="deepPink"/>
    <xsd:enumeration value="deepSkyBlue"/>
    <xsd:enumeration value="dimGray"/>
    <xsd:enumeration value="dimGrey"/>
    <xsd:enumeration value="dodgerBlue"/>
    <xsd:enumeration value="firebrick"/>
    <xsd:enumeration value="floralWhite"/>
    <xsd:enumeration value="forestGreen"/>
    <xsd:enumeration value="fuchsia"/>
    <xsd:enumeration value="gainsboro"/>
    <xsd:enumeration value="ghostWhite"/>
    <xsd:enumeration value="gold"/>
    <xsd:enumeration value="goldenrod"/>
    <xsd:enumeration value="gray"/>
    <xsd:enumeration value="grey"/>
    <xsd:enumeration value="green"/>
    <xsd:enumeration value="greenYellow"/>
    <xsd:enumeration value="honeydew"/>
    <xsd:enumeration value="hotPink"/>
    <xsd:enumeration value="indianRed"/>
    <xsd:enumeration value="indigo"/>
    <xsd:enumeration value="ivory"/>
    <xsd:enumeration value="khaki"/>
    <xsd:enumeration value="lavender"/>
    <xsd:enumeration value="lavenderBlush"/>
    <xsd:enumeration value="lawnGreen"/>
    <xsd:enumeration value="lemonChiffon"/>
    <xsd:enumeration value="lightBlue"/>
    <xsd:enumeration value="lightCoral"/>
    <xsd:enumeration value="lightCyan"/>
    <xsd:enumeration value="lightGoldenrodYellow"/>
    <xsd:enumeration value="lightGray"/>
    <xsd:enumeration value="lightGrey"/>
    <xsd:enumeration value="lightGreen"/>
    <xsd:enumeration value="lightPink"/>
    <xsd:enumeration value="lightSalmon"/>
    <xsd:enumeration value="lightSeaGreen"/>
    <xsd:enumeration value="lightSkyBlue"/>
    <xsd:enumeration value="lightSlateGray"/>
    <xsd:enumeration value="lightSlateGrey"/>
    <xsd:enumeration value="lightSteelBlue"/>
    <xsd:enumeration value="lightYellow"/>
    <xsd:enumeration value="lime"/>
    <xsd:enumeration value="limeGreen"/>
    <xsd:enumeration value="linen"/>
    <xsd:enumeration value="ltBlue"/>
    <xsd:enumeration value="ltCoral"/>
    <xsd:enumeration value="ltCyan"/>
    <xsd:enumeration value="ltGoldenrodYellow"/>
    <xsd:enumeration value="ltGray"/>
    <xsd:enumeration value="ltGrey"/>
    <xsd:enumeration value="ltGreen"/>
    <xsd:enumeration value="ltPink"/>
    <xsd:enumeration value="ltSalmon"/>
    <xsd:enumeration value="ltSeaGreen"/>
    <xsd:enumeration value="ltSkyBlue"/>
    <xsd:enumeration value="ltSlateGray"/>
    <xsd:enumeration value="ltSlateGrey"/>
    <xsd:enumeration value="ltSteelBlue"/>
    <xsd:enumeration value="ltYellow"/>
    <xsd:enumeration value="magenta"/>
    <xsd:enumeration value="maroon"/>
    <xsd:enumeration value="medAquamarine"/>
    <xsd:enumeration value="medBlue"/>
    <xsd:enumeration value="medOrchid"/>
    <xsd:enumeration value="medPurple"/>
    <xsd:enumeration value="medSeaGreen"/>
    <xsd:enumeration value="medSlateBlue"/>
    <xsd:enumeration value="medSpringGreen"/>
    <xsd:enumeration value="medTurquoise"/>
    <xsd:enumeration value="medVioletRed"/>
    <xsd:enumeration value="mediumAquamarine"/>
    <xsd:enumeration value="mediumBlue"/>
    <xsd:enumeration value="mediumOrchid"/>
    <xsd:enumeration value="mediumPurple"/>
    <xsd:enumeration value="mediumSeaGreen"/>
    <xsd:enumeration value="mediumSlateBlue"/>
    <xsd:enumeration value="mediumSpringGreen"/>
    <xsd:enumeration value="mediumTurquoise"/>
    <xsd:enumeration value="mediumVioletRed"/>
    <xsd:enumeration value="midnightBlue"/>
    <xsd:enumeration value="mintCream"/>
    <xsd:enumeration value="mistyRose"/>
    <xsd:enumeration value="moccasin"/>
    <xsd:enumeration value="navajoWhite"/>
    <xsd:enumeration value="navy"/>
    <xsd:enumeration value="oldLace"/>
    <xsd:enumeration value="olive"/>
    <xsd:enumeration value="oliveDrab"/>
    <xsd:enumeration value="orange"/>
    <xsd:enumeration value="orangeRed"/>
    <xsd:enumeration value="orchid"/>
    <xsd:enumeration value="paleGoldenrod"/>
    <xsd:enumeration value="paleGreen"/>
    <xsd:enumeration value="paleTurquoise"/>
    <xsd:enumeration value="paleVioletRed"/>
    <xsd:enumeration value="papayaWhip"/>
    <xsd:enumeration value="peachPuff"/>
    <xsd:enumeration value="peru"/>
    <xsd:enumeration value="pink"/>
    <xsd:enumeration value="plum"/>
    <xsd:enumeration value="powderBlue"/>
    <xsd:enumeration value="purple"/>
    <xsd:enumeration value="red"/>
    <xsd:enumeration value="rosyBrown"/>
    <xsd:enumeration value="royalBlue"/>
    <xsd:enumeration value="saddleBrown"/>
    <xsd:enumeration value="salmon"/>
    <xsd:enumeration value="sandyBrown"/>
    <xsd:enumeration value="seaGreen"/>
    <xsd:enumeration value="seaShell"/>
    <xsd:enumeration value="sienna"/>
    <xsd:enumeration value="silver"/>
    <xsd:enumeration value="skyBlue"/>
    <xsd:enumeration value="slateBlue"/>
    <xsd:enumeration value="slateGray"/>
    <xsd:enumeration value="slateGrey"/>
    <xsd:enumeration value="snow"/>
    <xsd:enumeration value="springGreen"/>
    <xsd:enumeration value="steelBlue"/>
    <xsd:enumeration value="tan"/>
    <xsd:enumeration value="teal"/>
    <xsd:enumeration value="thistle"/>
    <xsd:enumeration value="tomato"/>
    <xsd:enumeration value="turquoise"/>
    <xsd:enumeration value="violet"/>
    <xsd:enumeration value="wheat"/>
    <xsd:enumeration value="white"/>
    <xsd:enumeration value="whiteSmoke"/>
    <xsd:enumeration value="yellow"/>
    <xsd:enumeration value="yellowGreen"/>
  </xsd:restriction>
</xsd:simpleType>
	 */
		
	public String toCss() {
			return null;
	}
	
}
