/*
 * Holds the font attributes passed at construction. It decodes the face name from a UTF-16LE byte
 * array ended by a zero pair, and loads a bundled typeface only for the face Symbol when an
 * AssetManager is given. CanvasState.fitTextItem later overwrites width and height through
 * setSize2 and may mirror the orientation. equals and hashCode compare the attributes and the
 * name, but not the typeface.
 */
package com.quaviza.drawing4;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.UnsupportedEncodingException;

public class LogFont extends DrawElement {
	 
    private float width;
    
    private  float height;
    private int fontSize;
    private  int orientation;
    private  int weight;
    private  boolean italic;
    private boolean strikeout;
    private boolean serif;
    private  int pitch;
    private  int charSet;
    private  int charWidth;
    private  int quality;
    private  int clipPrecision;
    private  Typeface typeface;
	private String faceName;
   private double scale = 1;
    
    public LogFont( DrawContext ctxt,int height,int width,int fontSize
    , int orientation, int weight,boolean italic, boolean serif,boolean strikeout,int pitch
    ,int charSet, int charWidth, int quality, int clipPrecision, byte[] faceNameB,
    AssetManager manager
    		) {
    	super(ctxt);
    	 this. height=height;
         this.width=width;
         this.fontSize=fontSize;
         this.orientation=orientation;
         this.weight=weight;
         this.italic=italic;
         this.serif=serif;
         this.strikeout=strikeout;
         this.pitch=pitch;
         this.charSet=charSet;
         this.charWidth=charWidth;
         this.quality=quality;
         this.clipPrecision=clipPrecision;
         
         // face name is UTF-16LE, terminated by a double zero byte
         int i=0;
         try {
         // faceNameB must be non-null. The loop steps two bytes at a time until it meets a zero
         // pair or fewer than two bytes remain, and i ends as the name's byte length. For a
         // six-byte array whose last two bytes are zero, the loop stops at 4 and decodes two
         // characters. An empty array gives an empty name, and an odd trailing byte is dropped.
         for( ;;){
        	 if((i+1)>=faceNameB.length||(faceNameB[i]==0 && faceNameB[i+1]==0))
        		 break;
        	 i+=2;
         }
         // Java platforms always support UTF-16LE, so the catch is not reached in practice; if it
         // were, faceName would stay null, which the check below allows.
         faceName= new String(faceNameB, 0, i,"UTF-16LE");
         }catch (UnsupportedEncodingException e) {
 			e.printStackTrace();
 		}
         // Any other face, or a null manager, leaves typeface null, so callers of getTypeface must
         // handle null.
         if(manager!=null && faceName!=null && faceName.equals("Symbol") ){
        	 typeface=Typeface.createFromAsset(manager, "dex/symbol.ttf");
         }

        

    }

	/**
	 * @return the height
	 */
	public float getHeight() {
		return height;
	}

	/**
	 * @return the width
	 */
	public float getWidth() {
		return width;
	}
	
	
	/**
	 * @return the fontSize
	 */
	public int getFontSize() {
		return fontSize;
	}
	/**
	 * @return the orientation
	 */
	public int getOrientation() {
		return orientation;
	}

	/**
	 * @param orientation the orientation to set
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * @return the pitch
	 */
	public int getPitch() {
		return pitch;
	}

	/**
	 * @return the typeface
	 */
	public Typeface getTypeface() {
		return typeface;
	}


	
	 /**
	  * This is the stored height, which after fitTextItem is the mapped, non-negative height.
	  */
	 public float getAscent(){
			return this.height ;
	 }

	
	/**
	 * @param width the width to set
	 * @param height the height to set
	 */
	public void setSize2(float width,float height) {
		this.width = width;
		this.height=height;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + pitch;
		result = prime * result + charWidth;
		result = prime * result + fontSize;
		result = prime * result + ((faceName == null) ? 0 : faceName.hashCode());
		result = (int) (prime * result + height);
		result = prime * result + (italic ? 1231 : 1237);
		result = prime * result + orientation;
		result = prime * result + charSet;
		result = prime * result + clipPrecision;
		result = prime * result + quality;
		result = prime * result + (strikeout ? 1231 : 1237);
		result = prime * result + (serif ? 1231 : 1237);
		result = prime * result + weight;
		result = (int) (prime * result + width);
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LogFont other = (LogFont) obj;
		if (pitch != other.pitch)
			return false;
		else if (charWidth != other.charWidth)
			return false;
		else if (fontSize != other.fontSize)
			return false;
		if (faceName == null) {
			if (other.faceName != null)
				return false;
		} else if (!faceName.equals(other.faceName))
			return false;
		if (height != other.height)
			return false;
		else if (italic != other.italic)
			return false;
		else if (orientation != other.orientation)
			return false;
		else if (charSet != other.charSet)
			return false;
		else if (clipPrecision != other.clipPrecision)
			return false;
		else if (quality != other.quality)
			return false;
		else if (strikeout != other.strikeout)
			return false;
		else if (serif != other.serif)
			return false;
		else if (weight != other.weight)
			return false;
		else if (width != other.width)
			return false;
		return true;
	}

}
