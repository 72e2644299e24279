/*
 * Holds the settings of a logical font and decodes its face name from UTF-16LE bytes. When the
 * face is Symbol, it loads a bundled typeface from the assets. CanvasState.fitTextItem reads the
 * logical height and width, writes the mapped size back through setSize, and may mirror the
 * orientation. equals and hashCode both skip scale and typeface and otherwise cover the same font
 * fields, so fonts with identical settings count as equal and hash alike.
 */
package com.quaviza.drawing4;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.UnsupportedEncodingException;

public class LogFont extends DrawElement {
    private float height;
    private float width;
    private int escapement;
    private int orientation;
    private int weight;
    private boolean italic;
    private boolean underline;
    private boolean strikeOut;
    private int charSet;
    private int outPrecision;
    private int clipPrecision;
    private int quality;
    private int pitchAndFamily;
    private String faceName;
    private double scale;
    /**
     * Null unless the face name is Symbol and an AssetManager was given.
     */
    private Typeface typeface;
    
    public LogFont(final DrawContext drawContext, final int height, final int width, final int escapement, final int orientation, final int weight, final boolean italic, final boolean underline, final boolean strikeOut, final int charSet, final int outPrecision, final int clipPrecision, final int quality, final int pitchAndFamily, final byte[] faceNameBytes, final AssetManager assetManager) {
        super(drawContext);
        this.scale = 1.0;
        // Stored as floats so that setSize can later replace them with mapped, fractional values.
        this.height = (float)height;
        this.width = (float)width;
        this.escapement = escapement;
        this.orientation = orientation;
        this.weight = weight;
        this.italic = italic;
        this.underline = underline;
        this.strikeOut = strikeOut;
        this.charSet = charSet;
        this.outPrecision = outPrecision;
        this.clipPrecision = clipPrecision;
        this.quality = quality;
        this.pitchAndFamily = pitchAndFamily;
        // the face name is a UTF-16LE string ended by a zero character or by the end of the array
        int nameLength = 0;
        // Steps two bytes at a time and stops at the first zero pair. Example: 'A', 0, 'B', 0, 0,
        // 0 gives length 4 and the name AB. A trailing odd byte is never read, and an empty array
        // gives an empty name.
        while (nameLength + 1 < faceNameBytes.length && (faceNameBytes[nameLength] != 0 || faceNameBytes[nameLength + 1] != 0)) {
            nameLength += 2;
        }
        try {
            // UTF-16LE is a charset every Java runtime must support, so the catch is not expected
            // to run. If it did, faceName would stay null and the Symbol check would be skipped.
            this.faceName = new String(faceNameBytes, 0, nameLength, "UTF-16LE");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        // Only the exact, case-sensitive name Symbol loads a typeface.
        if (assetManager != null && this.faceName != null && this.faceName.equals("Symbol")) {
            this.typeface = Typeface.createFromAsset(assetManager, "dex/symbol.ttf");
        }
    }
    
    public float getHeight() {
        return this.height;
    }
    
    public float getWidth() {
        return this.width;
    }
    
    public int getEscapement() {
        return this.escapement;
    }
    
    public int getOrientation() {
        return this.orientation;
    }
    
    public void setOrientation(final int orientation) {
        this.orientation = orientation;
    }
    
    public int getCharSet() {
        return this.charSet;
    }
    
    public Typeface getTypeface() {
        return this.typeface;
    }
    
    /**
     * Reads the same field as getHeight, so after setSize it returns the mapped height rather than
     * the logical one.
     */
    public float getLogHeight() {
        return this.height;
    }
    
    /**
     * Overwrites the logical values and changes hashCode and equals, so a font used as a hash key
     * must not be resized while it is stored.
     */
    public void setSize(final float width, final float height) {
        this.width = width;
        this.height = height;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.charSet;
        result = prime * result + this.clipPrecision;
        result = prime * result + this.escapement;
        result = prime * result + ((this.faceName == null) ? 0 : this.faceName.hashCode());
        // The sum is computed in float and truncated to int, so equal fonts still hash alike;
        // width is added the same way below.
        result = (int)(prime * result + this.height);
        result = prime * result + (this.italic ? 1231 : 1237);
        result = prime * result + this.orientation;
        result = prime * result + this.outPrecision;
        result = prime * result + this.pitchAndFamily;
        result = prime * result + this.quality;
        result = prime * result + (this.strikeOut ? 1231 : 1237);
        result = prime * result + (this.underline ? 1231 : 1237);
        result = prime * result + this.weight;
        result = (int)(prime * result + this.width);
        return result;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        final LogFont logFont = (LogFont)o;
        if (this.charSet != logFont.charSet) {
            return false;
        }
        if (this.clipPrecision != logFont.clipPrecision) {
            return false;
        }
        if (this.escapement != logFont.escapement) {
            return false;
        }
        if (this.faceName == null) {
            if (logFont.faceName != null) {
                return false;
            }
        }
        else if (!this.faceName.equals(logFont.faceName)) {
            return false;
        }
        // Floats compare with ==, so 0.0 and -0.0 count as equal, but a NaN size never matches.
        return this.height == logFont.height && this.italic == logFont.italic && this.orientation == logFont.orientation && this.outPrecision == logFont.outPrecision && this.pitchAndFamily == logFont.pitchAndFamily && this.quality == logFont.quality && this.strikeOut == logFont.strikeOut && this.underline == logFont.underline && this.weight == logFont.weight && this.width == logFont.width;
    }
}
