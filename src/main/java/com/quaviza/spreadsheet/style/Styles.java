package com.quaviza.spreadsheet.style;

import com.quaviza.format.NumberHelper;
import com.quaviza.opc.ElementNode;

/**
 * Root stylesheet node. Each getter finds its child by element name and casts it to the matching
 * class, so the tree must be built with those classes. Each getter returns null when the child is
 * absent. The index-based getters take positions within the lists: in the sample above, cellXfs
 * entry 11 has fontId="1", and getFont(1) gives the second font.
 */
public class Styles extends ElementNode {
	/*
   <styleSheet xmlns="http://schemas.openxmlformats.org/spreadsheetml/2006/main">
  <numFmts count="2">
    <numFmt numFmtId="164" formatCode="0\%"/>
    <numFmt numFmtId="165" formatCode="0.00\%"/>
  </numFmts>
  <fonts count="2" x14ac:knownFonts="1">
    <font>
      <sz val="10"/>
      <color theme="1"/>
      <name val="Arial"/>
    </font>
    <font>
      <sz val="10"/>
      <color theme="1"/>
      <name val="Arial"/>
    </font>
  </fonts>
  <fills count="2">
    <fill>
      <patternFill patternType="none"/>
    </fill>
    <fill>
      <patternFill patternType="gray125"/>
    </fill>
  </fills>
  <borders count="1">
    <border>
      <left/>
      <right/>
      <top/>
      <bottom/>
    </border>
  </borders>
  <cellStyleXfs count="20">
   ...
    <xf numFmtId="164" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="0" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="165" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="164" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="164" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="164" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="165" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="164" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="165" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="0" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="0" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="164" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="164" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
    <xf numFmtId="165" fontId="1" fillId="0" borderId="0" applyNumberFormat="0" applyFill="0" applyBorder="0" applyAlignment="1" applyProtection="1">
      <alignment vertical="bottom"/>
    </xf>
  </cellStyleXfs>
  <cellXfs count="23">
    <xf numFmtId="0" fontId="0" fillId="0" borderId="0" xfId="0"/>
    <xf numFmtId="0" fontId="0" fillId="0" borderId="0" xfId="0" applyAlignment="1">
      <alignment horizontal="center"/>
    </xf>
    <xf numFmtId="0" fontId="0" fillId="0" borderId="0" xfId="0" applyNumberFormat="1"/>
    <xf numFmtId="0" fontId="0" fillId="0" borderId="0" xfId="0" applyNumberFormat="1" applyAlignment="1">
      <alignment horizontal="center"/>
    </xf>
    ...
    <xf numFmtId="164" fontId="0" fillId="0" borderId="0" xfId="0" applyNumberFormat="1"/>
    <xf numFmtId="165" fontId="0" fillId="0" borderId="0" xfId="0" applyNumberFormat="1"/>
    <xf numFmtId="9" fontId="0" fillId="0" borderId="0" xfId="0" applyNumberFormat="1"/>
    <xf numFmtId="10" fontId="0" fillId="0" borderId="0" xfId="0" applyNumberFormat="1"/>
    <xf numFmtId="43" fontId="0" fillId="0" borderId="0" xfId="0" applyNumberFormat="1"/>
    <xf numFmtId="41" fontId="0" fillId="0" borderId="0" xfId="0" applyNumberFormat="1"/>
    <xf numFmtId="0" fontId="1" fillId="0" borderId="0" xfId="0" applyFont="1"/>
    <xf numFmtId="164" fontId="1" fillId="0" borderId="0" xfId="0" applyNumberFormat="1" applyFont="1"/>
    <xf numFmtId="165" fontId="1" fillId="0" borderId="0" xfId="0" applyNumberFormat="1" applyFont="1"/>
    <xf numFmtId="165" fontId="1" fillId="0" borderId="0" xfId="0" applyNumberFormat="1" applyFont="1" applyFill="1"/>
    <xf xfId="0" applyAlignment="1">
      <alignment vertical="center" wrapText="1"/>
    </xf>
    <xf numFmtId="164" fontId="0" fillId="0" borderId="0" xfId="0" applyNumberFormat="1" applyFill="1"/>
    <xf numFmtId="165" fontId="0" fillId="0" borderId="0" xfId="0" applyNumberFormat="1" applyFill="1"/>
    <xf numFmtId="9" fontId="0" fillId="0" borderId="0" xfId="0" applyNumberFormat="1" applyFill="1"/>
    <xf numFmtId="0" fontId="1" fillId="0" borderId="0" xfId="0" applyFont="1" applyFill="1"/>
    <xf numFmtId="0" fontId="1" fillId="0" borderId="0" xfId="0" applyFont="1" applyFill="1" applyAlignment="1">
      <alignment horizontal="center"/>
    </xf>
    <xf numFmtId="164" fontId="1" fillId="0" borderId="0" xfId="0" applyNumberFormat="1" applyFont="1" applyFill="1"/>
    <xf numFmtId="165" fontId="1" fillId="0" borderId="0" xfId="0" applyNumberFormat="1" applyFont="1" applyFill="1"/>
  </cellXfs>
  <cellStyles count="1">
    <cellStyle name="Normal" xfId="0" builtinId="0"/>
  </cellStyles>
  <dxfs count="3">
    <dxf>
      <font>
        <color rgb="FFFFFFFF"/>
      </font>
      <fill>
        <patternFill>
          <bgColor rgb="FF339966"/>
        </patternFill>
      </fill>
    </dxf>
    <dxf>
      <font>
        <color rgb="FFFFFFFF"/>
      </font>
      <fill>
        <patternFill>
          <bgColor rgb="FFFF6600"/>
        </patternFill>
      </fill>
    </dxf>
    <dxf>
      <font>
        <color rgb="FFFFFFFF"/>
      </font>
      <fill>
        <patternFill>
          <bgColor rgb="FFCC0000"/>
        </patternFill>
      </fill>
    </dxf>
  </dxfs>
</styleSheet>
	 */
	

	public NumberHelper pool = new NumberHelper();
	
	public Styles() {
		super();
	}

	public CellXfs getCellXfs() {
	    ElementNode e = this.getChild("cellXfs");
	    return e != null ? (CellXfs)e : null;
	} 
	
	public Fonts getFonts() {
	    ElementNode e = this.getChild("fonts");
	    return e != null ? (Fonts)e : null;
	} 
	
	
	/**
	 * Only positions are used; the fonts child is not cast to Fonts. CellXf.getFontId returns -1
	 * when no font applies, so check the id before calling.
	 */
	public Font getFont(int iIndex) {
		ElementNode fonts = this.getChild("fonts");
		if (fonts != null) {
	    	    ElementNode e = fonts.getChildAt(iIndex);
	    	    if (e != null) {
					return (Font)e;
			}
		}
		return null;
	} 
	
	public Fills getFills() {
	    ElementNode e = this.getChild("fills");
	    return e != null ? (Fills)e : null;
	}
	
	/**
	 * In the sample, getFill(0) has patternType "none" and so gives no color through
	 * PatternFill.getColor. getFill(1) has "gray125" and would give its bgColor.
	 */
	public Fill getFill(int iIndex) {
		ElementNode fills = this.getChild("fills");
		if (fills != null) {
	    	    ElementNode e = fills.getChildAt(iIndex);
	    	    if (e != null) {
					return (Fill)e;
			}
		}
		return null;
	}	
	
	/**
	 * The borders child is a BorderList, while each entry fetched by getBorder is a Borders node.
	 */
	public BorderList getBorders() {
		ElementNode e = this.getChild("borders");
		return e != null ? (BorderList)e : null;
	}	

	public Borders getBorder(int iIndex) {
		ElementNode borders = this.getChild("borders");
		if (borders != null) {
	    	    ElementNode e = borders.getChildAt(iIndex);
	    	    if (e != null) {
					return (Borders)e;
			}
		}
		return null;
	}
	
	/**
	 * Only formats stored in the numFmts node through addFormat are found. A built-in id such as
	 * "9" or "10" gives null unless it was added too. In the sample, "164" maps to "0\%".
	 */
	public String getNumFormat(String id) {
	    String dataType = null;
	    ElementNode e = this.getChild("numFmts");
	    if (e != null) {
	    	 dataType = ((NumberFormats)e).getFormat(id);
	    }
	    return dataType;
	} 
	
    /**
     * iIndex is a position in cellXfs. In the sample, position 0 gives "0". Pass the result to
     * getNumFormat to get the format code.
     */
    public String getNumFmtId(int iIndex) {
        String dataType = null;
        ElementNode cellXfs = this.getChild("cellXfs");
        if (cellXfs != null) {
	    	    dataType = ((CellXfs)cellXfs).getNumFmtId(iIndex);
	    }
	    return dataType;
	}

	/**
	 * An absent colors child gives null, because casting null is allowed.
	 */
	public ColorPalette getColorPalette() {
	    return (ColorPalette)this.getChild("colors");
	}    
	
	
	
}
