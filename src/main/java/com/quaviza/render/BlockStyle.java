package com.quaviza.render;

/**
 * Holder for a paragraph's fill, borders, padding and alignment. Borders start null and padding at
 * zero.
 */
public class BlockStyle {

	/*
		<style:style style:name="ABC_" style:family="paragraph" 
		style:parent-style-name="Heading_20_1">
			<style:paragraph-properties 	fo:text-align="justify"/>
			<style:text-properties fo:font-family="Cambria" style:font-family-asian="Cambria1" style:font-family-complex="Times New Roman1" />
		</style:style> 

		<style:style style:name="XYZ" style:family="paragraph" style:parent-style-name="Heading_20_2">
		 	<style:paragraph-properties 	fo:text-align="justify" style:writing-mode="lr-tb" style:border-line-width=""
		 		style:border-line-width-top="0.05pt solid #ffffff"
		 		fo:border-top="0.05pt solid #ffffff" ...>
		 	</style:paragraph-properties> 
		 	
		</style:style>
	 */
	
	public Fill content = null;
	public LineStyle borderTop = null;
	public LineStyle borderRight = null;
	public LineStyle borderBottom = null;
	public LineStyle borderLeft= null;
	public LineStyle borderDiagonalDown = null;
	public LineStyle borderDiagonalUp = null;
	public LineStyle borderInsideHorizontal = null;
	public LineStyle borderInsideVertical= null;
	public float paddingTop = 0;
	public float paddingRight = 0;
	public float paddingBottom = 0;
	public float paddingLeft = 0;
	public int alignment = 0;
	public boolean wrap = false;
	public boolean visible = true;
	public boolean anchorCenter = false;
}
