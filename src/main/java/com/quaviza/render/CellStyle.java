package com.quaviza.render;

/**
 * Holder for what is drawn on a cell: fill, borders and diagonals.
 */
public class CellStyle {
	/*
	 * this refers to the graphics drawn on the cell:  solid fill, borders, diagonal lines...
	 * 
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

	<style:style style:name="ta2.C1" style:family="table-cell" style:parent-style-name="ta1.C2">
		<style:table-cell-properties fo:background-color="#cbdde1" style:vertical-align="middle" fo:padding="0.097cm" fo:border="0.05pt solid #000000"/>
	</style:style> 
	
 */
	
	public Fill content = null;
	public LineStyle borderTop = null;
	public LineStyle borderRight = null;
	public LineStyle borderBottom = null;
	public LineStyle borderLeft = null;
	/**
	 * CellFormat.mergeFrom does not copy the diagonal borders, so they come only from the format
	 * that owns this style.
	 */
	public LineStyle borderDiagonalDown = null;
	public LineStyle borderDiagonalUp = null;
	public LineStyle borderInsideHorizontal = null;
	public LineStyle borderInsideVertical= null;

}
