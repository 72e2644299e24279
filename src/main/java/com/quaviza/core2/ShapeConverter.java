/*
 * Converts DrawingML shape models (groups, shapes, connectors and chart frames) into layout
 * objects that carry boxes, fills, outlines and drawable path groups. convertGroup walks a group's
 * children and dispatches each by element name, handing down a Transform whose scale factors build
 * up from group to child. convertShape and convertConnector resolve fill and line from direct
 * properties and theme style references, size a pixel box through toRectangle, and then build
 * geometry from a custom or preset definition through ShapeLayout and createGeometry.
 * createGeometry turns each path's drawing commands into pixel PathSegments and tracks the current
 * point and the angles at the path's ends. The DocxStyleConverter context supplies the document,
 * its theme and settings, and the conversion of pictures, charts and text bodies.
 */
package com.quaviza.core2;

import android.graphics.Point;
import android.graphics.RectF;

import com.SyneDor.DocxStyleUtils;
import com.SyneDor.convert.style.DocxStyleConverter;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.BlipFillNode;
import com.SyneDor.docx2html.model.drawing.PictureModel;
import com.SyneDor.docx2html.chart.ChartSpaceModel;
import com.SyneDor.docx2html.chart.model.ColorList;
import com.SyneDor.docx2html.chart.model.GradientFill;
import com.SyneDor.docx2html.chart.model.PatternFill;
import com.SyneDor.docx2html.outline.Theme;
import com.SyneDor.docx2html.outline.LineProperties;
import com.SyneDor.layout.BorderBox;
import com.SyneDor.layout.ClonedShape;
import com.SyneDor.layout.DrawingShape;
import com.SyneDor.layout.DrawingTransform;
import com.SyneDor.layout.FillStyle;
import com.SyneDor.layout.InheritedFill;
import com.SyneDor.layout.PathGroup;
import com.SyneDor.layout.PathSegment;
import com.SyneDor.layout.ShapeBox;
import com.SyneDor.layout.ShapeGroup;
import com.SyneDor.layout.ShapePath;
import com.SyneDor.layout.Transform;
import com.quaviza.core2.model.geometry.AdjustValues;
import com.quaviza.core2.model.geometry.ArcTo;
import com.quaviza.core2.model.geometry.CubicBezierTo;
import com.quaviza.core2.model.geometry.EllipseArc;
import com.quaviza.xlsx.archive.Geometry;
import com.quaviza.core2.model.geometry.GeometryPath;
import com.quaviza.core2.model.geometry.LineTo;
import com.quaviza.core2.model.geometry.MoveTo;
import com.quaviza.core2.model.geometry.PathList;
import com.quaviza.core2.model.geometry.PresetGeometries;
import com.quaviza.core2.model.geometry.QuadBezierTo;
import com.quaviza.core2.model.geometry.Rect;
import com.quaviza.xlsx.archive.ShapeLayout;
import com.quaviza.drawing.model.shape.ConnectorModel;
import com.quaviza.drawing.model.shape.GraphicDataModel;
import com.quaviza.drawing.model.shape.GraphicFrameModel;
import com.quaviza.drawing.model.shape.GroupShapeModel;
import com.quaviza.core2.model.shape.PresetGeometry;
import com.quaviza.core2.model.shape.ShapeModel;
import com.quaviza.core2.model.shape.ShapeTransform;
import com.quaviza.core2.model.shape.StyleReference;

import java.util.List;

public class ShapeConverter {

	/**
	 * Set once by the constructor. Every conversion reads the document, theme and settings node
	 * through it, and it converts pictures, charts and text bodies for this class.
	 */
	private DocxStyleConverter context;
	
	public ShapeConverter(DocxStyleConverter Context)
	{
		this.context = Context;
	}
	
	
	/**
	 * Returns null when the model or its child list is null. A null parentTransform marks a
	 * top-level group: its box is forced to fallbackWidth by fallbackHeight, and the scale is
	 * adjusted to match. Nested groups are converted with zero fallbacks because they always
	 * receive a transform. Each supported child is converted with the group's accumulated
	 * transform and added to the result in document order.
	 */
	public ShapeGroup convertGroup(GroupShapeModel groupModel, float fallbackWidth, float fallbackHeight, Transform parentTransform)
	{
		if (groupModel == null || groupModel.childList == null)
			return null;
		
		 Theme docTheme = this.context.getDocument().getTheme();
		 // Only the two scale values are copied into a fresh Transform, so the scaling done below
		 // never alters the caller's transform.
		 Transform groupTransform = new Transform();
		 
		 if (parentTransform != null)
		 {
			 groupTransform.scaleX = parentTransform.scaleX;
			 groupTransform.scaleY = parentTransform.scaleY;
		 }
		 
		 ShapeGroup result = new ShapeGroup();
		 ClonedShape groupXfrm = toBounds(groupModel.getXfrm(), groupTransform);
		 
		 if (groupXfrm != null)
		 {
			 if (parentTransform == null)
			 {
				 // For a top-level group the scale is multiplied by fallback size over box size.
				 // Example: a box 400 px wide with fallbackWidth 200 gives a factor of 0.5.
				 groupTransform.scaleX = groupTransform.scaleX * (fallbackWidth / (float) groupXfrm.width);
				 groupTransform.scaleY = groupTransform.scaleY * (fallbackHeight / groupXfrm.height);
				 groupXfrm.width = fallbackWidth;
				 groupXfrm.height = fallbackHeight;
			 }
			 
			 result.box = groupXfrm;
			 // Update scale for children
			 groupTransform.scaleX = groupTransform.scaleX * groupXfrm.scaleX;
			 groupTransform.scaleY = groupTransform.scaleY * groupXfrm.scaleY;
		 }
		 
		 XmlNode groupFillNode = groupModel.getGroupFill();
		 if (groupFillNode != null)
		 {
			 // A group fill has no style reference behind it, so the docStyle argument is null.
			 result.fill = createFill(groupFillNode, getColorMapping(), null, docTheme);
		 }
		 
		 for(XmlNode childNode: (List<XmlNode>)groupModel.childList)
		 {
			 if(childNode == null)
			 {
				 continue;
			 }

			 // Each child is converted inside its own try block, so a child that throws is logged
			 // and skipped while its siblings are still converted.
			 try {
				
				 // Both plain sp and the wsp constant become DrawingShapes. They get zero fallback
				 // sizes because groupTransform is non-null, and convertShape uses the fallbacks
				 // only when there is no transform.
				 if (childNode.name.equalsIgnoreCase("sp") || childNode.name.equalsIgnoreCase(Constants.wsp))
				 {
					 result.addChild(convertShape((ShapeModel)childNode, 0, 0, groupTransform));
				 }
				 else if (childNode.name == Constants.pic)
				 {
					 result.addChild(this.context.convertPicture(groupModel, (PictureModel)childNode, groupTransform));
				 }
				 else if (childNode.name == "graphicFrame")
				 {
					 // A graphic frame is converted only when its graphic data URI matches the
					 // chart constant, ignoring case. Any other frame adds nothing to the group.
					 String graphicDataUri = ((GraphicFrameModel)childNode).getGraphicDataUri();
					 
					 if (graphicDataUri != null && graphicDataUri.equalsIgnoreCase(Constants.chart))
					 {
						 result.addChild(convertGraphicFrame((GraphicFrameModel)childNode, groupTransform));
					 }
				 }
				 else if (childNode.name == "grpSp")
				 {
					 // Recursion for nested groups. The child group starts from this group's
					 // accumulated scale and multiplies in its own child-extent ratio.
					 result.addChild(convertGroup((GroupShapeModel)childNode, 0, 0, groupTransform));
				 }
				 else if (childNode.name == "cxnSp")
				 {
					 result.addChild(convertConnector((ConnectorModel)childNode, groupTransform));
				 }
				 else
				 {
					 String xx = childNode.name;
				 }				 
			 } catch (Exception e ) {
				 e.printStackTrace();
			 }			 
		 }
		 return result;
	}
	
	
	/**
	 * Places the frame with toRectangle, then reads the first child of the graphic data and
	 * returns the first of that node's children whose name is the chart constant. The chart is
	 * built at the frame's pixel size. Null is returned when the frame has no usable transform, a
	 * node is missing, or no chart child is found.
	 */
	private ShapeBox convertGraphicFrame(GraphicFrameModel graphicFrame, Transform groupTransform)
	{
		 DrawingTransform frameXfrm = toRectangle(graphicFrame.getXfrm(), groupTransform, false);
		 
		 if (frameXfrm == null)
		 {
			 return null;
		 }
		 
		 GraphicDataModel graphicData = graphicFrame.getGraphicData();
		 if (graphicData == null || graphicData.childList == null)
		 {
			 return null;
		 }
		 
		 XmlNode rootAlt = graphicData.getChildAt(0);
		 if (rootAlt == null || rootAlt.childList == null)
		 {
			 return null;
		 }
		 
		 for(XmlNode altChildNode : (List<XmlNode>)rootAlt.childList)
		 {
			 if (altChildNode == null || altChildNode.name == null || !altChildNode.name.equalsIgnoreCase(Constants.chart) || altChildNode == null)
			 {
				 continue;
			 }
			 
			 ChartSpaceModel chartData = (ChartSpaceModel)altChildNode.getChild(Constants.chart);
			 ShapeBox chart = this.context.convertChart(chartData, frameXfrm.width, frameXfrm.height);
			 // The chart's box takes the frame's position, size, flips and rotation, overriding
			 // whatever convertChart placed there.
			 chart.box.copyFrom(frameXfrm);
			 return chart;
		 }
		 
		 return null;
	}
	
	
	/**
	 * Builds a BorderBox for a connector. An explicit fill becomes the background, the merged line
	 * becomes the foreground outline, and a custom or preset geometry becomes the decorator path.
	 * Returns null when the transform or any of its offset or size attributes is missing. The line
	 * style is resolved before that check, but nothing is created until the check passes.
	 */
	private BorderBox convertConnector(ConnectorModel connectorModel, Transform groupTransform)
	{
		if (connectorModel == null)
			return null;
		
		Theme docTheme = this.context.getDocument().getTheme();
		
		 BorderBox result = null;
		 
		 ConnectorModel cxn = connectorModel;
		 ShapeTransform xfrm = cxn.getXfrm();
		 XmlNode geometry = cxn.getGeometry();
		 XmlNode docFill = cxn.getFill();
		 LineProperties docLine = cxn.getLine();
		 // Looks up the theme line at the index of the connector's line reference. The result is
		 // null when there is no reference or no theme.
		 LineProperties lineStyle = resolveLineStyle(cxn, docTheme);
		 XmlNode lineStyleRef = getConnectorStyleRef(cxn);
		 
		 // When no theme line resolves, the reference is cleared too, so createOutline receives
		 // neither.
		 if (lineStyle == null)
		 {
			 lineStyleRef = null;
			 lineStyle = null;
		 }
		 
		 // With both sources present, a new LineProperties is filled first from the theme line and
		 // then from the connector's own line. With only one source present, that object is used
		 // as is.
		 LineProperties line = mergeBodyProperties(lineStyle, docLine);
		 
		 if (xfrm == null)
		 {
			 return null;
		 }
		 
		 String xfrmOffsetX = xfrm.getOffsetX();
		 String xfrmOffsetY = xfrm.getOffsetY();
		 String xfrmWidth = xfrm.getWidth();
		 String xfrmHeight = xfrm.getHeight();
		 
		 if (xfrmWidth == null || xfrmHeight == null || xfrmOffsetX == null || xfrmOffsetY == null)
		 {
			 return null;
		 }
		 
		 result = new BorderBox();
		 
		 DrawingTransform rect = toRectangle(xfrm, groupTransform, false);
		 result.box.copyFrom(rect);
		 
		 if (docFill != null)
		 {
			 result.background = createFill(docFill, getColorMapping(), null, docTheme);
		 }
		 
		 if (line != null)
		 {
			 result.foreground = DocxStyleConverter.createOutline(line, getColorMapping(), lineStyleRef,docTheme);
		 }
		 
		 // The bounds stay in the xfrm's own units and are not converted to pixels, then
		 // multiplied by the group scale. Example: offset 100 and width 50 at scaleX 2 give left
		 // 200 and right 300.
		 Rect bounds = new Rect();
		 bounds.left = (double)(Double.parseDouble(xfrmOffsetX));
		 bounds.top = (double)(Double.parseDouble(xfrmOffsetY));
		 bounds.right = (double)((Double.parseDouble(xfrmWidth)) + bounds.left);
		 bounds.bottom = (double)((Double.parseDouble(xfrmHeight)) + bounds.top);
		 
		 float scaleX = 1f;
		 float scaleY = 1f;
		 
		 if (groupTransform != null)
		 {
			 scaleX = groupTransform.scaleX;
			 scaleY = groupTransform.scaleY;
		 }
		 
		 bounds.left = bounds.left * scaleX;
		 bounds.right = bounds.right * scaleX;
		 bounds.top = bounds.top * scaleY;
		 bounds.bottom = bounds.bottom * scaleY;
		 
		 Rect unrotatedBounds = new Rect();
		 unrotatedBounds.left = 0;
		 unrotatedBounds.top = 0;
		 unrotatedBounds.right = bounds.width();
		 unrotatedBounds.bottom = bounds.height();
		 
		 // The text rectangle starts as the full shape and is replaced by the layout's text bounds
		 // when geometry is applied.
		 Rect textBounds = new Rect();
		 textBounds.left = 0;
		 textBounds.top = 0;
		 textBounds.right = bounds.width();
		 textBounds.bottom = bounds.height();
		 
		 if (geometry != null)
		 {
			 String geometryName = geometry.name;
			 
			 if (geometryName != null)
			 {	
				 if (geometryName.equalsIgnoreCase("custGeom"))
				 {

					 // Custom geometry is laid out over the scaled bounds with no adjust values.
					 ShapeLayout shapeLayout = new ShapeLayout(bounds);
					 shapeLayout.applyGeometry((Geometry)geometry, null);

					 textBounds = shapeLayout.textBounds;
					 result.decorator = createGeometry(bounds, shapeLayout);
				 }
				 else if (geometryName.equalsIgnoreCase("prstGeom"))
				 {
					 PresetGeometry presetProperties = (PresetGeometry)geometry;
					 String presetName = presetProperties.getPreset();
					 AdjustValues avList = presetProperties.getAdjustValues();

					 if (presetName != null)
					 {
						 // Preset geometry is looked up by name. When the lookup yields null, no
						 // decorator is set and textBounds keeps the full-size default.
						 Geometry geom = PresetGeometries.getPreset(presetName);
						 
						 // For this one callout preset the outline's fill is cleared after the
						 // outline is created above.
						 if(presetName.equalsIgnoreCase("wedgeRoundRectCallout"))
							 result.foreground.fill = null;
						 
						 if (geom != null)
						 {
							 // buildLayoutFor supplies an extra scale argument for a few named
							 // presets. The preset's adjust values are applied on top of it.
							 ShapeLayout shapeLayout = buildLayoutFor(bounds, presetName);
							 shapeLayout.applyGeometry(geom, avList);

							 textBounds = shapeLayout.textBounds;
							 result.decorator = createGeometry(bounds, shapeLayout);
						 }
					 }
				 }
			 }
		 }
		 
		 RectF textRect = new RectF();
		 
		 textRect.set(
			 toPixels(textBounds.left),
			 toPixels(textBounds.top),
			 toPixels(textBounds.right),
			 toPixels(textBounds.bottom)
		 );
		 
		 return result;
	}
	
	
	/**
	 * Returns null only for a null model. applyShapeGeometry fills in the box, fill, outline and
	 * path, and returns the text rectangle in pixels, or null. A text body is converted through
	 * the context, and its frame is set from that rectangle. When the shape also has a background
	 * transform, the frame is reset to the background's size.
	 */
	public DrawingShape convertShape(ShapeModel shapeModel, float fallbackWidth, float fallbackHeight, Transform groupTransform)
	{
		if (shapeModel == null)
			return null;
		
		DrawingShape result = new DrawingShape();
		
		RectF frame = applyShapeGeometry(result, shapeModel, fallbackWidth, fallbackHeight, groupTransform);
		
		 String styleName = getStyleName(shapeModel);
		 XmlNode textBody = shapeModel.getTextBody();
		 
		 if (textBody != null)
		 {
			 result.textLayout = this.context.convertTextBody(textBody, shapeModel, styleName);
			 
			 if (frame != null)
			 {
				 result.frame.set(frame);
			 }
			 
			 ShapeTransform blipFillBackground = shapeModel.getBackgroundTransform();
			 if (blipFillBackground != null)
			 {
				 // The background box is scaled like the shape, then its x and y are offset by the
				 // shape box's origin. Example: box x 50 and background x 70 leave background x
				 // 20.
				 DrawingTransform xfrm = toRectangle(blipFillBackground, groupTransform, false);
				 
				 if (xfrm != null)
				 {
					 result.background = xfrm;
					 result.background.x -= result.box.x;// Relative to the inner shape
					 result.background.y -= result.box.y;// Relative to the inner shape
					 result.frame.set(0, 0, xfrm.width, xfrm.height);
				 }
			 }
		 }
		 
		 return result;
	}
	
	
	/**
	 * Despite its name, the value is the hex string that colorChoiceToHex produces from the font
	 * reference, using the settings color mapping and the theme. It is null when the model or its
	 * font reference is absent.
	 */
	private String getStyleName(ShapeModel shapeModel)
	{
		String styleName = null;
		
		if (shapeModel != null)
		{
			 StyleReference styleRef = shapeModel.getFontRef();
			 
			 if (styleRef != null)
			 {
				 styleName = DocxStyleUtils.colorChoiceToHex(styleRef, getColorMapping(), null, context.getDocument().getTheme());
			 }
		}
	
		
		return styleName;		
	}	
	

	/**
	 * Returns the shape's fill reference node, or null for a null model. applyShapeGeometry passes
	 * it as the style argument to createFill when the fill itself comes from the theme.
	 */
	private static XmlNode getEffectStyleRef(ShapeModel shapeModel)
	{
		return shapeModel == null ? null : shapeModel.getFillRef();
	}
	
	/**
	 * Returns the theme format entry at the fill reference's index. Null is returned when there is
	 * no model, no reference or no theme.
	 */
	private static XmlNode resolveFillStyle(ShapeModel shapeModel, Theme docTheme) {
		if (shapeModel != null)
		{
			StyleReference styleRef = shapeModel.getFillRef();
			
			if (styleRef != null)
			{
				int idx = styleRef.getIndex();
				
				if (docTheme != null)
				{
					return docTheme.getFormatEntry(idx);
				}
			}
		}
		
		return null;
	}


	/**
	 * Merges theme line properties (slp) with direct ones (lp). If slp is null, lp is returned,
	 * and it may itself be null. If lp is null, slp is returned. If both are set, a new object is
	 * filled from slp and then from lp, and neither input is modified.
	 */
	private static LineProperties mergeBodyProperties(LineProperties slp, LineProperties lp) {

		if (slp != null)
		{
			if (lp == null)
			{
				lp = slp;
			}
			else
			{
				LineProperties sumLp = new LineProperties();
				sumLp.copyFrom(slp);
				sumLp.copyFrom(lp);
				lp = sumLp;
			}
		}
		return lp;
	}


	/**
	 * Despite its name, it reads the shape's line reference and returns the theme line at that
	 * index. Null is returned when the model, the reference or the theme is missing.
	 */
	private static LineProperties resolveTextStyle(ShapeModel shapeModel, Theme docTheme) {

		 if (shapeModel != null)
		 {
			 StyleReference styleRef = shapeModel.getLineRef();

			 if (styleRef != null)
			 {
				 int ix = styleRef.getIndex();
				 if (docTheme != null)
				 {
					 return docTheme.getLine(ix);
				 }
			 }
		 }

		 return null;
	}


	/**
	 * Returns the shape's line reference node, which is handed to createOutline with the merged
	 * line.
	 */
	private static XmlNode getTextStyleRef(ShapeModel connectorModel)
	{
		return connectorModel == null ? null : connectorModel.getLineRef();
	}
	
	
	/**
	 * Converts an xfrm into a pixel DrawingTransform scaled by the group transform, carrying flips
	 * and rotation along. Offsets are applied only when empty is true or a group transform is
	 * given; otherwise x and y stay 0. Returns null when xfrm or any of its four position and size
	 * attributes is null. The rotation is still parsed before that check, so an unparsable
	 * rotation throws first.
	 */
	public static DrawingTransform toRectangle(ShapeTransform xfrm, Transform groupTransform, boolean empty)
	{
		if (xfrm == null)
			return null;
		
		float scaleX = 1f;
		float scaleY = 1f;
		
		if (groupTransform != null)
		{
			scaleX = groupTransform.scaleX;
			scaleY = groupTransform.scaleY;
		}
		
		String xfrmOffsetX = xfrm.getOffsetX();
		String xfrmOffsetY = xfrm.getOffsetY();
		String xfrmWidth = xfrm.getWidth();
		String xfrmHeight = xfrm.getHeight();
		boolean flipV = xfrm.isFlipV();
		boolean flipH = xfrm.isFlipH();
		String rotAttr =  xfrm.getRotation();		
		float rotAngle = 0f;
		
		if (rotAttr != null)
		{
			float rot = Float.valueOf(rotAttr);
			// Rotation is stored in 60000ths of a degree. Example: 5400000 becomes 90.
			rotAngle = rot / 60000f;
			
			// Steep or diagonal rotations swap the horizontal and vertical scale
			if (Math.abs(Math.tan(Math.toRadians(rotAngle))) >= 1 || rotAngle == 45 || rotAngle == 135 || rotAngle == 225 || rotAngle == 315)
			{
				float oy = scaleX;
				scaleX = scaleY;
				scaleY = oy;
			}
		}
		
		
		if (xfrmWidth == null || xfrmHeight == null || xfrmOffsetX == null || xfrmOffsetY == null)
		{
			return null;
		}
		
		float x = 0f;
		float y = 0f;
		boolean applyXyOffsets = empty || groupTransform != null;
		
		if(applyXyOffsets)
		{
			x = toPixels((double)Double.parseDouble(xfrmOffsetX));
			y = toPixels((double)Double.parseDouble(xfrmOffsetY));
		}
		
		float w = toPixels((double)Double.parseDouble(xfrmWidth));
		float h = toPixels((double)Double.parseDouble(xfrmHeight));
		
		// A degenerate dimension is raised to 1 px before scaling, so a vertical line with width 0
		// and height 120 gets width 1. When both are zero, both stay zero.
		if (w == 0 && h != 0)
		{
			w = 1f; 
		}
		
		if (h == 0 && w != 0)
		{
			h = 1f; 
		}

		x = x * scaleX;
		y = y * scaleY;
		w = w * scaleX;
		h = h * scaleY;

		DrawingTransform rect = new DrawingTransform();
		
		rect.x = x;
		rect.y = y;
		rect.width = w;
		rect.height = h;
		rect.flipX = flipH;
		rect.flipY = flipV;
		rect.rotation = rotAngle;
		
		return rect;
	}	
	
	  
	/**
	 * Resolves fill, line, box and geometry for a shape and returns its text rectangle in pixels.
	 * The direct fill wins; otherwise the theme format entry is used, with the fill reference as
	 * the style. Only the hidden flag is set before the null checks, so a shape without a complete
	 * transform gets no box, fill or outline.
	 */
	private RectF applyShapeGeometry(DrawingShape drawingShape, ShapeModel shapeModel, float fallbackWidth, float fallbackHeight, Transform containerTransform)
	{
		if (shapeModel == null)
			return null;
		
		drawingShape.hidden = shapeModel.isHidden();
		
		 ShapeTransform xfrm = shapeModel.getXfrm();
		 XmlNode geometry = shapeModel.getGeometry();	 
		 Theme docTheme = this.context.getDocument().getTheme();
		 XmlNode fillRef = shapeModel.getFill();
		 XmlNode fillEffect = null;
		 
		 if (fillRef == null)
		 {
			 fillRef = resolveFillStyle(shapeModel, docTheme);
			 fillEffect = getEffectStyleRef(shapeModel);
		 }
		 
		 LineProperties docLine = shapeModel.getLine();
		 
		 LineProperties lineStyle = resolveTextStyle(shapeModel, docTheme);
		 XmlNode lineStyleRef = getTextStyleRef(shapeModel);
				 
		 if (lineStyle == null)
		 {
			 lineStyleRef = null;
			 lineStyle = null;
		 }
		 
		 LineProperties line = mergeBodyProperties(lineStyle, docLine);
		 
		 if (xfrm == null)
		 {
			 return null;
		 }

		 XmlNode colorMap = null;
		 String xfrmOffsetX = xfrm.getOffsetX();
		 String xfrmOffsetY = xfrm.getOffsetY();
		 String xfrmWidth = xfrm.getWidth();
		 String xfrmHeight = xfrm.getHeight();
		 
		 if (xfrmWidth == null || xfrmHeight == null || xfrmOffsetX == null || xfrmOffsetY == null)
		 {
			 return null;
		 }
		 
		 colorMap = getColorMapping();
		
		DrawingTransform rect = toRectangle(xfrm, containerTransform, false);
		
		// A shape outside any container takes the fallback size. Its x and y stay 0 because
		// toRectangle skips offsets without a transform.
		if (containerTransform == null)
		{
			rect.width = fallbackWidth;
			rect.height = fallbackHeight;
		}
		
		drawingShape.box.copyFrom(rect);
		
		if (fillRef != null)
		{
			drawingShape.setFillOverride(createFill(fillRef, colorMap, fillEffect, docTheme));
		}
		
		if (line != null)
		{
			drawingShape.outline = DocxStyleConverter.createOutline(line, colorMap, lineStyleRef,docTheme);
		}
		
		 // The bounds are kept in the xfrm's own units for ShapeLayout. With a container they are
		 // scaled by the same swapped factors toRectangle uses. Without one, right and bottom are
		 // rebuilt from the fallback pixel size through pixelsToEmu, so the geometry matches the
		 // forced box.
		 Rect bounds = new Rect();
		 bounds.left = (double)(Double.parseDouble(xfrmOffsetX));
		 bounds.top = (double)(Double.parseDouble(xfrmOffsetY));
		 bounds.right = (double)((Double.parseDouble(xfrmWidth)) + bounds.left);
		 bounds.bottom = (double)((Double.parseDouble(xfrmHeight)) + bounds.top);
		 
		 if (containerTransform != null)
		 {
			 float gp = containerTransform.scaleX;
			 float gq = containerTransform.scaleY;

			 if (Math.abs(Math.tan(Math.toRadians(rect.rotation))) >= 1 || rect.rotation == 45 || rect.rotation == 135 || rect.rotation == 225 || rect.rotation == 315)
			 {
				 float gq2 = gp;
				 gp = gq;
				 gq = gq2;
			 }

			 bounds.left = (double)(bounds.left * gp);
			 bounds.right = (double)(bounds.right * gp);
			 bounds.top = (double)(bounds.top * gq);
			 bounds.bottom = (double)(bounds.bottom * gq);
		 }
		 else
		 {
			 bounds.right = bounds.left + DocxStyleUtils.pixelsToEmu(fallbackWidth);
			 bounds.bottom = bounds.top + DocxStyleUtils.pixelsToEmu(fallbackHeight);
		 }
		 
		 Rect unrotatedBounds = new Rect();
		 unrotatedBounds.left = 0;
		 unrotatedBounds.top = 0;
		 unrotatedBounds.right = (double) bounds.width();
		 unrotatedBounds.bottom = (double) bounds.height();
		 
		 if (geometry != null)
		 {
			 String geometryName = geometry.name;
			 
			 if (geometryName != null)
			 {	
				 if (geometryName.equalsIgnoreCase("custGeom"))
				 {

					 ShapeLayout shapeLayout = new ShapeLayout(bounds);

					 shapeLayout.applyGeometry((Geometry)geometry, null);
					 // The layout's text bounds replace the default full-size rectangle that
					 // starts at 0,0.
					 unrotatedBounds = shapeLayout.textBounds;
					 drawingShape.pathRenderer = createGeometry(bounds, shapeLayout);	 
				 }
				 else if (geometryName.equalsIgnoreCase("prstGeom"))
				 {
					 PresetGeometry presetProperties = (PresetGeometry)geometry;
					 String presetName = presetProperties.getPreset();
					 AdjustValues avList = presetProperties.getAdjustValues();
					 
					 if (presetName != null)
					 {
						 Geometry geom = PresetGeometries.getPreset(presetName);
					 
						 if (geom != null)
						 {
							 ShapeLayout shapeLayout = buildLayoutFor(bounds, presetName);
							 shapeLayout.applyGeometry(geom, avList);
							 unrotatedBounds = shapeLayout.textBounds;
							 drawingShape.pathRenderer = createGeometry(bounds, shapeLayout);
						 }
					}
				 }
			 }
		 }
		 
		 RectF textRect = new RectF();
		 
		 textRect.set(
			 toPixels(unrotatedBounds.left), 
			 toPixels(unrotatedBounds.top),
			 toPixels(unrotatedBounds.right),
			 toPixels(unrotatedBounds.bottom)
		 );
		 
		 return textRect;
	}

	/**
	 * Returns the clrSchemeMapping child of the document's settings node, or null when there are
	 * no settings. Every fill and outline in this class is resolved against it.
	 */
	private XmlNode getColorMapping()
	{
		XmlNode master = this.context.getDocument().getSettingsNode();
		
		if (master != null)
		{
			return master.getChild("clrSchemeMapping");
		}
		
		return null;
	}
	
	  
	  /**
	   * Converts EMU values to float pixels through DocxStyleUtils. It is used for all path
	   * coordinates and most box values.
	   */
	  public static float toPixels(double emu)
	  {
		  return DocxStyleUtils.emuToPixels(emu);
	  }	
		
	
	/**
	 * Compares with an absolute tolerance of 0.0001, written as a float literal and widened to
	 * double.
	 */
	private static boolean nearlyEqual(double a, double b) {
		double diff = Math.abs(a - b);
		return diff < 0.0001f;
	}

	/**
	 * Maps a visible angle theta on an ellipse with radii rx and ry to the parametric angle t for
	 * which (rx cos t, ry sin t) lies in that direction. That requires tan t = tan theta * rx /
	 * ry. The four axis angles and 2pi are returned exactly, since tan is zero or unbounded there.
	 * Example: theta pi/4, rx 2, ry 1 gives atan(2), about 1.107.
	 */
	private static double ellipseParametricAngle(double theta, double rx, double ry) {

		theta = DocxStyleUtils.normalizeRadians(theta);

		// A negative result from normalizeRadians is shifted up by 2pi, so the quadrant tests
		// below see a value from 0 to 2pi.
		if (theta < 0) {
			theta += 2 * Math.PI;
		}

		if (nearlyEqual(theta, 0)) {
			return 0;
		}
		else if (nearlyEqual(theta, Math.PI / 2)) {
			return Math.PI / 2;
		}
		else if (nearlyEqual(theta, Math.PI)) {
			return Math.PI;
		}
		else if (nearlyEqual(theta, 3 * Math.PI / 2)) {
			return 3 * Math.PI / 2;
		}
		else if (nearlyEqual(theta, 2 * Math.PI)) {
			return 2 * Math.PI;
		}

		// atan only returns values between -pi/2 and pi/2, so pi is added for angles between pi/2
		// and 3pi/2, and 2pi above that. Example: with equal radii, 3pi/4 gives atan(-1) + pi =
		// 3pi/4.
		int quadrant = 0;

		if (theta > Math.PI / 2 && theta < 3 * Math.PI / 2) {
			quadrant = 1;
		}
		else if (theta > 3 * Math.PI / 2) {
			quadrant = 2;
		}

		return Math.atan(Math.tan(theta) * rx / ry) + quadrant * Math.PI;
	}
	
	
	/**
	 * Builds a PathGroup with one ShapePath per non-empty path of the layout's path list, and all
	 * coordinates in pixels. It returns null when the layout or its path list is null or empty.
	 * Across a path it tracks the current point (x, y), the subpath start (moveX, moveY), and the
	 * first and last drawing points with the angles recorded there. Point fields are ints, so
	 * those points are truncated; 12.7 becomes 12.
	 */
	public static PathGroup createGeometry(Rect box, ShapeLayout shapeLayout)
	{
		RectF limit = new RectF();
		
		limit.set(0, 0,
		toPixels((double) box.width()),
		toPixels((double) box.height()));
		
		if (shapeLayout == null)
			return null;
		
		if (shapeLayout.getPathList() == null)
		{
			return null;
		}
		
		PathList pathList = shapeLayout.getPathList();		
		
		if (pathList == null || pathList.childList == null || pathList.childList.size() < 1)
		{
			return null;
		}
		
		PathGroup result = new PathGroup();
		
		GeometryPath path;
		long maxX;
		long maxY;
		boolean stroked;
		String fillMode;
		MoveTo moveTo;
		
		result.scaleY = shapeLayout.scale;
		
		for(XmlNode sourceNode: (List<XmlNode>)pathList.childList)
		{
			if (sourceNode == null)
				continue;
			
			path = (GeometryPath) sourceNode;
			// The path's own width and height are passed with each coordinate to resolveX and
			// resolveY. For arcs they also set the ratio of layout size to path size.
			maxX = path.getWidth();
			maxY = path.getHeight();
			stroked = path.isStroked();
			fillMode = path.getFillMode();
			
			if (path.childList == null || path.childList.size() < 1)
				continue;
			
			ShapePath segments = new ShapePath();
			
			segments.unionEnabled = path.closed;
			
			if (path.childList != null)
			{
				Point end = new Point();
				Point origin = new Point();
				
				double moveX = 0;
				double moveY = 0;
				
				double x = 0;
				double y = 0;
				// The origin and originOffset are recorded at the first drawing command after a
				// moveTo, not at the moveTo itself. A close before any drawing command leaves the
				// ends untouched.
				boolean first = true;
				
				double originOffset = 0;
				double extentOffset = 0;
				
				for(XmlNode curNode: (List<XmlNode>)path.childList)
				{
					if (curNode == null)
						continue;
					
					if (curNode.name == null)
						continue;
					
					if (curNode.name.equalsIgnoreCase("moveTo"))
					{
						moveTo = (MoveTo) curNode;
						String docX = moveTo.getX();
						String docY = moveTo.getY();
						if (docX == null || docY == null)
							continue;
						double x1 = shapeLayout.resolveX(docX, maxX);
						double y1 = shapeLayout.resolveY(docY, maxY);
						x1 += 0.0;
						// A moveTo sets both the current point and the subpath start. A later
						// close returns to that start.
						x = toPixels(x1);
						y1 += 0.0;
						y = toPixels(y1);
						PathSegment pathSegment = new PathSegment();
						pathSegment.type = PathSegment.SEG_MOVE;
						pathSegment.x1 = (float) x;
						pathSegment.y1 = (float) y;
						segments.segments.add(pathSegment);
						moveX = x;
						moveY = y;
					}
					else if (curNode.name.equalsIgnoreCase("lnTo"))
					{
						LineTo lineTo = (LineTo) curNode;
						double x1;
						String docX = lineTo.getX();
						String docY = lineTo.getY();
						if (docX == null || docY == null)
							continue;
						x1 = shapeLayout.resolveX(docX, maxX);
						double y1 = shapeLayout.resolveY(docY, maxY);
						x1 += 0.0;
						x1 = toPixels(x1);
						y1 += 0.0;
						y1 = toPixels(y1);
						PathSegment pathSegment = new PathSegment();
						pathSegment.type = PathSegment.SEG_LINE;
						pathSegment.x1 = (float) x1;
						pathSegment.y1 = (float) y1;
						segments.segments.add(pathSegment);
						
						if (first)
						{
							origin.x = (int) moveX;
							origin.y = (int) moveY;
							// The origin angle runs from the move point to the end of the first
							// line.
							originOffset = DocxStyleUtils.angleBetweenPoints(moveX, moveY, x1, y1);
							first = false;
						}
						
						
						end.x = (int) x1;
						end.y = (int) y1;
						// The end angle runs from the new end back to the previous current point.
						// Example: a line from (10,10) to (40,10) measures from (40,10) toward
						// (10,10).
						extentOffset = DocxStyleUtils.angleBetweenPoints(x1, y1, x, y);
						x = x1;
						y = y1;
					}
					else if (curNode.name.equalsIgnoreCase("arcTo"))
					{
						double x1;
						double y1;
						// The labeled block lets break skip to the current-point update below it.
						// A continue inside jumps to the next command and leaves x and y unchanged
						// when an attribute is missing.
						segmentBlock:
							
						{
							ArcTo arcTo = (ArcTo) curNode;
							String swingRadiusX = arcTo.getWidthRadius();
							String swingRadiusY = arcTo.getHeightRadius();
							String startAngle = arcTo.getStartAngle();
							String sweepAngle = arcTo.getSweepAngle();
			
							if (swingRadiusX == null || swingRadiusY == null || startAngle == null || sweepAngle == null)
								continue;
			
							// These are the ratios of layout size to path size, defaulting to 1
							// when the path declares no size. The radii are divided by them only
							// for computing the parametric angles.
							double mxX = 1;
							double mxY = 1;
			
							if (maxX != 0)
							{
								mxX = shapeLayout.width / maxX;
							}
			
							if (maxY != 0)
							{
								mxY = shapeLayout.height / maxY;
							}
			
							double localOffX = shapeLayout.resolveX(swingRadiusX, maxX);
							double localOffY = shapeLayout.resolveY(swingRadiusY, maxY);
							double staAngle = shapeLayout.resolveAngle(startAngle);
							double stuAngle = shapeLayout.resolveAngle(sweepAngle);
							double dgoX = DocxStyleUtils.emuToPixels((double)localOffX);
							double dgoY = DocxStyleUtils.emuToPixels((double)localOffY);;
			
							staAngle = DocxStyleUtils.toDegrees(staAngle);
							stuAngle = DocxStyleUtils.toDegrees(stuAngle);
							
							staAngle = Math.toRadians(staAngle);
							stuAngle = Math.toRadians(stuAngle);
			
							double startAngle2 = DocxStyleUtils.normalizeRadians(staAngle);
							double perceivedSweep = DocxStyleUtils.normalizeRadians(stuAngle);
			
			
							// Start and end angles become parametric angles on the ellipse, so
							// that cos and sin with the pixel radii land on the visible direction.
							double realStartAngle = ellipseParametricAngle(startAngle2, dgoX / mxX, dgoY / mxY);    
			
							double realEndAngle = ellipseParametricAngle(startAngle2 + perceivedSweep, dgoX / mxX, dgoY / mxY);
			
							double realSweep = realEndAngle - realStartAngle;
			
							// The parametric difference can wrap around, so 2pi is added or
							// subtracted to keep the sign of the requested sweep. A nonzero
							// difference with a zero request becomes a full turn.
							if (perceivedSweep > 0 && realSweep < 0)
								realSweep += (2 * Math.PI);
			
							if (perceivedSweep < 0 && realSweep > 0)
								realSweep -= (2 * Math.PI);// Correct sweep based on the target angle
			
							if (perceivedSweep == 0 && realSweep != 0)
								realSweep = 2 * Math.PI;
			
			
							double currentX = (double)x; 
							double currentY = (double)y;
			
							// The center is found by stepping back from the current point along
							// the start angle. Example: current (100,50), radii 50 and 50, start 0
							// puts the center at (50,50), and a 90 degree sweep ends at (50,100).
							double centerX = currentX - Math.cos(realStartAngle) * dgoX;	
							double centerY = currentY - Math.sin(realStartAngle) * dgoY;
												
			
							x1 = centerX + Math.cos(realEndAngle) * dgoX;// The real end	
							y1 = centerY + Math.sin(realEndAngle) * dgoY;//
			
							PathSegment pathSegment = new PathSegment();
							pathSegment.type = PathSegment.SEG_ARC;
							pathSegment.startAngle = (float)Math.toDegrees(realStartAngle);
							pathSegment.sweepAngle = (float)Math.toDegrees(realSweep);
							// The arc bounds are the full ellipse box around the center. The start
							// and sweep angles are given in degrees.
							pathSegment.arcBounds = new RectF((float)(centerX - dgoX), (float)(centerY - dgoY), (float)(centerX + dgoX), (float)(centerY + dgoY));    				
							segments.segments.add(pathSegment);
							
							
							if (first)
							{
								origin.x = (int) moveX;
								origin.y = (int) moveY;
								// The end angles are taken as the tangent directions, a quarter
								// turn after the start angle and a quarter turn before the end
								// angle.
								originOffset = realStartAngle + (Math.PI / 2);
								first = false;
							}
							
							end.x = (int) x1;
							end.y = (int) y1;
							extentOffset = realEndAngle - (Math.PI / 2);
							break segmentBlock;
						}
						
						x = x1;
						y = y1;
					}
					else if (curNode.name.equalsIgnoreCase("eclipseArc"))
					{
						EllipseArc arcTo = (EllipseArc) curNode;
						boolean clockwise = arcTo.clockwise;
						String p1X = arcTo.getLeft();
						String p1Y = arcTo.getTop();
						String p2X = arcTo.getRight();
						String p2Y = arcTo.getBottom();
						String p3X = arcTo.getStartX();
						String p3Y = arcTo.getStartY();
						String p4X = arcTo.getEndX();
						String p4Y = arcTo.getEndY();
		
						if (p1X == null || p1Y == null || p2X == null || p2Y == null || p3X == null || p3Y == null || p4X == null || p4Y == null)
							continue;
						
						// All eight coordinates are resolved in path space and then converted to
						// pixels. The first four span the ellipse box; the last four are the start
						// and end points.
						double vp1X = shapeLayout.resolveX(p1X, maxX);
						double vp1Y = shapeLayout.resolveY(p1Y, maxY);
						double vp2X = shapeLayout.resolveX(p2X, maxX);
						double vp2Y = shapeLayout.resolveY(p2Y, maxY);
						double p3XEmu = shapeLayout.resolveX(p3X, maxX);
						double p3YEmu = shapeLayout.resolveY(p3Y, maxY);
						double p4XEmu = shapeLayout.resolveX(p4X, maxX);
						double p4YEmu = shapeLayout.resolveY(p4Y, maxY);
						vp1X = toPixels(vp1X);
						vp1Y = toPixels(vp1Y);
						vp2X = toPixels(vp2X);
						vp2Y = toPixels(vp2Y);
						p3XEmu = toPixels(p3XEmu);
						p3YEmu = toPixels(p3YEmu);
						p4XEmu = toPixels(p4XEmu);
						p4YEmu = toPixels(p4YEmu);
						
						RectF circleBounds = new RectF((float)vp1X, (float)vp1Y, (float)vp2X, (float)vp2Y);
						
						double centerX = circleBounds.centerX();
						double centerY = circleBounds.centerY();
						// The current point moves to the ellipse center
						x = centerX;
						y = centerY;
						
						// The y difference is negated so that angles count counterclockwise with y
						// pointing down, and they are shifted into the range 0 to 360. Example: a
						// start point right of the center gives 0, and an end point above it gives
						// 90.
						double startAngle = Math.atan2(-(p3YEmu - centerY), p3XEmu - centerX);
						startAngle = Math.toDegrees(startAngle);
						startAngle = startAngle < 0 ? startAngle + 360 : startAngle;
						
						double endAngle = Math.atan2(-(p4YEmu - centerY), p4XEmu - centerX);
						endAngle = Math.toDegrees(endAngle);
						endAngle = endAngle < 0 ? endAngle + 360 : endAngle;
						
						// The end is moved a full turn to match the direction. In the example,
						// clockwise turns 90 into -270, so the sweep (start - end) is 270.
						// Counterclockwise keeps 90 and gives -90. The segment's start angle is
						// negated to match the sweep's sign convention.
						if (clockwise && endAngle > startAngle)
						{
							endAngle = endAngle - 360;
						}
						else if (!clockwise && endAngle < startAngle)
						{
							endAngle = endAngle + 360;
						}
						
						double sweepAngle = startAngle - endAngle;
						
						PathSegment pathSegment = new PathSegment();
						pathSegment.type = PathSegment.SEG_ARC;
						pathSegment.startAngle = (float) -startAngle;
						pathSegment.sweepAngle = (float) sweepAngle;
						pathSegment.arcBounds = circleBounds;
						segments.segments.add(pathSegment);
						
						if (first)
						{
							// The origin here is the arc's start point rather than the move point,
							// and both end angles are stored in radians.
							origin.x = (int) p3XEmu;
							origin.y = (int) p3YEmu;
							originOffset = Math.toRadians(startAngle);
							first = false;
						}
						
						end.x = (int) p4XEmu;
						end.y = (int) p4YEmu;
						extentOffset = Math.toRadians(endAngle);
					}
					else if (curNode.name.equalsIgnoreCase("quadBezTo"))
					{
						// A quadratic curve with control point p1 and end point p2. The current
						// point moves to p2, and the angles run from the move point toward the
						// control and from the end toward the control.
						QuadBezierTo quadBezTo = (QuadBezierTo) curNode;
						double p1XEmu;
						double p1YEmu;
						double p2XEmu;
						segmentBlock:
						
						{
							String p1X = quadBezTo.getX1();
							String p1Y = quadBezTo.getY1();
							String p2X = quadBezTo.getX2();
							String p2Y = quadBezTo.getY2();
			
							if (p1X == null || p1Y == null || p2X == null || p2Y == null)
								continue;
			
							double p1XValueEmu = shapeLayout.resolveX(p1X, maxX);
							double p1YValueEmu = shapeLayout.resolveY(p1Y, maxY);
							p2XEmu = shapeLayout.resolveX(p2X, maxX);
							double p2YEmu = shapeLayout.resolveY(p2Y, maxY);
							p1XEmu = p1XValueEmu + 0;
							p1YEmu = p1YValueEmu + 0;
							p1XEmu = DocxStyleUtils.emuToPixels((double)p1XEmu);
							p1YEmu = DocxStyleUtils.emuToPixels((double)p1YEmu);
							p2XEmu = p2XEmu + 0;
							p2YEmu = p2YEmu + 0;
							p2XEmu = DocxStyleUtils.emuToPixels((double)p2XEmu);
							p2YEmu = DocxStyleUtils.emuToPixels((double)p2YEmu);
			
							PathSegment pathSegment = new PathSegment();
							pathSegment.type = PathSegment.SEG_QUAD;
							pathSegment.x1 = (float) p1XEmu; 
							pathSegment.y1 = (float) p1YEmu;
							pathSegment.x2 = (float) p2XEmu;
							pathSegment.y2 = (float) p2YEmu;
							segments.segments.add(pathSegment);
							
							x = p2XEmu;
							y = p2YEmu;
							
							if (first)
							{
								origin.x = (int) moveX;
								origin.y = (int) moveY;
								originOffset = DocxStyleUtils.angleBetweenPoints(moveX, moveY, p1XEmu, p1YEmu);
								first = false;
							}
							
							break segmentBlock;
						}
						
						end.x = (int) x;
						end.y = (int) y;
						extentOffset = DocxStyleUtils.angleBetweenPoints(x, y, p1XEmu, p1YEmu);
					}
					else if (curNode.name.equalsIgnoreCase("cubicBezTo"))
					{
						// A cubic curve with controls p1 and p2 and end point p3. The current
						// point moves to p3, and the end angle runs from the end toward the second
						// control.
						CubicBezierTo cubicBezTo = (CubicBezierTo) curNode;
						double p2XEmu;
						double p2YEmu;
						segmentBlock:
						
						{
							String p1X = cubicBezTo.getX1();
							String p1Y = cubicBezTo.getY1();
							String p2X = cubicBezTo.getX2();
							String p2Y = cubicBezTo.getY2();
							String p3X = cubicBezTo.getX3();
							String p3Y = cubicBezTo.getY3();
			
							if (p1X == null || p1Y == null || p2X == null || p2Y == null || p3X == null || p3Y == null)
								continue;
			
							double p1XValueEmu = shapeLayout.resolveX(p1X, maxX);
							double p1YValueEmu = shapeLayout.resolveY(p1Y, maxY);
							p2XEmu = shapeLayout.resolveX(p2X, maxX);
							p2YEmu = shapeLayout.resolveY(p2Y, maxY);
							double p3XEmu = shapeLayout.resolveX(p3X, maxX);
							double p3YEmu = shapeLayout.resolveY(p3Y, maxY);
			
							p1XValueEmu = p1XValueEmu + 0;
							p1XValueEmu = DocxStyleUtils.emuToPixels(p1XValueEmu);
							p1YValueEmu = p1YValueEmu + 0;
							p1YValueEmu = DocxStyleUtils.emuToPixels(p1YValueEmu);
							p2XEmu = p2XEmu + 0;
							p2XEmu = DocxStyleUtils.emuToPixels((double)p2XEmu);
							p2YEmu = p2YEmu + 0;
							p2YEmu = DocxStyleUtils.emuToPixels((double)p2YEmu);
			
							p3XEmu = p3XEmu + 0;
							p3XEmu = DocxStyleUtils.emuToPixels((double)p3XEmu);
							p3YEmu = p3YEmu + 0;
							p3YEmu = DocxStyleUtils.emuToPixels((double)p3YEmu);
			
							
							PathSegment pathSegment = new PathSegment();
							pathSegment.type = PathSegment.SEG_CUBIC;
							pathSegment.x1 = (float) p1XValueEmu;
							pathSegment.y1 = (float) p1YValueEmu;
							pathSegment.x2 = (float) p2XEmu;
							pathSegment.y2 = (float) p2YEmu;
							pathSegment.x3 = (float) p3XEmu;
							pathSegment.y3 = (float) p3YEmu;
							segments.segments.add(pathSegment);
							
							if (first)
							{
								origin.x = (int) moveX;
								origin.y = (int) moveY;
								originOffset = DocxStyleUtils.angleBetweenPoints(moveX, moveY, p1XValueEmu, p1YValueEmu);
								first = false;
							}
							
							x = p3XEmu;
							y = p3YEmu;
							
							break segmentBlock;
						}
						
						end.x = (int) x;
						end.y = (int) y;
						extentOffset = DocxStyleUtils.angleBetweenPoints(x, y, p2XEmu, p2YEmu);
					}
					else if (curNode.name.equalsIgnoreCase("close"))
					{
						
						PathSegment pathSegment = new PathSegment();
						pathSegment.type = PathSegment.SEG_CLOSE;
						segments.segments.add(pathSegment);
						
						// Only after a drawing command does a close set the end to the subpath
						// start, measure the angle toward the pre-close current point, and move
						// the current point back to the start.
						if (!first)
						{
							end.x = (int) moveX;
							end.y = (int) moveY;
							extentOffset = DocxStyleUtils.angleBetweenPoints(moveX, moveY, x, y);
							y = moveY;
							x = moveX;
						}
					}
				}
				
				// The values from the last command processed are stored on the path together with
				// its stroke flag and fill mode.
				segments.origin = origin;
				segments.originOffset = (float) originOffset;
				segments.extent = end;
				segments.extentOffset = (float) extentOffset;
				segments.stroked = stroked;
				segments.fillMode = fillMode;
				
				result.segments.add(segments);
			}
		}
				
		return result;
	}
	
	  
	/**
	 * A few named presets get an extra scale argument: 2 for moon, 2.5 for the curved left and
	 * right arrows, 0.4 for the curved up and down arrows, and 1 for noSmoking, circularArrow and
	 * flowChartMagneticTape. Any other name, or null, uses the one-argument constructor.
	 */
	public static ShapeLayout buildLayoutFor(Rect localBounds, String preset) {
		
		if (preset != null)
		{
			if (preset.equalsIgnoreCase("moon"))
			{
				return new ShapeLayout(localBounds, .5f / 0.25f);
			}
			else if (preset.equalsIgnoreCase("curvedRightArrow"))
			{
				return new ShapeLayout(localBounds, .5f / 0.2f);
			}
			else if (preset.equalsIgnoreCase("curvedLeftArrow"))
			{
				return new ShapeLayout(localBounds, .5f / 0.2f);
			}
			else if (preset.equalsIgnoreCase("curvedUpArrow"))
			{
				return new ShapeLayout(localBounds, .5f / 1.25f);
			}
			else if (preset.equalsIgnoreCase("curvedDownArrow"))
			{
				return new ShapeLayout(localBounds, .5f / 1.25f);
			}
			else if (preset.equalsIgnoreCase("noSmoking"))
			{
				return new ShapeLayout(localBounds, .5f / 0.5f);
			}
			else if (preset.equalsIgnoreCase("circularArrow"))
			{
				return new ShapeLayout(localBounds, .5f / 0.5f); 
			}
			else if (preset.equalsIgnoreCase("flowChartMagneticTape"))
			{
				return new ShapeLayout(localBounds, .5f / 0.5f);
			}
		}
		
		return new ShapeLayout(localBounds);
	}
	
	
	/**
	 * Dispatches on the fill element's name, ignoring case. noFill yields an empty FillStyle,
	 * which is distinct from the null returned for an unrecognized name or a null source. grpFill
	 * yields an InheritedFill, and the other kinds are delegated after casting the node to its
	 * model class.
	 */
	public static FillStyle createFill(XmlNode fillSource, XmlNode clrMap, XmlNode docStyle, Theme docTheme)
	{
		if (fillSource == null || fillSource.name == null)
			return null;
		
		FillStyle result = null;
		
		String strName = fillSource.name;
		
		if (strName != null)
		{
			if (strName.equalsIgnoreCase("noFill"))
			{
				result = new FillStyle();
			}
			else if (strName.equalsIgnoreCase("solidFill"))
			{
				ColorList solidFill=(ColorList)fillSource;

				result = DocxStyleConverter.createSolidFill(solidFill, clrMap, docStyle, docTheme);
			}
			else if (strName.equalsIgnoreCase("gradFill"))
			{
				GradientFill gradFill = (GradientFill)fillSource;

				result = DocxStyleConverter.createGradientFill(gradFill, clrMap, docStyle, docTheme);
			}
			else if (strName.equalsIgnoreCase(Constants.blipFill))
			{
				BlipFillNode blipFill = (BlipFillNode)fillSource;

				result =DocxStyleConverter.createBlipFill(blipFill, clrMap, docStyle, docTheme);
			}
			else if (strName.equalsIgnoreCase("pattFill"))
			{
			    PatternFill pattFill = (PatternFill)fillSource;

				result = DocxStyleConverter.createPatternFill(pattFill, clrMap, docStyle, docTheme);
			}
			else if (strName.equalsIgnoreCase("grpFill"))
			{
				result = new InheritedFill();
			}
		}
		
		return result;
	}
	
	
	/**
	 * A float EMU-to-pixel conversion through emuDoubleToPixels, used only by toBounds.
	 */
	private static float toPixelsFloat(double emu)
	{
		return DocxStyleUtils.emuDoubleToPixels(emu);
	}
	
	/**
	 * Like toRectangle, but it always applies offsets and does not swap scales for rotation or
	 * raise zero sizes. It also records the scaled child offset and the child-extent ratios.
	 * Returns null when xfrm or any of the four position and size attributes is null.
	 */
	private ClonedShape toBounds(ShapeTransform xfrm, Transform groupTransform)
	{
		if (xfrm == null)
			return null;
		
		float scaleX = 1f;
		float scaleY = 1f;
		
		if (groupTransform != null)
		{
			scaleX = groupTransform.scaleX;
			scaleY = groupTransform.scaleY;
		}
		
		String xfrmOffsetX = xfrm.getOffsetX();
		String xfrmOffsetY = xfrm.getOffsetY();
		String xfrmWidth = xfrm.getWidth();
		String xfrmHeight = xfrm.getHeight();
		boolean flipV = xfrm.isFlipV();
		boolean flipH = xfrm.isFlipH();
		String rotAttr =  xfrm.getRotation();		
		float rotAngle = 0f;
		
		if ((String)rotAttr != null)
		{
			// Rotation is converted to degrees the same way as in toRectangle, but here it never
			// swaps the scale factors.
			rotAngle = Float.valueOf(rotAttr);
			rotAngle = (float) (rotAngle / (60000));
		}
		
		if (xfrmWidth == null || xfrmHeight == null || xfrmOffsetX == null || xfrmOffsetY == null)
		{
			return null;
		}

		float x = toPixelsFloat(Double.parseDouble(xfrmOffsetX));
		float y = toPixelsFloat(Double.parseDouble(xfrmOffsetY));
		float w = toPixelsFloat(Double.parseDouble(xfrmWidth));
		float h = toPixelsFloat(Double.parseDouble(xfrmHeight));

		ClonedShape rect = new ClonedShape();
		rect.x = x * scaleX;
		rect.y = y * scaleY;
		rect.width = w * scaleX;
		rect.height = h * scaleY;
		rect.flipX = flipH;
		rect.flipY = flipV;
		rect.rotation = rotAngle;
		
		String offXStr = xfrm.getChildOffsetX();
		String offYStr = xfrm.getChildOffsetY();
		String extWidthStr = xfrm.getChildWidth();
		String extHeightStr = xfrm.getChildHeight();
		float virtualOffsetX = 0;
		float virtualOffsetY = 0;
		float virtualWidth = 0;
		float virtualHeight = 0;
		float widthScale = 1;
		float heightScale = 1;
		
		if (offXStr != null)
		{
			virtualOffsetX = toPixelsFloat(Double.parseDouble(offXStr));
			virtualOffsetX = virtualOffsetX * scaleX;
			rect.offsetX = virtualOffsetX;
		}
		
		if (offYStr != null)
		{
			virtualOffsetY = toPixelsFloat(Double.parseDouble(offYStr));
			virtualOffsetY = virtualOffsetY * scaleY;
			rect.offsetY = virtualOffsetY;
		}
		
		// Child extents map the children's coordinate space onto the group's unscaled size
		if (extWidthStr != null)
		{
			virtualWidth = toPixelsFloat(Double.parseDouble(extWidthStr));
			
			// The ratio uses the unscaled width, so it is independent of the inherited scale.
			// Example: extent 100 px over child extent 400 px gives 0.25. A child extent at or
			// below 0.001 px, or a zero width, leaves rect.scaleX unassigned.
			if (virtualWidth != 0 && w != 0 && Math.abs(virtualWidth) > 0.001)
			{
				widthScale = w / virtualWidth;
				rect.scaleX = widthScale;
			}
		}
		
		if (extHeightStr != null)
		{
			virtualHeight = toPixelsFloat(Double.parseDouble(extHeightStr));
			
			if (virtualHeight != 0 && h != 0 && Math.abs(virtualHeight )> 0.001)
			{
				heightScale = h / virtualHeight;
				rect.scaleY = heightScale;
			}
		}
		
		
		return rect;
	}
	
	/**
	 * Returns the theme line at the connector's line-reference index. Null is returned when the
	 * connector, the reference or the theme is missing.
	 */
	private static LineProperties resolveLineStyle(ConnectorModel connectorModel, Theme docTheme) {
		 if (connectorModel != null)
		 {
			 StyleReference styleRef = connectorModel.getLineRef();

			 if (styleRef != null)
			 {
				 int ix = styleRef.getIndex();
				 if (docTheme != null)
				 {
					 return docTheme.getLine(ix);
				 }
			 }
		 }

		 return null;
	}
	
	/**
	 * Returns the connector's line reference node, which convertConnector passes to createOutline
	 * unless no theme line was resolved.
	 */
	private static XmlNode getConnectorStyleRef(ConnectorModel connectorModel)
	{
		return connectorModel == null ? null : connectorModel.getLineRef();
	}
	
}
