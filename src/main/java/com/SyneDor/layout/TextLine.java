/*
 * Represents one horizontal line of laid-out text between left and right. addChars and addSpacer
 * fill it by taking width from remainingWidth and recording CharWidths runs. trailingSpace tracks
 * the free width with trailing spaces left out. computeAlignOffset and computeJustifyGap turn that
 * free width into a leading offset or a per-character gap. drawRuns uses these to paint each run's
 * background, text and lines, or to draw an inline shape, and collectRects repeats the same
 * horizontal walk to build rectangles around occurrences of a search string. flush empties the
 * line and restores its full width so it can be filled again.
 */
package com.SyneDor.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.SyneDor.DocxStyleUtils;
import com.SyneDor.render.PatternPaintFactory;
import com.SyneDor.render.RenderCanvas;
import com.quaviza.canvas.CellStyle;
import com.quaviza.canvas.FontStyle;
import com.quaviza.canvas.TextRun;

public class TextLine {
	/**
	 * Holds CharWidths entries in the order they were added; consecutive characters from the same
	 * TextRun instance are merged into one entry.
	 */
	private List runs = new ArrayList();
	public float left;
	public float right;
	public float top = 0;
	public float bottom = 0;
	public float spacing = 0;
	/**
	 * Recomputed by each drawRuns or collectRects call from the alignment and justification, so
	 * getStartX reports the value from the most recent of those calls.
	 */
	private float leadingOffset = 0;
	/**
	 * Free width as it stood after the last non-space character, so trailing spaces shrink
	 * remainingWidth but not the space used for alignment and justification.
	 */
	private float trailingSpace;
	private float remainingWidth;

	public TextLine(float left, float right, float top) {
		this.top = top;
		this.left = left;
		this.right = right;
		// A new line starts empty, with both the free width and the alignment space equal to right
		// - left.
		remainingWidth = this.right - this.left;
		trailingSpace = remainingWidth;
	}

	public float getWidth() {
		return right - left;
	}

	public float getUsedWidth() {
		// Includes trailing spaces, because it is based on remainingWidth rather than
		// trailingSpace.
		return (right - left) - remainingWidth;
	}

	public void setRemainingWidth(Float remainingWidth) {
		// null resets to the full line width
		if (remainingWidth == null)
			this.remainingWidth = right - left;
		else
			this.remainingWidth = remainingWidth.floatValue();
		// Overwriting trailingSpace as well drops any earlier distinction between trailing spaces
		// and content.
		trailingSpace = this.remainingWidth;
	}

	public float getStartX() {
		return leadingOffset + left;
	}

	/**
	 * Clears each shape run's cached index before the runs are dropped, then restores the full
	 * width so the line can be filled again.
	 */
	public void flush(LayoutState state) {
		for (Iterator it = runs.iterator(); it.hasNext();) {
			CharWidths cw = (CharWidths) it.next();
			if (cw.text != null && cw.text.shape != null)
				cw.text.shape.clearCachedIndex(state, true);

		}
		runs.clear();
		remainingWidth = right - left;
		trailingSpace = remainingWidth;
	}

	/**
	 * Calls trimTrailingSpaces on the runs from last to first and stops at the first one that
	 * returns false; the result is true only when every run returned true, so an empty line gives
	 * true.
	 */
	public boolean hasOnlySpaces() {
		int i = runs.size() - 1;
		for (; i >= 0; i--) {
			if (!((CharWidths) runs.get(i)).trimTrailingSpaces())
				break;
		}
		return i < 0;
	}

	/**
	 * Without force, a character that does not fit is rejected and nothing changes; with force,
	 * remainingWidth can go negative, e.g. 10 left and width 12 leaves -2.
	 */
	boolean addChars(TextRun text, int charIndex, float width, boolean force) {
		if (!force && remainingWidth - width < 0)
			return false;

		remainingWidth -= width;
		if (text.getText().charAt(charIndex) != ' ') // trailing spaces do not count toward the alignment space
			trailingSpace = remainingWidth;

		// The run is matched by reference, so only a character from the same TextRun object as the
		// last entry is merged into it.
		if (runs.size() > 0 && ((CharWidths) runs.get(runs.size() - 1)).text == text) {
			((CharWidths) runs.get(runs.size() - 1)).setCharWidth(charIndex, width);
		} else {
			runs.add(new CharWidths(text, charIndex, width));
		}
		return true;
	}

	/**
	 * width is unboxed for the arithmetic. A spacer that does not fit is still accepted on an
	 * empty line, where it uses up the whole width and returns true; on a line that already has
	 * runs it is rejected. Every accepted spacer also moves trailingSpace, so it counts as content
	 * for alignment.
	 */
	boolean addSpacer(TextRun text, Float width, boolean force) {
		boolean ok = true;
		if (!force && remainingWidth - width < 0) {
			if (runs.size() <= 0) {
				runs.add(new CharWidths(text, 0, width));
				remainingWidth = 0;
				trailingSpace = remainingWidth;
			} else {
				ok = false;
			}
		} else {
			remainingWidth -= width;
			trailingSpace = remainingWidth;
			runs.add(new CharWidths(text, 0, width));
		}
		return ok;
	}

	/**
	 * Compares only the left and right edges pair by pair; top, bottom and runs are ignored,
	 * arrays of different length never match, and two empty arrays match.
	 */
	public static boolean sameExtents(TextLine[] a, TextLine[] b) {
		boolean same = false;
		if (a.length == b.length) {
			same = true;
			for (int i = 0; i < a.length; i++) {
				TextLine ta = a[i];
				TextLine tb = b[i];
				if (ta.left != tb.left || ta.right != tb.right) {
					same = false;
					break;
				}
			}
		}
		return same;
	}

	public boolean canFitChar(char ch, float width) {
		// Once the line has content, a space is always accepted, so trailing spaces may extend
		// past the right edge.
		if (ch == ' ' && hasContent()) {
			return true;
		}

		return canFit(width);
	}

	public boolean canFit(float width) {
		return remainingWidth - width >= 0;
	}

	public boolean hasContent() {
		// unbounded lines and lines holding runs count as having content
		return (left == Float.MIN_VALUE || right == Float.MAX_VALUE) || runs.size() > 0;
	}

	/**
	 * Spreads the alignment space over the gaps between characters, e.g. trailingSpace 30 with 4
	 * characters gives 10 per gap; a single character gets half the space. KIND_FOUR applies only
	 * when lastLine is false, KIND_FIVE always applies, and an empty line gets 0.
	 */
	private float computeJustifyGap(CellStyle style, int totalLength, boolean lastLine) {
		float justifyGap = 0;
		if (runs.size() != 0 && (style.alignment == CellStyle.KIND_FOUR && !lastLine || style.alignment == CellStyle.KIND_FIVE)) {
			justifyGap = totalLength > 1 ? trailingSpace / (totalLength - 1) : trailingSpace / 2;
		}
		return justifyGap;
	}

	/**
	 * With KIND_TWO the whole alignment space goes before the text, pushing its last non-space
	 * character to the right edge; with KIND_THREE half of it does, e.g. 40 free gives 20. Every
	 * other kind gives 0.
	 */
	float computeAlignOffset(CellStyle style) {
		float offset = 0;
		if (style.alignment == CellStyle.KIND_TWO) {
			offset = trailingSpace;
		} else if (style.alignment == CellStyle.KIND_THREE) {
			offset = trailingSpace / 2;
		}
		return offset;
	}

	/**
	 * The paint's color is switched only for this fill and then restored, so the text paint is
	 * left as it was; a null paint is replaced by a new anti-aliased one.
	 */
	private static void fillRectWithColor(Canvas c, TextPaint p, int highlightColor, float left, float top, float right, float bottom) {
		if (p == null) {
			p = new TextPaint();
			p.setAntiAlias(true);
		}
		int color = p.getColor();
		p.setColor(highlightColor);
		c.drawRect(new RectF(left, top, right, bottom), p);
		// restore the previous color
		p.setColor(color);
	}

	/**
	 * Draws nothing when p is null.
	 */
	private static void fillRect(Canvas c, Paint p, float left, float top, float right, float bottom) {
		RectF r = new RectF(left, top, right, bottom);
		if (p != null)
			c.drawRect(r, p);
	}

	/**
	 * The previous stroke width is restored because p is the run's text paint, which later runs
	 * and drawText calls reuse.
	 */
	private static void drawStrokeLine(RenderCanvas c, float x, float x2, float y, TextPaint p, float strokeWidth) {
		float ostrokeWidth = p.getStrokeWidth();
		p.setStrokeWidth(strokeWidth);
		c.drawLine(x, y, x2, y, p);
		p.setStrokeWidth(ostrokeWidth);
	}

	/**
	 * Uses a fresh Paint on every call so the text paint is not changed; a null fontColor gives
	 * black.
	 */
	private void drawLine(RenderCanvas c, float x, float x2, float y, Integer fontColor, float strokeWidth) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		float y2 = y;

		if (fontColor != null) {
			paint.setColor(fontColor.intValue());
		} else {
			paint.setColor(Color.BLACK);
		}
		c.drawLine(x, y, x2, y2, paint);
	}

	/**
	 * Searches the run between startIndex and endIndex for the match, starting at
	 * match[fromMatch]. It returns the absolute text index where the full remaining match starts.
	 * It returns -k when the run ends after the first k characters of the match have matched, e.g.
	 * "dex" against "abcde" gives -2. It returns -match.length when the first character is not
	 * found, Integer.MIN_VALUE when the run is empty, and 0 when match is null. Because k is
	 * always smaller than the length of the match, -k is never equal to -match.length.
	 */
	int indexOfMatch(char[] match, int fromMatch, CharWidths cw) {
		int index = Integer.MIN_VALUE;
		if (match == null) {
			index = 0;
		} else {
			char[] cs = cw.text.getText().toCharArray();
			int end = cw.endIndex;
			int length = cw.length();
			int start = cw.startIndex;

			char c = match[fromMatch];
			int csfrom = start;
			int csto = end;
			int clen = match.length - fromMatch;

			if (length > 0) {
				int mi = csfrom;
				while (true) {
					// find position of first possible letter
					index = -1;
					for (int i = mi; i <= csto; i++) {
						if (cs[i] == c) {
							index = i;
							break;
						}
					}
					if (index == -1) {
						index = -match.length;
						break;
					}

					if (index + clen > csto + 1) { // the match runs past the end of this run
						// determine if the match includes all of the remaining text
						int k = 0;
						while (++k < clen) {
							index++;
							if (index >= csto + 1 || cs[index] != match[fromMatch + k]) {
								break;
							}
						}
						// Reaching past the run's end means every character up to the end matched,
						// so k characters of the match are pending; stopping earlier means a
						// mismatch, and the search goes on after that point.
						if (index >= csto + 1) {
							index = -k;
							break;
						} else {
							mi = index + 1;
							continue;
						}
					}

					// the whole match fits inside this run
					int k = 0;
					int i = index;
					while (++k < clen) {
						i++;
						char matchChar = match[fromMatch + k];
						if (cs[i] != matchChar) {
							break;
						}
					}
					// k reaches clen only when every remaining character of the match was equal.
					if (k == clen) {
						break;
					} else {
						mi = index + 1;
					}
				}
			}
		}
		return index;
	}

	/**
	 * Walks the runs with the same alignment and justification offsets that drawRuns uses, and
	 * adds one rectangle for each match, shifted by dx and dy. A match that starts at the end of
	 * one run is carried into the next run through fromMatch, and initWidth widens the rectangle
	 * back to the left to cover the part already seen. The result is true if at least one
	 * rectangle was added.
	 */
	public boolean collectRects(ArrayList rects, String match, float mx, CellStyle style, float h, boolean lastLine, TextPaint tp, float lseparation,
			float dx, float dy, boolean isLast) {

		boolean foundMatch = false;
		float initWidth = 0f;
		float mw = 0f;
		float my = this.top;
		int mstart = 0;
		float x = mx;
		char[] match2 = match.toCharArray();
		int fromMatch = mstart;

		int length = match.length();
		leadingOffset = computeAlignOffset(style);
		x += leadingOffset;
		int totalLength = 0;
		// Unlike drawRuns, this derives justification from isLast instead of the canvas state.
		boolean jmode = !lastLine && !isLast;

		float justifyGap = 0;
		if ((style.alignment == CellStyle.KIND_FOUR && jmode) || style.alignment == CellStyle.KIND_FIVE) {
			for (int i = 0; i < runs.size(); i++) {
				CharWidths cwCount = (CharWidths) runs.get(i);
				totalLength += cwCount.length();
			}

			justifyGap = computeJustifyGap(style, totalLength, lastLine);
		}

		// getStartX therefore includes the justification gap after this call.
		leadingOffset += justifyGap;
		for (int i = 0; i < runs.size(); i++) {
			CharWidths cw = (CharWidths) runs.get(i);
			if (cw.text.getText() != null) {
				float w = 0;
				int txtStartIndxTransfer = cw.startIndex; // startIndex is moved past each match while searching
				// ci is not read inside the loop; it only limits the number of search attempts in
				// this run.
				for (int ci = cw.startIndex; ci <= cw.endIndex; ci++) {
					int res = indexOfMatch(match2, fromMatch, cw);
					if (res >= 0) {
						if (res > 0)
							w = cw.sumWidths(cw.startIndex, res - 1, justifyGap);
						mx = x + w;

						// the rest of the match is assumed to follow in this run
						mw = cw.sumWidths(res, (length - fromMatch - 1) + res, justifyGap);
						// The left edge is moved back by initWidth so that the rectangle also
						// covers the start of the match held in the previous run.
						RectF rect = new RectF(mx - initWidth, my, mx + mw, my + h + 0.5f + lseparation);

						rect.offset(dx, dy);
						rects.add(rect);

						x = mx + mw;
						// Moves the run's start past the match so the next indexOfMatch call
						// searches only the rest of the run.
						cw.startIndex = res + length - fromMatch;
						foundMatch = true;
					} else {
						// No complete match, so the whole rest of the run is added to x.
						float tx = cw.sumWidths(cw.startIndex, cw.endIndex, justifyGap);
						x += tx;

						// The run is empty; the search continues in the next run only when part of
						// a match is pending.
						if (Integer.MIN_VALUE == res) {
							if (fromMatch == 0)
								break;
						} else if (res != -match2.length) {
							// partial match at the end of the run, continued in the next run
							int lastCw = cw.endIndex - cw.startIndex + 1;
							// When the whole rest of the run is the start of the match, all of it
							// counts toward initWidth.
							if (lastCw == -res) {
								initWidth = cw.sumWidths(cw.startIndex, cw.endIndex, justifyGap);
							} else {
								int ishift = res + cw.length() + cw.startIndex;
								initWidth = cw.sumWidths(ishift, cw.endIndex, justifyGap);
							}

							// -res is the number of match characters already found, so the next
							// run continues the search at that position in the match.
							fromMatch = -res;
							break;
						} else {
							// -match.length means the first character was not found in this run.
							if (fromMatch == 0)
								break;
						}
					}
					// Reached after a full match, or when a pending partial match is not continued
					// in this run; both cases clear the partial state.
					fromMatch = 0;
					initWidth = 0;
				}
				// Restores startIndex, which was changed during the search, so that drawing and
				// later searches see the full run.
				cw.startIndex = txtStartIndxTransfer;
			} else if (cw.text.shape != null) {
				// Shape runs are not searched, but they still move x by their width.
				x += cw.text.shape.getBoundsWidth();
			}
		}
		return foundMatch;
	}

	public void drawRuns(RenderCanvas c, float east, CellStyle style, float h, boolean lastLine, TextPaint tp, float lseparation) {
		float mx = east;
		float my = this.top;
		leadingOffset = computeAlignOffset(style);
		mx += leadingOffset;
		int totalLength = 0;

		// KIND_FOUR justifies only when this is not the last line and the canvas state reports no
		// content.
		boolean jmode = !lastLine && !c.state.hasContent();
		float justifyGap = 0;
		if ((style.alignment == CellStyle.KIND_FOUR && jmode) || style.alignment == CellStyle.KIND_FIVE) {
			for (int i = 0; i < runs.size(); i++) {
				CharWidths cwCount = (CharWidths) runs.get(i);
				totalLength += cwCount.length();
			}

			justifyGap = computeJustifyGap(style, totalLength, lastLine);
		}

		// Counts the characters drawn by earlier runs, to tell whether the current run ends the
		// line.
		int totenalOccupedlength = 0;
		float w = 0, ty = 0;
		for (int i = 0; i < runs.size(); i++) {
			CharWidths cw = (CharWidths) runs.get(i);
			TextRun txt = cw.text;
			FontStyle ts = txt.style;
			if (txt.getText() != null) {
				// These paint changes are made on the run's own paint, so they stay after drawing.
				txt.paint.setColorFilter(c.colorFilter);

				Integer bgColor = null;
				if (ts.themeFontColor != null) {
					txt.paint.setColor(ts.themeFontColor.intValue());
				}

				Paint shadingPaint = null;
				// "clear" fills with the run's color, "solid" fills with the fill color, and "pct"
				// patterns combine a background color and a foreground color.
				if (ts.shadingPattern != null) {
					if (ts.shadingPattern.equals("clear")) {
						if (ts.themeColor != null) {
							bgColor = ts.themeColor;
						} else if (ts.color != null && !ts.color.equalsIgnoreCase("auto")) {
							try {
								// If Color.parseColor rejects the value, bgColor stays null and no
								// background is drawn.
								bgColor = Color.parseColor("#" + ts.color);
							} catch (IllegalArgumentException e) {
							}
						}

						bgColor = DocxStyleUtils.applyAlpha(bgColor, ts.themeTint);

					} else if (ts.shadingPattern.equals("solid")) {
						if (ts.fillColor != null && !ts.fillColor.equalsIgnoreCase("auto")) {
							try {
								if (ts.themeFillColor != null) {
									bgColor = ts.themeFillColor;
								} else {
									bgColor = Color.parseColor("#" + ts.fillColor);
								}
							} catch (IllegalArgumentException e) {
							}
						} else if (ts.fillColor != null && ts.fillColor.equalsIgnoreCase("auto")) {
							// An "auto" fill color is drawn as black.
							bgColor = Color.BLACK;
						}

						bgColor = DocxStyleUtils.applyAlpha(bgColor, ts.themeTint);

						// keep the text readable when it has the background color
						if (bgColor != null && txt.paint.getColor() == bgColor) {
							txt.paint.setColor(DocxStyleUtils.invertColor(bgColor));
						}
					} else if (ts.shadingPattern.startsWith("pct")) {
						if (ts.themeColor != null) {
							bgColor = ts.themeColor;
						} else if (ts.color != null && !ts.color.equalsIgnoreCase("auto")) {
							try {
								bgColor = Color.parseColor("#" + ts.color);
							} catch (IllegalArgumentException e) {
							}
						}

						// The foreground color is transparent unless a fill color is given.
						int fgColor = 0x00000000;
						if (ts.fillColor != null && !ts.fillColor.equalsIgnoreCase("auto")) {
							try {
								if (ts.themeFillColor != null) {
									fgColor = ts.themeFillColor;
								} else {
									fgColor = Color.parseColor("#" + ts.fillColor);
								}
							} catch (IllegalArgumentException e) {
							}
						} else if (ts.fillColor != null && ts.fillColor.equalsIgnoreCase("auto")) {
							fgColor = Color.BLACK;
						}

						int patternIndex = PatternPaintFactory.getPatternIndex(ts.shadingPattern);
						float bgColorOpacity = PatternPaintFactory.getPatternAlpha(patternIndex);

						// When the two colors are equal or are inverses of each other, a flat
						// blend at the pattern's alpha is used instead of a pattern paint.
						if (bgColor != null && (bgColor.intValue() == fgColor || DocxStyleUtils.invertColor(fgColor) == bgColor.intValue())) {
							bgColor = DocxStyleUtils.blendColors(fgColor, bgColor.intValue(), bgColorOpacity);// Force Opacity
							shadingPaint = null;
						} else {
							shadingPaint = PatternPaintFactory.createPattern(patternIndex, bgColor, fgColor);
						}

						if ((patternIndex >= 10 && txt.paint.getColor() == fgColor)
								|| (bgColor != null && fgColor == bgColor.intValue() && txt.paint.getColor() == fgColor)) {
							txt.paint.setColor(DocxStyleUtils.invertColor(fgColor));
						}
					}
				}

				float fm = txt.getAscent();
				// Sets the baseline offset inside the line height h. Example with h 20, run height
				// 14 and ascent -11: mode 0 gives 11, mode 1 gives 14, mode 3 gives 17, and any
				// other mode gives 6*11/14+11, about 15.7.
				switch (style.spacingMode) {
				case 0:
					ty = -txt.getAscent();
					break;
				case 1:
					ty = (h - txt.getHeight()) / 2 - txt.getAscent();
					break;
				case 3:
					ty = h - txt.getHeight() - txt.getAscent();
					break;
				default:
					ty = ((h - txt.getHeight()) * Math.abs(fm) / (txt.getHeight())) - txt.getAscent();
					break;
				}

				float kerningOffset = txt.getSubscriptOffset();
				float strokeWidth = txt.getStrikeOffset();

				// shift the baseline for subscript and superscript
				if (ts.superscriptLevel == 1) {
					ty += Math.abs(txt.getAscent()) * 0.25f;
				} else if (ts.superscriptLevel == 2) {
					ty -= Math.abs(txt.getAscent()) * 0.3f;
				}

				// per character widths, used for spacing and justification
				int charsToRenderLength = cw.length();
				List widthList = new ArrayList();
				float charWidthIntrinsic = 0;
				for (int myLindex = cw.startIndex; myLindex < cw.startIndex + charsToRenderLength; myLindex++) {
					// Each width includes characterSpacing, so the summed width matches drawing
					// one character at a time.
					float letterWidth = txt.paint.measureText(txt.getText(), myLindex, myLindex + 1) + ts.characterSpacing;
					charWidthIntrinsic += letterWidth;
					widthList.add(letterWidth);
				}

				int nextStartIndex = 1;

				// With KIND_FIVE, a single character gets half the free width as justifyGap, so
				// shifting it by that amount centres it.
				if (style.alignment == CellStyle.KIND_FIVE && totalLength == 1) {// single character line

					if (shadingPaint != null) {
						fillRect(c, shadingPaint, mx, my + ty + txt.getAscent(), mx + charWidthIntrinsic,
								my + ty + txt.getDescent() + 0.5f + lseparation);
					} else if (bgColor != null) {
						fillRectWithColor(c, txt.paint, bgColor, mx + justifyGap, my + ty + txt.getAscent(), mx + justifyGap + charWidthIntrinsic,
								my + ty + txt.getDescent() + 0.5f + lseparation);
					}

					if (ts.themeHighlight != null) {
						fillRectWithColor(c, txt.paint, ts.themeHighlight, mx + justifyGap, my, mx + justifyGap + charWidthIntrinsic, my + h
								+ lseparation + 0.5f);
					}

					// The end index passed to drawText is exclusive, so endIndex + 1 draws through
					// endIndex.
					c.drawText(txt.getText(), cw.startIndex, cw.endIndex + nextStartIndex, mx + justifyGap, my + ty + lseparation, txt.paint);

					leadingOffset += justifyGap;

					// The stroke is drawn at getSubscriptOffset below the baseline, with thickness
					// getUnderlineOffset.
					if (ts.kerning > 0) {
						drawStrokeLine(c, mx + justifyGap, mx + justifyGap + charWidthIntrinsic, my + ty + lseparation + kerningOffset, txt.paint, txt.getUnderlineOffset());
					}

					if (ts.highlightColor != null) {
						drawLine(c, mx + justifyGap, mx + justifyGap + charWidthIntrinsic, my + ty + lseparation + strokeWidth, ts.fontColor, txt.getUnderlineOffset());
					}
				} else {

					int startOfTextRun = totenalOccupedlength; // characters already drawn on this line
					// Example: on a line of 10 characters, a 4-character run after 6 drawn ones
					// ends the line, so w is 3 gaps plus the character widths.
					if ((startOfTextRun + charsToRenderLength) >= totalLength) { // no gap after the last character
						w = (charsToRenderLength - 1) * justifyGap + charWidthIntrinsic;
					} else {
						totenalOccupedlength += charsToRenderLength;
						w = charsToRenderLength * justifyGap + charWidthIntrinsic;
					}

					if (shadingPaint != null) {
						fillRect(c, shadingPaint, mx, my + ty + txt.getAscent(), mx + w, my + ty + txt.getDescent() + 0.5f + lseparation);
					} else if (bgColor != null) {
						fillRectWithColor(c, txt.paint, bgColor, mx, my + ty + txt.getAscent(), mx + w, my + ty + txt.getDescent() + 0.5f + lseparation);
					}

					if (ts.themeHighlight != null) {
						fillRectWithColor(c, txt.paint, ts.themeHighlight, mx, my, mx + w, my + h + 0.5f + lseparation);
					}

					float nextX;
					// A single drawText call cannot add per-character spacing or justification
					// gaps, so those cases draw one character at a time.
					if (txt.style.characterSpacing != 0 || justifyGap > 0) {
						// draw character by character
						nextX = mx;
						int countIterator = 0;
						for (int myLindex = cw.startIndex; myLindex < cw.startIndex + charsToRenderLength; myLindex++) {
							c.drawText(txt.getText(), myLindex, myLindex + 1, nextX, my + ty + lseparation, txt.paint);
							nextX += (Float) widthList.get(countIterator) + justifyGap;
							countIterator++;
						}
					} else {
						c.drawText(txt.getText(), cw.startIndex, cw.endIndex + nextStartIndex, mx, my + ty + lseparation, txt.paint);
						nextX = mx + w;
					}

					if (ts.kerning > 0) { // underline
						// When cw.trimmed is positive, the line width is measured again over that
						// many characters past endIndex, without justification gaps.
						if (cw.trimmed > 0) {
							w = txt.paint.measureText(txt.getText(), cw.startIndex, cw.endIndex + (cw.trimmed) + 1) + txt.style.characterSpacing;
						}
						drawStrokeLine(c, mx, mx + w + 0.5f, my + ty + lseparation + kerningOffset, txt.paint, txt.getUnderlineOffset());
					}

					if (ts.highlightColor != null) { // cross ruled
						if (cw.trimmed > 0) {
							w = txt.paint.measureText(txt.getText(), cw.startIndex, cw.endIndex + (cw.trimmed) + 1) + txt.style.characterSpacing;
						}
						drawLine(c, mx, w + mx + 0.5f, my + ty + lseparation + strokeWidth, ts.fontColor, txt.getUnderlineOffset());
					}
					// On the per-character path nextX includes a gap after the last character,
					// while w, used for the fills, does not.
					mx = nextX;
				}
			} else if (txt.shape != null) {
				ShapeBase shape = txt.shape;
				c.save();
				TextPaint tempPaint = tp;
				// Without a paint from the caller, one is built from the style's run font
				// (bold/italic and size) only to get font metrics.
				if (tp == null) {
					tempPaint = new TextPaint();
					FontStyle fs = style.runStyle;
					int typeface;
					if (fs.bold && fs.italic)
						typeface = Typeface.BOLD_ITALIC;
					else if (fs.bold)
						typeface = Typeface.BOLD;
					else if (fs.italic)
						typeface = Typeface.ITALIC;
					else
						typeface = Typeface.NORMAL;
					tempPaint.setTypeface(Typeface.defaultFromStyle(typeface));
					tempPaint.setTextSize(fs.fontSize);
				}

				float lineHeight = 0;
				float ascent = 0;
				float offset = 0;
				if (tempPaint != null) {
					Paint.FontMetrics fm = tempPaint.getFontMetrics();

					lineHeight = fm.descent - fm.ascent;
					ascent = fm.ascent;

					switch (style.spacingMode) {
					case 0:
						offset = -ascent;
						break;
					case 1:
						offset = (h - lineHeight) / 2 - ascent;
						break;
					case 3:
						offset = h - lineHeight - ascent;
						break;
					default:
						offset = ((h - lineHeight) * Math.abs(ascent) / (lineHeight)) - ascent;
						break;
					}
				}
				// The shape is raised by its bounds height, so its bottom sits on the baseline
				// that text in the same spacing mode would use.
				float shapeOffset = shape.getBoundsHeight() - offset;
				ty = my - shapeOffset + lseparation;

				float adjustedShapeX = mx;
				if (shape.box.rotation != 0f) {
					// a rotated shape is placed by its bounds, so correct the position by the difference to its box
					ty -= (shape.box.y + shape.box.height) - shape.getBounds().bottom;
					adjustedShapeX -= (shape.getBounds().left - shape.box.x);
				}

				// save and restore keep the translation from affecting later runs.
				c.translate(adjustedShapeX, ty);
				shape.drawContent(c);
				c.restore();
				// A shape moves the pen by its bounds width plus the justification gap.
				mx += shape.getBoundsWidth() + justifyGap;
			}
		}
	}
}
