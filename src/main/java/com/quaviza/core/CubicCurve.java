/*
 * Evaluates a cubic from four coefficients and splits a list of Integers into runs of consecutive
 * values.
 */
package com.quaviza.core;

import java.util.ArrayList;
import java.util.Iterator;

public class CubicCurve {
	float constant; 
	float linear;
	float quadratic;
	float cubic;
	public CubicCurve(float constant, float linear, float quadratic,
			float cubic) {
		this.constant = constant;
		this.linear = linear;
		this.quadratic = quadratic;
		this.cubic = cubic;
	}
	
	public float evaluate(float x)
	{
		// Horner form with three multiplies: coefficients 1, 2, 0, 1 (constant first) at x=2 give
		// ((2+0)*2+2)*2+1 = 13.
		return ((cubic*x + quadratic)*x + linear)*x + constant;
	}
	
	public static ArrayList groupConsecutive(ArrayList values)
	{
		ArrayList<ArrayList<Integer>> groups = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> group = null;
		Iterator i = values.iterator();
		while(i.hasNext())
		{
			int value = (Integer)i.next();
			// A new run starts unless value is exactly last+1, so [3,4,5,7,7] gives
			// [[3,4,5],[7],[7]].
			if(group == null || (group.get(group.size()-1)+1) != value)
			{
				group = new ArrayList<Integer>();
				groups.add(group);
			}
			group.add(value);
		}
		
		return groups;
	}
}
