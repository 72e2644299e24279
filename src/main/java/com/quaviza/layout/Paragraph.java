package com.quaviza.layout;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;

public class Paragraph {

    public ParagraphStyle style;
    public List runs;
    public SpannableStringBuilder spannable;
    public StaticLayout layout;
    public StaticLayout suffixLayout;
    public int firstColor;
    public float firstTextSize;
    public float height;
    public float fontScale;
    public float shrink;
    public boolean fitToWidth;
    public float width;

    private boolean emptyText;

    public Paragraph() {

        style = new ParagraphStyle();
        runs = new ArrayList();
        spannable = null;
        layout = null;
        suffixLayout = null;
        firstColor = Color.BLACK;
        firstTextSize = 24f;
        height = 0f;
        emptyText = false;
        fontScale = 1f;
        shrink = 0f;
        fitToWidth = false;
        width = 0f;

    }

    public void clearLayouts()
    {
        layout = null;
        suffixLayout = null;
    }


    private float measureRun( String family_, String text, int style, float size, float plainWidth )
    {
        float width = 0;
        /* It is only correct to measure if paragraph isnt being wrapped. */
        if (fitToWidth && text.indexOf(0x0B, 0) < 0 &&
                text.indexOf('\n', 0 ) < 0) {
            if (plainWidth > 0) {

                TextPaint paint = new TextPaint();
                Typeface typeface = Typeface.create( family_, style );

                paint.setTextSize(size);
                paint.setTypeface( typeface );

                width = paint.measureText( text );

            }
        }
        return width;
    }


    public float layoutText(float width, boolean first)
    {

        float paraHeight = 0f;

        layout = null;
        suffixLayout = null;

        SpannableStringBuilder spannable = buildSpannable( width );

        width = this.width;
        TextPaint suffixPaint = new TextPaint();
        TextPaint layoutPaint = new TextPaint();

        suffixPaint.setAntiAlias( true );
        suffixPaint.setColor( Color.BLACK );
        layoutPaint.setAntiAlias( true );
        layoutPaint.setColor( Color.BLACK );
        width -= style.indentLeft + style.indentRight;

        if (width < 0)
            return 0f;

        float ratio = style.lineHeight;
        if (ratio == 0)
            ratio = 100;
        ratio *= (1.0f - this.shrink);

        float lineSpacingMultiplier = 0f;
        float lineSpacingAdd = 0f;
        if (ratio > 0)
            lineSpacingMultiplier = ratio * 0.01f;
        else
            lineSpacingAdd = -ratio;

        // Calculate default text height (for empty text)
        int textSize = Math.round(style.font.textSize * this.fontScale);

        // Calculate max text height within paragraph.
        int maxTextSize = textSize;
        String s = null;
        ShiftedTextSpan spans[] = spannable.getSpans( 0, spannable.length(), ShiftedTextSpan.class );
        for (ShiftedTextSpan span : spans) {
            int size2 = span.getTextSize();
            if (size2 >= maxTextSize) {
                maxTextSize = size2;
                s = span.getFamily();
            }
        }

        layoutPaint.setTextSize(maxTextSize);

        // Handle default line spacing
        float correction = 0f;
        if (lineSpacingMultiplier == 0 && lineSpacingAdd > 0) {
            Paint.FontMetricsInt fm = new Paint.FontMetricsInt();

            layoutPaint.getFontMetricsInt(fm);
            correction = fm.descent - fm.ascent;

            if (lineSpacingAdd < correction / 2) {
                // Push the text of the first paragraph up to leave room above it

                if (first) {
                    for (ShiftedTextSpan span : spans) {
                        span.setShiftPercent(correction - lineSpacingAdd);
                    }
                }

                correction *= 0.5f;
            }
        }

        // Create layout
        StaticLayout layout = new StaticLayout(spannable, layoutPaint, (int)width + 2, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingAdd, false );

        // Handle suffix if present
        if (style.decoration != null && style.decoration.hasText() ) {
            SpannableStringBuilder suffix = new SpannableStringBuilder(style.decoration.text);
            String family = style.decoration.font.family;
            ColorStateList textColor;

            if (style.decoration.color == 0)
                textColor = ColorStateList.valueOf(firstColor);
            else
                textColor = ColorStateList.valueOf(style.decoration.color);
            TextAppearanceSpan decorationSpan = new TextAppearanceSpan( family, Typeface.NORMAL,
                    (int)Math.floor(this.firstTextSize), textColor, textColor);

            suffix.setSpan(decorationSpan, 0, suffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            suffixPaint.setTextSize(this.firstTextSize);
            width = suffixPaint.measureText(suffix, 0, suffix.length());

            // Create suffix layout
            suffixLayout = new StaticLayout(suffix, layoutPaint, (int)width + 1, Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier, lineSpacingAdd, false);

        }

        // Record layout height
        if (layout.getLineCount() > 0) {
            float pointScale = paraHeight;
            if (correction > 0) {
                pointScale = layout.getHeight();
                pointScale = Math.max(correction, pointScale);
            } else {
                pointScale = layout.getHeight();
            }

            paraHeight += pointScale;

            if (!first) {
                if (style.spacingBefore > 0) {
                    Rect box = new Rect();
                    layout.getLineBounds(0, box);
                    paraHeight += style.spacingBefore * box.height() * 0.01f;
                } else {
                    paraHeight -= style.spacingBefore;
                }
            }
            if (style.spacingAfter > 0) {
                Rect box = new Rect();
                layout.getLineBounds(layout.getLineCount() - 1, box);
                paraHeight += style.spacingAfter * box.height() * 0.01f;
            } else {
                paraHeight -= style.spacingAfter;
            }
        }

        this.layout = layout;
        this.height = paraHeight;

        // Load bitmap
        if (this.style.decoration != null && this.style.decoration.image != null)
            this.style.decoration.image.loadBitmap();

        return height;
    }

    public float getHeight( float width )
    {
        return this.height;
    }

    public float draw(Canvas canvas_, boolean firstPara)
    {

        float ret = 0;
        Rect box = new Rect();

        if (layout == null || layout.getLineCount() < 1)
            return 0f;

        if (emptyText) {
            ret = this.height;
        } else {

            // Paragraph spacing
            float v = 0f;
            layout.getLineBounds(0, box);
            if (!firstPara) {
                if (this.style.spacingBefore > 0)
                    v += style.spacingBefore * box.height() * 0.01f;
                else
                    v -= style.spacingBefore;
            }

            // Text
            canvas_.translate(style.indentLeft, v);
            canvas_.save();
            layout.draw(canvas_);
            canvas_.restore();

            // Decoration
            if (this.style.decoration != null) {

                // Decoration - positional offset
                float offset = 5f;
                if (this.style.firstLineIndent < 0) {
                    float offset2 = Math.abs(this.style.firstLineIndent) - this.style.indentLeft;
                    if (offset2 < 0) {
                        offset = Math.min(this.style.firstLineIndent, offset2);
                    } else {
                        offset -= this.style.indentLeft;
                    }
                } else if (this.style.firstLineIndent == 0) {
                    // keep the default offset
                } else {
                    offset = 0;
                }

                // Decoration - horizontal alignment
                if (this.style.align == ParagraphStyle.ALIGN_CENTER) {

                    // Measure text
                    SpannableStringBuilder spannable = SpannableStringBuilder.valueOf(layout.getText());
                    TextPaint paint = layout.getPaint();
                    float textWidth = paint.measureText(spannable, 0, spannable.length());
                    float decorationWidth = 0f;

                    // Measure decoration
                    if (suffixLayout != null)
                        decorationWidth = suffixLayout.getWidth();

                    // Align decoration
                    offset += (box.width() - this.style.indentLeft - decorationWidth - textWidth) / 2;

                } else if (this.style.align == ParagraphStyle.ALIGN_RIGHT) {

                    // Measure text
                    SpannableStringBuilder spannable = SpannableStringBuilder.valueOf(layout.getText());
                    TextPaint paint = layout.getPaint();
                    float textWidth = paint.measureText(spannable, 0, spannable.length());
                    float decorationWidth = 0f;

                    // Measure decoration
                    if (suffixLayout != null)
                        decorationWidth = suffixLayout.getWidth();
                    offset += box.width() - decorationWidth - textWidth;

                }

                if (this.style.decoration.hasText()) {

                    // Render decoration, centered vertically on the first line
                    if (suffixLayout != null) {
                        canvas_.save();
                        canvas_.translate(offset, 0);
                        Rect suffixBox = new Rect();
                        suffixLayout.getLineBounds(0, suffixBox);
                        canvas_.translate(0f, (box.height() - suffixBox.height()) / 2f);
                        suffixLayout.draw(canvas_);
                        canvas_.restore();
                    }

                } else if (this.style.decoration.image != null && this.style.decoration.image.path != null) {

                    // Render image
                    canvas_.save();
                    canvas_.translate(offset, 0);
                    drawImage(canvas_, this.style.decoration.image, box.height());
                    canvas_.restore();

                }

            }

            v += layout.getHeight();
            if (this.style.spacingAfter > 0) {
                layout.getLineBounds(layout.getLineCount() - 1, box);
                v += style.spacingAfter * box.height() * 0.01f;
            } else {
                v -= style.spacingAfter;
            }

            ret = height;

        }

        return ret;
    }

    private void drawImage( Canvas canvas_, ImageLoader imageLoader, float height ) {

        if (imageLoader == null || imageLoader.bitmap == null)
            return;

        Bitmap bitmap = imageLoader.bitmap;
        if (bitmap == null)
            return;

        float offset = 0f;
        int w;
        int h;
        float bitmapHeight = bitmap.getHeight();
        float bitmapWidth = bitmap.getWidth();

        if (bitmapHeight >= height) {

            // Scale the bitmap down to the line height
            bitmapWidth = bitmapWidth * height / bitmapHeight;
            bitmapHeight = height;

            w = (int)bitmapWidth;
            h = (int)bitmapHeight;

            try {
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
            } catch (Exception error) {
            } catch (OutOfMemoryError error2){
            }

        } else {
            // Center the smaller bitmap vertically
            offset += (height - bitmapHeight) / 2;
            bitmapWidth = bitmap.getWidth();
        }

        canvas_.translate(0, offset);
        canvas_.clipRect(0f, 0f, bitmapWidth, bitmapHeight);
        canvas_.drawBitmap(bitmap, 0, 0, null);
    }


    public String getText()
    {
        String s;
        StringBuffer text = new StringBuffer();
        TextRun run;

        for (int i = 0; i < this.runs.size(); i++) {
            run = (TextRun)this.runs.get(i);
            s = run.getText();
            if (s != null && s.length() > 0)
                text.append(s);
        }

        return text.toString();

    }

    public SpannableStringBuilder buildSpannable( float width )
    {
        if (this.spannable != null && width == this.width)
            return this.spannable;

        TextRun run;
        String s = this.getText();
        s = s.replace( '\u0009', ' ');     // tab -> space
        s = s.replace( '\u00A0', ' ');     // non-breaking space -> space

        int start = 0;

        // Empty text check
        if (s == null || s.length() == 0) {
            s = " ";
            this.emptyText = true;
        }

        // Create spannable
        this.spannable = new SpannableStringBuilder(s);

        // Apply strings from RunStyles (by looking at TextRuns)
        float plainWidth = 0f;  // summed width of the measured runs
        boolean first = true;
        for (int i = 0; i < this.runs.size(); i++) {
            run = (TextRun)this.runs.get(i);

            int size = run.getTextSize();
            if (size > 0) {

                // Get style
                int style = Typeface.NORMAL;
                if (run.style.bold && run.style.italic)
                    style = Typeface.BOLD_ITALIC;
                else if (run.style.bold)
                    style = Typeface.BOLD;
                else if (run.style.italic)
                    style = Typeface.ITALIC;

                // Attributes
                TextAppearanceSpan textAppearanceSpan;
                ColorStateList textColor = ColorStateList.valueOf( run.style.color );
                String family = null;
                int textSize = Math.round(run.style.textSize * this.fontScale);

                plainWidth += measureRun(null, s.substring(start, start+size), style, textSize, width);

                if (first) {
                    first = false;
                    this.firstColor = run.style.color;
                    this.firstTextSize = textSize;
                }

                // Text
                textAppearanceSpan = new ShiftedTextSpan( this, family, style, textSize, textColor, textColor);
                this.spannable.setSpan( textAppearanceSpan, start, start + size, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Style
                StyleSpan styleSpan = new StyleSpan(style);
                this.spannable.setSpan( styleSpan, start, start + size, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                if( run.style.underline ) {
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    this.spannable.setSpan( underlineSpan, start, start + size, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                if( run.style.strikethrough ) {
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    this.spannable.setSpan( strikethroughSpan, start, start + size, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // Gradient
                if (run.style.fill != null) {
                    // Get text height
                    TextPaint paint = new TextPaint();
                    paint.setTextSize(textSize);
                    Paint.FontMetricsInt fm = paint.getFontMetricsInt();
                    int height = fm.descent - fm.ascent;
                    int str_width = (int)paint.measureText(s, start, start+size);
                    this.spannable.setSpan( new ShaderSpan(run.style.fill, str_width, height), start, start + size, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    this.spannable.setSpan( new ShaderSpan(null, 0, 0), start, start + size, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // Highlight
                if (run.style.highlightColor != null) {
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    this.spannable.setSpan( underlineSpan, start, start + size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(run.style.highlightColor);
                    this.spannable.setSpan( colorSpan, start, start + size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                start += size;

            }

        }

        this.width = width;
        if (fitToWidth)
            this.width = Math.max(plainWidth, width);

        // Default for empty paragraphs
        if (first) {
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL,
                    Math.round(this.style.defaultTextSize), null, null);
            this.spannable.setSpan( textAppearanceSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Set alignment
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        float indent = this.style.firstLineIndent;
        if (this.style.align == ParagraphStyle.ALIGN_RIGHT) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else if (this.style.align == ParagraphStyle.ALIGN_CENTER) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        }
        this.spannable.setSpan( new AlignmentSpan.Standard(alignment), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int decorationIndent = 5;

        // Always indent first line for bullets and numbers, so they dont overlap text at all
        if (style.decoration == null || (style.decoration.text == null && style.decoration.image == null)) {

            // No decoration, so set as expected
            if (indent < 0 && this.style.indentLeft >= 0) {
                // Keep a negative first line indent from reaching past the left indent
                if (Math.abs(indent) > this.style.indentLeft)
                    indent = -this.style.indentLeft + decorationIndent;
            }
            this.spannable.setSpan( new LeadingMarginSpan.Standard((int)indent, 0),
                    0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else {
            // Decoration is present
            int listIndent = (int)indent;

            if (indent > 0) {
                this.spannable.setSpan( new LeadingMarginSpan.Standard(listIndent, 0), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (indent < 0) {
                float left = Math.abs(this.style.firstLineIndent) - this.style.indentLeft;
                float maxIndent = Math.max(this.style.firstLineIndent, left);
                float minIndent = Math.min(this.style.firstLineIndent, left);

                // Bullets don't seem to indent wrapped paragraphs properly, but setting the margins to the same thing
                // seems to make it work both ways.
                if (Math.abs(Math.abs(maxIndent) - Math.abs(minIndent)) > 32 ) {

                    if (maxIndent == 0)
                        maxIndent = 32;

                } else {

                    maxIndent = 32;

                }

                listIndent = (int)maxIndent;
                this.spannable.setSpan( new LeadingMarginSpan.Standard(listIndent, listIndent), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (indent == 0) {
                listIndent = 32;
                this.spannable.setSpan( new LeadingMarginSpan.Standard(listIndent, 0), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }

        return this.spannable;
    }

}
