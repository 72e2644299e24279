/*
 * Records a font's size, angles, weight, style flags and codes for a document, decoding the face
 * name through OpenResultTask.decodeName with the font's charset and loading a bundled typeface
 * for "Symbol". A zero orientation is replaced by the escapement at construction. equals and
 * hashCode compare every recorded attribute except the typeface and scale.
 */
package com.quaviza.drawing.brush;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.quaviza.wmf.device.Figure;
import com.quaviza.wmf.device.OpenResultTask;

public class FontData extends StyleBase implements Figure {
	private float height;
	private float width;
	private int orientation;
	private int escapement;
	private int weight;
	private boolean italic;
	private boolean underlined;
	private boolean strikeOut;
	private String faceName;
	private int charset;
	private int family;
	private int spacing;
	private int quality;
	private int pitch;
	private Typeface typeface;
	private double scale = 1.0;

	/**
	 * The argument order differs from TextFont's constructor: escapement comes before orientation,
	 * spacing follows charset, and pitch comes last.
	 */
	public FontData(Document2 document,
			int fontSize,
			int width,
			int escapement,
			int orientation,
			int weight,
			boolean italic,
			boolean underlined,
			boolean strikeOut,
			int charset,
			int spacing,
			int family,
			int quality,
			int pitch,
			byte[] fontName,
			AssetManager assetManager
			) {
		super(document);
		this.height = fontSize;
		this.width = width;
		this.escapement = escapement;
		this.orientation = orientation;
		this.weight = weight;
		this.italic = italic;
		this.underlined = underlined;
		this.strikeOut = strikeOut;
		this.charset = charset;
		this.spacing = spacing;
		this.family = family;
		this.quality = quality;
		this.pitch = pitch;
		this.faceName = OpenResultTask.decodeName(fontName, charset);
		// As in TextFont, only an exact "Symbol" face with an AssetManager gets a typeface;
		// otherwise getTypeface returns null.
		if (assetManager!=null) {
			if (faceName!=null && faceName.equals("Symbol")){
				typeface = Typeface.createFromAsset(assetManager, "dex/symbol.ttf");
			}
		}
		// without an explicit orientation the escapement angle is used
		if (orientation==0){
			// Escapement 900 with orientation 0 stores orientation 900, so this font equals one
			// built with both set to 900.
			this.orientation = escapement;
		}
	}

	public float getHeight() {return height;}
	public float getWidth() { return width;}
	public int getOrientation() { return orientation; }
	public int getCharset() { return charset; }
	public void setOrientation(int angle) { orientation = angle; }
	@Override public float getLineHeight() { return height; }

	public Typeface getTypeface() { return typeface; }

	/**
	 * equals and hashCode read width and height, so they compare the size as last set here.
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
		result = prime * result + escapement;
		result = prime * result + ((faceName == null) ? 0 : faceName.hashCode());
		result = (int) (prime * result + height);
		result = prime * result + (italic ? 1231 : 1237);
		result = prime * result + orientation;
		result = prime * result + spacing;
		result = prime * result + pitch;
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
		FontData other = (FontData) obj;
		if (charset != other.charset)
			return false;
		if (family != other.family)
			return false;
		if (escapement != other.escapement)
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
		if (spacing != other.spacing)
			return false;
		if (pitch != other.pitch)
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
