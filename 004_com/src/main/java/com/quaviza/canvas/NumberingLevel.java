package com.quaviza.canvas;

import android.graphics.Paint;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberingLevel 
{	
	public String text = null;
	public NumberMarker marker = null;
	public FontStyle fontStyle = new FontStyle();
	public CellStyle paragraphStyle = null;
	public String numFormat = null;
	public String numId = null;

	public int level = 0;
	public int counter = 0; // keeps track of numbering within each numId
	public String startValue = null;
	public String nextId = "";
	public TextPaint paint = null;
	
	static String[] CHINESE_DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七","八", "九" };
    static String[] CHINESE_UNITS = { "", "十", "百", "千", "万", "十", "百", "千" };
    
	public NumberingLevel()
	{
		
	}
	
	/**
	 * nextId becomes numId plus one, e.g. "7" gives "8"; a non-numeric or null id leaves it empty.
	 */
	public NumberingLevel(String numId) 
	{
		try
		{
			int val = Integer.parseInt(numId);
			val++;
			nextId = Integer.toString(val);
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Clears numbering state only; fontStyle, paragraphStyle, paint and nextId keep their values.
	 */
	public void reset()
	{
		marker = null;
		text = null;
		numFormat = null;
		numId = null;
		level = 0;
		counter = 0;
		startValue = null;
	}

    public static void updateCounter(NumberingLevel prevlvl, NumberingLevel current) 
    {
    	if(current != null)
    	{
	    	// A level starts a new unit when there is no previous level or the previous one has a
	    	// different numId; prevlvl.numId must then be non-null.
	    	boolean firstUnit = false;
	    	
	    	if(prevlvl != null)
	    	{
	    		if(!prevlvl.numId.equals(current.numId))
	    		{
	    			firstUnit = true;
	    		}
	    	}
	    	else
	    	{
	    		firstUnit = true;
	    	}
	    	
	    	if(current.numFormat != null && current.numFormat.equals("decimal"))
	    	{
	    		
				// The first item of a unit keeps its counter; later items add one, e.g. counter 2
				// becomes 3. The display text comes from startValue, not the counter.
				if(!firstUnit)
					current.counter++;
				
				if(current.startValue != null)
				{
					current.text = current.startValue;
				}
	
	    	}
	    	else if(current.numFormat != null && current.numFormat.equals("bullet"))
	    	{
	    		current.text = current.startValue + "";
	    	}
	    	else if(current.numFormat != null && (current.numFormat.equals("japaneseCounting") 
	    		|| current.numFormat.equals("chineseCounting") || current.numFormat.equals("chineseCountingThousand")))
	    	{
	    		
				if(!firstUnit)
					current.counter++;
				
				if(current.startValue != null)
				{
					current.text = toChineseNumerals(current.startValue);
				}
	    	}
    	}
    }
    
    
    /**
     * Returns each non-overlapping match in order, e.g. "a12b3" with \d+ gives ["12", "3"]; no
     * match gives an empty list.
     */
    public static List findAllMatches(String input, String regex) 
    {
		List allMatches = new ArrayList();
		Matcher matcher = Pattern.compile(regex).matcher(input);
		while (matcher.find()) 
		{
			allMatches.add(matcher.group());
		}
		return allMatches;
	}
	
	public static String toChineseNumerals(String chineseNumerals)
	{
		// Input with no digit run yields an empty string, not the input.
		String ret = "";
		List matches  = findAllMatches(chineseNumerals, "\\d+");
		if(matches.size() > 0)
		{
			ret = chineseNumerals;
			Iterator iter = matches.iterator();
			while(iter.hasNext())
			{
				String numberString = (String)iter.next();
				// A digit run beyond int range throws NumberFormatException out of this method.
				int number = Integer.valueOf(numberString);
				ret = ret.replace(numberString,org.apache.poi.hwpf.a.e.bO(number));
			}
		}
		return ret;
	}
	
    public float getHeight() 
    {
        // Needs paint set. Height is descent minus the negative ascent, e.g. descent 3 and ascent
        // -12 give 15.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return  fm.descent - fm.ascent;
    }
    
    public float getAscent() {
        return paint.ascent();
    }
}
