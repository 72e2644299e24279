/*
 * Plain holder of paragraph layout and font settings; every field starts at zero or false except
 * lineRule, which starts at the automatic rule.
 */
package com.quaviza.canvas;

public class ParagraphFormat 
{

	/**
	 * Line rule codes 1 to 3; lineRule starts at LINE_RULE_AUTO.
	 */
	public static int LINE_RULE_AUTO = 1;
	public static int LINE_RULE_EXACT = 2;
	public static int LINE_RULE_AT_LEAST = 3;

	public float fontSize = 0;
	public int alignment = 0;
	public float leftIndent = 0;
	public float rightIndent = 0;
	public float firstLine = 0;
	public float hanging = 0;
	public int lineRule = LINE_RULE_AUTO;
	public boolean bold = false;
	public boolean italic = false;
	public boolean underline = false;
}
