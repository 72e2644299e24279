/*
 * Orders text lines by the top coordinate of their first word, in ascending order, for
 * ExtractContentThread's sort.
 */
package com.Zalratec;

import com.artifex.mupdf.TextWord;

import java.util.Comparator;

class LineTopComparator implements Comparator{
	final ExtractContentThread contentThread;
	
	LineTopComparator(ExtractContentThread extractcontentthread){
		contentThread = extractcontentthread;
	}
	
	@Override
	public int compare(Object o, Object o1){
		return compareTop((TextWord[]) o, (TextWord[]) o1);
	}
	
	public int compareTop(TextWord o[], TextWord o1[]){
		return Float.valueOf(o[0].top).compareTo(Float.valueOf(o1[0].top));
	}
}
