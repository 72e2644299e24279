/*
 * Turns chart data held as raw ArrayLists of strings into JavaScript array literals. A table
 * arrives as a list of rows of numeric strings: maxRowLength sizes it, and toMatrix builds a float
 * matrix padded with NaN. That matrix may then be normalized per column, cumulated down the rows
 * and scaled in place, before formatRows or formatColumns writes it out with NaN as the null text.
 * The *Js methods keep that order, because cumulating must see normalized values and scaling comes
 * last. Labels, percentages, point pairs and marker shapes are written as quoted string arrays,
 * with colors taken from one shared palette by index modulo its size.
 */
package com.quaviza.chart.data2;

import java.util.ArrayList;
import java.util.Iterator;

public class ChartDataUtils {
	public static int DEFAULT_LIMIT = 5;

	/**
	 * Written by the format methods and pairedJs in place of any NaN cell, so missing or
	 * unparseable data reaches the script as null.
	 */
	public static String NULL_TEXT = "null";
	/**
	 * Written for a null shape and for any shape name that markerShapes does not recognize.
	 */
	public static String NONE_MARKER = "none";
	public static String CIRCLE_SHAPE = "circle";
	public static String SQUARE_SHAPE = "square";
	public static String TICK_SHAPE = "tick";
	public static String CROSS_SHAPE = "cross";
	public static String DOT_SHAPE = "dot";
	public static String TRIANGLE_SHAPE = "triangle";
	public static String ARROW_SHAPE = "arrow";

	/**
	 * Builds a quoted, comma-separated array of num palette entries, wrapping modulo the palette
	 * size, so with twelve entries index 12 reuses entry 0; num of zero or less gives "[]".
	 */
	public static String colorArray(int num) {
		String colors = "[";
		for (int i = 0; i < num; i++) {
			colors += "'" + (String) DEFAULT_COLORS.get(i % DEFAULT_COLORS.size()) + "'";
			if (i < num - 1) {
				colors += ",";
			}
		}
		return colors + "]";
	}

	/**
	 * Shared by colorArray and pairedJs; both index it modulo size(), so any list size above zero
	 * works.
	 */
	public static ArrayList DEFAULT_COLORS = new ColorPalette();

	/**
	 * Calculates the maximum number of values in the given array list
	 * 
	 * @param values
	 * @return the maximum number of values in any of the array lists in the array
	 */
	public static int maxRowLength(ArrayList values) {
		// Null rows are skipped and an empty outer list gives 0, which later makes toMatrix build
		// zero-width rows.
		int num = 0;
		for (int i = 0; i < values.size(); i++) {
			ArrayList row = (ArrayList) values.get(i);
			if (row != null) {
				if (num < row.size()) {
					num = row.size();
				}
			}
		}
		return num;
	}

	/**
	 * Calculates the total number of elements in the array lists within the
	 * outer array list
	 * 
	 * @param theValues
	 * @return the total number of elements in the array lists within the array
	 */
	public static int totalSize(final ArrayList theValues) {
		int length = 0;
		if (theValues != null) {
			for (Iterator row = theValues.iterator(); row.hasNext();) {
				ArrayList aRow = (ArrayList) row.next();
				if (aRow != null) {
					length += aRow.size();
				}
			}
		}
		return length;
	}

	/**
	 * Sums the values in the float array, ignoring NaN
	 * 
	 * @param theValues
	 * @return the sum of the values in the float array, ignoring NaN
	 * @see #addIgnoreNaN
	 */
	public static float sum(float[] theValues) {
		// Starting from NaN rather than 0 lets an empty or all-NaN array return NaN, which the
		// percent methods treat as having no total.
		float sum = Float.NaN;
		for (int i = 0; i < theValues.length; i++) {
			sum = addIgnoreNaN(sum, theValues[i]);
		}
		return sum;
	}

	/**
	 * Adds two values, ignoring NaN
	 * 
	 * @param theVal1
	 * @param theVal2
	 * @return the sum of theVal1 + theVal2, ignoring NaN
	 */
	public static float addIgnoreNaN(float theVal1, float theVal2) {
		if (Float.isNaN(theVal1)) {
			if (Float.isNaN(theVal2)) {
				return Float.NaN;
			} else {
				return theVal2;
			}
		} else {
			if (Float.isNaN(theVal2)) {
				return theVal1;
			} else {
				return theVal1 + theVal2;
			}
		}
	}

	/**
	 * Divides theVal1 by theVal2, or if either value is NaN, returns NaN, or if
	 * theVal2 is zero, returns zero.
	 * 
	 * @param theVal1
	 * @param theVal2
	 * @return the quotient, or NaN, or zero
	 */
	public static float divideSafe(float theVal1, float theVal2) {
		// A zero divisor returns 0 instead of an infinity, so a column that sums to zero
		// normalizes to all zeros.
		float quotient = 0;
		if (Float.isNaN(theVal1) || Float.isNaN(theVal2)) {
			quotient = Float.NaN;
		} else {
			if (theVal2 != 0) {
				quotient = theVal1 / theVal2;
			}
		}
		return quotient;
	}

	/**
	 * Parses this array list to a float array
	 * 
	 * @param theStringValues
	 * @return the string array as floats
	 */
	public static float[] parseFloats(ArrayList theStringValues) {
		// Every slot starts as NaN, so an entry that fails to parse stays NaN instead of 0.
		float[] parsedValues = new float[theStringValues.size()];
		for (int i = 0; i < theStringValues.size(); i++) {
			parsedValues[i] = Float.NaN;
		}
		for (int i = 0; i < theStringValues.size(); i++) {
			String val = (String) theStringValues.get(i);
			try {
				float parsedVal = Float.parseFloat(val);
				parsedValues[i] = parsedVal;
			} catch (NumberFormatException e) {
				e.printStackTrace(); // continue
			} catch (NullPointerException e) {
				e.printStackTrace(); // continue
			}
		}
		return parsedValues;
	}

	/**
	 * Converts the array list to a matrix, number of rows as array list, number
	 * of columns equal to theMaxColumns, filled with NaN where necessary
	 * 
	 * @param theValues
	 * @param theMaxColumns
	 * @return the matrix
	 */
	public static float[][] toMatrix(ArrayList theValues, int theMaxColumns) {
		// Rows are padded to theMaxColumns; with rows ["1","x"], null and ["2"] and a width of 2
		// the result is [[1,NaN],[NaN,NaN],[2,NaN]].
		float[][] matrix = new float[theValues.size()][];
		for (int i = 0; i < theValues.size(); i++) {
			matrix[i] = new float[theMaxColumns];
			for (int j = 0; j < matrix[i].length; j++) {
				matrix[i][j] = Float.NaN; // fill with not a numbers
			}
		}
		for (int r = 0; r < theValues.size(); r++) {
			ArrayList row = (ArrayList) theValues.get(r);
			if (row != null) { // null rows stay all NaN
				for (int c = 0; c < theMaxColumns; c++) {
					String aVal = null;
					// Past the row's end aVal stays null; parseFloat then throws
					// NullPointerException, which is caught, so padding cells keep NaN.
					if (c < row.size()) {
						aVal = (String) row.get(c);
					}
					try {
						float parsedVal = Float.parseFloat(aVal);
						matrix[r][c] = parsedVal;
					} catch (NumberFormatException e) {
						e.printStackTrace(); // continue
					} catch (NullPointerException e) {
						e.printStackTrace(); // continue
					}
				}
			}
		}
		return matrix;
	}

	/**
	 * Modifies the given matrix so each column sums to 1.0, can handle NaN
	 * 
	 * @param theValues
	 * @param theColumns
	 */
	public static void normalizeColumns(float[][] theValues, int theColumns) {
		// Sums start as NaN so that an all-NaN column keeps a NaN sum, and divideSafe then leaves
		// its cells NaN.
		float[] sums = new float[theColumns];
		for (int i = 0; i < sums.length; i++) {
			sums[i] = Float.NaN;
		}
		for (int col = 0; col < theColumns; col++) {
			for (int row = 0; row < theValues.length; row++) {
				sums[col] = addIgnoreNaN(sums[col], theValues[row][col]);
			}
		}
		// Example column 2, NaN, 6: the sum is 8, so the cells become 0.25, NaN and 0.75.
		for (int row = 0; row < theValues.length; row++) {
			for (int col = 0; col < theColumns; col++) {
				theValues[row][col] = divideSafe(theValues[row][col],
						sums[col]);
			}
		}
	}

	/**
	 * Modifies the matrix such that each row contains its old value plus
	 * previous values, can handle NaN
	 * 
	 * @param theMatrix
	 * @param theMaxColumns
	 */
	public static void cumulateRows(float[][] theMatrix, int theMaxColumns) {
		// Rows are visited top-down, so row r-1 already holds its running total; a column of 1,
		// NaN, 2 becomes 1, 1, 3, because a NaN cell takes the total above it.
		for (int r = 1; r < theMatrix.length; r++) {
			for (int c = 0; c < theMaxColumns; c++) {
				theMatrix[r][c] = addIgnoreNaN(theMatrix[r - 1][c],
						theMatrix[r][c]);
			}
		}
	}

	/**
	 * Formats the given matrix in Javascript
	 * 
	 * @param theMatrix
	 * @param theMaxColumns
	 * @return the Javascript data
	 */
	public static String formatRows(float[][] theMatrix, int theMaxColumns) {
		String js = "[";
		for (int r = 0; r < theMatrix.length; r++) {
			js += "[";
			for (int c = 0; c < theMaxColumns; c++) {
				if (Float.isNaN(theMatrix[r][c])) {
					js += NULL_TEXT;
				} else {
					// Float concatenation prints 1 as "1.0", so every number carries a decimal
					// point.
					js += theMatrix[r][c];
				}
				if (c < theMaxColumns - 1) {
					js += ",";
				}
			}
			js += "]";
			if (r < theMatrix.length - 1) {
				js += ",";
			}
		}
		js += "]";
		return js;
	}

	/**
	 * Formats the given matrix in Javascript, with the matrix columns used as
	 * the groupings in the Javascript
	 * 
	 * @param theMatrix
	 * @param theMaxColumns
	 * @return the Javascript data
	 */
	public static String formatColumns(float[][] theMatrix, int theMaxColumns) {
		// Transposes the output: one inner array per column, each holding that column's value from
		// every row.
		String js = "[";
		for (int c = 0; c < theMaxColumns; c++) {
			js += "[";
			for (int r = 0; r < theMatrix.length; r++) {
				if (Float.isNaN(theMatrix[r][c])) {
					js += NULL_TEXT;
				} else {
					js += theMatrix[r][c];
				}
				if (r < theMatrix.length - 1) {
					js += ",";
				}
			}
			js += "]";
			if (c < theMaxColumns - 1) {
				js += ",";
			}
		}
		js += "]";
		return js;
	}

	public static String rowsJs(ArrayList theContent) {
		int maxColumns = maxRowLength(theContent);
		float[][] values = toMatrix(theContent, maxColumns);
		return formatRows(values, maxColumns);
	}

	public static String cumulativeJs(ArrayList theContent) {
		int maxColumns = maxRowLength(theContent);
		float[][] values = toMatrix(theContent, maxColumns);
		cumulateRows(values, maxColumns);
		return formatRows(values, maxColumns);
	}

	/**
	 * With a column of 2, NaN, 6 and a scale of 100 the steps give 0.25, NaN, 0.75, then 0.25,
	 * 0.25, 1.0, then 25, 25, 100.
	 */
	public static String scaledCumulativeJs(ArrayList theContent, int theScale) {
		int maxColumns = maxRowLength(theContent);
		float[][] values = toMatrix(theContent, maxColumns);
		normalizeColumns(values, maxColumns);
		cumulateRows(values, maxColumns);
		scaleValues(values, theScale);
		return formatRows(values, maxColumns);
	}

	public static String columnsJs(ArrayList theContent) {
		int maxColumns = maxRowLength(theContent);
		float[][] values = toMatrix(theContent, maxColumns);
		return formatColumns(values, maxColumns);
	}

	/**
	 * NaN cells are left as they are, so they still print as null; every row is scaled over its
	 * full length.
	 */
	public static void scaleValues(float[][] theMatrix, int theScale) {
		for (int i = 0; i < theMatrix.length; i++) {
			float[] row = theMatrix[i];
			for (int j = 0; j < row.length; j++) {
				if (!Float.isNaN(row[j])) {
					row[j] = row[j] * (float) theScale;
				}
			}
		}
	}

	public static String scaledColumnsJs(ArrayList theContent, int theScale) {
		int maxColumns = maxRowLength(theContent);
		float[][] values = toMatrix(theContent, maxColumns);
		normalizeColumns(values, maxColumns);
		scaleValues(values, theScale);
		return formatColumns(values, maxColumns);
	}

	public static String seriesLabels(ArrayList theContent, int theLimit) {
		String names = "";
		names += "[";
		// At most theLimit entries are written; with seven labels and a limit of 5 the result has
		// five entries.
		for (int i = 0; i < theContent.size() && i < theLimit; i++) {
			// 标签为空，默认系列1，系列2
			if (theContent.get(i) == null) {
				names += "'系列" + (i + 1) + "'";
			} else {
				names += "'" + ChartBase.escapeJs((String) theContent.get(i)) + "'";
			}
			// A comma is left out after the last entry, whether that entry ends the list or
			// reaches the limit.
			if (i != theContent.size() - 1 && i != theLimit - 1) {
				names += ",";
			}
		}
		names += "]";
		return names;
	}

	/**
	 * Writes the same fallback names that seriesLabels uses for null entries, numbered from 1.
	 */
	public static String defaultSeriesNames(int theNumSeries) {
		String names = "";
		names += "[";
		for (int i = 0; i < theNumSeries; i++) {
			names += "'系列" + (i + 1) + "'";
			if (i != theNumSeries - 1) {
				names += ",";
			}
		}
		names += "]";
		return names;
	}

	public static String labelArray(ArrayList theContent) {
		String js = "";
		js += "[";
		for (int i = 0; i < theContent.size(); i++) {
			// String.valueOf turns a null entry into the text "null" before it is escaped.
			js += "'" + ChartBase.escapeJs(String.valueOf(theContent.get(i))) + "'";
			if (i != theContent.size() - 1) {
				js += ",";
			}
		}
		js += "]";
		return js;
	}

	public static String percentLabels(ArrayList theContent) {
		// Returns null when the list is null or its total is zero or NaN, so callers must handle a
		// null result.
		String labels = null;
		if (theContent != null) {
			float[] series = parseFloats(theContent);
			float total = ChartDataUtils.sum(series);
			// Example "1", "1", "2": the total is 4, so the labels are '(25%)', '(25%)', '(50%)';
			// an unparseable entry shows as 0%.
			if (total != 0.0 && !Float.isNaN(total)) {
				for (int i = 0; i < theContent.size(); i++) {
					if (Float.isNaN(series[i])) {
						series[i] = 0.0f;
					} else {
						series[i] = series[i] / total;
					}
				}
				labels = "[";
				for (int i = 0; i < theContent.size(); i++) {
					// The cast truncates, so a third prints as 33%, and the percentages may not
					// add up to 100.
					labels += "'(" + (int) (series[i] * 100) + "%)'";
					if (i != theContent.size() - 1) {
						labels += ",";
					}
				}
				labels += "]";

			}
		}
		return labels;
	}

	public static String labelsWithPercent(ArrayList theContent,
			ArrayList theSeries) {
		String labels = null;
		if (theSeries == null) {
			labels = labelArray(theContent);
		} else {
			float[] series = parseFloats(theSeries);
			float total = ChartDataUtils.sum(series);
			if (total != 0.0 && !Float.isNaN(total)) {
				for (int i = 0; i < theSeries.size(); i++) {
					if (Float.isNaN(series[i])) {
						series[i] = 0.0f;
					} else {
						series[i] = series[i] / total;
					}
				}
				labels = "[";
				for (int i = 0; i < theContent.size(); i++) {
					String percents = "";
					// Labels beyond the length of theSeries get no percent suffix.
					if (i < theSeries.size()) {
						percents = "(" + (int) (series[i] * 100) + "%)";
					}
					labels += "'" + ChartBase.escapeJs(String.valueOf(theContent.get(i))) + percents
							+ "'";
					if (i != theContent.size() - 1) {
						labels += ",";
					}
				}
				labels += "]";
			} else { // just return regular labels.
				labels = labelArray(theContent);
			}
		}
		return labels;
	}

	/**
	 * Flattens both tables into one list of [x, y, 'color'] triples, one for each x cell, with the
	 * color chosen by the row index so each row shares one color.
	 */
	public static String pairedJs(ArrayList theXs, ArrayList theYs) {
		int maxX = maxRowLength(theXs);
		int maxY = maxRowLength(theYs);
		float[][] xVals = toMatrix(theXs, maxX);
		float[][] yVals = toMatrix(theYs, maxY);
		String js = "[";
		for (int r = 0; r < xVals.length; r++) {
			float[] xRow = xVals[r];
			// When theYs has fewer rows than theXs, later rows use an empty array, so their y
			// values are written as null.
			float[] yRow = r < yVals.length ? yVals[r] : new float[0];
			for (int c = 0; c < xRow.length; c++) {
				js += "[";
				String xVal = "" + xRow[c];
				if (Float.isNaN(xRow[c])) {
					xVal = NULL_TEXT;
				}
				String yVal = "";
				if (c < yRow.length) {
					if (Float.isNaN(yRow[c])) {
						yVal = NULL_TEXT;
					} else {
						yVal = "" + yRow[c];
					}
				} // no column.
				else {
					yVal = NULL_TEXT;
				}
				try {
					// use same color array, same number of rows
					js += xVal + "," + yVal + ", '"
							+ (String) DEFAULT_COLORS.get(r % DEFAULT_COLORS.size())
							+ "'";
				} catch (ArrayIndexOutOfBoundsException e) {
					js += "null , null, '"
							+ (String) DEFAULT_COLORS.get(c % DEFAULT_COLORS.size())
							+ "'";
				}
				js += "]";
				if (c != xRow.length - 1) {
					js += ",";
				}
			}
			if (r != xVals.length - 1) {
				js += ",";
			}
		}
		js += "]";
		return js;
	}

	/**
	 * Calculates the maximum float value found in a list of lists of values.
	 * 
	 * @param values
	 *            - lists of a list of values to search
	 * @return - the maximum value found.
	 */
	public static float maxValue(ArrayList values) {
		// Starting at 0 means the result is never below zero; an empty table or one with only
		// negative values returns 0.
		float max = 0;
		for (int i = 0; i < values.size(); i++) {
			ArrayList vals = (ArrayList) values.get(i);
			if (vals != null) {
				for (int j = 0; j < vals.size(); j++) {
					String num = (String) vals.get(j);
					if (num != null) {
						try {
							float value = Float.parseFloat(num);
							if (max < value) {
								max = value;
							}
						} catch (NumberFormatException e) {
							// continue
						}
					}
				}// for each cell
			} // row has content.
		}// for each row.
		return max;
	}

	/**
	 * Flattens all rows into one array and writes the cells as they are, without quotes, so they
	 * must already be valid script values.
	 */
	public static String joinValues(ArrayList theValues) {
		String formatted = "[";
		for (int j = 0; j < theValues.size(); j++) {
			ArrayList vals = (ArrayList) theValues.get(j);
			if (vals != null) {
				for (int k = 0; k < vals.size(); k++) {
					formatted += (String) ((ArrayList) theValues.get(j)).get(k);
					if (j != theValues.size() - 1 || k != vals.size() - 1) {
						formatted += ",";
					} // not last..
				}// for each cell
			}
		}
		formatted += "]";
		return formatted;
	}

	public static String markerShapes(ArrayList theShapes) {
		String formats = "[";
		// Names are matched without regard to case and mapped onto the smaller set of shapes: dash
		// and dot give the dot shape, diamond gives the triangle, star gives the square, plus and
		// x give the cross, and picture gives no marker.
		for (int i = 0; i < theShapes.size(); i++) {
			formats += "'";
			String shape = (String) theShapes.get(i);
			if (shape == null) {
				formats += NONE_MARKER;
			} else if (shape.equalsIgnoreCase("circle")) {
				formats += CIRCLE_SHAPE;
			} else if (shape.equalsIgnoreCase("dash")) {
				formats += DOT_SHAPE;
			} else if (shape.equalsIgnoreCase("diamond")) {
				formats += TRIANGLE_SHAPE;
			} else if (shape.equalsIgnoreCase("dot")) {
				formats += DOT_SHAPE;
			} else if (shape.equalsIgnoreCase("picture")) {
				formats += NONE_MARKER;
			} else if (shape.equalsIgnoreCase("plus")) {
				formats += CROSS_SHAPE;
			} else if (shape.equalsIgnoreCase("square")) {
				formats += SQUARE_SHAPE;
			} else if (shape.equalsIgnoreCase("star")) {
				formats += SQUARE_SHAPE;
			} else if (shape.equalsIgnoreCase("triangle")) {
				formats += TRIANGLE_SHAPE;
			} else if (shape.equalsIgnoreCase("x")) {
				formats += CROSS_SHAPE;
			} else {
				formats += NONE_MARKER;
			}
			formats += "'";
			if (i < theShapes.size() - 1) {
				formats += ",";
			}
		}
		formats += "]";
		return formats;
	}
}
