/*
 * Records a font's logical size, angles, weight, style flags and codes, decodes its face name from
 * bytes, and loads a bundled typeface for the "Symbol" face. DrawingContext.applyFontSize later
 * replaces width and height with converted device sizes and may change orientation. equals and
 * hashCode compare every recorded attribute except the typeface and scale.
 */
package com.quaviza.draw;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.UnsupportedEncodingException;

public class TextFont extends Tool {
	private float height;
	private float width;
	private int spacing;
	private int orientation;
	private int escapement;
	private int weight;
	private boolean italic;
	private boolean underlined;
	private boolean strikeOut;
	private String faceName;
	private int charset;
	private int family;
	private int pitch;
	private int quality;
	private Typeface typeface;
	private double scale = 1.0;

	public TextFont(Renderer owner,
			int fontSize,
			int width,
			int spacing,
			int orientation,
			int weight,
			boolean italic,
			boolean underlined,
			boolean strikeOut,
			int charset,
			int pitch,
			int family,
			int quality,
			int escapement,
			byte[] fontName,
			AssetManager assetManager
			){
		// fontName must not be null, since the loop below reads its length.
		super(owner);
		height = fontSize;
		this.width = width;
		this.spacing = spacing;
		this.orientation = orientation;
		this.weight = weight;
		this.italic = italic;
		this.underlined = underlined;
		this.strikeOut = strikeOut;
		this.charset = charset;
		this.pitch = pitch;
		this.family = family;
		this.quality = quality;
		this.escapement = escapement;
		int len = 0;
		try {
			// UTF-16LE name, ends at the first zero code unit
			while (len+1 < fontName.length &&
					!(fontName[len] == 0 && fontName[len+1] == 0)){
				len += 2;
			}
			// UTF-16LE is a charset every Java platform must support.
			faceName = new String(fontName, 0, len, "UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The face name must match "Symbol" exactly, case included, and an AssetManager must be
		// given; otherwise getTypeface returns null.
		if (assetManager!=null) {
			if (faceName!=null && faceName.equals("Symbol")){
				typeface = Typeface.createFromAsset(assetManager, "dex/symbol.ttf");
			}
		}
	}

	public float getHeight(){ return height; }
	public float getWidth(){ return width; }
	public int getSpacing(){ return spacing; }
	public int getOrientation() { return orientation; }
	public void setOrientation(int angle) { orientation = angle; }
	public int getCharset() { return charset; }

	public Typeface getTypeface() { return typeface; }
	public float getLineHeight() { return height; }

	/**
	 * Since equals and hashCode read width and height, they compare the size as last set here.
	 */
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + charset;
		result = prime * result + family;
		result = prime * result + spacing;
		result = prime * result + ((faceName == null) ? 0 : faceName.hashCode());
		result = (int) (prime * result + height);
		result = prime * result + (italic ? 1231 : 1237);
		result = prime * result + orientation;
		result = prime * result + pitch;
		result = prime * result + escapement;
		result = prime * result + quality;
		result = prime * result + (strikeOut ? 1231 : 1237);
		result = prime * result + (underlined ? 1231 : 1237);
		result = prime * result + weight;
		result = (int) (prime * result + width);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TextFont other = (TextFont) obj;
		if (charset != other.charset)
			return false;
		if (family != other.family)
			return false;
		if (spacing != other.spacing)
			return false;
		if (faceName == null) {
			if (other.faceName != null)
				return false;
		} else if (!faceName.equals(other.faceName))
			return false;
		if (height != other.height)
			return false;
		if (italic != other.italic)
			return false;
		if (orientation != other.orientation)
			return false;
		if (pitch != other.pitch)
			return false;
		if (escapement != other.escapement)
			return false;
		if (quality != other.quality)
			return false;
		if (strikeOut != other.strikeOut)
			return false;
		if (underlined != other.underlined)
			return false;
		if (weight != other.weight)
			return false;
		if (width != other.width)
			return false;
		return true;
	}
}
