/*
 * Adjusts ARGB color brightness by blending toward white or black, and formats colors as CSS rgba
 * strings, using Android's Color channel helpers.
 */
package com.quaviza.sheet;

import android.graphics.Color;

public class ColorUtil {

	/**
	 * Returns its input unchanged, so the blend works directly on the 0 to 1 channel values.
	 */
	public static double linearize(double c_srgb) {
		return c_srgb;
	}

	public static double encode(double c_lin){
        return c_lin;
	}
	
	/**
	 * Values within 0.003 of zero return the color untouched; for value in -1 to 1 each channel
	 * stays within 0 to 1.
	 */
	public static int adjustBrightness(int color, double value) {  
	    if (value < 0.003 && value > -0.003) {
	      return color;
	      
	    } else{
	        double red = (double) Color.red(color)/255;
	        double green = (double) Color.green(color)/255;
	        double blue = (double) Color.blue(color)/255;
	        
	        red = linearize(red);
	        green = linearize(green);
	        blue = linearize(blue);
	        
	        // positive values blend toward white, negative values toward black
	        if(value>0){
	        	// Example: channel 0.5 with value 0.2 gives 0.2 + 0.5 * 0.8 = 0.6, which becomes
	        	// 153.
	        	red = value + red*(1-value);
	        	green = value + green*(1-value);
	        	blue = value + blue*(1-value);
	        }else{
	        	red = red*(1+value);
	        	green = green*(1+value);
	        	blue = blue*(1+value);
	        }
	        red = encode(red);
	        green = encode(green);
	        blue = encode(blue);
	        
	        int alpha = Color.alpha(color);
	        // Alpha is kept; the cast truncates, so 0.25 * 255 = 63.75 becomes 63.
	        return Color.argb(alpha, (int)(red*255), (int)(green*255), (int)(blue*255));	      
	    }	    
	}
	
	/**
	 * Alpha is written as a fraction: 255 gives 1.0 and 0 gives 0.0.
	 */
	public static String toRgbaString(int color){
		String s = "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + (float)Color.alpha(color)/255 + ")";
		
		return s;
	}
}
