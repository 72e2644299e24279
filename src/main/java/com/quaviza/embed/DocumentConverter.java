/*
 * Turns a Word binary document into LayoutContext items and hands them to a ConverterListener. A
 * load call stores the listener, opens the file with POI's AbstractWordUtils and passes it to
 * processDocument. The walk hooks overridden here tell the listener a section's layout before the
 * inherited walk and the section itself after it. Each paragraph of a structure becomes one
 * LayoutContext, labelled when it is in a list, while a nested table becomes one context filled by
 * the table handler. Text, pictures, shapes, frames, group shapes and breaks each go to one
 * handler object owned by the converter.
 */
package com.quaviza.embed;

import android.text.TextUtils;

import com.quaviza.h.layout.FlagHandler;
import com.quaviza.h.layout.FrameHandler;
import com.quaviza.h.layout.GroupShapeHandler;
import com.quaviza.h.layout.ImageHandler;
import com.quaviza.h.layout.LabelPair;
import com.quaviza.h.layout.LayoutContext;
import com.quaviza.h.layout.RowSet;
import com.quaviza.h.layout.ShapeHandler;
import com.quaviza.h.layout.TableHandler;
import com.quaviza.h.layout.TextRunItem;
import com.quaviza.h.layout.InlinePictureHandler;
import com.tencent.docread.DocReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.HWPFDocumentCore;
import org.apache.poi.hwpf.converter.AbstractWordUtils;
import org.apache.poi.hwpf.usermodel.OfficeDrawing;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Section;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.HWPFList;
import org.apache.poi.hwpf.model.DocumentProperties;

public class DocumentConverter extends StructureWalker {
    /**
     * Private, so getInstance is the only way to get a converter. The handlers and numberingState
     * are created only here, so list counters carry on across every structure this instance walks.
     */
    private DocumentConverter() {
        partEmitter = new TableHandler();
        characterRunEmitter = new InlinePictureHandler();
        shapeHandler = new ShapeHandler();
        frameHandler = new FrameHandler();
        groupShapeHandler = new GroupShapeHandler();
        breakHandler = new FlagHandler();
        pictureEmitter = new ImageHandler();
        numberingState = new org.apache.poi.hwpf.converter.AbstractWordUtils.NumberingState();
    }

    /**
     * Clears the shared instance, so the next getInstance builds a fresh converter with new
     * handlers and numbering state; this object is left as it is.
     */
    public void reset()
    {
    	instance = null;
    }

    /**
     * Lazily creates the single converter; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static DocumentConverter getInstance()
    {
        if(instance == null)
        {
            synchronized(DocumentConverter.class)
            {
                if(instance == null)
                    instance = new DocumentConverter();
            }
        }
        return instance;
    }

    /**
     * The listener is stored even when path is null or empty; in that case nothing is loaded and
     * the listener gets no call. A null from loadDoc also ends quietly, while read errors surface
     * as IOException.
     */
    public void loadFromPath(String path, ConverterListener listener)
        throws IOException
    {
        this.listener = listener;
        if(!TextUtils.isEmpty(path))
        {
            HWPFDocumentCore document = AbstractWordUtils.loadDoc(new File(path));
            if(document != null)
                processDocument(document);
        }
    }

    public void loadFromPathWithPassword(String path, ConverterListener listener, String password)
        throws IOException
    {
        this.listener = listener;
        if(!TextUtils.isEmpty(path))
        {
            // POI keeps this password for the current thread, and it must be in place before
            // loadDoc so an encrypted file can be opened.
            org.apache.poi.hssf.record.crypto.Biff8EncryptionKey.setCurrentUserPassword(password);
            HWPFDocumentCore document = AbstractWordUtils.loadDoc(new File(path));
            if(document != null)
                processDocument(document);
        }
    }

    /**
     * Sends one LayoutContext per paragraph of structure to the given listener, which may be null.
     * depth is the table level already handled: only paragraphs whose table level is above it go
     * to processRepeatedRange, so Integer.MIN_VALUE sends every table paragraph there.
     */
    public void processStructure(HWPFDocumentCore document, Range structure, int depth, ConverterListener listener)
    {
        // Returns at once when the structure holds no section.
        if(structure.numSections() == 0)
            return;
        for(int index = 0; index < structure.numParagraphs(); index++)
        {
            Paragraph paragraph = structure.getParagraph(index);
            // Paragraphs in a table nested deeper than depth go to processRepeatedRange instead of
            // being emitted one by one.
            if(paragraph.isInTable() && paragraph.getTableLevel() > depth)
            {
                // The returned index is the table's last paragraph, and the loop's index++ resumes
                // after it; a table over paragraphs 5 to 7 returns 7 and the walk continues at 8.
                index = processRepeatedRange(document, structure, paragraph, index, listener);
                continue;
            }
            // Stays empty outside lists, and makeListLabel then gives a null label.
            String bulletText = "";
            if(paragraph.isInList())
            {
                HWPFList listFormat = paragraph.getList();
                // getBulletText advances counters in the shared numberingState, so the order in
                // which paragraphs are visited decides their numbers; the level is passed as a
                // char.
                bulletText = AbstractWordUtils.getBulletText(numberingState, listFormat, (char)paragraph.getIlvl());
            }
            // Every context is built on the structure's first section, not on the paragraph
            // itself.
            LayoutContext context = new LayoutContext(document, structure.getSection(0), paragraph);
            context.labels = makeListLabel(paragraph, bulletText, paragraph.getIlfo());
            // Top-level paragraphs are processed with listId Integer.MIN_VALUE, and the listener
            // hears of the context only after its characters have been added.
            processParagraph(document, paragraph, context, Integer.MIN_VALUE, bulletText);
            if(listener != null)
                listener.onItem(context);
        }
    }

    public void processStructureDefault(HWPFDocumentCore document, Range structure, int depth)
    {
        processStructure(document, structure, depth, listener);
    }

    // Walks the table that starts at the given paragraph and returns the index to continue from.
    private int processRepeatedRange(HWPFDocumentCore document, Range structure, Paragraph paragraph, int index, ConverterListener listener)
    {
        // With no table found the index comes back unchanged, and the caller's index++ then skips
        // this paragraph without emitting it.
        Table table = structure.getTable(paragraph);
        if(table == null)
            return index;
        // For example, index 5 in a table of 3 paragraphs gives limit 4 and end 7; the part
        // advances limit by the table's paragraph count.
        int limit = index - 1;
        int end = limit + table.numParagraphs();
        // One context, built on the table's first paragraph, carries the whole table to the
        // listener.
        LayoutContext context = new LayoutContext(document, structure.getSection(0), paragraph);
        RowSet rowSet = new RowSet();
        while(limit < end)
        {
            processPart(document, table, context, rowSet);
            limit += table.numParagraphs();
            // A stop request aborts the whole walk with an unchecked exception after the table is
            // processed, before the listener hears of it.
            if(DocReader.isStoped())
            {
                throw new RuntimeException("\u7ebf\u7a0b\u4e2d\u6b62");
            }
            // resolved is true while the listener is told and is cleared once the table's rows
            // are all read, which one part does as the Table holds every row.
            context.resolved = true;
            if(listener != null)
                listener.onItem(context);
            context.resolved = false;
        }
        return limit;
    }

    /**
     * Sets up document state with Integer.MIN_VALUE, then brackets the inherited walk: the
     * listener gets the first section and the document properties before it and the same section
     * after it. Only a full HWPFDocument supplies properties; other documents report null.
     */
    @Override
    protected void walkRange(HWPFDocumentCore range, Range structure)
    {
        super.initDocument(range, Integer.MIN_VALUE);
        DocumentProperties layout = null;
        if(range instanceof HWPFDocument)
            layout = ((HWPFDocument)range).getDocProperties();
        if(listener != null)
            listener.onSectionLayout(structure.getSection(0), layout);
        super.walkRange(range, structure);
        if(listener != null)
            listener.onSection(structure.getSection(0));
    }

    /**
     * Same bracketing as walkRange, applied to the section passed in.
     */
    @Override
    protected void walkSection(HWPFDocumentCore range, Section section)
    {
        super.initDocument(range, Integer.MIN_VALUE);
        DocumentProperties layout = null;
        if(range instanceof HWPFDocument)
            layout = ((HWPFDocument)range).getDocProperties();
        if(listener != null)
            listener.onSectionLayout(section, layout);
        super.walkSection(range, section);
        if(listener != null)
            listener.onSection(section);
    }

    /**
     * Null or empty text adds nothing; otherwise the run and text become one item on the context.
     */
    @Override
    protected void emitText(CharacterRun range, String text, LayoutContext context)
    {
        if(!TextUtils.isEmpty(text))
            context.addItem(new TextRunItem(range, text));
    }

    /**
     * Like emitText, but the item is marked enabled.
     */
    @Override
    protected void emitTextRun(CharacterRun range, String text, LayoutContext context)
    {
        if(!TextUtils.isEmpty(text))
        {
            TextRunItem item = new TextRunItem(range, text);
            item.enabled = true;
            context.addItem(item);
        }
    }

    @Override
    protected void walkRangeWithList(HWPFDocumentCore range, Range structure, int listId, List list, LayoutContext context)
    {
        processCharacters(range, listId, structure, context);
    }

    /**
     * Summary information and the two field callbacks below produce nothing in this converter.
     */
    @Override
    protected void visitDocument(SummaryInformation bcm)
    {
    }

    @Override
    protected void onFieldRange(HWPFDocument range, int index, Range structure)
    {
    }

    @Override
    protected void onFieldEnd(HWPFDocument range, int index, Range structure)
    {
    }

    /**
     * Each emit hook hands its arguments unchanged to the matching handler made in the
     * constructor.
     */
    @Override
    protected void emitCharacterRun(CharacterRun run, boolean inlined, Picture picture, LayoutContext context)
    {
        characterRunEmitter.handlePicture(run, inlined, picture, context);
    }

    @Override
    protected void emitPicture(CharacterRun range, OfficeDrawing item, byte imageBytes[], PictureType pictype, LayoutContext layoutContext)
    {
        pictureEmitter.handleImage(range, item, imageBytes, pictype, layoutContext);
    }

    @Override
    protected void emitParagraphRun(HWPFDocument document, CharacterRun run, Picture picture, LayoutContext context)
    {
        shapeHandler.handleShape(document, run, picture, context);
    }

    @Override
    protected void emitDrawnShape(HWPFDocument document, CharacterRun run, OfficeDrawing drawing, LayoutContext context)
    {
        frameHandler.handleFrame(document, run, drawing, context);
    }

    @Override
    protected void emitGroupShape(HWPFDocument document, CharacterRun run, OfficeDrawing drawing, LayoutContext context)
    {
        groupShapeHandler.handle(document, run, drawing, context);
    }

    @Override
    protected void emitBreak(CharacterRun run, LayoutContext context, boolean lineBreak)
    {
        breakHandler.handleBreak(run, context, lineBreak);
    }

    /**
     * Walks structure with listId as the table depth and keeps the contexts, then stamps each with
     * depth 1 when flag is true or 2 when it is false, forwards them in order and calls onDone.
     * With no listener the gathered items are dropped and onDone is not called.
     */
    @Override
    protected void processRangeWithFlag(HWPFDocumentCore range, Range structure, int listId, boolean flag)
    {
        // items are gathered first and handed to the listener afterwards
        collecting = true;
        List items = new ArrayList();
        processStructure(range, structure, listId, new CollectingListener(this, items));
        collecting = false;
        int i = flag ? 1 : 2;
        if(listener != null)
        {
            for(Iterator iterator = items.iterator(); iterator.hasNext();)
            {
                LayoutContext context = (LayoutContext)iterator.next();
                context.depth = i;
                listener.onItem(context);
            }

            listener.onDone();
        }
    }

    /**
     * The table handler fills context with the table's content; rowSet is the new RowSet that
     * processRepeatedRange makes for each table.
     */
    protected void processPart(HWPFDocumentCore range, Table tableSource, LayoutContext context, RowSet rowSet)
    {
        partEmitter.handleTable(range, tableSource, context, rowSet);
    }

    protected float processParagraph(HWPFDocumentCore range, Paragraph para, LayoutContext context, int listId, String bulletText)
    {
        float extraSpace;
        // Returns -1 and processes nothing when the paragraph has no character run; otherwise returns 0.
        if(para.numCharacterRuns() == 0)
            extraSpace = -1F;
        else
        {
            if(para.getCharacterRun(0) != null)
            {
            }
            processCharacters(range, listId, para, context);
            extraSpace = 0.0F;
        }
        return extraSpace;
    }

    private LabelPair makeListLabel(Paragraph para, String bulletText, int numId)
    {
        // Returns null when the bullet text is empty.
        if(!TextUtils.isEmpty(bulletText))
        {
            LabelPair result = new LabelPair();
            if(bulletText.endsWith("\t"))
            {
                float availableWidth = para.getSpacingBefore() + 20;
                float fillRatio = (float) (Math.ceil(availableWidth / 720F) * 720D) - availableWidth;
            }
            // numId holds the paragraph's list format index as text; ilfo 3 with bullet "1." gives
            // numId "3" and bulletText "1.".
            result.numId = String.valueOf(numId);
            result.bulletText = bulletText;
            return result;
        } else
        {
            return null;
        }
    }

    /**
     * Each section is processed as one structure with no table depth limit, reporting to the
     * stored listener.
     */
    @Override
    protected void walkSectionDefault(HWPFDocumentCore range, Section section, int listId)
    {
        processStructureDefault(range, section, Integer.MIN_VALUE);
    }

    /**
     * Set by each load call and read by the walk hooks, processStructureDefault and
     * processRangeWithFlag; while null, items are built but reported to no one.
     */
    private ConverterListener listener;
    private static DocumentConverter instance = null;
    private TableHandler partEmitter;
    private InlinePictureHandler characterRunEmitter;
    private ShapeHandler shapeHandler;
    private FrameHandler frameHandler;
    private GroupShapeHandler groupShapeHandler;
    private FlagHandler breakHandler;
    private ImageHandler pictureEmitter;
    private org.apache.poi.hwpf.converter.AbstractWordUtils.NumberingState numberingState;
}
