/*
 * A java.text.Format whose formatting ignores the value and appends only the fixed prefix. Parsing
 * skips the prefix and reads an integer with a plain digit pattern.
 */
package com.quaviza.format;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * 带有前缀的数字格式化。
 * 
 */
final class PrefixFormat extends Format {

	/**
	 * One static instance shared by every PrefixFormat.
	 */
	private static final DecimalFormat integerFormat = NumberHelper
			.createDecimalFormat("##########");

	/**
	 * 前缀
	 */
	private final String prefix;

	/**
	 * Constructs a prefix formatter with the given prefix.
	 */
	public PrefixFormat(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo,
			FieldPosition pos) {
		// The argument is ignored: with prefix "$", formatting 42 appends just "$".
		return toAppendTo.append(prefix);
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		// Parsing does not consume the prefix, so the text at pos must begin with digits.
		return integerFormat.parseObject(source, pos);
	}
}
