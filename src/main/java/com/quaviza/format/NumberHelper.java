/*
 * Formats floats with spreadsheet format codes through one US-locale DataFormatter and counts the
 * sections a code has.
 */
package com.quaviza.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.poi.ss.usermodel.DataFormatter;

/**
 * Formats numbers with spreadsheet number format codes (POI's DataFormatter does the formatting).
 */
public class NumberHelper {

	private final DataFormatter formatter = new DataFormatter(Locale.US);

	public static DecimalFormat createDecimalFormat(String pattern) {
		// US symbols keep '.' as the decimal sign and ',' as the grouping sign whatever the device
		// locale is.
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
	}

	/**
	 * The code without surrounding blanks; an empty code is "General".
	 */
	public String normalize(String formatCode) {
		String code = formatCode.trim();
		return code.length() == 0 ? "General" : code;
	}

	/**
	 * Number of ';' separated sections, not counting separators inside quotes or after a
	 * backslash. A null code has none.
	 */
	public int getSectionCount(int formatIndex, String formatCode) {
		if (formatCode == null) {
			return 0;
		}
		int count = 1;
		boolean quoted = false;
		for (int i = 0; i < formatCode.length(); i++) {
			char c = formatCode.charAt(i);
			if (c == '\\') {
				// The backslash escapes the next character, so in 0\;0 the ';' is skipped and the
				// count stays 1.
				i++;
			} else if (c == '"') {
				// Quoted text can hold ';' literally, so in 0;"a;b" only the first ';' counts,
				// giving 2.
				quoted = !quoted;
			} else if (c == ';' && !quoted) {
				count++;
			}
		}
		return count;
	}

	public String formatSections(float number, int formatIndex, String formatCode) {
		// Going through Float.toString gives the shortest decimal, so 0.1f becomes 0.1 instead of
		// 0.10000000149011612.
		return formatter.formatRawCellContents(Double.parseDouble(Float.toString(number)), formatIndex, formatCode);
	}

	public String formatSingle(float number, int formatIndex, String formatCode) {
		return formatter.formatRawCellContents(Double.parseDouble(Float.toString(number)), formatIndex, formatCode);
	}
}
