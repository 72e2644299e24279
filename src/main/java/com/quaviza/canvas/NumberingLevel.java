/*
 * Holds the state of one numbering level and produces its marker text. updateCounter compares
 * numId with the previous level to detect where a new sequence begins, advances counter and sets
 * text from startValue according to numFormat. toChineseNumerals rewrites each digit run in a
 * string using toChineseNumber and appendSection.
 */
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
	/**
	 * Set only by the String constructor and left empty otherwise.
	 */
	public String nextId = "";
	public TextPaint paint = null;
	
	static String[] CHINESE_DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七","八", "九" };
    static String[] CHINESE_UNITS = { "", "十", "百", "千", "万", "十", "百", "千" };
    
	public NumberingLevel()
	{
		
	}
	
	/**
	 * Stores the given id plus one in nextId, so "7" gives "8". Null or non-integer input is
	 * caught and leaves nextId as "". The numId field is not assigned here.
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
	 * Clears the numbering state; fontStyle, paragraphStyle, nextId and paint keep their values.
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

    /**
     * A null current does nothing. For decimal and Chinese-counting levels, counter is incremented
     * only when prevlvl has the same numId; text is taken from startValue, not from counter.
     */
    public static void updateCounter(NumberingLevel prevlvl, NumberingLevel current) 
    {
    	if(current != null)
    	{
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
	
	/**
	 * Writes a number in Chinese numerals, e.g. 12 as "十二", 105 as "一百零五", 20000 as "二万".
	 */
	private static String toChineseNumber(int number)
	{
		if (number == 0)
			return "零";
		StringBuilder sb = new StringBuilder();
		long n = number;
		if (n < 0)
		{
			sb.append('负');
			n = -n;
		}
		long[] sizes = {100000000L, 10000L, 1L};
		String[] names = {"亿", "万", ""};
		boolean gap = false;
		for (int i = 0; i < sizes.length; i++)
		{
			// Each group of four digits is spelled and then followed by its name, and the top
			// group keeps every digit above 10^8. For 10005 the 万 group is 1 and the unit group is
			// 5, which is under 1000, so a 零 joins them to give "一万零五".
			int section = (int) (n / sizes[i] % 10000);
			if (i == 0)
				section = (int) (n / sizes[i]);
			if (section == 0)
			{
				gap = sb.length() > 0;
				continue;
			}
			// a missing thousand in a section after the first is read as a zero
			if (sb.length() > 0 && (gap || section < 1000))
				sb.append('零');
			appendSection(sb, section);
			sb.append(names[i]);
			gap = false;
		}
		return sb.toString();
	}

	private static void appendSection(StringBuilder sb, int section)
	{
		String digits = "零一二三四五六七八九";
		String[] units = {"", "十", "百", "千"};
		boolean zero = false;
		// zero marks a zero digit that has non-zero digits above it, so the next non-zero digit
		// gets one 零 and trailing zeros get none; for example 1010 gives "一千零一十".
		for (int u = 3; u >= 0; u--)
		{
			int d = section / (int) Math.pow(10, u) % 10;
			if (d == 0)
			{
				zero = section / (int) Math.pow(10, u) > 0;
				continue;
			}
			if (zero)
				sb.append('零');
			zero = false;
			// "十二" rather than "一十二" at the start of the number
			if (!(u == 1 && d == 1 && sb.length() == 0))
				sb.append(digits.charAt(d));
			sb.append(units[u]);
		}
	}

	public static String toChineseNumerals(String chineseNumerals)
	{
		String ret = "";
		// A string with no digits gives "". A digit run too large for an int makes Integer.valueOf
		// throw NumberFormatException.
		List matches  = findAllMatches(chineseNumerals, "\\d+");
		if(matches.size() > 0)
		{
			ret = chineseNumerals;
			Iterator iter = matches.iterator();
			while(iter.hasNext())
			{
				String numberString = (String)iter.next();
				int number = Integer.valueOf(numberString);
				ret = ret.replace(numberString,toChineseNumber(number));
			}
		}
		return ret;
	}
	
    public float getHeight() 
    {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // paint must be set before this is called. Because ascent is negative, an ascent of -15
        // and a descent of 4 give a height of 19.
        return  fm.descent - fm.ascent;
    }
    
    public float getAscent() {
        return paint.ascent();
    }
}
