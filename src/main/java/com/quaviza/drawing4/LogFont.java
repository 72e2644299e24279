package com.quaviza.drawing4;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.UnsupportedEncodingException;

/**
 * Font record: size, angles, weight, style flags, charset and a face name read from UTF-16LE
 * bytes.
 */
public class LogFont extends DrawElement {
    private float height;
    private float width;
    private int escapement;
    private int orientation;
    private int weight;
    private boolean italic2;
    private boolean underline;
    private boolean strikeOut;
    private int charSet2;
    private int outPrecision;
    private int clipPrecision2;
    private int quality;
    private int pitchAndFamily;
    private String faceName2;
    private double scale2;
    private Typeface typeface2;
    
    public LogFont(final DrawContext drawContext, final int n, final int n2, final int escapement, final int orientation, final int weight, final boolean italic2, final boolean underline, final boolean strikeOut, final int charSet2, final int outPrecision, final int clipPrecision2, final int quality, final int pitchAndFamily, final byte[] array, final AssetManager assetManager) {
        super(drawContext);
        this.scale2 = 1.0;
        // These start as the record's raw values; CanvasState.fitTextItem overwrites both with
        // mapped sizes.
        this.height = (float)n;
        this.width = (float)n2;
        this.escapement = escapement;
        this.orientation = orientation;
        this.weight = weight;
        this.italic2 = italic2;
        this.underline = underline;
        this.strikeOut = strikeOut;
        this.charSet2 = charSet2;
        this.outPrecision = outPrecision;
        this.clipPrecision2 = clipPrecision2;
        this.quality = quality;
        this.pitchAndFamily = pitchAndFamily;
        // the face name is a UTF-16LE string ended by a zero character or by the end of the array
        int n3 = 0;
        // Steps two bytes at a time; an odd last byte is dropped, and an empty array gives an
        // empty name.
        while (n3 + 1 < array.length && (array[n3] != 0 || array[n3 + 1] != 0)) {
            n3 += 2;
        }
        try {
            this.faceName2 = new String(array, 0, n3, "UTF-16LE");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        // Only the exact name Symbol, with an asset manager, gets a bundled typeface; other fonts
        // keep a null typeface.
        if (assetManager != null && this.faceName2 != null && this.faceName2.equals("Symbol")) {
            this.typeface2 = Typeface.createFromAsset(assetManager, "dex/symbol.ttf");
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
        return this.charSet2;
    }
    
    public Typeface getTypeface() {
        return this.typeface2;
    }
    
    /**
     * Same field as getHeight, so it returns the mapped height after setSize.
     */
    public float getLogHeight() {
        return this.height;
    }
    
    public void setSize(final float width, final float height) {
        this.width = width;
        this.height = height;
    }
    
    /**
     * Height and width are folded in with a truncating cast; setSize changes them, so fitting a
     * font changes its hash.
     */
    @Override
    public int hashCode() {
        final int n = 31;
        int n2 = 1;
        n2 = n * n2 + this.charSet2;
        n2 = n * n2 + this.clipPrecision2;
        n2 = n * n2 + this.escapement;
        n2 = n * n2 + ((this.faceName2 == null) ? 0 : this.faceName2.hashCode());
        n2 = (int)(n * n2 + this.height);
        n2 = n * n2 + (this.italic2 ? 1231 : 1237);
        n2 = n * n2 + this.orientation;
        n2 = n * n2 + this.outPrecision;
        n2 = n * n2 + this.pitchAndFamily;
        n2 = n * n2 + this.quality;
        n2 = n * n2 + (this.strikeOut ? 1231 : 1237);
        n2 = n * n2 + (this.underline ? 1231 : 1237);
        n2 = n * n2 + this.weight;
        n2 = (int)(n * n2 + this.width);
        return n2;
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
        if (this.charSet2 != logFont.charSet2) {
            return false;
        }
        if (this.clipPrecision2 != logFont.clipPrecision2) {
            return false;
        }
        if (this.escapement != logFont.escapement) {
            return false;
        }
        if (this.faceName2 == null) {
            if (logFont.faceName2 != null) {
                return false;
            }
        }
        else if (!this.faceName2.equals(logFont.faceName2)) {
            return false;
        }
        // Floats are compared with ==, so NaN sizes never match.
        return this.height == logFont.height && this.italic2 == logFont.italic2 && this.orientation == logFont.orientation && this.outPrecision == logFont.outPrecision && this.pitchAndFamily == logFont.pitchAndFamily && this.quality == logFont.quality && this.strikeOut == logFont.strikeOut && this.underline == logFont.underline && this.weight == logFont.weight && this.width == logFont.width;
    }
}
