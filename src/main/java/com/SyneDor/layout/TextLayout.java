/*
 * Lays out a paragraph of styled text runs, inline shapes and an optional numbering label into
 * lines inside a bounds rectangle, one page part per call, then paints and searches those lines.
 * layout hands off to layoutParagraph. On a paragraph's first part, layoutParagraph splits the
 * runs with prepareRuns and splitRun, then feeds them to SegmentedLine objects through
 * layoutRunChars, layoutRun and finishLine. When the next line would pass the bottom of the area,
 * the last line is replaced by an empty one that holds the run and character offsets to resume
 * from, and the call returns false. Each page's PositionInfo in lineInfos records the area's
 * origin, its size and the range of lines on that page, which paintAt, drawLines and searchLine
 * later read. searchLine looks for the query last given to countOccurrences.
 */
package com.SyneDor.layout;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.DocxStyleUtils;
import com.SyneDor.measure.TextMetrics;
import com.SyneDor.render.PatternPaintFactory;
import com.SyneDor.render.RenderCanvas;
import com.quaviza.canvas.CellInsets;
import com.quaviza.canvas.CellStyle;
import com.quaviza.canvas.FontStyle;
import com.quaviza.canvas.NumberingLevel;
import com.quaviza.canvas.ScaledTextRun;
import com.quaviza.canvas.TextRun;

import java.util.ArrayList;
import java.util.List;

public class TextLayout extends ShapeBase {

	/**
	 * All lines of the paragraph across every page part, in order; the last entry is the line
	 * being filled, and each page's PositionInfo names a slice of this list.
	 */
	private ArrayList lines;

	public CellStyle style;
	/**
	 * Source runs in document order; prepareRuns derives the laid-out runs from them, and
	 * countOccurrences searches their joined text.
	 */
	private List textRuns;
	public int color;
	public float fontSize;
	private boolean hidden;

	public boolean fitWidth;
	public float spacing;
	public NumberingLevel parentBox;

	LayoutNode canvasHandle;

	private float baselineY;
	/**
	 * PositionInfo per page number: x and y are the top-left of the text area, descent holds its
	 * width, ascent usually the vertical extent used below the bounds top, and columnIndex to
	 * lineIndex the half-open range of lines on that page.
	 */
	private SparseArray lineInfos;
	/**
	 * The line that receives the next characters or blocks during layout.
	 */
	private SegmentedLine currentLine;
	/**
	 * Set by updateIndents: startIndent is added to the first line's left edge, hangingIndent to
	 * the left edge of each later line.
	 */
	private float startIndent;
	private float hangingIndent;

	private boolean firstPass;
	/**
	 * Set once a dirty run has had its digits replaced by the page number; from then on the lines
	 * list is also recorded per page in linesByPage.
	 */
	private boolean hasNumbering;

	/**
	 * Page number to lines list, filled only for paragraphs with page-number runs; drawLines and
	 * searchLine read from it instead of lines.
	 */
	private SparseArray linesByPage;

	/**
	 * When scaleX is non-null, paintAt scales the canvas by scaleX and scaleY instead of clipping;
	 * finishLine recalculates both for single-line boxes.
	 */
	public Float scaleX = null;
	public Float scaleY = null;

	/**
	 * Tri-state: only Boolean.TRUE stops page breaks inside the paragraph and tracks maxWidth;
	 * null and false behave the same.
	 */
	public Boolean singleLine = null;

	/**
	 * When set, characters are measured against a width of 99999, so text does not wrap in
	 * layoutRunChars or finishLine.
	 */
	public boolean noWrap;
	/**
	 * Set to the size of the indented text area on each layout; finishLine divides them by the
	 * measured size to get the single-line scale.
	 */
	public float boxWidth;
	public float boxHeight;
	public CellInsets indentStyle;

	/**
	 * Width reserved for the numbering label before the first line's text, from measureRunWidth; 0
	 * when there is no label.
	 */
	private float tabIndent;
	
	/**
	 * Space above the paragraph after the previous paragraph's indentFirst value is taken off;
	 * computed only on the first page part and reused by paintAt's clip.
	 */
	private float topOffset;

	/**
	 * Preview multiplier that lifts the largest run's font size to 35; stays 1.0 outside preview
	 * or when that size is already 35 or more.
	 */
	private float scaleFactor;

	/**
	 * Runs prepared from textRuns on the first page part; the offsets kept in lines index into
	 * this list, not into textRuns.
	 */
	private List runs;

	/**
	 * Widest line width seen while singleLine is TRUE; finishLine divides boxWidth by it.
	 */
	float maxWidth;

	/**
	 * Cache for countOccurrences holding the last query and its match count; searchLine also
	 * searches for lastQuery.
	 */
	String lastQuery;
	int matchCount;

	/**
	 * Sets each field to its default; the style argument replaces the fresh CellStyle only when it
	 * is non-null, so passing null still leaves a style object to read.
	 */
	public TextLayout( CellStyle style ) {
		this.style = new CellStyle();
		this.textRuns = new ArrayList();
		this.color = 0xff000000;
		this.fontSize = 24;
		this.hidden = false;

		this.fitWidth = false;
		this.spacing = 0;
		this.parentBox = null;

		this.canvasHandle = null;
		this.baselineY = 0;
		this.lineInfos = new SparseArray();
		this.startIndent = 0;
		this.hangingIndent = 0;

		this.firstPass = true;
		this.hasNumbering = false;

		this.linesByPage = null;

		this.scaleX = null;
		this.scaleY = null;

		this.singleLine = null;

		this.noWrap = false;

		this.boxWidth = 0;
		this.boxHeight = 0;

		this.indentStyle = new CellInsets();

		this.tabIndent = 0;

		this.topOffset = 0;

		this.scaleFactor = 1.0f;

		this.maxWidth = 0f;

		this.lastQuery = "";
		this.matchCount = 0;

		this.layer = 0;

		if ( style != null )
		{
			this.style = style;
		}
	}

	/**
	 * Runs whose style has strikethrough set are dropped here, so they are never laid out, drawn
	 * or searched.
	 */
	public void addRun( TextRun run )
	{
		if ( run.style.strikethrough == false )
		{
			this.textRuns.add( run );
		}
	}


	public void removeRun( TextRun run )
	{
		if ( this.textRuns.contains( run ) )
		{
			this.textRuns.remove( run );
		}
	}

	/**
	 * Returns the value stored in the page's PositionInfo ascent field, or 0 when that page has
	 * not been laid out.
	 */
	public float getLineHeight( Integer pageIndex )
	{
		float height = 0;

		PositionInfo info = (PositionInfo) this.lineInfos.get( pageIndex );
		if ( info != null )
		{
			height = info.ascent;
		}

		return height;
	}

	/**
	 * Undoes one page's layout so it can be redone. It can remove the canvas handle from the
	 * state, then forgets the page's PositionInfo, deletes that page's lines above columnIndex,
	 * and swaps the last line for an empty one that keeps its run and character offsets as the
	 * restart point. A page with no entry is left alone.
	 */
	@Override
	public void clearCachedIndex( LayoutState state, boolean runEach )
	{
		if ( ( this.lineInfos != null ) && ( this.lines != null ) )
		{
			if ( runEach )
			{
				state.removeElement( this.canvasHandle );
			}

			PositionInfo pos = (PositionInfo) this.lineInfos.get( state.getPageNumber() );
			if ( pos != null )
			{
				// Walks downward from lineIndex-1 to columnIndex+1 so each removal does not shift
				// rows still to be visited; e.g. columnIndex 2 and lineIndex 6 remove rows 5, 4
				// and 3 while row 2 stays.
				this.lineInfos.delete( state.getPageNumber() );
				
				for ( int row = ( pos.lineIndex - 1 ); row > pos.columnIndex; row-- )
				{
					if ( row < this.lines.size() )
					{
						this.lines.remove( row );
					}
				}

				// Relies on at least one line remaining, which holds once layoutParagraph has run,
				// since it always adds a first line.
				SegmentedLine line = (SegmentedLine) this.lines.get( this.lines.size() - 1 );

				SegmentedLine newLine = new SegmentedLine( this.style.defaultRunStyle.fontSize, line.getStartOffset(), line.getEndOffset(), 0 );
				this.lines.set( this.lines.size() - 1, newLine );
			}
		}

		return;

	}

	/**
	 * Width of the paragraph on a page: the stored width, plus positive left and right indents,
	 * plus the largest of startIndent, hangingIndent and tabIndent. E.g. width 400, indents 20 and
	 * 10, then 30, 15 and 0 give 460. The page must already have an entry in lineInfos.
	 */
	public float getParagraphExtent( int pageState )
	{
		PositionInfo pos = (PositionInfo) this.lineInfos.get( pageState );
		float height = pos.descent;

		if ( ( this.indentStyle.topMargin != null ) && ( this.indentStyle.topMargin > 0 ) )
		{
			height += this.indentStyle.topMargin;
		}

		if ( ( this.indentStyle.rightMargin != null ) && ( this.indentStyle.rightMargin > 0 ) )
		{
			height += this.indentStyle.rightMargin;
		}

		height += Math.max( Math.max( this.startIndent, this.hangingIndent ), this.tabIndent );

		return height;
	}

	// provide a way to get position information
	// for the line
	private PositionInfo getLineInfo( int pageIndex )
	{
		// Reuses the page's PositionInfo when one exists, so a re-layout updates the stored object
		// in place.
		PositionInfo prevInfo = null;

		if ( pageIndex > 0 )
		{
			prevInfo = (PositionInfo) this.lineInfos.get( pageIndex - 1 );
		}

		PositionInfo pos = (PositionInfo) this.lineInfos.get( pageIndex );
		if ( pos == null )
		{
			pos = new PositionInfo();
		}

		pos.pageIndex = pageIndex;
		if ( prevInfo != null )
		{
			pos.columnIndex = prevInfo.lineIndex;
		}
		else
		{
			pos.columnIndex = 0;
		}

		return pos;
	}

	/**
	 * Both callers pass a font-size value as pageWidth. A non-zero leftPadding multiplies it, e.g.
	 * 1.5 with 24 gives a startIndent of 36; otherwise topPadding is taken as an absolute value.
	 * hangingIndent prefers the absolute bottomMargin, else leftMargin times the argument,
	 * rounded. When none of these fields is set, the previous value is kept.
	 */
	private void updateIndents( float pageWidth )
	{
		// update indents
		if ( ( pageWidth != 0 ) && ( this.indentStyle.leftPadding != null ) && ( this.indentStyle.leftPadding != 0 ) )
		{
			this.startIndent = this.indentStyle.leftPadding * pageWidth;
		}
		else if ( this.indentStyle.topPadding != null )
		{
			this.startIndent = this.indentStyle.topPadding;
		}

		if ( this.indentStyle.bottomMargin != null )
		{
			this.hangingIndent = this.indentStyle.bottomMargin;
		}
		else if ( this.indentStyle.leftMargin != null )
		{
			this.hangingIndent = Math.round( this.indentStyle.leftMargin * pageWidth );
		}
	}

	/**
	 * Both callers pass startIndent as remainingSpace and hangingIndent as pageWidth. Returns 0
	 * unless the style has numbering with text or a marker. The paint built here is stored on the
	 * numbering, so the label is drawn with the settings it was measured with.
	 */
	private float measureRunWidth( float remainingSpace, float pageWidth, boolean addIndent )
	{
		float runWidth = 0;

		NumberingLevel.updateCounter( this.parentBox, this.style.numbering );

		if ( ( this.style.numbering != null ) && ( ( this.style.numbering.text != null ) || ( this.style.numbering.marker != null ) ) )
		{
			TextPaint paint = new TextPaint();
			FontStyle numberStyle = this.style.numbering.fontStyle;
			paint.setTypeface( Typeface.defaultFromStyle( numberStyle.bold ? Typeface.BOLD : Typeface.NORMAL ) );

			float fontSize = numberStyle.fontSize;
			if ( ( addIndent == true ) && ( fontSize < 35 ) )
			{
				// In preview the label font is raised to at least 35, matching the floor that
				// prepareRuns applies to text runs.
				fontSize = 35;
			}
			paint.setTextSize( fontSize );

			if ( numberStyle.italic )
			{
				paint.setTextSkewX( -0.3f );
			}

			int color = ( numberStyle.colorOverride != null ) ? numberStyle.colorOverride : Color.BLACK;
			paint.setColor( color );

			this.style.numbering.paint = paint;

			float textWidth = paint.measureText( this.style.numbering.text );

			if ( ( remainingSpace < textWidth ) && ( pageWidth < textWidth ) )
			{
				// A label wider than both limits is rounded up to a multiple of 25, e.g. 61
				// becomes 75. With a zero pageWidth, the label's own width is used. Otherwise the
				// full pageWidth, the hanging indent, is reserved.
				runWidth = (float) ( Math.ceil( ( textWidth / 25f ) ) * 25f );
			}
			else if ( pageWidth == 0 )
			{
				runWidth = textWidth;
			}
			else
			{
				runWidth = pageWidth;
			}
		}
		return runWidth;
	}

	/**
	 * True when the string holds any character from U+4E00 to U+9FAF, the CJK unified ideographs
	 * block; callers test single characters to decide whether a space run is marked for scaling.
	 */
	private boolean containsCjk( String str )
	{
		return str.matches( ".*[\u4e00-\u9faf].*" );
	}

	/**
	 * Appends the runs for one source run to splitRuns. A whitespace-only run becomes one
	 * ScaledTextRun, and mixed text becomes alternating plain word runs and ScaledTextRun space
	 * runs, in text order. spaceWidth serves only as a flag: any non-zero value sets scaleText on
	 * the space run built next. Word runs copy the source style, and each new run carries the
	 * dirty flag. Example: "ab  cd" gives "ab", a marked two-space run, then "cd".
	 */
	private void splitRun( int runIndex, String text, List splitRuns, boolean dirty )
	{
		float spaceWidth = 0;
		TextRun currentRun = (TextRun) this.textRuns.get( runIndex );
		
		if ( TextUtils.isEmpty( text.trim() ) )
		{
			if ( ( text.length() <= 1 ) && ( runIndex != 0 ) && ( runIndex != ( this.textRuns.size() - 1 ) ) )
			{
				// A lone space between two runs is marked only when the previous run ends, or the
				// next run starts, with a space or CJK character; longer whitespace, or whitespace
				// as the first or last run, is always marked.
				String prevRunText = ( (TextRun) this.textRuns.get( runIndex - 1 ) ).getText();
				String nextRunText = ( (TextRun) this.textRuns.get( runIndex + 1 ) ).getText();

				int prevLen = 0;
				int nextLen = 0;

				String prevText = null;

				if ( TextUtils.isEmpty( prevRunText ) == false )
				{
					prevLen = prevRunText.length();
				}

				if ( prevLen > 0 )
				{
					prevText = prevRunText.substring( prevLen - 1, prevLen );

					if ( prevText.equals( " " ) || containsCjk( prevText ) )
					{
						spaceWidth = 2;
					}
				}

				if ( TextUtils.isEmpty( nextRunText ) == false )
				{
					nextLen = nextRunText.length();
				}
				if ( ( nextLen > 0 ) && ( spaceWidth == 0 ) )
				{
					prevText = nextRunText.substring( 0, 1 );

					if ( prevText.equals( " " ) || containsCjk( prevText ) )
					{
						spaceWidth = 2;
					}
				}
			}
			else
			{
				spaceWidth = 2;
			}

			ScaledTextRun scaledRun = new ScaledTextRun( currentRun );
			if ( spaceWidth != 0 )
			{
				scaledRun.scaleText = true;
			}

			scaledRun.dirty = dirty;

			splitRuns.add( scaledRun );
		}
		else
		{
			// split the text into word runs and space runs
			int spaceCount = 0;
			spaceWidth = 0;

			// Characters are scanned one at a time, with spaces gathered in spaceToken and other
			// characters in wordToken; a group of spaces is emitted only when the next non-space
			// character arrives, and that character starts the new word.
			String spaceToken = "";
			String wordToken = "";

			for ( int i = 0; i < text.length(); i++ )
			{
				String token = text.substring( i, i + 1 );
				if ( token.equals( " " ) == true )
				{
					spaceCount++;
					spaceToken += token;
				}
				else if ( spaceCount > 0 )
				{
					// A single space is checked against its neighbours unless it sits at index 0
					// of the first run; that case, and every multi-space group, is marked
					// outright.
					if ( ( spaceCount <= 1 ) && ( ( ( i - spaceCount ) != 0 ) || ( runIndex != 0 ) ) )
					{
						// i == 1 means the space was at index 0, which reaches here only when
						// runIndex is not 0, so the previous run exists.
						if ( i == 1 )
						{
							String prevToken = ( (TextRun) this.textRuns.get( runIndex - 1 ) ).getText();
							if ( TextUtils.isEmpty( prevToken ) == false )
							{
								prevToken = prevToken.substring( prevToken.length() - 1 );
								String currentToken = text.substring( i, i + 1 );

								if ( prevToken.equals( " " ) || containsCjk( prevToken ) || containsCjk( currentToken ) )
								{
									spaceWidth = 2;
								}
							}
						}
						else
						{
							// Otherwise the characters on both sides of the space are compared.
							String prevToken = text.substring( i - 2, i - 1 );
							String currentToken = text.substring( i, i + 1 );

							if ( containsCjk( prevToken ) || containsCjk( currentToken ) )
							{
								spaceWidth = 2;
							}
						}
					}
					else
					{
						spaceWidth = 2;
					}

					if ( TextUtils.isEmpty( wordToken ) == false )
					{
						TextRun plainRun = new TextRun();
						plainRun.copyStyleFrom( currentRun.style );
						plainRun.setText( wordToken );
						plainRun.dirty = dirty;
						splitRuns.add( plainRun );
					}

					ScaledTextRun scaledRun = new ScaledTextRun( currentRun );
					if ( spaceWidth != 0 )
					{
						scaledRun.scaleText = true;
					}

					scaledRun.dirty = dirty;
					scaledRun.setText( spaceToken );

					splitRuns.add( scaledRun );

					spaceToken = "";
					spaceCount = 0;
					wordToken = token;
				}
				else
				{
					wordToken += token;
				}
			}

			// Trailing spaces: a group of several is marked, and a single space is marked when
			// this is the last run or the next run begins with a space or CJK character.
			if ( spaceCount > 1 )
			{
				spaceWidth = 2;
			}
			else if ( spaceCount == 1 )
			{
				if ( runIndex == ( this.textRuns.size() - 1 ) )
				{
					spaceWidth = 2;
				}
				else
				{
					String nextRunText = ( (TextRun) this.textRuns.get( runIndex + 1 ) ).getText();

					if ( ( TextUtils.isEmpty( nextRunText ) == false ) && ( nextRunText.substring( 0, 1 ).equals( " " ) || containsCjk( nextRunText.substring( 0, 1 ) ) ) )
					{
						spaceWidth = 2;
					}
				}
			}

			// The pending word is added before the trailing spaces so text order is kept.
			if ( TextUtils.isEmpty( wordToken ) == false )
			{
				TextRun newRun = new TextRun();
				newRun.copyStyleFrom( currentRun.style );
				newRun.setText( wordToken );
				newRun.dirty = dirty;
				splitRuns.add( newRun );
			}

			if ( spaceCount > 0 )
			{
				ScaledTextRun scaledRun = new ScaledTextRun( currentRun );
				if ( spaceWidth != 0 )
				{
					scaledRun.scaleText = true;
				}

				scaledRun.dirty = dirty;
				scaledRun.setText( spaceToken );
				splitRuns.add( scaledRun );
			}
		}
	}

	/**
	 * Builds the run list used for layout. Each source run's lineHeight is reset to its fontSize
	 * first, so repeated layouts do not compound the preview scaling. Runs with no text, such as
	 * shape runs, pass through unchanged, and runs containing a space go through splitRun. Dirty
	 * runs without a space are copied into a new TextRun that shares the style, so the page-number
	 * rewrite in layoutParagraph edits the copy. A run that throws is logged and left out.
	 */
	private List prepareRuns( boolean isPreview )
	{
		this.scaleFactor = 1.0f;

		List runList = new ArrayList<>();

		float maxLineHeight = 0;

		for ( int i = 0; i < this.textRuns.size(); i++ )
		{
			TextRun currentRun = (TextRun) this.textRuns.get( i );

			currentRun.style.lineHeight = currentRun.style.fontSize;

			maxLineHeight = Math.max( currentRun.style.fontSize, maxLineHeight );

			String text = currentRun.getText();
			if ( ( text == null ) || ( text.length() <= 0 ) )
			{
				runList.add( currentRun );
				continue;
			}

			try
			{
				// is there more than one word
				if ( text.contains( " " ) )
				{
					splitRun( i, text, runList, currentRun.dirty );
				}
				else
				{
					if ( currentRun.dirty == true )
					{
						TextRun newRun = new TextRun( currentRun.getText() );
						newRun.style = currentRun.style;
						newRun.dirty = true;
						runList.add( newRun );
					}
					else
					{
						runList.add( currentRun );
					}
				}
			}
			catch ( Exception ex )
			{
				ex.printStackTrace();
			}

		}

		// In preview, when the largest font size is under 35, each run's lineHeight is scaled so
		// that size becomes 35; e.g. a largest size of 14 gives a scaleFactor of 2.5 and a size-10
		// run a lineHeight of 25. Styles shared with source runs change as well.
		if ( ( isPreview == true ) && ( maxLineHeight < 35 ) )
		{
			this.scaleFactor = 35 / maxLineHeight;
			for ( TextRun currentRun : (List<TextRun>) runList )
			{
				currentRun.style.lineHeight = currentRun.style.fontSize * this.scaleFactor;
			}
		}

		return runList;
	}

	/**
	 * The size comes from lineHeight, not fontSize, so preview scaling reaches the glyphs; a
	 * positive superscriptLevel shrinks it to 70%, e.g. 20 to 14. Italic is drawn as a -0.3 skew
	 * on the default typeface, and the colour is resolved against the paragraph's shading colour.
	 */
	private TextPaint createPaint( FontStyle style )
	{
		TextPaint runPaint = new TextPaint();
		runPaint.setAntiAlias( true );
		runPaint.setTypeface( Typeface.defaultFromStyle( style.bold ? Typeface.BOLD : Typeface.NORMAL ) );

		float fontSize = style.lineHeight;
		fontSize *= ( ( style.superscriptLevel > 0 ) ? 0.7f : 1.0f );
		runPaint.setTextSize( fontSize );

		if ( style.italic )
		{
			runPaint.setTextSkewX( -0.3f );
		}
		runPaint.setColor( style.resolveColor( this.style.resolveShadingColor() ) );

		// Apply horizontal glyph scaling
		if ( style.textScale != 1.0f )
		{
			runPaint.setTextScaleX( style.textScale );
		}
		return runPaint;
	}

	/**
	 * Places the characters of one prepared run from charIndex onward, one width at a time from
	 * getTextWidths. Returns false when the page is full; the last line is then replaced by an
	 * empty line holding the run index and character offset to resume from.
	 */
	private boolean layoutRunChars( LayoutState layoutState, RectF bounds, PositionInfo ypos, LayoutCache cache, int runIndex, int charIndex, Object parent )
	{
		TextRun currentRun = (TextRun) this.runs.get(runIndex);
		String text = currentRun.getText();
		boolean result = true;
		float[] widths = new float[text.length()];

		currentRun.paint = createPaint(currentRun.style);
		// Apply horizontal glyph scaling
		currentRun.applyTextScale();
		SegmentedLine line = this.currentLine;
		int count = currentRun.paint.getTextWidths( text, widths );

		float lineWidth = (this.noWrap == true) ? 99999.0f : bounds.right;

		for (int i = charIndex; i < count; i++) {
		
			// layoutChars returns true when the character did not fit and the line must wrap; if
			// the line turns dirty, the run ends early with result true, and layoutParagraph
			// restarts from the line's stored offsets.
			boolean wrapped = this.currentLine.layoutChars( currentRun, i, widths[i], layoutState, this, cache.marginLeft, lineWidth, cache.marginRight, parent );

			if ( this.currentLine.isDirty() )
			{
				return result;
			}

			if ( !wrapped )
			{			
				continue;
			}

			measureLine( layoutState, line );

			if ( ( this.singleLine != null ) && ( this.singleLine == true ) )
			{
				this.maxWidth = Math.max( this.currentLine.getTotalWidth(), this.maxWidth );
			}

			// Top of the next line: the line's height plus its first top, computed from the
			// current top held in cache.marginRight; the subtraction and addition of marginRight
			// cancel out.
			float marginBottom = line.getMaxLineWidth() + line.getFirstTop( cache.marginRight ) - cache.marginRight + cache.marginRight;

			// A page break happens unless the paragraph has only this line on an empty page, the
			// next line still starts above the bottom, or singleLine is TRUE.
			if ( !isLineBlank( null, layoutState, ypos ) && !( marginBottom < bounds.bottom ) && ( ( this.singleLine == null ) || ( this.singleLine == false ) ) )
			{
				// A paragraph that breaks after its first line puts nothing on this page, so its
				// canvas handle is withdrawn from the state.
				if ( this.lines.size() == 1 )
				{
					layoutState.removeElement( this.canvasHandle );
				}

				this.currentLine.releaseSegments( layoutState, true );
				// lineIndex excludes the last line, which moves to the next page; e.g. with five
				// lines, this page holds lines columnIndex to 3.
				ypos.lineIndex = this.lines.size() - 1;

				SegmentedLine newLine = new SegmentedLine( this.style.defaultRunStyle.fontSize, line.getStartOffset(), line.getEndOffset(), 0 );
				this.lines.set( this.lines.size() - 1, newLine );

				result = false;
				break;
			}

			if ( cache.changed )
			{
				// After the first wrap, the left edge switches from the first-line indent to
				// cache.marginTop (the area's left) plus hangingIndent; clearing changed makes
				// this happen once.
				cache.marginLeft = cache.marginTop + this.hangingIndent;
				cache.changed = false;
			}

			if ( currentRun.isNewline() )
			{
				// A newline run ends the line, and the next line starts at the following run;
				// otherwise the character that did not fit is placed again as the first one on the
				// new line.
				runIndex++;
			}

			// The new line's start offset is the run index and its end offset the character index,
			// which become the resume point if this line is later cut off.
			line = new SegmentedLine( this.style.defaultRunStyle.fontSize, runIndex, i, 0 );
			this.currentLine = line;

			this.lines.add( line );

			if ( !currentRun.isNewline() )
			{
				line.layoutChars(currentRun, i, widths[i], layoutState, this, cache.marginLeft, bounds.right, marginBottom, parent );
			}

			// The used height grows to the new line's top, measured from the bounds top kept in
			// cache.marginBottom.
			ypos.ascent = marginBottom - cache.marginBottom;
			cache.marginRight = marginBottom;
		}

		if ( ( this.singleLine != null ) && ( this.singleLine == true ) )
		{
			this.maxWidth = Math.max( this.currentLine.getTotalWidth(), this.maxWidth );
		}

		return result;
	}

	/**
	 * Places a whole non-text run, such as an inline shape, as one block. A block that does not
	 * fit wraps to a new line once, and no further check is made if it wraps again there. Returns
	 * false on a page break and true otherwise, including when the line became dirty.
	 */
	private boolean layoutRun( LayoutState layoutState, RectF bounds, PositionInfo ypos, LayoutCache cache, int runIndex, Object parent )
	{
		boolean result;

		TextRun currentRun = (TextRun) this.runs.get( runIndex );
		SegmentedLine line = this.currentLine;

		boolean wrapped = line.layoutBlock( currentRun, layoutState, this, cache.marginLeft, bounds.right, cache.marginRight, parent );

		if ( line.isDirty() )
		{
			result = true;
		}
		else
		{
			boolean wrappedAgain;

			if ( wrapped )
			{
				// measure the line before wrapping
				measureLine( layoutState, line );

				float marginBottom = line.getMaxLineWidth() + line.getFirstTop( cache.marginRight ) - cache.marginRight + cache.marginRight;

				if ( !layoutState.isEmpty() && !( marginBottom < bounds.bottom ) )
				{
					// The page breaks unless the state is empty or the next line starts above the
					// bottom; the last line becomes an empty restart line with the same offsets.
					ypos.lineIndex = this.lines.size() - 1;

					line = new SegmentedLine( this.style.defaultRunStyle.fontSize, line.getStartOffset(), line.getEndOffset(), 0 );
					this.lines.set( this.lines.size() - 1, line );

					result = false;
					wrappedAgain = true;
				}
				else
				{
					ypos.ascent = marginBottom - cache.marginBottom;

					if ( cache.changed )
					{
						cache.marginLeft = cache.marginTop + this.hangingIndent;
						cache.changed = false;
					}

					// The retry starts a fresh line at this run with character offset 0.
					line = new SegmentedLine( this.style.defaultRunStyle.fontSize, runIndex, 0, 0 );
					this.currentLine = line;

					this.lines.add( line );

					wrappedAgain = line.layoutBlock( currentRun, layoutState, this, cache.marginLeft, bounds.right, marginBottom, parent );

					cache.marginRight = marginBottom;

					layoutState.markClean();
					result = true;
				}
			}
			else
			{
				wrappedAgain = true;
				result = true;
			}

			if ( !wrapped || !wrappedAgain )
			{
				// measure the line before wrapping
				measureLine( layoutState, line );

				// Reached when the block ended up placed on a line, either the first or the new
				// one; a line whose next top passes the bottom moves to the next page.
				float marginBottom = line.getMaxLineWidth() + line.getFirstTop( cache.marginRight ) - cache.marginRight + cache.marginRight;

				if ( !layoutState.isEmpty() && ( marginBottom > bounds.bottom ) )
				{
					if ( this.lines.size() == 1 )
					{
						layoutState.removeElement( this.canvasHandle );
					}

					this.currentLine.releaseSegments( layoutState, true );
					result = false;
					ypos.lineIndex = this.lines.size() - 1;

					SegmentedLine newLine = new SegmentedLine( this.style.defaultRunStyle.fontSize, line.getStartOffset(), line.getEndOffset(), 0 );
					this.lines.set( this.lines.size() - 1, newLine );
				}
			}
		}

		return result;

	}

	/**
	 * True only when the parent is null or is the layout state itself, at most one line of the
	 * paragraph sits on the current page, and the state reports itself empty; any other parent
	 * yields false.
	 */
	private boolean isLineBlank( Object parent, LayoutState layoutState, PositionInfo ypos )
	{
		if ( ( ( parent != null ) && ( layoutState != parent ) ) || ( ( this.lines.size() - ypos.columnIndex ) > 1 ) )
		{
			return false;
		}

		return layoutState.isEmpty();
	}

	/**
	 * Measures and places the paragraph's last line after all runs are placed, then decides
	 * whether it fits. Returns true when the paragraph ends on this page, and false when the last
	 * line moves to the next one.
	 */
	private boolean finishLine( LayoutState layoutState, PositionInfo ypos, LayoutCache cache, RectF bounds, Object parent )
	{

		if ( this.runs.size() == 1 && currentLine.isEmpty()) {
			TextRun currentRun = (TextRun) this.runs.get( 0 );
			float lw = ( noWrap == true )?99999.0f:bounds.right;
			if (currentRun.getText() != null) {
				this.currentLine.updateMetrics(currentRun);
			}

			currentLine.layoutSegments(currentRun, layoutState, this, cache.marginLeft, lw, cache.marginRight, currentRun.style.lineHeight, parent);
		}
		float marginBottom = 0;
		if ( ( this.fitWidth == true ) )
		{
			// fitWidth aligns the line to the full area width and stores the line's total width as
			// the page width.
			currentLine.setAlignWidth( bounds.width(), parent );
			ypos.descent = currentLine.getTotalWidth();
		}

		// marginBottom is the paragraph's height below the bounds top, and lineBottom is the
		// absolute bottom of the last line.
		marginBottom = measureLine( layoutState, this.currentLine ) + this.currentLine.getFirstTop( cache.marginRight ) - cache.marginBottom;
		float lineBottom = marginBottom + cache.marginBottom;

		if ( ( scaleX != null ) && ( singleLine != null ) && ( singleLine == true ) )
		{
			if ( marginBottom > 0 )
			{

				// Single-line boxes are scaled to fill the box: e.g. a 200 by 50 box holding text
				// 100 wide and 25 high gives scaleX and scaleY of 2, and the page's stored size
				// becomes the box size.
				scaleY = boxHeight / marginBottom;
				scaleX = boxWidth / this.maxWidth;

				ypos.descent = boxWidth;

				ypos.ascent = boxHeight;

				for ( int row = 0; row < this.lines.size(); row++ )
				{
					SegmentedLine line = (SegmentedLine) this.lines.get( row );
					line.adjustSegments( maxWidth );
				}
			}
		}

		boolean fullPass = false;

		boolean empty = isLineBlank( parent, layoutState, ypos );
		// The last line moves to the next page only when it passes the bottom and none of these
		// holds: the page is blank, the line is the state's first line, the parent allows
		// overflow, or singleLine is TRUE.
		boolean overflow = lineBottom > bounds.bottom;

		if ( !empty && overflow && ( isFirstLineOf( layoutState, currentLine ) == false ) && ( allowsOverflow( parent, layoutState, bounds.height(), ypos ) == false ) && ( ( singleLine == null ) || ( singleLine == false ) ) )
		{
			fullPass = false;
			ypos.lineIndex = this.lines.size() - 1;

			if ( this.lines.size() == 1 )
			{
				layoutState.removeElement( this.canvasHandle );
			}

			this.currentLine.releaseSegments( layoutState, true );
			this.currentLine = new SegmentedLine( this.style.defaultRunStyle.fontSize, this.currentLine.getStartOffset(), this.currentLine.getEndOffset(), 0 );

			this.lines.set( this.lines.size() - 1, this.currentLine );

		}
		else
		{
			this.currentLine.setVisible( true );

			fullPass = true;
			// The stored height adds the style's indentFirst, the value the next paragraph
			// subtracts from its own spaceBefore, and lineIndex then covers every line.
			ypos.ascent = this.style.indentFirst + marginBottom;
			ypos.lineIndex = this.lines.size();
		}

		return fullPass;
	}

	/**
	 * Lays out the part of the paragraph that falls on the state's current page and returns
	 * whether the paragraph ended there. The first part, found when getLineInfo has no earlier
	 * page, rebuilds lines and runs; later parts resume from the offsets stored in the last line.
	 */
	private boolean layoutParagraph( RectF bounds, LayoutState layoutState, Object parent, CellStyle previousStyle )
	{
		this.maxWidth = 0;

		// The cache lives only for this call; changed starts true so the first wrap switches the
		// left edge to the hanging indent.
		LayoutCache cache = new LayoutCache( this );
		cache.changed = true;

		RectF area = new RectF( bounds );

		applyInheritedStyles();

		if ( ( this.indentStyle.topMargin != null ) && ( !DocumentRenderer.ignoresNegativeIndents() || ( this.indentStyle.topMargin > 0 ) ) )
		{
			// indentStyle.topMargin acts as the left indent and rightMargin as the right one;
			// negative values are applied unless DocumentRenderer.ignoresNegativeIndents() returns
			// true.
			area.left += this.indentStyle.topMargin;
		}

		if ( ( this.indentStyle.rightMargin != null ) && ( !DocumentRenderer.ignoresNegativeIndents() || ( this.indentStyle.rightMargin > 0 ) ) )
		{
			area.right -= this.indentStyle.rightMargin;
		}

		// Top and bottom borders, from paragraphProps and tabProps, each reserve their visible
		// width plus their spacing inside the area.
		float topBorder = 0;
		float bottomBorder;

		if ( this.style.tableStyle != null )
		{
			if ( this.style.tableStyle.paragraphProps != null )
			{
				topBorder = this.style.tableStyle.paragraphProps.getVisibleWidth() + this.style.tableStyle.paragraphProps.spacing;
			}

			if ( this.style.tableStyle.tabProps != null )
			{
				bottomBorder = this.style.tableStyle.tabProps.getVisibleWidth() + this.style.tableStyle.tabProps.spacing;
			}
			else
			{
				bottomBorder = 0;
			}
		}
		else
		{
			bottomBorder = 0;
		}

		area.top += topBorder;
		area.bottom -= bottomBorder;

		int pageNumber = layoutState.getPageNumber();
		PositionInfo ypos = getLineInfo( pageNumber );

		if ( ypos.columnIndex == 0 )
		{
			// Space before is worked out only for the first part. E.g. spaceBefore 12 after a
			// paragraph whose indentFirst is 8 leaves 4, and after one with 20 leaves 0.
			// suppressSpaceBefore is consulted only when there is no previous style.
			this.topOffset = this.style.spaceBefore;

			// the spacing of the previous paragraph is subtracted from this one
			if ( previousStyle != null )
			{
				float previousSpacing = previousStyle.indentFirst;
				if ( this.topOffset >= previousSpacing )
				{
					this.topOffset -= previousSpacing;
				}
				else
				{
					this.topOffset = 0;
				}
			}
			else if ( this.style.suppressSpaceBefore )
			{
				this.topOffset = 0;
			}
		}

		area.top += this.topOffset;

		ypos.x = area.left;
		ypos.y = area.top;
		ypos.descent = area.width();
		// The used height starts with the borders and the space before; lineIndex equals
		// columnIndex while no line is on this page yet.
		ypos.ascent = topBorder + this.topOffset + bottomBorder;
		ypos.lineIndex = ypos.columnIndex;

		// Roles of the cache fields: marginTop keeps the area's left for later lines, marginBottom
		// the bounds top that heights are measured from, marginLeft the current line's left edge,
		// and marginRight the current line's top.
		cache.marginTop = area.left;
		cache.marginBottom = bounds.top;
		cache.marginLeft = area.left;
		cache.marginRight = area.top;

		this.boxHeight = area.height();
		this.boxWidth = area.width();

		boolean firstRun;
		if ( ypos.columnIndex == 0 )
		{
			firstRun = true;
			this.lines = new ArrayList();
			this.lines.add( new SegmentedLine( this.style.defaultRunStyle.fontSize, this.topOffset ) );
			// Preview scaling applies only when the parent is the layout state itself.
			this.runs = prepareRuns( ( layoutState == parent ) && layoutState.isPreview() );
		}
		else
		{
			firstRun = false;
		}

		ArrayList lines = this.lines;
		// The start offset is a run index and the end offset a character index into that run; on
		// later parts they come from the empty line left by the page break.
		this.currentLine = (SegmentedLine) this.lines.get( this.lines.size() - 1 );
		int charIndex = this.currentLine.getEndOffset();
		this.firstPass = false;
		List runs = this.runs;
		int runIndex = this.currentLine.getStartOffset();

		// The loop stops after the last run, on cancellation, or when a run reports a page break.
		boolean result = true;

		while ( ( runIndex < runs.size() ) && !layoutState.isCancelled() && result )
		{
			TextRun run = (TextRun) runs.get( runIndex );

			// dirty runs carry the page number
			if ( run.dirty )
			{
				// Each digit group is replaced by the one-based page number, e.g. "Page 3" laid
				// out on page index 4 becomes "Page 5"; because the rewrite works on the current
				// text, later pages overwrite the previous number.
				int pageField = layoutState.getPageNumber() + 1;
				run.setText( run.getText().replaceAll( "(\\d)+", Integer.toString( pageField ) ) );
				layoutState.hasPageNumbers = true;
				this.hasNumbering = true;
			}

			String text = run.getText();

			if ( firstRun )
			{
				// Done once, before the first run of the first part: indents come from that run's
				// lineHeight, the numbering label's width is reserved, and the first line's left
				// edge moves right by startIndent plus tabIndent.
				updateIndents( run.style.lineHeight );
				this.tabIndent = measureRunWidth( this.startIndent, this.hangingIndent, ( layoutState == parent ) && layoutState.isPreview() );
				if ( this.tabIndent > 0 )
				{
					this.style.numbering.fontStyle.lineHeight = this.style.numbering.fontStyle.fontSize * this.scaleFactor;
					this.currentLine.setLine( this.style.numbering, this.tabIndent );
				}

				cache.marginLeft += this.startIndent + this.tabIndent;
				firstRun = false;
			}

			if ( text != null )
			{
				result = layoutRunChars( layoutState, area, ypos, cache, runIndex, charIndex, parent );
			}
			else if ( run.shape != null )
			{
				if ( !run.shape.isBorderless() && !layoutState.isPreview() )
				{
					if ( ( run.shape.border.anchor == null ) || ( run.shape.cachedIndex == null ) )
					{
						// Outside preview, a bordered shape is registered with the state as a
						// separate element once; if the paragraph has nothing laid out yet, a
						// scratch line gives the handle its position first.
						run.shape.border.owner = this.canvasHandle;

						if ( ( lines.size() == 1 ) && ( (SegmentedLine) lines.get( 0 ) ).isEmpty() )
						{
							SegmentedLine firstLine = new SegmentedLine( this.style.defaultRunStyle.fontSize, this.topOffset );
							firstLine.layoutBlock( run, layoutState, this, bounds.left, area.right, cache.marginBottom, parent );

							LayoutNode handle = this.canvasHandle;
							float height = firstLine.getMaxLineWidth();
							float left = this.startIndent + ypos.x;
							handle.setPosition( height, firstLine.measureFirstSegment( this.style ) + left, cache.marginBottom );
						}

						run.shape.border.anchor = parent;
						layoutState.addElement( this.canvasHandle, run.shape );
					}
				}
				else if ( run.shape.isBorderless() || ( run.shape.border.wrapMode >= 0 ) )
				{
					// Borderless shapes, and in preview bordered shapes with a wrapMode of 0 or
					// more, are laid out into the state and then placed inline as a block.
					run.shape.box.offsetX = cache.marginLeft;
					run.shape.layoutInto( layoutState, ( parent instanceof LayoutState ) ? 1 : 2 );
					result = layoutRun( layoutState, area, ypos, cache, runIndex, parent );
				}
			}

			// Only the first run resumed on a later page starts mid-text.
			charIndex = 0;

			if ( !this.canvasHandle.initialized && !( (SegmentedLine) lines.get( 0 ) ).isEmpty() )
			{
				// The handle is positioned from the first line once that line has content, for as
				// long as the handle is not initialized.
				SegmentedLine firstLine = (SegmentedLine) lines.get( 0 );
				LayoutNode handle = this.canvasHandle;
				float height = firstLine.getMaxLineWidth();
				float left = this.startIndent + ypos.x;
				handle.setPosition( height, firstLine.measureFirstSegment( this.style ) + left, cache.marginBottom );
			}

			// a dirty line restarts the layout from its own offsets
			if ( this.currentLine.isDirty() )
			{
				runIndex = this.currentLine.getStartOffset();
				charIndex = this.currentLine.getEndOffset();
				this.currentLine.releaseSegments( layoutState, false );
				this.currentLine.clearDirty();
			}
			else
			{
				runIndex++;
			}
		}

		if ( layoutState.isCancelled() )
		{
			// A cancelled layout stores no PositionInfo for the page.
			result = false;
		}
		else
		{
			if ( result )
			{
				// finishLine runs only when no page break happened in the loop; the bottom border
				// is then added to the used height.
				result = finishLine( layoutState, ypos, cache, area, parent );
				ypos.ascent += bottomBorder;

				for ( int row = 0; row < this.lines.size(); row++ )
				{
					( (SegmentedLine) this.lines.get( row ) ).trimTrailingSpaces();
				}
			}

			if ( this.lineInfos.get( pageNumber ) == null )
			{
				// On a re-layout, getLineInfo already returned the stored object and it was
				// updated in place, so it is not appended twice.
				this.lineInfos.append( pageNumber, ypos );
			}

			if ( firstRun && ( this.textRuns.size() == 0 ) )
			{
				// firstRun is still true only when no run was processed; an empty numbered
				// paragraph still measures and sets its label, using the default font size.
				updateIndents( this.style.defaultRunStyle.fontSize );
				float numberWidth = measureRunWidth( this.startIndent, this.hangingIndent, ( layoutState == parent ) && layoutState.isPreview() );
				if ( numberWidth > 0 )
				{
					this.currentLine.setLine( this.style.numbering, numberWidth );
				}
			}

			if ( ypos.columnIndex == 0 )
			{
				// baselineY is set only for the first part, as the left text edge plus the first
				// segment's measure.
				this.baselineY = this.startIndent + ypos.x;
				if ( this.lines.size() > 0 )
				{
					float baseline = this.baselineY;
					this.baselineY = ( (SegmentedLine) this.lines.get( 0 ) ).measureFirstSegment( this.style ) + baseline;
				}
			}

			if ( this.hasNumbering )
			{
				if ( this.linesByPage == null )
				{
					this.linesByPage = new SparseArray();
				}

				// The current lines list is recorded under this page number; drawLines and
				// searchLine read it from there.
				this.linesByPage.append( layoutState.getPageNumber(), this.lines );
			}
		}

		return result;
	}

	/**
	 * True only when the line is this paragraph's first line and the state also reports it as its
	 * first line, which lets that line stay even when it overflows.
	 */
	private boolean isFirstLineOf( LayoutState layoutState, SegmentedLine line )
	{
		if ( ( this.lines != null ) && ( this.lines.size() > 0 ) && ( this.lines.get(0) == line) ) {
			return ( layoutState.getFirstLine() == line );
		}

		return false;
	}

	/**
	 * Overflow is allowed only while at most one line of the paragraph is on the page: a BlockBox
	 * parent decides with layoutFloat, a DrawingShape parent always allows it, and any other
	 * parent refuses.
	 */
	private boolean allowsOverflow( Object parent, LayoutState layoutState, float sectionHeight, PositionInfo ypos )
	{
		boolean ret = false;

		int remaining = this.lines.size() - ypos.columnIndex;

		if ( remaining <= 1 )
		{
			if ( parent instanceof BlockBox )
			{
				BlockBox blockbox = (BlockBox) parent;
				ret = blockbox.layoutFloat( sectionHeight, layoutState );
			}

			else if ( parent instanceof DrawingShape )
			{
				ret = true;
			}

		}

		return ret;
	}

	/**
	 * Same resolution as measureLine but for a given lineHeight, returning the line's baseline
	 * plus the resolved value; lines holding a drawable ignore style.scale.
	 */
	float getLineSpacing( LayoutState layoutState, float lineHeight, SegmentedLine line )
	{
		float fontSize = this.style.fontSize;
		if ( layoutState.isPreview() == true )
		{
			fontSize *= this.scaleFactor;
		}

		float scale = (line.hasDrawable()) ? 1.0f : this.style.scale;
		float height = TextMetrics.resolveWidth( lineHeight, null, this.style.wrap, scale, fontSize, this.style.pageWidth );
		return line.getBaseline() + height;
	}

	// update the line height
	float measureLine( LayoutState layoutState, SegmentedLine line )
	{

		// Resolves a height from the line's content, the style's wrap, scale and page width, and
		// the font size (multiplied by scaleFactor in preview). That height goes to the line's
		// ascent and width updates, and getMaxLineWidth is returned, which callers add to the
		// line's top to find the next top.
		float fontSize = this.style.fontSize;
		if ( layoutState.isPreview() == true )
		{
			fontSize *= this.scaleFactor;
		}

		float scale = (line.hasDrawable()) ? 1.0f : this.style.scale;
		float height = TextMetrics.resolveWidth( line.getContentWidth(), null, this.style.wrap, scale, fontSize, this.style.pageWidth );
		line.measureAscent( this.style, height );

		line.updateLineWidth( height, true, scale );

		return line.getMaxLineWidth();
	}

	/**
	 * Draws this page's lines from columnIndex up to but not including lineIndex, stacking them
	 * down from ypos.y by the amount each drawSegments call returns. Page-number paragraphs draw
	 * from linesByPage; when the render page number is not below the entry count, the first entry
	 * is used, and a missing entry draws nothing.
	 */
	private void drawLines( RenderCanvas canvas, PositionInfo ypos )
	{

		ArrayList useLines = null;

		float extra = ypos.y;

		if ( ( this.hasNumbering == true ) && ( this.linesByPage != null ) )
		{
			int pageNumber = canvas.state.renderPageNumber;
			if ( this.linesByPage.size() > pageNumber )
			{
				useLines = (ArrayList) this.linesByPage.get( pageNumber );
			}
			else
			{
				useLines = (ArrayList) this.linesByPage.get( 0 );
			}
		}
		else
		{
			useLines = this.lines;
		}

		if ( useLines != null )
		{
			int rowCount = useLines.size();

			for ( int row = ypos.columnIndex; row < rowCount; row++ )
			{
				if ( row >= ypos.lineIndex )
				{
					break;
				}
				SegmentedLine line = (SegmentedLine) useLines.get( row );
				extra += line.drawSegments( canvas, extra, this.style );
			}
		}
	}

	/**
	 * Copies the paragraph margins into indentStyle, then fills gaps from the numbering's
	 * paragraph margins. The left and right indents come from the numbering when the paragraph
	 * leaves them unset. The fields that updateIndents turns into startIndent (topPadding,
	 * leftPadding) and hangingIndent (bottomMargin, leftMargin) are taken from the numbering
	 * according to which of them the paragraph sets itself.
	 */
	private void applyInheritedStyles()
	{
		boolean hasNumbering = ( ( this.style.numbering != null ) && ( this.style.numbering.paragraphStyle != null ) );

		this.indentStyle.copyFrom( this.style.margins );
		CellInsets numberMargins = null;
		numberMargins = ( hasNumbering == true ) ? this.style.numbering.paragraphStyle.margins : null;

		if ( ( this.style.margins.bottomMargin == null ) && ( this.style.margins.leftMargin == null ) && ( hasNumbering == true ) && ( ( numberMargins.topPadding != null ) || ( numberMargins.leftPadding != null ) ) )
		{
			// The left indent is inherited only when the paragraph has no hanging value of its own
			// and the numbering defines a start value.
			this.indentStyle.topMargin = numberMargins.topMargin;
		}

		if ( ( this.style.margins.rightMargin == null ) && ( hasNumbering == true ) )
		{
			this.indentStyle.rightMargin = this.style.numbering.paragraphStyle.margins.rightMargin;
		}

		if ( ( hasNumbering == false ) || ( this.style.margins.bottomMargin != null ) || ( this.style.margins.leftMargin != null ) )
		{
			if ( ( hasNumbering == true ) && ( this.style.margins.bottomMargin != null ) )
			{
				if ( ( ( numberMargins.leftPadding != null ) || ( numberMargins.leftMargin != null ) ) )
				{
					this.indentStyle.topPadding = null;
					this.indentStyle.leftPadding = numberMargins.leftPadding;
					this.indentStyle.bottomMargin = numberMargins.bottomMargin;
				}
			}
			else if ( hasNumbering == true )
			{
				if ( this.style.margins.leftMargin == 0 )
				{
					// leftMargin is non-null here, since the outer test needs bottomMargin or
					// leftMargin set and bottomMargin is null in this branch, so the comparison
					// above cannot meet a null.
					this.indentStyle.leftMargin = null;
					this.indentStyle.topPadding = numberMargins.topPadding;
					this.indentStyle.leftPadding = null;
					if ( numberMargins.bottomMargin != null )
					{
						this.indentStyle.bottomMargin = numberMargins.bottomMargin;
					}
				}
			}
		}
		else
		{
			if ( this.style.margins.topPadding != null )
			{
				if ( ( this.style.margins.leftPadding == null ) && ( ( numberMargins.leftPadding != null ) || ( numberMargins.leftMargin != null ) ) )
				{
					this.indentStyle.topPadding = null;
					this.indentStyle.leftPadding = numberMargins.leftPadding;
					this.indentStyle.leftMargin = numberMargins.leftMargin;
				}
			}
			else if ( this.style.margins.leftPadding == null )
			{
				this.indentStyle.topPadding = numberMargins.topPadding;
				this.indentStyle.leftPadding = numberMargins.leftPadding;
				this.indentStyle.bottomMargin = numberMargins.bottomMargin;
				this.indentStyle.leftMargin = numberMargins.leftMargin;
			}
			else if ( ( this.style.margins.leftPadding != null ) && ( this.style.margins.leftPadding == 0 ) )
			{
				this.indentStyle.bottomMargin = null;
				this.indentStyle.topPadding = numberMargins.topPadding;
				this.indentStyle.leftPadding = null;
				if ( numberMargins.bottomMargin != null )
				{
					this.indentStyle.bottomMargin = numberMargins.bottomMargin;
				}
			}
		}

	}

	/**
	 * Public entry point; returns true when the paragraph is complete on this page, and false when
	 * it continues on the next page or the layout was cancelled. Call it once per page in
	 * increasing page order, since each part starts where the previous page's entry stopped.
	 */
	public boolean layout( LayoutState layoutState, RectF bounds, Object parent, CellStyle previousStyle )
	{
		return layoutParagraph( bounds, layoutState, parent, previousStyle );
	}

	/**
	 * Draws borders and shading, then the page's lines under a saved canvas state; a hidden
	 * paragraph or a page that was never laid out draws nothing, and the return value is always 0.
	 */
	public float paintAt( RenderCanvas canvas, int pageIndex )
	{
		if ( this.hidden == false )
		{
			PositionInfo pos = (PositionInfo) this.lineInfos.get( pageIndex );
			if ( pos != null )
			{

				drawBorders( canvas, pageIndex );

				canvas.save();

				// clipping is set before rendering
				if ( this.scaleX != null )
				{
					canvas.scale( this.scaleX, this.scaleY );
				}
				else
				{
					// The clip spans the stored width, and vertically from above the space before
					// down to the stored height plus half a pixel.
					canvas.clipRect( pos.x, pos.y - this.topOffset, pos.x + pos.descent, pos.ascent + pos.y + 0.5f );
				}

				drawLines( canvas, pos );

				canvas.restore();
			}
		}

		return 0;
	}

	/**
	 * Paints shading and the four paragraph borders around the page's text area. Shading reaches
	 * out by the left, right and top spacing; its bottom sits at y plus the stored height, less
	 * the top and bottom border widths and the top spacing. Exceptions are printed, and the canvas
	 * is still restored.
	 */
	private void drawBorders( RenderCanvas canvas, int pageIndex )
	{
		if ( ( this.style.tableStyle != null ) || ( this.style.shadingPattern != null ) )
		{
			PositionInfo pos = (PositionInfo) this.lineInfos.get( pageIndex );
			if ( pos != null )
			{
				canvas.save();

				try
				{
					PropertySet tableStyle = this.style.tableStyle;

					float leftWidth = 0;
					float topWidth = 0;
					float rightWidth = 0;
					float bottomWidth = 0;

					float spaceBetweenLeft = 0;
					float spaceBetweenTop = 0;
					float spaceBetweenRight = 0;
					float spaceBetweenBottom = 0;

					if ( tableStyle != null )
					{
						spaceBetweenLeft = ( tableStyle.borderProps != null ) ? tableStyle.borderProps.spacing : 0;
						spaceBetweenRight = ( tableStyle.fontProps != null ) ? tableStyle.fontProps.spacing : 0;
						spaceBetweenTop = ( tableStyle.paragraphProps != null ) ? tableStyle.paragraphProps.spacing : 0;
						spaceBetweenBottom = ( tableStyle.tabProps != null ) ? tableStyle.tabProps.spacing : 0;

						leftWidth = ( tableStyle.borderProps != null ) ? tableStyle.borderProps.getVisibleWidth() : 0;
						rightWidth = ( tableStyle.fontProps != null ) ? tableStyle.fontProps.getVisibleWidth() : 0;
						topWidth = ( tableStyle.paragraphProps != null ) ? tableStyle.paragraphProps.getVisibleWidth() : 0;
						bottomWidth = ( tableStyle.tabProps != null ) ? tableStyle.tabProps.getVisibleWidth() : 0;
					}

					float adjustHeightForShape = ( pos.ascent - topWidth - bottomWidth - spaceBetweenTop );

					float shadingLeft = pos.x - spaceBetweenLeft;
					float shadingTop = pos.y - spaceBetweenTop;
					float shadingRight = ( pos.x + pos.descent ) + spaceBetweenRight;
					float shadingBottom = ( pos.y + adjustHeightForShape );

					RectF shadingRect = new RectF( shadingLeft, shadingTop, shadingRight, shadingBottom );

					if ( this.style.shadingPattern != null )
					{
						// "clear" paints style.color (theme colour first) with the theme tint, and
						// "solid" paints the fill colour, with "auto" meaning black; a colour
						// string that fails to parse leaves the colour unset.
						Paint shadingPaint = null;
						Integer shadingColor = null;

						if ( this.style.shadingPattern.equals( "clear" ) )
						{
							if ( this.style.themeColor != null )
							{
								shadingColor = this.style.themeColor;
							}
							else if ( ( this.style.color != null ) && ( this.style.color.equalsIgnoreCase( "auto" ) == false ) )
							{
								try
								{
									shadingColor = Color.parseColor( "#" + this.style.color );
								}
								catch ( IllegalArgumentException iex )
								{
									;
								}
							}

							shadingColor = DocxStyleUtils.applyAlpha( shadingColor, this.style.themeTint );

						}

						else if ( this.style.shadingPattern.equals( "solid" ) )
						{
							if ( ( this.style.fillColor != null ) && ( this.style.fillColor.equalsIgnoreCase( "auto" ) == false ) )
							{
								try
								{
									shadingColor = ( this.style.themeFillColor != null ) ? this.style.themeFillColor : Color.parseColor( "#" + this.style.fillColor );
								}
								catch ( IllegalArgumentException iex )
								{
									;
								}
							}
							else if ( ( this.style.fillColor != null ) && ( this.style.fillColor.equalsIgnoreCase( "auto" ) == true ) )
							{
								shadingColor = Color.BLACK; // defaults to black
							}

							shadingColor = DocxStyleUtils.applyAlpha( shadingColor, this.style.themeTint );

						}

						else if ( this.style.shadingPattern.startsWith( "pct" ) )
						{
							Integer fgColor = null;
							int bgColor = 0;

							if ( this.style.themeColor != null )
							{
								fgColor = this.style.themeColor;
							}
							else if ( ( this.style.color != null ) && ( this.style.color.equalsIgnoreCase( "auto" ) == false ) )
							{
								try
								{
									fgColor = Color.parseColor( "#" + this.style.color );
								}
								catch ( IllegalArgumentException iex )
								{
									;
								}
							}

							else if ( ( ( this.style.color != null ) && ( this.style.color.equalsIgnoreCase( "auto" ) == true ) ) )
							{
								fgColor = Color.BLACK; // defaults to black
							}
							else
							{
								fgColor = 0;
							}

							if ( ( this.style.fillColor != null ) && ( this.style.fillColor.equalsIgnoreCase( "auto" ) == false ) )
							{
								try
								{
									bgColor = ( this.style.themeFillColor != null ) ? this.style.themeFillColor : Color.parseColor( "#" + this.style.fillColor );
								}
								catch ( IllegalArgumentException iex )
								{
									;
								}
							}
							else if ( ( this.style.fillColor != null ) && ( this.style.fillColor.equalsIgnoreCase( "auto" ) == true ) )
							{
								bgColor = Color.BLACK; // defaults to black
							}

							// For "pct" patterns, different foreground and background colours give
							// a pattern paint; equal colours, or a background whose inverse is the
							// foreground, give one solid colour blended with the pattern's alpha.
							int patternIndex = PatternPaintFactory.patternIndex( this.style.shadingPattern );

							float alphaOverLay = PatternPaintFactory.patternAlpha( patternIndex );

							if ( ( fgColor.intValue() != bgColor ) && ( DocxStyleUtils.invertColor( bgColor ) != fgColor.intValue() ) )
							{
								shadingPaint = PatternPaintFactory.create( patternIndex, fgColor, bgColor );
							}
							else
							{
								shadingColor = DocxStyleUtils.blendColors( bgColor, fgColor.intValue(), alphaOverLay );
							}
						}

						// if there is a pattern, paint over the background
						if ( shadingPaint != null )
						{
							canvas.drawRect( shadingRect, shadingPaint );
						}
						// otherwise, just paint the color
						else if ( shadingColor != null )
						{
							Paint rectPaint = new Paint();
							rectPaint.setAntiAlias( true );
							rectPaint.setColor( shadingColor );
							canvas.drawRect( shadingRect, rectPaint );
						}

					}

					if ( tableStyle != null )
					{
						if ( tableStyle.borderProps != null )
						{
							// borderProps draws the left border and fontProps the right, each
							// offset by half its width so the stroke lies outside the spacing.
							float left = pos.x - (float) leftWidth / 2f - spaceBetweenLeft;
							float top = pos.y - spaceBetweenTop;

							LineStyle borderStyle = tableStyle.borderProps;

							PointF pt1 = new PointF( left, top );
							PointF pt2 = new PointF( left, pos.y + adjustHeightForShape );

							borderStyle.strokeLine( canvas, pt1, pt2 );
						}

						if ( tableStyle.fontProps != null )
						{
							float right = ( pos.x + pos.descent ) + spaceBetweenRight + (float) rightWidth / 2f;
							float top = pos.y - spaceBetweenTop;

							LineStyle borderStyle = tableStyle.fontProps;

							PointF pt1 = new PointF( right, top );
							PointF pt2 = new PointF( right, pos.y + adjustHeightForShape );

							borderStyle.strokeLine( canvas, pt1, pt2 );
						}

						// top line
						if ( ( tableStyle.paragraphProps != null ) && ( pos.columnIndex == 0 ) )
						{
							// The top border is drawn only on the page where the paragraph begins.
							float left = pos.x - topWidth - spaceBetweenLeft;
							float top = pos.y - spaceBetweenTop - (float) topWidth / 2f;

							LineStyle borderStyle = tableStyle.paragraphProps;

							PointF pt1 = new PointF( left, top );
							PointF pt2 = new PointF( ( pos.x + pos.descent ) + spaceBetweenRight + topWidth, top );

							borderStyle.strokeLine( canvas, pt1, pt2 );
						}

						if ( tableStyle.tabProps != null )
						{
							// bottom line
							float left = pos.x - bottomWidth - spaceBetweenLeft;
							float top = pos.y + adjustHeightForShape;

							LineStyle borderStyle = tableStyle.tabProps;

							PointF pt1 = new PointF( left, top );
							PointF pt2 = new PointF( ( pos.x + pos.descent ) + spaceBetweenRight + bottomWidth, top );

							borderStyle.strokeLine( canvas, pt1, pt2 );
						}

					}
				}
				catch ( Exception ex )
				{
					ex.printStackTrace();
				}

				canvas.restore();
			}
		}

	}

	/**
	 * Returns null until the first layout has created lines.
	 */
	public SegmentedLine getFirstLine()
	{
		SegmentedLine line = null;
		if ( ( this.lines != null ) && ( this.lines.size() > 0 ) )
		{
			line = (SegmentedLine) this.lines.get( 0 );
		}

		return line;
	}

	/**
	 * Counts non-overlapping matches of query in the joined text of the source runs, e.g. "aa" in
	 * "aaaa" counts 2. The result is cached with the query, which also becomes the text that
	 * searchLine looks for; an empty query counts 0.
	 */
	public int countOccurrences( String query )
	{
		int count = 0;
		int start = 0;

		if ( this.lastQuery.equals( query ) )
		{
			count = this.matchCount;
		}
		else
		{

			this.lastQuery = query;
			String text = "";
			for ( int i = 0; i < this.textRuns.size(); i++ )
			{
				TextRun currentRun = (TextRun) this.textRuns.get( i );
				text += currentRun.getText();
			}

			if ( ( text != null ) && ( text.length() > 0 ) && ( query.length() > 0 ) )
			{
				while ( start < text.length() )
				{
					if ( ( start = text.indexOf( query, start ) ) < 0 )
					{
						break;
					}
					start += query.length();
					count++;
				}
			}

			this.matchCount = count;

			return count;
		}

		return count;
	}

	// returns true if element found
	public boolean searchLine( ArrayList results, int pageNumber, float lineBottom, float pageHeight, boolean scrollTo )
	{
		// Searches only this page's lines, from columnIndex up to lineIndex, for lastQuery;
		// nothing is searched until countOccurrences has set a non-empty query. Each line is
		// searched even after a match, so results gathers every hit.
		boolean found = false;
		PositionInfo ypos = (PositionInfo) this.lineInfos.get( pageNumber );

		ArrayList useLines = null;

		if ( ( this.hasNumbering == true ) && ( this.linesByPage != null ) )
		{
			// A page with no entry in linesByPage searches nothing.
			useLines = (ArrayList) this.linesByPage.get( pageNumber );
		}
		else
		{
			useLines = this.lines;
		}

		if ( ( useLines != null ) && ( ypos != null ) )
		{
			int rowCount = useLines.size();

			for ( int row = ypos.columnIndex; row < rowCount; row++ )
			{
				if ( row >= ypos.lineIndex )
				{
					break;
				}

				SegmentedLine line = (SegmentedLine) useLines.get( row );

				if ( TextUtils.isEmpty( this.lastQuery ) == false )
				{
					found |= line.searchText( results, ypos.y, this.lastQuery, this.style, lineBottom, pageHeight, scrollTo );
				}
			}
		}

		return found;
	}

}
