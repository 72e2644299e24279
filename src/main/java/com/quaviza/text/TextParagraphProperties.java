/*
 * Reads one paragraph-properties node. Bullet, spacing, alignment, indent, margin and tab values
 * come from this node itself, while typeface, size, fill, character spacing and emphasis getters
 * go through getDefaultRunProperties and read the defRPr child. Each of those defRPr-based getters
 * returns null when defRPr is absent. Values are returned unparsed, as attribute strings or child
 * nodes.
 */
package com.quaviza.text;

import com.quaviza.drawing.shape.CharacterProperties;
import com.quaviza.ooxml.XmlNode;

public class TextParagraphProperties extends XmlNode{

    public XmlNode getBulletType(){

        // Bullet kinds are checked in a fixed order: buNone, buChar, buAutoNum, then buBlip. The
        // first one present wins, so if both buNone and buChar exist, buNone is returned.
        XmlNode n = getChild("buNone");
        if (n == null){
            // Character Bullet
            n = getChild("buChar");
            if (n == null){
                // Auto Number Bullet
                n = getChild("buAutoNum");
                if (n == null){
                    // Blip Bullet
                    n = getChild("buBlip");
                }
            }
        }
        // Null means none of the four bullet children exists, which is a different result from
        // returning a present buNone node.
        return n;
    }

    public XmlNode getBulletColor(){
        XmlNode n = getChild("buClr");
        return n;
    }

    /**
     * Line Spacing
     */
    public TextSpacing getLineSpacing(){
        // lnSpc, spcBef and spcAft all map to TextSpacing, so the same percent and points readers
        // apply to each of them.
        XmlNode n = getChild("lnSpc");
        if (n != null){
            return (TextSpacing) n;
        }
        return null;
    }

    public TextSpacing getSpaceBefore(){
        XmlNode n = getChild("spcBef");
        if (n != null){
            return (TextSpacing) n;
        }
        return null;
    }

    public TextSpacing getSpaceAfter(){
        XmlNode n = getChild("spcAft");
        if (n != null){
            return (TextSpacing) n;
        }
        return null;
    }

    /**
     * Paragraph alignment
     */
    public String getAlignment(){
        return getAttribute("algn");
    }

    /**
     * Typefaces of the default run properties
     */
    public String getLatinTypeface(){
        // defRPr is looked up again on every call, and the call is forwarded to the matching
        // CharacterProperties getter; nothing is stored on this node.
        CharacterProperties cp = getDefaultRunProperties();
        if (cp != null){
            return cp.getLatinTypeface();
        }
        return null;
    }

    public String getEastAsiaTypeface(){
        CharacterProperties cp = getDefaultRunProperties();
        if (cp != null){
            return cp.getEastAsiaTypeface();
        }
        return null;
    }

    public String getComplexScriptTypeface(){
        CharacterProperties cp = getDefaultRunProperties();
        if (cp != null){
            return cp.getComplexScriptTypeface();
        }
        return null;
    }

    public String getSymbolTypeface(){
        CharacterProperties cp = getDefaultRunProperties();
        if (cp != null){
            return cp.getSymbolTypeface();
        }
        return null;
    }

    /**
     * Font size of the default run properties
     */
    public String getFontSize(){
        CharacterProperties cp = getDefaultRunProperties();
        if (cp != null){
            return cp.getFontSize();
        }
        return null;
    }

    /**
     * Solid fill of the default run properties
     */
    public XmlNode getHighlight(){
        CharacterProperties cp = getDefaultRunProperties();
        // The result is the solid fill node of defRPr, not a separate child of this paragraph
        // node.
        if (cp != null){
            return cp.getSolidFill();
        }
        return null;
    }

    /**
     * Character spacing of the default run properties, in hundredths of a point
     */
    public String getSpacingText(){
        CharacterProperties cp = getDefaultRunProperties();
        if (cp != null){
            // spc is read as a raw attribute of defRPr rather than through a CharacterProperties
            // getter, so the string comes back unparsed.
            return cp.getAttribute("spc");
        }
        return null;
    }

    /**
     * Gradient fill of the default run properties
     */
    public XmlNode getRunFill(){
        CharacterProperties cp = getDefaultRunProperties();
        if (cp != null){
            // Only the gradient fill is returned here; a solid fill on defRPr is reached through
            // getHighlight instead.
            return cp.getGradientFill();
        }
        return null;
    }

    /**
     * Default Run Properties
     */
    public CharacterProperties getDefaultRunProperties(){
        // Every run-level getter of this class depends on this lookup, and the cast assumes defRPr
        // was built as CharacterProperties.
        XmlNode n = getChild("defRPr");
        if (n != null){
            return (CharacterProperties) n;
        }
        return null;
    }

    /**
     * Indent
     */
    public String getIndent(){		

        return getAttribute("indent");
    }

    public String getMarginLeft(){
        return getAttribute("marL");
    }

    public String getMarginRight(){
        return getAttribute("marR");
    }

    /**
     * Font Alignment
     */
    public String getFontAlignment(){
        return getAttribute("fontAlgn");
    }

    /**
     * Bold, italic, underline and strike of the default run properties
     */
    public String getBold(){
        CharacterProperties cp = getDefaultRunProperties();
        // A missing defRPr gives null here rather than a default value such as off.
        return cp != null ? cp.getBold() : null;
    }

    public String getItalic(){
        CharacterProperties cp = getDefaultRunProperties();
        return cp != null ? cp.getItalic() : null;
    }

    public String getUnderline(){
        CharacterProperties cp = getDefaultRunProperties();
        return cp != null ? cp.getUnderline() : null;
    }

    public String getStrike(){
        CharacterProperties cp = getDefaultRunProperties();
        return cp != null ? cp.getStrike() : null;
    }

    public String getDefaultTabSize(){
        // defTabSz is read from this paragraph node itself, not from defRPr.
        return getAttribute("defTabSz");
    }

}
