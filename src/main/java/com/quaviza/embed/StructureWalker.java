/*
 * Turns an HWPF document into calls on abstract walk and emit hooks. processDocument reports the
 * summary information, replays the odd header and footer, then walks the sections through
 * walkSectionDefault. processCharacters is the core. Within a range it first lists the bookmarks
 * that start there and the fields, whether the field table knows them or they are found by their
 * marks alone. It hands each of these to its hook and recurses on the text around them. Only a
 * range with no such structures is reported run by run. bookmarkStack, shared across the
 * recursion, keeps a bookmark from being listed again while its own span is walked.
 */
package com.quaviza.embed;

import com.quaviza.h.layout.LayoutContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.HWPFDocumentCore;
import org.apache.poi.hwpf.model.FieldsDocumentPart;
import org.apache.poi.hwpf.usermodel.Bookmark;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Field;
import org.apache.poi.hwpf.usermodel.HeaderStories;
import org.apache.poi.hwpf.usermodel.OfficeDrawing;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Section;

/**
 * Walks a binary word document: its sections, paragraphs (tables and lists through
 * processStructure), character runs with their fields and bookmarks, pictures and drawn objects,
 * and hands each piece to the subclass's emit methods into a LayoutContext.
 */
public abstract class StructureWalker {

    /**
     * Each of these is compared with the first char of a run's text. The one exception is
     * BEL_MARK, which is checked at the end of table text.
     */
    private static final char BEL_MARK = 7;
    private static final char FIELD_BEGIN_MARK = 19;
    private static final char FIELD_SEPARATOR_MARK = 20;
    private static final char FIELD_END_MARK = 21;
    private static final char SPECCHAR_AUTONUMBERED_FOOTNOTE_REFERENCE = 2;
    private static final char SPECCHAR_DRAWN_OBJECT = 8;
    /**
     * Matches a formula such as ' HYPERLINK \l "intro" more': optional leading whitespace, the \l
     * switch, a quoted target, then exactly one space before the rest. A formula with nothing
     * after the closing quote does not match.
     */
    private static final Pattern PATTERN_HYPERLINK_LOCAL = Pattern.compile("^[ \\t\\r\\n]*HYPERLINK \\\\l \"(.*)\"[ ](.*)$");

    // true while header and footer items are gathered for a later replay
    protected boolean collecting = false;
    /**
     * Holds the bookmarks whose span is being walked right now. processCharacters leaves them out
     * of its structure list, so a nested call over the same text does not take them up a second
     * time.
     */
    private final Set bookmarkStack = new HashSet();

    public void processDocument(HWPFDocumentCore document)
    {
        try
        {
            // Failures reading the summary are only printed, so a damaged property stream never
            // stops the header, footer and body from being walked.
            SummaryInformation summary = document.getSummaryInformation();
            if(summary != null)
                visitDocument(summary);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        // Headers and footers need a full HWPFDocument. Only the odd ones are replayed, before the
        // body, with table level Integer.MIN_VALUE and the flag set true for the header and false
        // for the footer.
        if(document instanceof HWPFDocument)
        {
            HeaderStories stories = new HeaderStories((HWPFDocument)document);
            Range header = stories.getOddHeaderSubrange();
            if(header != null && header.numParagraphs() > 0)
                processRangeWithFlag(document, header, Integer.MIN_VALUE, true);
            Range footer = stories.getOddFooterSubrange();
            if(footer != null && footer.numParagraphs() > 0)
                processRangeWithFlag(document, footer, Integer.MIN_VALUE, false);
        }
        Range range = document.getRange();
        // A one-section document goes through walkSection, which calls walkSectionDefault with
        // index 0. Several sections go through walkRange, which passes each section's own index.
        if(range.numSections() == 1)
            walkSection(document, range.getSection(0));
        else
            walkRange(document, range);
    }

    /**
     * Starts a document with no open bookmarks; the table level plays no part here.
     */
    protected void initDocument(HWPFDocumentCore document, int tableLevel)
    {
        bookmarkStack.clear();
    }

    protected void walkRange(HWPFDocumentCore document, Range range)
    {
        for(int s = 0; s < range.numSections(); s++)
            walkSectionDefault(document, range.getSection(s), s);
    }

    protected void walkSection(HWPFDocumentCore document, Section section)
    {
        walkSectionDefault(document, section, 0);
    }

    /**
     * processCell and processStructureOf only forward here, so a subclass receives table cells and
     * out-of-flow ranges through this one method.
     */
    public abstract void processStructure(HWPFDocumentCore document, Range structure, int depth, ConverterListener listener);

    /**
     * The paragraphs of one table cell, reported to the cell's listener.
     */
    public void processCell(HWPFDocumentCore document, Range cell, int tableLevel, ConverterListener listener)
    {
        processStructure(document, cell, tableLevel, listener);
    }

    /**
     * The paragraphs of a range outside the main flow (the text of a shape), reported to listener.
     */
    public void processStructureOf(HWPFDocumentCore document, Range range, int depth, ConverterListener listener)
    {
        processStructure(document, range, depth, listener);
    }

    /**
     * Two modes. When bookmarks or fields start inside the range, each one goes to its hook, and
     * the text before, between and after them goes to recursive calls on subranges. Otherwise
     * every character run is reported in turn by the loop at the bottom.
     */
    protected void processCharacters(HWPFDocumentCore document, int tableLevel, Range range, LayoutContext context)
    {
        if(range == null)
            return;
        // Bookmarks and fields only come from a full HWPFDocument. For any other document this
        // list stays empty and the run-by-run loop does all the work.
        List structures = new ArrayList();
        if(document instanceof HWPFDocument)
        {
            HWPFDocument doc = (HWPFDocument)document;
            Map started = doc.getBookmarks().getBookmarksStartedBetween(range.getStartOffset(), range.getEndOffset());
            if(started != null)
            {
                for(Iterator lists = started.values().iterator(); lists.hasNext();)
                {
                    for(Iterator marks = ((List)lists.next()).iterator(); marks.hasNext();)
                    {
                        Bookmark bookmark = (Bookmark)marks.next();
                        // A bookmark already on bookmarkStack is being walked by an outer call, so
                        // it is skipped here.
                        if(!bookmarkStack.contains(bookmark))
                            addStructure(structures, new StructureRange(bookmark));
                    }
                }
            }
            // Runs that start before skipUntil lie inside a known field that is already listed.
            // Their begin marks are not listed separately; those in the field's value are reached
            // when processField recurses into it.
            int skipUntil = -1;
            for(int c = 0; c < range.numCharacterRuns(); c++)
            {
                CharacterRun run = range.getCharacterRun(c);
                if(run.getStartOffset() < skipUntil)
                    continue;
                String text = run.text();
                // Only a run whose text starts with FIELD_BEGIN_MARK can open a field.
                if(text == null || text.length() == 0 || text.charAt(0) != FIELD_BEGIN_MARK)
                    continue;
                // Fields are looked up in the main-text field table by the begin mark's offset.
                Field field = doc.getFields().getFieldByStartOffset(FieldsDocumentPart.MAIN, run.getStartOffset());
                if(field != null)
                {
                    addStructure(structures, new StructureRange(field));
                    skipUntil = field.getFieldEndOffset();
                } else
                {
                    // A begin mark the table does not know is matched by scanning forward for its
                    // separator and end marks. If none are found, no structure is listed for it.
                    int marks[] = findDeadFieldMarks(range, c);
                    if(marks != null)
                    {
                        // The dead field spans from the start of the begin-mark run to the end of
                        // the end-mark run, and it keeps all three run indexes for
                        // processDeadField.
                        addStructure(structures, new StructureRange(new IndexTriple(c, marks[0], marks[1]), run.getStartOffset(), range.getCharacterRun(marks[1]).getEndOffset()));
                        // Jumps to the end-mark run; the loop's c++ then moves on past it.
                        c = marks[1];
                    }
                }
            }
        }
        // Sorted by StructureRange's natural order before the walk. Each gap before a structure is
        // then measured from where the previous structure ended.
        Collections.sort(structures);
        int previous = range.getStartOffset();
        for(Iterator iterator = structures.iterator(); iterator.hasNext();)
        {
            StructureRange structure = (StructureRange)iterator.next();
            // Text between the previous structure's end and this one's start is reported by a
            // recursive call.
            if(structure.start > previous)
            {
                Range between = new Range(previous, structure.start, range) {
                    public String toString()
                    {
                        return "BetweenStructuresSubrange " + super.toString();
                    }
                };
                processCharacters(document, tableLevel, between, context);
            }
            if(structure.source instanceof Bookmark)
            {
                List bookmarks = new ArrayList();
                bookmarks.add(structure.source);
                // The bookmark sits on bookmarkStack while its span is walked. The finally removes
                // it even if the walk throws, so later ranges can list it again.
                bookmarkStack.addAll(bookmarks);
                try
                {
                    // The span is clamped to this range and cannot start before the previous
                    // structure's end. Example: range 100–200, previous 150 and bookmark 120–250
                    // give a span of 150–200.
                    int end = Math.min(range.getEndOffset(), structure.end);
                    int start = Math.max(previous, structure.start);
                    walkRangeWithList(document, new BookmarksSubrange(this, start, end, range), tableLevel, bookmarks, context);
                } finally
                {
                    bookmarkStack.removeAll(bookmarks);
                }
            } else if(structure.source instanceof Field)
            {
                // Field structures are only added in the HWPFDocument branch above, so this cast
                // holds.
                processField((HWPFDocument)document, range, tableLevel, (Field)structure.source, context);
            } else
            {
                IndexTriple marks = (IndexTriple)structure.source;
                processDeadField(document, range, tableLevel, marks.first, marks.second, marks.third, context);
            }
            // The next gap starts at this structure's end, clamped to the range.
            previous = Math.min(range.getEndOffset(), structure.end);
        }
        // Once some structure has moved previous forward, the tail after the last structure is
        // reported recursively. The run loop is then skipped, since the calls above already
        // covered every run.
        if(previous != range.getStartOffset())
        {
            if(previous < range.getEndOffset())
                processCharacters(document, tableLevel, new AfterStructureSubrange(this, previous, range.getEndOffset(), range), context);
            return;
        }
        // Reached only when no structure moved past the range start; in the common case the range
        // has no bookmarks or fields at all.
        for(int c = 0; c < range.numCharacterRuns(); c++)
        {
            CharacterRun run = range.getCharacterRun(c);
            String text = run.text();
            // Picture runs are checked first, before the empty-text test, so a picture run with no
            // text is still reported.
            if(document instanceof HWPFDocument && ((HWPFDocument)document).getPicturesTable().hasPicture(run))
            {
                HWPFDocument doc = (HWPFDocument)document;
                // The inlined flag passed to emitCharacterRun is true when the run's text starts
                // with char 1.
                Picture picture = doc.getPicturesTable().extractPicture(run, true);
                // a picture without image data is a shape drawn in place
                if(picture.getContent() != null && picture.getContent().length > 0)
                    emitCharacterRun(run, text.length() > 0 && text.charAt(0) == 1, picture, context);
                else
                    emitParagraphRun(doc, run, picture, context);
                continue;
            }
            if(text.length() == 0)
                continue;
            // Special characters are sorted out only for a full HWPFDocument. The
            // SPECCHAR_AUTONUMBERED_FOOTNOTE_REFERENCE mark goes to processNoteAnchor,
            // SPECCHAR_DRAWN_OBJECT goes to processDrawnObject, and a symbol is emitted as its
            // getSymbolCharacter value.
            if(run.isSpecialCharacter() && document instanceof HWPFDocument)
            {
                HWPFDocument doc = (HWPFDocument)document;
                if(text.charAt(0) == SPECCHAR_AUTONUMBERED_FOOTNOTE_REFERENCE)
                {
                    processNoteAnchor(doc, run);
                    continue;
                }
                if(text.charAt(0) == SPECCHAR_DRAWN_OBJECT)
                {
                    processDrawnObject(doc, run, context);
                    continue;
                }
                if(run.isSymbol())
                {
                    emitTextRun(run, String.valueOf(run.getSymbolCharacter()), context);
                    continue;
                }
            }
            // A begin mark that reaches this point was not handled as a structure.
            // findDeadFieldEnd reports the field and returns its end-mark index, or returns c
            // unchanged when the marks do not close; in that case only this run is skipped.
            if(text.charAt(0) == FIELD_BEGIN_MARK)
            {
                int skipTo = findDeadFieldEnd(document, range, tableLevel, c, context);
                if(skipTo != c)
                    c = skipTo;
                continue;
            }
            // Stray separator and end marks carry no text of their own.
            if(text.charAt(0) == FIELD_SEPARATOR_MARK || text.charAt(0) == FIELD_END_MARK)
                continue;
            // Any remaining special character, and any object or OLE run, is dropped.
            if(run.isSpecialCharacter() || run.isObj() || run.isOle2())
                continue;
            // The paragraph mark is dropped, and inside a table a trailing BEL_MARK is dropped
            // too, so "Total\r" becomes "Total". Integer.MIN_VALUE marks header and footer ranges,
            // where a trailing BEL_MARK is left for the control-character filter below to remove.
            if(text.endsWith("\r") || (text.charAt(text.length() - 1) == BEL_MARK && tableLevel != Integer.MIN_VALUE))
                text = text.substring(0, text.length() - 1);
            // Pending text is flushed before each break, so text and breaks reach the subclass in
            // document order.
            StringBuilder builder = new StringBuilder();
            for(int k = 0; k < text.length(); k++)
            {
                char ch = text.charAt(k);
                if(ch == 11)
                {
                    // a line break inside the paragraph
                    if(builder.length() > 0)
                    {
                        emitText(run, builder.toString(), context);
                        builder.setLength(0);
                    }
                    emitBreak(run, context, true);
                } else if(ch == 12)
                {
                    // a page break
                    if(builder.length() > 0)
                    {
                        emitText(run, builder.toString(), context);
                        builder.setLength(0);
                    }
                    emitBreak(run, context, false);
                } else if(ch == 30)
                {
                    // Char 30 becomes a non-breaking hyphen and char 31 a zero-width space.
                    builder.append('\u2011');
                } else if(ch == 31)
                {
                    builder.append('\u200b');
                } else if(ch >= 0x20 || ch == 0x09 || ch == 0x0A || ch == 0x0D)
                {
                    // Every other control character below 0x20, except tab, line feed and carriage
                    // return, is dropped.
                    builder.append(ch);
                }
            }
            // Whatever follows the last break goes out as one text call.
            if(builder.length() > 0)
                emitText(run, builder.toString(), context);
        }
    }

    /**
     * Keeps the list free of nesting. A new structure that lies inside an existing one is dropped,
     * and existing structures that the new one contains are removed before it is added.
     */
    private static void addStructure(List structures, StructureRange structure)
    {
        // a structure inside one already listed is left to that one
        for(Iterator iterator = structures.iterator(); iterator.hasNext();)
        {
            StructureRange other = (StructureRange)iterator.next();
            // Example: with 10–50 listed, 20–30 is dropped; with 20–30 listed, adding 10–50
            // removes it.
            if(other.start <= structure.start && structure.end <= other.end)
                return;
            // Removal goes through the iterator, because removing from the list directly during
            // the loop would throw ConcurrentModificationException.
            if(structure.start < other.start && other.end <= structure.end)
                iterator.remove();
        }
        structures.add(structure);
    }

    /**
     * The separator and end mark indexes of a field that the field table does not know, or null.
     */
    private int[] findDeadFieldMarks(Range range, int beginMark)
    {
        // Both stay at -1 until their mark is found at this nesting level.
        int separatorMark = -1;
        int endMark = -1;
        for(int c = beginMark + 1; c < range.numCharacterRuns(); c++)
        {
            String text = range.getCharacterRun(c).text();
            if(text.length() == 0)
                continue;
            char first = text.charAt(0);
            if(first == FIELD_BEGIN_MARK)
            {
                // a nested field: skip it whole
                int nested[] = findDeadFieldMarks(range, c);
                if(nested == null)
                    return null;
                c = nested[1];
                continue;
            }
            // A second separator at this level makes the field malformed and gives null.
            if(first == FIELD_SEPARATOR_MARK)
            {
                if(separatorMark != -1)
                    return null;
                separatorMark = c;
                continue;
            }
            // The first end mark at this level closes the field, and the scan stops there.
            if(first == FIELD_END_MARK)
            {
                if(endMark != -1)
                    return null;
                endMark = c;
                break;
            }
        }
        // Both marks are required, so a field with no separator, or one that runs past the range,
        // gives null. Example: begin at run 4, separator at 6 and end at 9 give {6, 9}.
        if(separatorMark == -1 || endMark == -1)
            return null;
        return new int[] {separatorMark, endMark};
    }

    /**
     * Returns beginMark itself when the marks do not close, which the caller reads as nothing
     * consumed.
     */
    private int findDeadFieldEnd(HWPFDocumentCore document, Range range, int tableLevel, int beginMark, LayoutContext context)
    {
        int marks[] = findDeadFieldMarks(range, beginMark);
        if(marks == null)
            return beginMark;
        processDeadField(document, range, tableLevel, beginMark, marks[0], marks[1], context);
        return marks[1];
    }

    /**
     * A field the field table does not know: a local hyperlink shows its value, any other field
     * its value too, after the formula is set aside.
     */
    protected void processDeadField(HWPFDocumentCore document, Range range, int tableLevel, int beginMark, int separatorMark, int endMark, LayoutContext context)
    {
        // The hyperlink test runs only when both the formula and the value hold at least one run.
        // The formula spans from the run after the begin mark to the run before the separator; the
        // value spans from the run after the separator to the run before the end mark.
        if(beginMark + 1 < separatorMark && separatorMark + 1 < endMark)
        {
            Range formula = new DeadFieldFormulaSubrange(this, range.getCharacterRun(beginMark + 1).getStartOffset(), range.getCharacterRun(separatorMark - 1).getEndOffset(), range);
            Range value = new DeadFieldValueSubrange(this, range.getCharacterRun(separatorMark + 1).getStartOffset(), range.getCharacterRun(endMark - 1).getEndOffset(), range);
            if(PATTERN_HYPERLINK_LOCAL.matcher(formula.text()).matches())
            {
                processCharacters(document, tableLevel, value, context);
                return;
            }
        }
        // Any other field with a non-empty value reports its text from one char past the
        // separator's start offset up to the start of the end-mark run, so both marks are left
        // out.
        if(separatorMark + 1 < endMark)
            processCharacters(document, tableLevel, new DeadFieldValueSubrangeLabeled(this, range.getCharacterRun(separatorMark).getStartOffset() + 1, range.getCharacterRun(endMark).getStartOffset(), range), context);
    }

    /**
     * A field shows its result: a local hyperlink its text, every other field its value range.
     */
    protected void processField(HWPFDocument document, Range parent, int tableLevel, Field field, LayoutContext context)
    {
        // firstSubrange is taken as the formula and secondSubrange as the displayed value.
        Range formula = field.firstSubrange(parent);
        // The hyperlink pattern is tried only for field type 88 with a formula. A match with a
        // value wraps that value in LocalHyperlinkTextSubrange.
        if(field.getType() == 88 && formula != null)
        {
            Matcher matcher = PATTERN_HYPERLINK_LOCAL.matcher(formula.text());
            Range value = field.secondSubrange(parent);
            if(matcher.matches() && value != null)
            {
                processCharacters(document, tableLevel, new LocalHyperlinkTextSubrange(this, value.getStartOffset(), value.getEndOffset(), parent), context);
                return;
            }
        }
        // Every other case reports the value range as it is; a field with no value reports
        // nothing.
        Range value = field.secondSubrange(parent);
        if(value != null)
            processCharacters(document, tableLevel, value, context);
    }

    /**
     * Footnote references (from the main text) and endnote references are numbered by the
     * subclass.
     */
    protected void processNoteAnchor(HWPFDocument document, CharacterRun run)
    {
        // The anchor offset is looked up in the footnotes first, then in the endnotes. A footnote
        // goes to onFieldEnd and an endnote to onFieldRange, each with its note index and note
        // range; a run found in neither is dropped.
        int index = document.getFootnotes().getNoteIndexByAnchorPosition(run.getStartOffset());
        if(index != -1)
        {
            onFieldEnd(document, index, document.getFootnoteRange());
            return;
        }
        index = document.getEndnotes().getNoteIndexByAnchorPosition(run.getStartOffset());
        if(index != -1)
            onFieldRange(document, index, document.getEndnoteRange());
    }

    /**
     * A drawn object: a picture, a group of shapes or a single shape.
     */
    protected void processDrawnObject(HWPFDocument document, CharacterRun run, LayoutContext context)
    {
        // the drawings of headers and footers are kept apart from the main text's
        OfficeDrawing drawing = (collecting ? document.getOfficeDrawingsHeaders() : document.getOfficeDrawingsMain()).getOfficeDrawingAt(run.getStartOffset());
        if(drawing == null)
            return;
        // Picture data means an image whose type is found from its own bytes. Without data, the
        // drawing is emitted as either a group or a single shape.
        byte data[] = drawing.getPictureData();
        if(data != null)
            emitPicture(run, drawing, data, PictureType.findMatchingType(data), context);
        else if(org.apache.poi.hwpf.model.Shape.ShapeFactory.isGroup(drawing))
            emitGroupShape(document, run, drawing, context);
        else
            emitDrawnShape(document, run, drawing, context);
    }

    /**
     * Called once per section by processDocument's walk, with the section's index; a one-section
     * document gets 0.
     */
    protected abstract void walkSectionDefault(HWPFDocumentCore document, Section section, int index);

    protected abstract void visitDocument(SummaryInformation summary);

    /**
     * Receives each bookmark's clamped span while that bookmark is on bookmarkStack.
     */
    protected abstract void walkRangeWithList(HWPFDocumentCore document, Range range, int tableLevel, List bookmarks, LayoutContext context);

    protected abstract void onFieldRange(HWPFDocument document, int noteIndex, Range notes);

    protected abstract void onFieldEnd(HWPFDocument document, int noteIndex, Range notes);

    protected abstract void emitText(CharacterRun run, String text, LayoutContext context);

    protected abstract void emitTextRun(CharacterRun run, String text, LayoutContext context);

    protected abstract void emitBreak(CharacterRun run, LayoutContext context, boolean lineBreak);

    protected abstract void emitCharacterRun(CharacterRun run, boolean inlined, Picture picture, LayoutContext context);

    protected abstract void emitParagraphRun(HWPFDocument document, CharacterRun run, Picture picture, LayoutContext context);

    protected abstract void emitPicture(CharacterRun run, OfficeDrawing drawing, byte data[], PictureType type, LayoutContext context);

    protected abstract void emitDrawnShape(HWPFDocument document, CharacterRun run, OfficeDrawing drawing, LayoutContext context);

    protected abstract void emitGroupShape(HWPFDocument document, CharacterRun run, OfficeDrawing drawing, LayoutContext context);

    /**
     * Replays a header (flag true) or footer (flag false) range; processDocument passes
     * Integer.MIN_VALUE as its table level.
     */
    protected abstract void processRangeWithFlag(HWPFDocumentCore document, Range range, int tableLevel, boolean header);
}
