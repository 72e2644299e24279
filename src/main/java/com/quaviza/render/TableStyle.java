package com.quaviza.render;

public class TableStyle {
	
	/*
		<style:table-properties
			style:width="14.281cm"
			fo:margin-left="0.059cm"
			fo:margin-top="0cm"
			fo:margin-bottom="0.165cm"
			table:align="center"
			style:may-break-between-rows="true"
		/>
		<style:table-column-properties
			style:column-width="2.263cm"
		/>
		<style:table-column-properties
			style:column-width="4.568cm"
		/>
	 
		<style:style style:name="ta2.C1" style:family="table-cell" style:parent-style-name="ta1.C2">
			<style:paragraph-properties fo:text-align="center"/>
			<style:text-properties fo:color="#000000" loext:opacity="100%" fo:font-size="10pt" fo:font-weight="bold" style:font-size-asian="10.5pt" style:font-size-complex="10pt"/>
	  		<style:table-cell-properties ...></style...
		</style:style>
		
	 */
	public Fill content = null;
	/**
	 * Each flag enables its TableCellStyles entry. Header row and first column return their format
	 * outright, while bands can be replaced by last row or last column.
	 */
	public boolean hasFirstRow = false;
	public boolean hasFirstColumn= false;
	public boolean hasLastRow= false;
	public boolean hasLastColumn= false;
	public boolean hasOddRowBands= false;
	public boolean hasOddColumnBands= false;
	public boolean hasBorders= false;
	public TableCellStyles styles = null;
	
}
