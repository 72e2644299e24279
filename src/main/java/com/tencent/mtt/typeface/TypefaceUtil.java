/*
 * Loads font files from the app's assets as Typeface objects and caches them by font name in a
 * static map that both lookup methods share. Each lookup holds the map's lock while it loads, so
 * concurrent callers asking for the same name trigger only one load.
 */
package com.tencent.mtt.typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceUtil {
	/**
	 * Number of createFromAsset attempts per lookup before the lookup gives up.
	 */
	public static final int RETRY_COUNT = 3;
	
	private static final String TAG = "TypefaceUtil";
	private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();
	
	public static Typeface getTypeface(Context context, String typeface) {
		synchronized(cache) {
			// A name whose load failed on every attempt is never cached, so this call returns null
			// and the next call tries again.
			if (!cache.containsKey(typeface)) {
				System.currentTimeMillis();
				
				for (int i=0; i< RETRY_COUNT; i++) {
					try {
						Typeface t = Typeface.createFromAsset(context.getAssets(),
						String.format("fonts/%s.ttf", typeface));
						cache.put(typeface, t);
						break;
						
					} catch (Throwable e) {
					}
				}
				
				System.currentTimeMillis();
			}
			
			return cache.get(typeface);
		}
	}

	/**
	 * QBNumber-Regular
	 */
	public static final int QB_NUMBER_TYPE_FACE_REGULAR = 10002;
	/**
	 * QBNumber-Light
	 */
	public static final int QB_NUMBER_TYPE_FACE_LIGHT = 10001;
	/**
	 * QBNumber-Thin
	 */
	public static final int QB_NUMBER_TYPE_FACE_THIN = 10003;

	/**
	 * 按类型获取字体，默认QBNumber-Regular
	 */
	public static Typeface getTypeface(Context context, int typeface) {
		synchronized(cache) {
			// Unknown ints keep this default. For example, QB_NUMBER_TYPE_FACE_LIGHT (10001) reads
			// the Light font file under fonts/, while an unknown value such as 5 reads the Regular
			// file.
			String typefaceStr = "QBNumber-Regular";
			switch (typeface) {
				case QB_NUMBER_TYPE_FACE_LIGHT:
					typefaceStr = "QBNumber-Light";
					break;
				case QB_NUMBER_TYPE_FACE_REGULAR:
					typefaceStr = "QBNumber-Regular";
					break;
				case QB_NUMBER_TYPE_FACE_THIN:
					typefaceStr = "QBNumber-Thin";
					break;
			}
			if (!cache.containsKey(typefaceStr)) {
				System.currentTimeMillis();
				
				for (int i=0; i< RETRY_COUNT; i++) {
					try {
						Typeface t = Typeface.createFromAsset(context.getAssets(),
						String.format("fonts/%s.ttf", typefaceStr));
						cache.put(typefaceStr, t);
						break;
						
					} catch (Throwable e) {
					}
				}
				
				System.currentTimeMillis();
			}
			
			return cache.get(typefaceStr);
		}
	}
}
