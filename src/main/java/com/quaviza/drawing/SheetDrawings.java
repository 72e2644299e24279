/*
 * Builds and draws the pictures and charts attached to a sheet. loadXlsxDrawings and
 * loadVmlDrawings each read a part's relationships file, parse the part from the zip archive, and
 * append DrawingShape objects to a list the caller passes in. That list becomes the drawn set only
 * after setAnchors. draw then positions two-cell shapes against the row and column stores,
 * releases shapes outside the viewport, and paints picture or chart bitmaps scaled onto the
 * canvas. activeStream holds the part stream during parsing so that abort can close it.
 */
package com.quaviza.drawing;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.quaviza.drawing.anchor.AnchorSpan;
import com.quaviza.drawing.anchor.BlipFillHolder;
import com.quaviza.drawing.anchor.CellMarker;
import com.quaviza.drawing.anchor.ChartGraphic;
import com.quaviza.drawing.anchor.DrawingPart;
import com.quaviza.drawing.anchor.DrawingRelations;
import com.quaviza.drawing.anchor.GraphicFrame;
import com.quaviza.drawing.anchor.RelationshipMap;
import com.quaviza.drawing2.ShapeListParser;
import com.quaviza.opc.ElementNode;
import com.quaviza.opc.OpcUtil;
import com.quaviza.sheet.ServiceException;
import com.quaviza.xlsx.archive.AttributeParser;
import com.quaviza.xlsx.archive.ZipArchive;
import com.quaviza.xlsx.parse.DrawingRootHandler;
import com.quaviza.xlsx.parse.PackageRelationshipsHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SheetDrawings 
{
  /**
   * The shapes draw iterates; this is the same list object handed to setAnchors.
   */
  private ArrayList anchors = null;  
  private InputStream activeStream = null;

  public SheetDrawings()
  {
    
  }
  
  // Closes the stream currently being parsed, if any.
  public void abort()
  {
    // Closing the stream makes the parse reading it fail. The load methods catch and print that
    // failure and produce no shapes from that part. Nothing happens when no parse is active.
    try
    {
      if (this.activeStream != null)
        this.activeStream.close();
    }
    catch (IOException e) 
    { 
      e.printStackTrace(); 
    } 
    catch (Throwable e) 
    { 
      e.printStackTrace(); 
    }
  }
  
  public void setAnchors(ArrayList anchors)
  {
    this.anchors = anchors;
  }
  
  public boolean hasAnchors()
  {
    if (this.anchors == null || this.anchors.isEmpty())
      return false;
    return true;
  }

  /**
   * Reads the relationships file belonging to sheetPath, resolving targets against sheetPath's
   * parent directory, then parses sheetPath itself as a drawing part. A missing argument, a
   * missing relationships entry, or a failure in either parse ends the call with no shapes added.
   */
  public void loadXlsxDrawings(ArrayList anchors, 
                               XMLReader reader, 
                               ZipArchive zip, String sheetPath)
  {
    if (reader == null || zip == null || sheetPath == null || sheetPath.isEmpty())
      return;

    String relPath = OpcUtil.getRelsPathFor(sheetPath);
    relPath = OpcUtil.normalizePath(relPath);
    ZipEntry entry = zip.getEntry(relPath);
    if (entry == null)
      return;

    InputStream sheetStream = null;
    InputStream relStream = zip.getInputStream(entry);
    if (relStream != null)
    {
      DrawingRelations ctx = new DrawingRelations();

      try
      {
        PackageRelationshipsHandler relHandler = new PackageRelationshipsHandler();
        relHandler.setPath(OpcUtil.getParentDir(sheetPath));
        
        reader.setContentHandler(relHandler);
        reader.setErrorHandler(relHandler);
        reader.parse(new InputSource(relStream));
        ctx.setRelationship(relHandler.getResult());

        // Load the drawing part itself.
        entry = zip.getEntry(sheetPath);
        sheetStream = zip.getInputStream(entry);
        activeStream = sheetStream;

        DrawingRootHandler sXlsHandler = new DrawingRootHandler();
        reader.setContentHandler(sXlsHandler);
        reader.setErrorHandler(sXlsHandler);
        reader.parse(new InputSource(sheetStream));
        ElementNode result = sXlsHandler.getResult();
        if (result != null)
         ctx.setDrawing((DrawingPart)result);
        sheetStream.close();
        sheetStream = null;
        activeStream = null;
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      catch (SAXException sax)
      {
        sax.printStackTrace();
      }
      catch(Throwable ex)
      {
        ex.printStackTrace();
      }

      // Each child of the drawing root becomes one shape, added to anchors before its content is
      // known. A shape whose image or chart cannot be resolved therefore stays in the list with
      // kind NONE.
      DrawingPart drawing = ctx.getDrawing();
      if (drawing == null || drawing.childList == null || drawing.childList.isEmpty())
        return;

      ElementNode partNode;
      ChartGraphic child;
      ElementNode element;
      try
      {
        for (Iterator it = drawing.childList.iterator(); it.hasNext();)
        {
          // A ServiceException thrown during any iteration ends the whole loop; shapes added
          // before it stay in anchors.
          com.IxraNia.XlsxEditableView.checkAlive();
          partNode = (ElementNode)it.next();
          DrawingShape shape = new DrawingShape(this);       
          anchors.add(shape);

          if (partNode.name.equalsIgnoreCase("twoCellAnchor"))
          {
            AnchorSpan span = (AnchorSpan)partNode;
            CellMarker start = span.getFrom();
            CellMarker end = span.getTo();

            // Only two-cell anchors get marker data. One-cell and absolute shapes keep zero
            // bounds, and draw computes bounds only for two-cell shapes, so hasSize keeps those
            // shapes from being drawn.
            shape.anchorType = AnchorType.TWO_CELL_ANCHOR;
            shape.fromRow = AttributeParser.parseIntOrZero(start.getRow());
            // Offsets stay in EMU here; resolveRowOffset and resolveColumnOffset convert them
            // later.
            shape.fromRowOffset = AttributeParser.parseIntOrZero(start.getRowOffset());
            shape.toRow = AttributeParser.parseIntOrZero(end.getRow());
            shape.toRowOffset = AttributeParser.parseIntOrZero(end.getRowOffset());
            shape.fromCol = AttributeParser.parseIntOrZero(start.getColumn());
            shape.fromColOffset = AttributeParser.parseIntOrZero(start.getColumnOffset());
            shape.toCol = AttributeParser.parseIntOrZero(end.getColumn());
            shape.toColOffset = AttributeParser.parseIntOrZero(end.getColumnOffset());
          }
          else if (partNode.name.equalsIgnoreCase("oneCellAnchor"))
          {
            shape.anchorType = AnchorType.ONE_CELL_ANCHOR;
          }
          else if (partNode.name.equalsIgnoreCase("absoluteAnchor"))
          {
            shape.anchorType = AnchorType.ABSOLUTE;
          }
          // Picture
          element = partNode.getChild("pic");
          if (element != null)
          {
            BlipFillHolder blip = (BlipFillHolder)element;
            String id = blip.getEmbedId();
            String imagePath = ctx.resolveRelationship(id);
            if (imagePath != null)
            {
              shape.kind = ShapeKind.PIC;
              shape.imagePath = imagePath;
            }
            continue;
          }
          // Graphic frame holding a chart
          element = partNode.getChild("graphicFrame");
          // The chart part is read through ChartLoader. The shape becomes GRAPHIC only when load
          // returns true and chart data is present. Errors are caught per chart, so one bad chart
          // part does not stop later anchors.
          if (element != null &&
              (child = ((GraphicFrame)element).getChart()) != null)
          {
            ChartLoader cl;
            String id = child.getAttribute("id");
            InputStream cis;
            String chartPath = ctx.resolveRelationship(id);
            
            try
            {
              entry = zip.getEntry(chartPath);
              cis = zip.getInputStream(entry);

              cl = new ChartLoader();
              boolean loaded = cl.load(cis);
              if (cis != null)
                cis.close();
              if (loaded == true)
              {
                if (cl.getChartData() != null)
                {
                  shape.kind = ShapeKind.GRAPHIC;
                  shape.graphic = cl.getChartModel();
                }
              }
              // Runs whenever no exception was thrown, whether or not loading succeeded.
              cl.release();
            }
            catch(Exception ex)
            {
              ex.printStackTrace();
            }
          }
        }
      }
      catch (ServiceException ex)
      {
        ex.printStackTrace();
      }
    }
  }
  
  /**< margin-left, margin-top, height, width */
  void parseShapeStyle(DrawingShape shape, String style)
  {
    // Called once per semicolon-separated piece of a VML style. It applies the first of the four
    // keys found in the piece, strips "pt", and parses the rest as a float. Height and width are
    // added to the top and left already set, so they depend on margin-top and margin-left coming
    // earlier. Example: margin-left:10pt;margin-top:20pt;width:30pt;height:40pt gives left 10, top
    // 20, right 40, bottom 60. An unparsable value leaves the shape unchanged.
    if (style == null || shape == null)
      return;
    
    String[] attrs = { "margin-left:", 
                       "margin-top:",
                       "height:",
                       "width:" };
    
    String name;
    int pos;
    for (int i = 0; i < attrs.length; i++)
    {
      if ((pos = style.indexOf(attrs[i])) >= 0)
      {
        name = style.substring(pos + attrs[i].length());
        name = name.replaceAll("pt", "");
        try 
        { 
          float val = Float.parseFloat(name);
          if (i == 0)
            shape.left = val;
          else if (i == 1)
            shape.top = val;
          else if (i == 2)
            shape.bottom = shape.top + val;
          else if (i == 3)
            shape.right = shape.left + val;
          
          // Each piece carries one property, so stop after the first match.
          break;  
        } 
        catch(Exception e)
        {
          return;
        }
      }
    }
  }
  
  /**
   * Follows the same relationships-then-part sequence as loadXlsxDrawings, but parses a VML shape
   * list. Only shapes with an imagedata child become anchors; all are ABSOLUTE and positioned in
   * points from their style attribute. They are added even when relid does not resolve, keeping
   * kind NONE.
   */
  public void loadVmlDrawings(ArrayList anchors, 
                              XMLReader reader, 
                              ZipArchive zip, String sheetPath)
  {
    if (reader == null || zip == null || sheetPath == null || sheetPath.isEmpty())
      return;

    String relPath = OpcUtil.getRelsPathFor(sheetPath);
    relPath = OpcUtil.normalizePath(relPath);
    ZipEntry entry = zip.getEntry(relPath);
    if (entry == null)
      return;

    InputStream sheetStream = null;
    InputStream relStream = zip.getInputStream(entry);
    if (relStream != null)
    {
      ElementNode result = null;
      RelationshipMap relationships = null;

      try
      {
        PackageRelationshipsHandler relHandler = new PackageRelationshipsHandler();
        relHandler.setPath(OpcUtil.getParentDir(sheetPath));

        reader.setContentHandler(relHandler);
        reader.setErrorHandler(relHandler);
        reader.parse(new InputSource(relStream));
        relStream.close();
        relationships = (RelationshipMap)relHandler.getResult();

        // Load the VML drawing part itself.
        entry = zip.getEntry(sheetPath);
        sheetStream = zip.getInputStream(entry);
        this.activeStream = sheetStream;

        ShapeListParser sListParser = new ShapeListParser();
        reader.setContentHandler(sListParser);
        reader.setErrorHandler(sListParser);
        reader.parse(new InputSource(sheetStream));
        result = sListParser.getResult();
        sheetStream.close();
        sheetStream = null;
        this.activeStream = null;
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      catch (SAXException sax)
      {
        sax.printStackTrace();
      }
      catch(Throwable ex)
      {
        ex.printStackTrace();
      }

      if (result == null || result.childList == null || result.childList.isEmpty())
        return;

      try
      {
        ElementNode shapeNode;
        for (Iterator it = result.childList.iterator(); it.hasNext();)
        {
          com.IxraNia.XlsxEditableView.checkAlive();
          shapeNode = (ElementNode)it.next();
          // A null child stops the loop and drops any shapes after it.
          if (shapeNode == null)
            break;

          ElementNode data = shapeNode.getChild("imagedata");
          if (data != null)
          {
            String style = shapeNode.getAttribute("style");
            String[] arr = (style != null) ? style.split(";") : new String[0];
            DrawingShape shape = new DrawingShape(this);
            shape.anchorType = AnchorType.ABSOLUTE;
            for (int i = 0; i < arr.length; i++)
              this.parseShapeStyle(shape, arr[i]);
            String relId = data.getAttribute("relid");
            if (relId != null)
            {
              String target = relationships.resolveTarget(relId);            
              if (target != null)
              {
                shape.kind = ShapeKind.PIC;
                shape.imagePath = target;
              }
            }
            anchors.add(shape);
          }
        }
      }
      catch (ServiceException ex)
      {
        ex.printStackTrace();
      }
    }
  }
  
  // Anchor offsets are in EMU (9525 per pixel).
  float resolveColumnOffset(ColumnStore columns, int index, float offset)
  {
    // Starts from the right edge of the column slot at index, or 0 when there is none, and adds
    // the offset rounded to whole pixels. Example: slot.right 100 and offset 19050 give 100 +
    // round(2.0) = 102. Offsets below 4762.5 add nothing.
    float result = 0.0f;
    ColumnSlot slot = columns.getColumnSlot(index);
    if (slot != null)
      result = slot.right;
    if (offset > 0)
      result += Math.round(offset/9525);
    return result;
  }

  float resolveRowOffset(RowStore rows, int row, float offset)
  {
    // The row counterpart of resolveColumnOffset, using the row's bottom edge, or 0 when the row
    // is missing.
    float result = 0.0f;
    SheetRow rowInfo = rows.getRow(row);
    if (rowInfo != null)
      result = rowInfo.bottom;
    if (offset > 0)
      result += Math.round(offset/9525);
    return result;
  }
  
  /**
   * left, top, right and bottom describe the viewport in sheet units, and scale maps them to
   * canvas pixels. Returns false only when there are no anchors; otherwise it returns true even if
   * nothing was visible.
   */
  public boolean draw(SheetProvider provider, 
                      Canvas canvas, 
                      float left, float top, 
                      float right, float bottom,
                      float scale)
  {
    if (this.anchors == null || this.anchors.isEmpty())
      return false;

    ArrayList speedInfo = new ArrayList();
    
    Matrix transform = new Matrix();
    for (Iterator it = this.anchors.iterator(); it.hasNext();)
    {
      DrawingShape shape = (DrawingShape)it.next();
      if (shape.anchorType == AnchorType.TWO_CELL_ANCHOR)
        shape.computeBounds(provider.getColumnStore(), provider.getBlockSet());
      if (!shape.hasSize())
        continue;
      if (!shape.intersects(left, top, right, bottom))
      {
        shape.releaseBitmap();
        continue;
      }
      // draw bitmap.
      float matchX = shape.left - left;
      float matchY = shape.top - top;
      
      if (shape.kind == ShapeKind.PIC)
      {
        shape.loadBitmap(provider, scale);
        if (shape.bitmap != null)
        {
          // The decoded bitmap may be downsampled, so it is stretched back to the shape's scaled
          // size. Example: a shape 200 wide at scale 1.5 with a 150-pixel bitmap gives scaleX 2.
          float scaleX = (shape.getWidth() * scale) / shape.bitmap.getWidth();
          float scaleY = (shape.getHeight() * scale) / shape.bitmap.getHeight();
          transform.reset();
          transform.preScale(scaleX, scaleY);
          transform.postTranslate(matchX * scale, matchY * scale);
          canvas.drawBitmap(shape.bitmap, transform, null);
        }
      }
      else if (shape.kind == ShapeKind.GRAPHIC)
      {
        // Charts are rendered at the exact scaled size, so only a translation is needed.
        shape.renderGraphic(shape.getWidth() * scale, shape.getHeight() * scale);
        if (shape.bitmap != null)
        {
          transform.reset();
          transform.postTranslate(matchX * scale, matchY * scale);
          canvas.drawBitmap(shape.bitmap, transform, null);
        }
      }
    }
    return true;
  }
  
  /**
   * Empties the anchor list; because setAnchors stores the caller's list, this also empties that
   * list.
   */
  public void recycle()
  {
    if (this.anchors != null)
      this.anchors.clear();
  }
  
}
