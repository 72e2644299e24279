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
import com.quaviza.h.layout.TextShapeHandler;
import com.tencent.docread.DocReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.b.ae;
import org.apache.poi.hwpf.a_2;
import org.apache.poi.hwpf.b_2;
import org.apache.poi.hwpf.a.a;
import org.apache.poi.hwpf.a.f;
import org.apache.poi.hwpf.c.ad;
import org.apache.poi.hwpf.c.ag;
import org.apache.poi.hwpf.c.ai;
import org.apache.poi.hwpf.c.aj;
import org.apache.poi.hwpf.c.ak;
import org.apache.poi.hwpf.c.al;
import org.apache.poi.hwpf.c.aq;
import org.apache.poi.hwpf.c.i;
import org.apache.poi.hwpf.c.u;
import org.apache.poi.hwpf.model.l;

/**
 * Singleton walker that turns a document into LayoutContext items and reports them to the current
 * ConverterListener.
 */
public class DocumentConverter extends StructureWalker {
    /**
     * Each element kind gets its own handler, and the handlers live as long as the instance.
     */
    private DocumentConverter() {
        partEmitter = new TableHandler();
        characterRunEmitter = new TextShapeHandler();
        paragraphRunEmitter = new ShapeHandler();
        tableCellEmitter = new FrameHandler();
        tableRowEmitter = new GroupShapeHandler();
        hyperlinkEmitter = new FlagHandler();
        pictureEmitter = new ImageHandler();
        fieldEmitter = new org.apache.poi.hwpf.a.b();
    }

    /**
     * Clears only the static reference; this object keeps working, and the next getInstance builds
     * a fresh one with new handlers.
     */
    public void reset()
    {
    	instance = null;
    }

    /**
     * The class lock is taken only while no instance exists.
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

    public void loadFromPath(String path, ConverterListener listener)
        throws IOException
    {
        // The listener is stored before the path check, so an empty path still replaces it but
        // processes nothing.
        this.listener = listener;
        if(!TextUtils.isEmpty(path))
        {
            b_2 document = f.c(new File(path));
            if(document != null)
                processDocument(document);
        }
    }

    public void loadFromPathWithPassword(String path, ConverterListener listener, String password)
        throws IOException
    {
        // The listener is stored before the path check, so an empty path still replaces it but
        // processes nothing.
        this.listener = listener;
        if(!TextUtils.isEmpty(path))
        {
            b_2 document = f.a(new File(path), password);
            if(document != null)
                processDocument(document);
        }
    }

    public void processStructure(b_2 document, ak structure, int depth, ConverterListener listener)
    {
        // Returns at once when FY() is 0.
        if(structure.FY() == 0)
            return;
        for(int index = 0; index < structure.FZ(); index++)
        {
            ag dstruct = structure.dT(index);
            // Paragraphs with Fq() true and Fs() above depth go to processRepeatedRange instead of
            // being emitted one by one.
            if(dstruct.Fq() && dstruct.Fs() > depth)
            {
                // The loop's index++ then moves past the last paragraph that was consumed.
                index = processRepeatedRange(document, structure, dstruct, index, listener);
                continue;
            }
            String bulletText = "";
            if(dstruct.FI())
            {
                u listFormat = dstruct.FH();
                bulletText = a.a(fieldEmitter, listFormat, (char)dstruct.FG());
            }
            // Every context is built on the structure's first dS item, not on the paragraph
            // itself.
            LayoutContext context = new LayoutContext(structure.dS(0), dstruct);
            context.labels = makeTabStop(dstruct, bulletText, dstruct.ya());
            processParagraph(document, dstruct, context, Integer.MIN_VALUE, bulletText);
            // With a null listener the paragraph is still processed; only the notification is
            // skipped.
            if(listener != null)
                listener.onItem(context);
        }
    }

    public void processStructureDefault(b_2 document, ak structure, int depth)
    {
        processStructure(document, structure, depth, listener);
    }

    // Walks the table that starts at the given paragraph and returns the index to continue from.
    private int processRepeatedRange(b_2 document, ak structure, ag dstruct, int index, ConverterListener listener)
    {
        aq table = structure.b(dstruct);
        // With no table, index comes back unchanged and the caller's increment moves on.
        if(table == null)
            return index;
        // For example, index 5 with FZ() 3 gives limit 4 and end 7; each pass advances limit by
        // Gv().
        int limit = index - 1;
        int end = limit + table.FZ();
        LayoutContext context = new LayoutContext(structure.dS(0), dstruct);
        RowSet rowSet = new RowSet();
        while(limit < end)
        {
            processPart(document, table, context, rowSet);
            limit += table.Gv();
            // Checked after every part, so a stop request aborts the whole walk with a
            // RuntimeException.
            if(DocReader.isStoped())
            {
                throw new RuntimeException("\u7ebf\u7a0b\u4e2d\u6b62");
            }
            // resolved is true for each notification and is cleared only when the loop ends
            // because Gw() reached FZ().
            context.resolved = true;
            if(listener != null)
                listener.onItem(context);
            if(table.Gw() < table.FZ())
            {
                table.reset();
                table.Gu();
                if(table.Gx() == 0)
                    break;
            } else
            {
                context.resolved = false;
                break;
            }
        }
        // Runs after either break and on normal exit, but not when the stop check throws.
        table.aC(false);
        return limit;
    }

    @Override
    protected void walkRange(b_2 range, ak structure)
    {
        // initDocument must come before the layout notice and the walk; onSection fires after all
        // items of the range.
        super.initDocument(range, Integer.MIN_VALUE);
        l layout = null;
        if(range instanceof a_2)
            layout = ((a_2)range).mk();
        if(listener != null)
            listener.onSectionLayout(structure.dS(0), layout);
        super.walkRange(range, structure);
        if(listener != null)
            listener.onSection(structure.dS(0));
    }

    @Override
    protected void walkSection(b_2 range, al section)
    {
        super.initDocument(range, Integer.MIN_VALUE);
        l layout = null;
        if(range instanceof a_2)
            layout = ((a_2)range).mk();
        if(listener != null)
            listener.onSectionLayout(section, layout);
        super.walkSection(range, section);
        if(listener != null)
            listener.onSection(section);
    }

    @Override
    protected void emitText(i range, String text, LayoutContext context)
    {
        // Null or empty text adds nothing.
        if(!TextUtils.isEmpty(text))
            context.addItem(new TextRunItem(range, text));
    }

    @Override
    protected void emitTextRun(i range, String text, LayoutContext context)
    {
        if(!TextUtils.isEmpty(text))
        {
            TextRunItem item = new TextRunItem(range, text);
            // Same as emitText, except that the item is marked enabled.
            item.enabled = true;
            context.addItem(item);
        }
    }

    @Override
    protected void walkRangeWithList(b_2 range, ak structure, int listId, List list, LayoutContext context)
    {
        processCharacters(range, listId, structure, context);
    }

    @Override
    protected void visitDocument(ae bcm)
    {
    }

    @Override
    protected void onFieldRange(a_2 range, int index, ak structure)
    {
    }

    @Override
    protected void onFieldEnd(a_2 range, int index, ak structure)
    {
    }

    @Override
    protected void emitCharacterRun(i range, boolean flag, ai chpx, LayoutContext context)
    {
        characterRunEmitter.handleText(range, flag, chpx, context);
    }

    @Override
    protected void emitPicture(i range, ad item, byte imageBytes[], aj pictype, LayoutContext layoutContext)
    {
        pictureEmitter.handleImage(range, item, imageBytes, pictype, layoutContext);
    }

    @Override
    protected void emitParagraphRun(a_2 range, i para, ai chpx, LayoutContext context)
    {
        paragraphRunEmitter.handleShape(range, para, chpx, context);
    }

    @Override
    protected void emitTableCell(a_2 range, i para, ad item, LayoutContext context)
    {
        tableCellEmitter.handleFrame(range, para, item, context);
    }

    @Override
    protected void emitTableRow(a_2 range, i para, ad item, LayoutContext context)
    {
        tableRowEmitter.handle(range, para, item, context);
    }

    @Override
    protected void emitHyperlink(i range, LayoutContext context, boolean flag)
    {
        hyperlinkEmitter.handleVisibility(range, context, flag);
    }

    @Override
    protected void processRangeWithFlag(b_2 range, ak structure, int listId, boolean flag)
    {
        // items are gathered first and handed to the listener afterwards
        collecting = true;
        List items = new ArrayList();
        processStructure(range, structure, listId, new CollectingListener(this, items));
        collecting = false;
        // Replayed items get depth 1 when flag is true and 2 otherwise; onDone fires only when a
        // listener is set.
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

    protected void processPart(b_2 range, aq tableSource, LayoutContext context, RowSet rowSet)
    {
        partEmitter.handleTable(range, tableSource, context, rowSet);
    }

    protected float processParagraph(b_2 range, ag para, LayoutContext context, int listId, String tabPlaceholder)
    {
        float extraSpace;
        // Returns -1 and processes nothing when Ga() is 0; otherwise returns 0.
        if(para.Ga() == 0)
            extraSpace = -1F;
        else
        {
            if(para.dR(0) != null)
            {
            }
            // These static fields are set before processCharacters, so they hold this paragraph's
            // values during the walk.
            f.za = para.Fz().afg;
            f.zb = para.Fz().afh;
            processCharacters(range, listId, para, context);
            extraSpace = 0.0F;
        }
        return extraSpace;
    }

    private LabelPair makeTabStop(ag para, String tabPlaceholder, int fontSize)
    {
        // Returns null unless f.ba accepts the placeholder.
        if(f.ba(tabPlaceholder))
        {
            LabelPair result = new LabelPair();
            if(tabPlaceholder.endsWith("\t"))
            {
                float availableWidth = para.Fy() + 20;
                float fillRatio = (float) (Math.ceil(availableWidth / 720F) * 720D) - availableWidth;
            }
            result.fontColor = String.valueOf(fontSize);
            result.fontFamily = tabPlaceholder;
            return result;
        } else
        {
            return null;
        }
    }

    @Override
    protected void walkSectionDefault(b_2 range, al section, int listId)
    {
        // listId is ignored, and depth is always Integer.MIN_VALUE.
        processStructureDefault(range, section, Integer.MIN_VALUE);
    }

    /**
     * Replaced on every load; the section walks and processStructureDefault report to it.
     */
    private ConverterListener listener;
    private static DocumentConverter instance = null;
    private TableHandler partEmitter;
    private TextShapeHandler characterRunEmitter;
    private ShapeHandler paragraphRunEmitter;
    private FrameHandler tableCellEmitter;
    private GroupShapeHandler tableRowEmitter;
    private FlagHandler hyperlinkEmitter;
    private ImageHandler pictureEmitter;
    private org.apache.poi.hwpf.a.b fieldEmitter;
}
