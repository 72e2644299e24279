/*
 * Static helpers that apply a number format code to a value through a fresh NumberHelper. A
 * non-null code is first normalized. The value is then formatted by section (for two-section
 * codes) or as a single section. Any other section count keeps the unformatted text.
 */
package com.quaviza.format;

/**
 * 文档中的数字格式化的工具类。
 * 
 */
public class NumberUtil {

	/**
	 * 格式化字符串形式的数字，无法解析为数字时原样返回。
	 * 
	 * @param numberBefore
	 *            输入的需要格式化的数字
	 * @param formatCode
	 *            格式化代码
	 * @return 格式化后的字符串
	 */
	public static String formatWithSuffix(String numberBefore, String formatCode) {
		NumberHelper helper = new NumberHelper();
		String numberAfter = numberBefore;
		if (formatCode != null) {
			// 标准格式化代码
			formatCode = helper.normalize(formatCode);
		}
		float number;
		try {
			// The number is parsed only after normalizing, so the input is returned unchanged
			// whenever parsing fails.
			number = Float.parseFloat(numberBefore);
		} catch (Exception e) {
			return numberBefore;
		}

		if (helper.getSectionCount(255, formatCode) == 2) {
			numberAfter = helper.formatSections(number,
					255, formatCode);
		} else if (helper.getSectionCount(255,
				formatCode) == 1) {
			numberAfter = helper.formatSingle(number,
					255, formatCode);
		}
		return numberAfter;
	}

	/**
	 * 格式化小数。
	 * 
	 * @param numberBefore
	 *            输入的需要格式化的数字
	 * @param formatCode
	 *            格式化代码
	 * @return 格式化后的字符串
	 */
	public static String formatFloat(float numberBefore, String formatCode) {
		NumberHelper helper = new NumberHelper();
		if (formatCode != null) {
			// 标准格式化代码
			formatCode = helper.normalize(formatCode);
		}
		// Fallback when the section count is neither 1 nor 2, e.g. 1.5f gives "1.5".
		String result = Float.toString(numberBefore);
		if (helper.getSectionCount(255, formatCode) == 2) {
			result = helper.formatSections(numberBefore,
					255, formatCode);
		} else if (helper.getSectionCount(255,
				formatCode) == 1) {
			result = helper.formatSingle(numberBefore,
					255, formatCode);
		}
		return result;
	}

}
