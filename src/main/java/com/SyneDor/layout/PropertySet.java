/*
 * Holds a block's shading, line styles, borders and spacing, and combines two such sets. mergeFrom
 * keeps this set's values and only fills gaps from the other set, while overlayFrom lets the other
 * set win wherever it sets a value. Null reference fields and zero spacing count as unset, and a
 * null argument leaves the set unchanged.
 */
package com.SyneDor.layout;

/**
 * Border, shading and spacing properties of a paragraph, table or cell. Each side's line style
 * and its border stay null until assigned.
 */
public class PropertySet
{
	public FillStyle shadingProps = null;
	public LineStyle borderProps = null;
	public LineStyle fontProps = null;
	public LineStyle paragraphProps = null;
	public LineStyle tabProps = null;
	public LineStyle frameProps = null;
	public LineStyle blockProps = null;
	public LineStyle pageProps = null;
	public LineStyle sectionProps = null;
	public LineStyle tableProps = null;
	public LineStyle characterProps = null;

	public BorderStyle topBorder = null;
	public BorderStyle bottomBorder = null;
	public BorderStyle leftBorder = null;
	public BorderStyle rightBorder = null;
	public BorderStyle innerBorder = null;

	/**
	 * Spacing uses 0 as unset. overlayFrom can never set a non-zero value back to 0, and mergeFrom
	 * never copies spacing.
	 */
	public int spacingBefore = 0;
	public int spacingAfter = 0;
	public int lineSpacing = 0;

	/**
	 * Fills only the properties missing here from p; values already set win.
	 */
	public void mergeFrom(PropertySet p)
	{
		if (p == null) return;
		// Only references are copied, so both sets then share the same style objects, and a change
		// made through one set is seen through the other.
		if (shadingProps == null) shadingProps = p.shadingProps;
		if (borderProps == null) borderProps = p.borderProps;
		if (fontProps == null) fontProps = p.fontProps;
		if (paragraphProps == null) paragraphProps = p.paragraphProps;
		if (tabProps == null) tabProps = p.tabProps;
		if (frameProps == null) frameProps = p.frameProps;
		if (blockProps == null) blockProps = p.blockProps;
		if (pageProps == null) pageProps = p.pageProps;
		if (sectionProps == null) sectionProps = p.sectionProps;
		if (tableProps == null) tableProps = p.tableProps;
		if (characterProps == null) characterProps = p.characterProps;
		if (topBorder == null) topBorder = p.topBorder;
		if (bottomBorder == null) bottomBorder = p.bottomBorder;
		if (leftBorder == null) leftBorder = p.leftBorder;
		if (rightBorder == null) rightBorder = p.rightBorder;
		// The three spacing ints are left out of the merge, so this set keeps its own spacing even
		// when it is 0.
		if (innerBorder == null) innerBorder = p.innerBorder;
	}

	/**
	 * Takes every property that p sets, over the ones held here.
	 */
	public void overlayFrom(PropertySet p)
	{
		if (p == null) return;
		if (p.shadingProps != null) shadingProps = p.shadingProps;
		if (p.borderProps != null) borderProps = p.borderProps;
		if (p.fontProps != null) fontProps = p.fontProps;
		if (p.paragraphProps != null) paragraphProps = p.paragraphProps;
		if (p.tabProps != null) tabProps = p.tabProps;
		if (p.frameProps != null) frameProps = p.frameProps;
		if (p.blockProps != null) blockProps = p.blockProps;
		if (p.pageProps != null) pageProps = p.pageProps;
		if (p.sectionProps != null) sectionProps = p.sectionProps;
		if (p.tableProps != null) tableProps = p.tableProps;
		if (p.characterProps != null) characterProps = p.characterProps;
		if (p.topBorder != null) topBorder = p.topBorder;
		if (p.bottomBorder != null) bottomBorder = p.bottomBorder;
		if (p.leftBorder != null) leftBorder = p.leftBorder;
		if (p.rightBorder != null) rightBorder = p.rightBorder;
		if (p.innerBorder != null) innerBorder = p.innerBorder;
		// A zero in p counts as unset. For example, p.spacingAfter 0 leaves 12 here as 12, while 6
		// replaces it.
		if (p.spacingBefore != 0) spacingBefore = p.spacingBefore;
		if (p.spacingAfter != 0) spacingAfter = p.spacingAfter;
		if (p.lineSpacing != 0) lineSpacing = p.lineSpacing;
	}
}
