/*
 * Builds a shape model from a VML shape element read as a SAX stream. initElement creates a fresh
 * ShapeNode from the shape's own attributes and inline style, converting lengths to points and
 * turning the path attribute into a preset or custom Geometry through parsePathData.
 * onElementStart then copies simple child elements into child nodes or hands fill, textbox and
 * formulas to a nested handler. onElementEnd merges that handler's result, and for formulas it
 * attaches adjust values, the coordinate size and the formula list to the preset geometry. The
 * model, the current child handler and the listener are shared by these steps, so initElement must
 * come first.
 */
package com.SyneDor.docx2html.drawing;

import android.graphics.RectF;
import android.text.TextUtils;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.DocxStyleUtils;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.vml.ImageDataNode;
import com.SyneDor.docx2html.model.vml.ShapeNode;
import com.SyneDor.docx2html.model.vml.StrokeNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.NamedElementHandler;
import com.SyneDor.docx2html.pattern.RegexExtractor;
import com.quaviza.format.drawing.shape.AdjustList;
import com.quaviza.xlsx.archive.Geometry;
import com.quaviza.format.drawing.shape.PathBuilder;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Handler for one VML shape element. The inherited model holds the shape being built, child holds
 * the nested handler for the element being delegated, and listener is passed on to the nested
 * handlers and supplies target paths and formula lists.
 */
public class VmlShapeReader extends ElementHandler {
   public VmlShapeReader(DocumentRenderer renderer) {
      super(renderer);
   }

   /**
    * Handles elements nested inside the shape; it relies on initElement having created the model.
    * Imagedata, stroke, textpath, shadow and wrap are copied into new nodes stored on the shape
    * under fixed keys. Fill, textbox and formulas start a nested handler whose model is collected
    * in onElementEnd. Path and handles elements are accepted without effect.
    */
   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if(localName.equalsIgnoreCase(Constants.imageData)) {
         ImageDataNode imageData = new ImageDataNode();
         // Only attributes present on the element are copied, so a missing one stays unset on the
         // node instead of being stored as null.
         String id = attributes.getValue("id");
         if(id != null) {
            imageData.setAttribute("id", id);
            this.listener.getTargetPath(id);
         }

         String cropLeft = attributes.getValue(Constants.cropLeft);
         if(cropLeft != null) {
            imageData.setAttribute(Constants.cropLeft, cropLeft);
         }

         String cropRight = attributes.getValue(Constants.cropRight);
         if(cropRight != null) {
            imageData.setAttribute(Constants.cropRight, cropRight);
         }

         String cropTop = attributes.getValue(Constants.cropTop);
         if(cropTop != null) {
            imageData.setAttribute(Constants.cropTop, cropTop);
         }

         String cropBottom = attributes.getValue(Constants.cropBottom);
         if(cropBottom != null) {
            imageData.setAttribute(Constants.cropBottom, cropBottom);
         }

         this.model.putChild(Constants.imageData, imageData);
      } else if(localName.equalsIgnoreCase(Constants.stroke)) {
         StrokeNode stroke = new StrokeNode();
         String startArrow = attributes.getValue(Constants.startArrow);
         if(startArrow != null) {
            stroke.setAttribute(Constants.startArrow, startArrow);
         }

         String endArrow = attributes.getValue(Constants.endArrow);
         if(endArrow != null) {
            stroke.setAttribute(Constants.endArrow, endArrow);
         }

         String joinStyle = attributes.getValue(Constants.joinStyle);
         if(joinStyle != null) {
            stroke.setAttribute(Constants.joinStyle, joinStyle);
         }

         String miterLimit = attributes.getValue(Constants.miterLimit);
         if(miterLimit != null) {
            stroke.setAttribute(Constants.miterLimit, miterLimit);
         }

         String color = attributes.getValue("color");
         if(color != null) {
            stroke.setAttribute("color", color);
         }

         String weight = attributes.getValue(Constants.weight);
         if(weight != null) {
            stroke.setAttribute(Constants.weight, weight);
         }

         String lineStyle = attributes.getValue(Constants.lineStyle);
         if(lineStyle != null) {
            stroke.setAttribute(Constants.lineStyle, lineStyle);
         }

         this.model.putChild(Constants.stroke, stroke);
      } else if(localName.equalsIgnoreCase("fill")) {
         // Fill is delegated to a NamedElementHandler; onElementEnd later stores its model under
         // the key "fill".
         this.child = new NamedElementHandler(this.listener);
         this.child.startElement(uri, localName, qName, attributes);
      } else if(localName.equalsIgnoreCase(Constants.textbox)) {
         // The text box is parsed by its own handler; onElementEnd appends its model only when the
         // node type matches the type tested there.
         this.child = new VmlTextBoxParser(this.listener);
         this.child.startElement(uri, localName, qName, attributes);
      } else if(localName.equalsIgnoreCase("textpath")) {
         XmlNode textPath = new XmlNode();
         String style = attributes.getValue("style");
         if(style != null) {
            textPath.setAttribute("style", style);
         }

         String trim = attributes.getValue("trim");
         if(trim != null) {
            textPath.setAttribute("trim", trim);
         }

         String fitPath = attributes.getValue("fitpath");
         if(fitPath != null) {
            textPath.setAttribute("fitpath", fitPath);
         }

         String fitShape = attributes.getValue("fitshape");
         if(fitShape != null) {
            textPath.setAttribute("fitshape", fitShape);
         }

         String on = attributes.getValue("on");
         if(on != null) {
            textPath.setAttribute("on", on);
         }

         String text = attributes.getValue("string");
         if(text != null) {
            textPath.setAttribute("string", text);
         }

         this.model.putChild("textpath", textPath);
      } else if(localName.equalsIgnoreCase("shadow")) {
         XmlNode shadow = new XmlNode();
         String color = attributes.getValue("color");
         if(color != null) {
            shadow.setAttribute("color", color);
         }

         String opacity = attributes.getValue("opacity");
         if(opacity != null) {
            shadow.setAttribute("opacity", opacity);
         }

         // The offset is a comma pair such as "2pt,3pt" whose halves are kept as raw text under
         // offsetx and offsety. A pair with a missing half, such as "2pt," (one token after split)
         // or ",3pt" (empty first token), is dropped entirely.
         String offset = attributes.getValue("offset");
         if(offset != null) {
            String[] offsetParts = offset.split(",");
            if(offsetParts.length > 1 && !TextUtils.isEmpty(offsetParts[0]) && !TextUtils.isEmpty(offsetParts[1])) {
               shadow.setAttribute("offsetx", offsetParts[0]);
               shadow.setAttribute("offsety", offsetParts[1]);
            }
         }

         this.model.putChild("shadow", shadow);
      } else if(localName.equalsIgnoreCase("wrap")) {
         XmlNode wrap = new XmlNode();
         String type = attributes.getValue("type");
         if(type != null) {
            wrap.setAttribute("type", type);
         }

         String anchorX = attributes.getValue("anchorx");
         if(anchorX != null) {
            wrap.setAttribute("anchorx", anchorX);
         }

         String anchorY = attributes.getValue("anchory");
         if(anchorY != null) {
            wrap.setAttribute("anchory", anchorY);
         }

         this.model.putChild("wrap", wrap);
      } else if(localName.equalsIgnoreCase("formulas")) {
         // Formulas only apply to a preset geometry, which initElement creates when the path
         // attribute contains "@" references; without one no nested handler is started here.
         Geometry presetGeometry = (Geometry)this.model.getChild("prstGeom");
         if(presetGeometry != null) {
            this.child = new FormulaParser(this.listener);
            this.child.startElement(uri, localName, qName, attributes);
         }
      } else if(localName.equalsIgnoreCase("path")) {
         // path children are not handled
         ;
      } else if(localName.equalsIgnoreCase("handles")) {
         ;
      }

   }

   /**
    * Builds the shape model from the attributes of the shape element itself and replaces any
    * previous model, so it must run before child elements reach onElementStart or onElementEnd.
    * All attributes are read up front and then copied, converted or parsed in a fixed order that
    * later steps depend on.
    */
   @Override
   public void initElement(String uri, String localName, String qName, Attributes attributes) {
      this.model = new ShapeNode();
      String id = attributes.getValue("id");
      String coordSize = attributes.getValue("coordsize");
      String stroked = attributes.getValue("stroked");
      String filled = attributes.getValue("filled");
      String fillColor = attributes.getValue("fillcolor");
      String type = attributes.getValue("type");
      String shapeType = attributes.getValue("o:spt");
      String strokeWeight = attributes.getValue("strokeweight");
      String strokeColor = attributes.getValue("strokecolor");
      String adjust = attributes.getValue("adj");
      String path = attributes.getValue("path");
      String from = attributes.getValue("from");
      String to = attributes.getValue("to");
      if(id != null) {
         this.model.setAttribute("id", id);
      }

      String[] coordParts;
      String coordSizeX;
      String coordSizeY;
      // The coordsize "21600,21600" yields coordsizex and coordsizey of "21600". A value without
      // two non-empty halves stores nothing and leaves both locals null, so createPath below then
      // receives null sizes.
      if(coordSize != null && (coordParts = coordSize.split(",")).length > 1 && !TextUtils.isEmpty(coordParts[0]) && !TextUtils.isEmpty(coordParts[1])) {
         this.model.setAttribute("coordsizex", coordParts[0]);
         this.model.setAttribute("coordsizey", coordParts[1]);
         coordSizeX = coordParts[0];
         coordSizeY = coordParts[1];
      } else {
         coordSizeX = null;
         coordSizeY = null;
      }

      if(stroked != null) {
         this.model.setAttribute("stroked", stroked);
      }

      if(filled != null) {
         this.model.setAttribute("filled", filled);
      }

      if(fillColor != null) {
         this.model.setAttribute("fillcolor", fillColor);
      }

      // A roundrect or oval element with neither type nor o:spt gets a default shape type of "2"
      // or "3". An element with a type attribute gets no default.
      if(type != null) {
         this.model.setAttribute("type", type);
      } else if(shapeType == null) {
         if(localName.equalsIgnoreCase("roundrect")) {
            this.model.setAttribute("o:spt", "2");
         } else if(localName.equalsIgnoreCase("oval")) {
            this.model.setAttribute("o:spt", "3");
         }
      }

      // An explicit o:spt is applied after the defaults, so it always takes precedence over them.
      if(shapeType != null) {
         this.model.setAttribute("o:spt", shapeType);
      }

      if(strokeWeight != null) {
         this.model.setAttribute("strokeweight", strokeWeight);
      }

      if(strokeColor != null) {
         this.model.setAttribute("strokecolor", strokeColor);
      }

      // The style runs before the from/to block, so for a line the width and height computed there
      // replace any width or height the style set.
      String style = attributes.getValue(Constants.style);
      if(style != null) {
         this.parseStyle(style);
      }

      // Each comma-separated adj value becomes an indexed entry: "5400,10800" gives adj0 "val
      // 5400" and adj1 "val 10800". onElementEnd later copies these into a preset geometry.
      if(adjust != null) {
         String[] adjustValues = adjust.split(",");
         AdjustList adjustList = new AdjustList();

         for(int index = 0; index < adjustValues.length; ++index) {
            adjustList.setAttribute("adj" + index, "val " + adjustValues[index]);
         }

         this.model.putChild("avLst", adjustList);
      }

      // The path is tokenised by RegexExtractor and replayed on a PathBuilder sized by the
      // coordsize. The geometry is stored even when parsing stops early at an "e" command.
      if(path != null) {
         Geometry geometry = new Geometry();
         PathBuilder pathBuilder = geometry.createPath(coordSizeX, coordSizeY, (String)null, (String)null);
         ArrayList commands = RegexExtractor.extractPathCommands(path);
         this.parsePathData(pathBuilder, commands);
         // formula references ("@n") mean the path belongs to a preset shape
         if(path.contains("@")) {
            this.model.putChild("prstGeom", geometry);
         } else {
            this.model.putChild("custGeom", geometry);
         }
      }

      // A line is described by two points and needs both from and to. Each point is converted to
      // points by parsePointValue, and a point without two non-empty halves stays at 0,0.
      if(from != null && to != null) {
         float fromX = 0.0F;
         float fromY = 0.0F;
         float toX = 0.0F;
         float toY = 0.0F;
         String[] fromParts = from.split(",");
         if(fromParts.length > 1 && !TextUtils.isEmpty(fromParts[0]) && !TextUtils.isEmpty(fromParts[1])) {
            fromX = this.parsePointValue(fromParts[0]);
            fromY = this.parsePointValue(fromParts[1]);
         }

         String[] toParts = to.split(",");
         if(toParts.length > 1 && !TextUtils.isEmpty(toParts[0]) && !TextUtils.isEmpty(toParts[1])) {
            toX = this.parsePointValue(toParts[0]);
            toY = this.parsePointValue(toParts[1]);
         }

         // RectF keeps the edges as given, so from becomes left/top and to becomes right/bottom.
         // For example, from "10pt,20pt" to "110pt,70pt" gives left 10, top 20, width 100 and
         // height 50; unitless "200,400" counts as 10,20 points.
         RectF bounds = new RectF(fromX, fromY, toX, toY);
         this.model.setAttribute("from", String.valueOf(bounds.left));
         this.model.setAttribute("left", String.valueOf(bounds.left));
         this.model.setAttribute("top", String.valueOf(bounds.top));
         this.model.setAttribute(Constants.width, String.valueOf(bounds.width()));
         this.model.setAttribute(Constants.height, String.valueOf(bounds.height()));
         // The fixed type string written here replaces any type copied from the attributes earlier
         // in this method.
         this.model.setAttribute("type", "#_x0000_t20");
      }

   }

   /**
    * Treats an empty token or the single space that splitPathCoordinates leaves between two commas
    * as missing. In "l10,,20" the middle token " " is rejected, so that value keeps its default
    * "0".
    */
   private boolean isNonBlank(String value) {
      return !TextUtils.isEmpty(value) && !value.equalsIgnoreCase(" ");
   }

   /**
    * Runs when a delegated child element closes and merges the nested handler's model into the
    * shape. It reads this.child, so it depends on onElementStart having assigned a handler for the
    * element that is ending.
    */
   @Override
   public void onElementEnd(String uri, String localName, String qName) {
      XmlNode childModel = this.child.getModel();
      if(childModel != null) {
         // A child model of the node type tested here is appended to the shape's child list,
         // whichever element just ended.
         if(childModel.type == Constants.nodeType24.intValue()) {
            this.model.addChild(childModel);
         }

         // The fill model is stored under the element's local name as given, so its key keeps the
         // case found in the document.
         if(localName.equalsIgnoreCase("fill")) {
            this.model.putChild(localName, childModel);
         } else if(localName.equalsIgnoreCase("formulas")) {
            Geometry presetGeometry = (Geometry)this.model.getChild("prstGeom");
            if(presetGeometry != null) {
               AdjustList adjustList = (AdjustList)this.model.getChild("avLst");
               if(adjustList != null) {
                  // At most eight adjust values, adj0 to adj7, are copied, and copying stops at
                  // the first index missing from the list.
                  for(int index = 0; index < 8; ++index) {
                     String adjustValue = adjustList.getAttribute("adj" + index);
                     if(adjustValue == null) {
                        break;
                     }

                     presetGeometry.putAdjustValue("adj" + index, adjustValue);
                  }
               }

               // The coordinate size is exposed to the formulas as width and height guides, for
               // example "val 21600" for each.
               String coordSizeX = this.model.getAttribute("coordsizex");
               String coordSizeY = this.model.getAttribute("coordsizey");
               if(coordSizeX != null && coordSizeY != null) {
                  presetGeometry.putAdjustValue("width", "val " + coordSizeX);
                  presetGeometry.putAdjustValue("height", "val " + coordSizeY);
               }

               // The listener's field-name list is used as the formula list. The formula at
               // position n is registered under "@n" to match the references in the path, so the
               // third entry becomes "@2".
               List formulas = this.listener.getFieldNames();

               for(int index = 0; index < formulas.size(); ++index) {
                  String formula = (String)formulas.get(index);
                  presetGeometry.putFormula("@" + index, formula);
               }
            }

            // The list is cleared whenever a formulas element ends, even without a preset
            // geometry, so the next formulas element starts from an empty list.
            this.listener.clearFieldNames();
         }
      }

   }

   /**
    * Character data directly inside the shape is ignored.
    */
   @Override
   public void onText(char[] chars, int start, int length) {
   }

   /**
    * Translates the VML path commands into calls on the path builder.
    * Relative commands (t, r, v) are resolved against the last point.
    */
   public void parsePathData(PathBuilder path, ArrayList commands) {
      // A null or empty command list produces no builder calls. lastX and lastY hold the current
      // point as text, which can be a formula reference such as "@4". The relative commands t, r
      // and v read it as their origin.
      if(commands != null && commands.size() > 0) {
         String lastX = null;
         String lastY = null;

         // Branches are chosen with contains, so their order matters. The two-letter commands ae,
         // al, ar, at, qx and wr must be tested before the single letters they contain (e, l, r, t
         // and x); otherwise "wr" would be taken as a relative line.
         for(int index = 0; index < commands.size(); ++index) {
            String command = (String)commands.get(index);
            // This is an absolute move using one or two parameters, with a missing or blank one
            // defaulting to "0": "m10,20" moves to 10,20 and "m10" moves to 10,0. More than two
            // parameters leave the move at 0,0.
            if(command.contains("m")) {
               String[] values = new String[]{"0", "0"};
               String[] parts = this.splitPathCoordinates(command);
               if(parts != null && parts.length <= 2) {
                  for(int k = 0; k < parts.length; ++k) {
                     if(this.isNonBlank(parts[k])) {
                        values[k] = parts[k].replace(" ", "");
                     }
                  }
               }

               path.moveTo(values[0], values[1]);
               lastX = values[0];
               lastY = values[1];
            } else if(command.contains("ae")) {
               String[] values = new String[]{"0", "0", "0", "0", "0", "0"};
               String[] parts = this.splitPathCoordinates(command);
               if(parts != null && parts.length >= 6) {
                  int groups = parts.length / 6;

                  for(int group = 0; group < groups; ++group) {
                     values[5] = "0";
                     values[4] = "0";
                     values[3] = "0";
                     values[2] = "0";
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 6; ++k) {
                        if(this.isNonBlank(parts[group * 6 + k])) {
                           values[k] = parts[group * 6 + k].replace(" ", "");
                        }
                     }

                     path.angleEllipse(values[2], values[3], values[4], values[5], false);
                  }
               } else {
                  path.angleEllipse(values[2], values[3], values[4], values[5], false);
               }

               lastX = values[0];
               lastY = values[1];
            } else if(command.contains("al")) {
               String[] values = new String[]{"0", "0", "0", "0", "0", "0"};
               String[] parts = this.splitPathCoordinates(command);
               if(parts != null && parts.length >= 6) {
                  int groups = parts.length / 6;

                  for(int group = 0; group < groups; ++group) {
                     values[5] = "0";
                     values[4] = "0";
                     values[3] = "0";
                     values[2] = "0";
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 6; ++k) {
                        if(this.isNonBlank(parts[group * 6 + k])) {
                           values[k] = parts[group * 6 + k].replace(" ", "");
                        }
                     }

                     path.angleEllipse(values[2], values[3], values[4], values[5], true);
                  }
               } else {
                  path.angleEllipse(values[2], values[3], values[4], values[5], true);
               }

               lastX = values[0];
               lastY = values[1];
            } else if(command.contains("ar")) {
               String[] values = new String[]{"0", "0", "0", "0", "0", "0", "0", "0"};
               String[] parts = this.splitPathCoordinates(command);
               if(parts != null && parts.length >= 8) {
                  int groups = parts.length / 8;

                  for(int group = 0; group < groups; ++group) {
                     values[7] = "0";
                     values[6] = "0";
                     values[5] = "0";
                     values[4] = "0";
                     values[3] = "0";
                     values[2] = "0";
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 8; ++k) {
                        if(this.isNonBlank(parts[group * 8 + k])) {
                           values[k] = parts[group * 8 + k].replace(" ", "");
                        }
                     }

                     path.arc(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], false, true);
                  }
               } else {
                  path.arc(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], false, true);
               }

               lastX = values[6];
               lastY = values[7];
            } else if(command.contains("at")) {
               String[] values = new String[]{"0", "0", "0", "0", "0", "0", "0", "0"};
               String[] parts = this.splitPathCoordinates(command);
               if(parts != null && parts.length >= 8) {
                  int groups = parts.length / 8;

                  for(int group = 0; group < groups; ++group) {
                     values[7] = "0";
                     values[6] = "0";
                     values[5] = "0";
                     values[4] = "0";
                     values[3] = "0";
                     values[2] = "0";
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 8; ++k) {
                        if(this.isNonBlank(parts[group * 8 + k])) {
                           values[k] = parts[group * 8 + k].replace(" ", "");
                        }
                     }

                     path.arc(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], false, false);
                  }
               } else {
                  path.arc(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], false, false);
               }

               lastX = values[6];
               lastY = values[7];
            } else if(command.contains("wa")) {
               String[] values = new String[]{"0", "0", "0", "0", "0", "0", "0", "0"};
               String[] parts = this.splitPathCoordinates(command);
               if(parts != null && parts.length >= 8) {
                  int groups = parts.length / 8;

                  for(int group = 0; group < groups; ++group) {
                     values[7] = "0";
                     values[6] = "0";
                     values[5] = "0";
                     values[4] = "0";
                     values[3] = "0";
                     values[2] = "0";
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 8; ++k) {
                        if(this.isNonBlank(parts[group * 8 + k])) {
                           values[k] = parts[group * 8 + k].replace(" ", "");
                        }
                     }

                     path.arc(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], true, false);
                  }
               } else {
                  path.arc(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], true, false);
               }

               lastX = values[6];
               lastY = values[7];
            } else if(command.contains("wr")) {
               String[] values = new String[]{"0", "0", "0", "0", "0", "0", "0", "0"};
               String[] parts = this.splitPathCoordinates(command);
               if(parts != null && parts.length >= 8) {
                  int groups = parts.length / 8;

                  for(int group = 0; group < groups; ++group) {
                     values[7] = "0";
                     values[6] = "0";
                     values[5] = "0";
                     values[4] = "0";
                     values[3] = "0";
                     values[2] = "0";
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 8; ++k) {
                        if(this.isNonBlank(parts[group * 8 + k])) {
                           values[k] = parts[group * 8 + k].replace(" ", "");
                        }
                     }

                     path.arc(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], true, true);
                  }
               } else {
                  path.arc(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], true, true);
               }

               lastX = values[6];
               lastY = values[7];
            } else if(command.contains("qx")) {
               String[] values = new String[]{"0", "0"};
               String[] parts = this.splitPathCoordinates(command);
               if(parts != null && parts.length >= 2) {
                  int groups = parts.length / 2;

                  for(int group = 0; group < groups; ++group) {
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 2; ++k) {
                        if(this.isNonBlank(parts[group * 2 + k])) {
                           values[k] = parts[group * 2 + k].replace(" ", "");
                        }
                     }
                  }
               }

               lastX = values[0];
               lastY = values[1];
            } else if(command.contains("qy")) {
               String[] values = new String[]{"0", "0"};
               String[] parts = this.splitPathCoordinates(command);
               if(parts != null && parts.length >= 2) {
                  int groups = parts.length / 2;

                  for(int group = 0; group < groups; ++group) {
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 2; ++k) {
                        if(this.isNonBlank(parts[group * 2 + k])) {
                           values[k] = parts[group * 2 + k].replace(" ", "");
                        }
                     }
                  }
               }

               lastX = values[0];
               lastY = values[1];
            } else if(command.contains("qb")) {
               String[] values = new String[]{"0", "0"};
               String[] parts = this.splitPathCoordinates(command);
               if(parts != null && parts.length >= 2) {
                  int groups = parts.length / 2;

                  for(int group = 0; group < groups; ++group) {
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 2; ++k) {
                        if(this.isNonBlank(parts[group * 2 + k])) {
                           values[k] = parts[group * 2 + k].replace(" ", "");
                        }
                     }

                     path.lineTo(values[0], values[1]);
                  }
               } else {
                  path.lineTo(values[0], values[1]);
               }

               lastX = values[0];
               lastY = values[1];
            } else if(command.contains("nf")) {
               path.setAttribute("fill", "none");
            } else if(command.contains("ns")) {
               path.setAttribute("stroke", "0");
            } else if(command.contains("l")) {
               String[] values = new String[]{"0", "0"};
               String[] parts = this.splitPathCoordinates(command);
               if(parts != null && parts.length >= 2) {
                  int groups = parts.length / 2;

                  for(int group = 0; group < groups; ++group) {
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 2; ++k) {
                        if(this.isNonBlank(parts[group * 2 + k])) {
                           values[k] = parts[group * 2 + k].replace(" ", "");
                        }
                     }

                     path.lineTo(values[0], values[1]);
                  }
               } else {
                  path.lineTo(values[0], values[1]);
               }

               lastX = values[0];
               lastY = values[1];
            } else if(command.contains("c")) {
               String[] values = new String[]{"0", "0", "0", "0", "0", "0"};
               String[] parts = this.splitPathCoordinates(command);
               if(parts != null && parts.length >= 6) {
                  int groups = parts.length / 6;

                  for(int group = 0; group < groups; ++group) {
                     values[5] = "0";
                     values[4] = "0";
                     values[3] = "0";
                     values[2] = "0";
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 6; ++k) {
                        if(this.isNonBlank(parts[group * 6 + k])) {
                           values[k] = parts[group * 6 + k].replace(" ", "");
                        }
                     }

                     path.curveTo(values[0], values[1], values[2], values[3], values[4], values[5]);
                  }
               } else {
                  path.curveTo(values[0], values[1], values[2], values[3], values[4], values[5]);
               }

               lastX = values[4];
               lastY = values[5];
            } else if(command.contains("t")) {
               String[] values = new String[]{"0", "0"};
               int originX = 0;
               int originY;

               try {
                  originX = Integer.parseInt(lastX);
                  originY = Integer.parseInt(lastY);
               } catch (Exception e) {
                  originY = 0;
               }

               String[] parts = this.splitPathCoordinates(command);
               int y;
               int x;
               // Each pair is offset from the same origin rather than from the previous pair. For
               // example, with the current point at 100,50, "t10,-5" moves to 110,45. A parse
               // failure keeps the previous value of the failing coordinate and of any coordinate
               // after it, which is 0 for the first pair.
               if(parts != null && parts.length >= 2) {
                  int groups = parts.length / 2;
                  x = 0;
                  y = 0;

                  for(int group = 0; group < groups; ++group) {
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 2; ++k) {
                        if(this.isNonBlank(parts[group * 2 + k])) {
                           values[k] = parts[group * 2 + k].replace(" ", "");
                        }
                     }

                     try {
                        x = Integer.parseInt(values[0]) + originX;
                        y = Integer.parseInt(values[1]) + originY;
                     } catch (Exception e) {
                        // keep the previous point
                     }

                     path.moveTo(Integer.toString(x), Integer.toString(y));
                  }
               } else {
                  // With fewer than two parameters both offsets stay "0", so the move goes to the
                  // current point itself.
                  x = 0;

                  try {
                     x = originX + Integer.parseInt(values[0]);
                     y = Integer.parseInt(values[1]) + originY;
                  } catch (Exception e) {
                     y = 0;
                  }

                  path.moveTo(Integer.toString(x), Integer.toString(y));
               }

               // The current point is stored as integer text, so a following relative command can
               // parse it.
               lastX = Integer.toString(x);
               lastY = Integer.toString(y);
            } else if(command.contains("r")) {
               String[] values = new String[]{"0", "0"};
               int originX = 0;
               int originY;

               try {
                  originX = Integer.parseInt(lastX);
                  originY = Integer.parseInt(lastY);
               } catch (Exception e) {
                  originY = 0;
               }

               String[] parts = this.splitPathCoordinates(command);
               int y;
               int x;
               if(parts != null && parts.length >= 2) {
                  int groups = parts.length / 2;
                  x = 0;
                  y = 0;

                  for(int group = 0; group < groups; ++group) {
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 2; ++k) {
                        if(this.isNonBlank(parts[group * 2 + k])) {
                           values[k] = parts[group * 2 + k].replace(" ", "");
                        }
                     }

                     try {
                        x = Integer.parseInt(values[0]) + originX;
                        y = Integer.parseInt(values[1]) + originY;
                     } catch (Exception e) {
                        // keep the previous point
                     }

                     path.lineTo(Integer.toString(x), Integer.toString(y));
                  }
               } else {
                  x = 0;

                  try {
                     x = originX + Integer.parseInt(values[0]);
                     y = Integer.parseInt(values[1]) + originY;
                  } catch (Exception e) {
                     y = 0;
                  }

                  path.lineTo(Integer.toString(x), Integer.toString(y));
               }

               lastX = Integer.toString(x);
               lastY = Integer.toString(y);
            } else if(command.contains("v")) {
               String[] values = new String[]{"0", "0", "0", "0", "0", "0"};
               int firstControlX = 0;
               int originX = 0;
               int originY;

               try {
                  originX = Integer.parseInt(lastX);
                  originY = Integer.parseInt(lastY);
               } catch (Exception e) {
                  originY = 0;
               }

               String[] parts = this.splitPathCoordinates(command);
               int endY;
               int endX;
               if(parts != null && parts.length >= 6) {
                  int groups = parts.length / 6;
                  endX = 0;
                  int controlY2 = 0;
                  int controlX2 = 0;
                  int controlX1 = 0;
                  endY = 0;
                  int controlY1 = 0;

                  for(int group = 0; group < groups; ++group) {
                     values[5] = "0";
                     values[4] = "0";
                     values[3] = "0";
                     values[2] = "0";
                     values[1] = "0";
                     values[0] = "0";

                     for(int k = 0; k < 6; ++k) {
                        if(this.isNonBlank(parts[group * 6 + k])) {
                           values[k] = parts[group * 6 + k].replace(" ", "");
                        }
                     }

                     try {
                        controlX1 = Integer.parseInt(values[0]) + originX;
                        controlY1 = Integer.parseInt(values[1]) + originY;
                        controlX2 = Integer.parseInt(values[2]) + originX;
                        controlY2 = Integer.parseInt(values[3]) + originY;
                        endX = Integer.parseInt(values[4]) + originX;
                        endY = Integer.parseInt(values[5]) + originY;
                     } catch (Exception e) {
                        // keep the previous values
                     }

                     path.curveTo(Integer.toString(controlX1), Integer.toString(controlY1), Integer.toString(controlX2), Integer.toString(controlY2), Integer.toString(endX), Integer.toString(endY));
                  }
               } else {
                  endX = 0;
                  int controlY2 = 0;
                  int controlX2 = 0;
                  int controlY1 = 0;

                  try {
                     firstControlX = Integer.parseInt(values[0]) + originX;
                     controlY1 = Integer.parseInt(values[1]) + originY;
                     controlX2 = Integer.parseInt(values[2]) + originX;
                     controlY2 = Integer.parseInt(values[3]) + originY;
                     endX = Integer.parseInt(values[4]) + originX;
                     endY = Integer.parseInt(values[5]) + originY;
                  } catch (Exception e) {
                     endY = 0;
                  }

                  path.curveTo(Integer.toString(firstControlX), Integer.toString(controlY1), Integer.toString(controlX2), Integer.toString(controlY2), Integer.toString(endX), Integer.toString(endY));
               }

               lastX = Integer.toString(endX);
               lastY = Integer.toString(endY);
            } else if(command.contains("x")) {
               path.close();
            } else if(command.contains("e")) {
               return;
            }
         }

      }
   }

   /**
    * Drops the command letter and splits the remaining parameters,
    * keeping formula references ("@n") as separate entries.
    */
   public String[] splitPathCoordinates(String command) {
      // The caller must pass at least one character after the command letter, because charAt(0)
      // below reads it. Each comma gains a trailing space, so an empty parameter between two
      // commas becomes a single-space token that isNonBlank rejects.
      String parameters = command.substring(1, command.length()).replace(",", ", ");
      // A comma is inserted before every "@" so that adjacent references split apart: "m@1@2"
      // gives "@1" and "@2".
      String separated = parameters.replace("@", ",@");
      String result = separated;
      // When the parameters begin with a reference, the inserted leading comma is removed. Without
      // this, ",@1,@2" would split into an empty first token followed by "@1" and "@2".
      if(parameters.charAt(0) == '@') {
         String trimmed = separated;
         if(separated.charAt(0) == ',') {
            trimmed = separated.substring(1, separated.length());
         }

         result = trimmed;
      }

      // For example, "l10,20" yields "10" and " 20", and "c@1,5" yields "@1" and " 5"; callers
      // strip the spaces.
      return result.split(",");
   }

   /**
    * Reads a declaration list such as "position:absolute;width:120pt". Keys are trimmed and
    * matched without case, while values are kept untrimmed. Keys routed to putStyleLength are
    * stored in points, other recognised keys are stored verbatim, and unknown keys are ignored.
    */
   public void parseStyle(String style) {
      String[] declarations = style.split(";");

      for(int index = 0; index < declarations.length; ++index) {
         if(declarations[index] != null) {
            String declaration = declarations[index];
            // A declaration with no colon or an empty side is skipped. With several colons only
            // the text between the first and second colon is used as the value.
            String[] entry = declaration.split(":");
            if(entry.length > 1 && !TextUtils.isEmpty(entry[0]) && !TextUtils.isEmpty(entry[1])) {
               entry[0] = entry[0].trim();
               if(entry[0].equalsIgnoreCase(Constants.wrapDistanceLeft)) {
                  this.model.setAttribute(Constants.wrapDistanceLeft, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.width)) {
                  this.putStyleLength(Constants.width, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.height)) {
                  this.putStyleLength(Constants.height, entry[1]);
               } else if(entry[0].equalsIgnoreCase("z-index")) {
                  this.model.setAttribute("z-index", entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.marginLeft)) {
                  this.putStyleLength(Constants.marginLeft, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.marginTop)) {
                  this.putStyleLength(Constants.marginTop, entry[1]);
               } else if(entry[0].equalsIgnoreCase("left")) {
                  this.putStyleLength("left", entry[1]);
               } else if(entry[0].equalsIgnoreCase("top")) {
                  this.putStyleLength("top", entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.position)) {
                  this.model.setAttribute(Constants.position, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.positionHorizontalRelative)) {
                  this.model.setAttribute(Constants.positionHorizontalRelative, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.positionVerticalRelative)) {
                  this.model.setAttribute(Constants.positionVerticalRelative, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.wrapEdited)) {
                  this.model.setAttribute(Constants.wrapEdited, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.heightPercent)) {
                  this.putStyleLength(Constants.heightPercent, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.widthPercent)) {
                  this.putStyleLength(Constants.widthPercent, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.wrapDistanceRight)) {
                  this.putStyleLength(Constants.wrapDistanceRight, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.wrapDistanceBottom)) {
                  this.putStyleLength(Constants.wrapDistanceBottom, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.widthRelative)) {
                  this.model.setAttribute(Constants.widthRelative, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.heightRelative)) {
                  this.model.setAttribute(Constants.heightRelative, entry[1]);
               } else if(entry[0].equalsIgnoreCase(Constants.fitShapeToText)) {
                  this.model.setAttribute(Constants.fitShapeToText, entry[1]);
               }
            }
         }
      }

   }

   /** Converts a length to points; values without a unit are read as twentieths of a point. */
   public float parsePointValue(String value) {
      // Only the first number in the text is used, and units are detected by substring: "30pt"
      // gives 30, "2in" gives 144, and a bare "200" is read as twentieths, giving 10. Text with no
      // number gives 0. Unlike putStyleLength, px is not recognised here and falls into the
      // twentieths case.
      ArrayList numbers = RegexExtractor.extractNumbers(value);
      float points;
      if(numbers != null && numbers.size() > 0) {
         if(value.contains("pt")) {
            points = DocxStyleUtils.parseFloatOr((String)numbers.get(0), 0.0F);
         } else if(value.contains("in")) {
            points = DocxStyleUtils.parseFloatOr((String)numbers.get(0), 0.0F) * 72.0F;
         } else {
            points = DocxStyleUtils.parseFloatOr((String)numbers.get(0), 0.0F) / 20.0F;
         }
      } else {
         points = 0.0F;
      }

      return points;
   }

   /** Stores a style length on the shape, converted to points. */
   public void putStyleLength(String key, String value) {
      // With no number in the text nothing is stored, so any earlier value for the key remains. A
      // pt value is stored as the extracted number text without conversion. The other units are
      // converted to points and stored as float text.
      ArrayList numbers = RegexExtractor.extractNumbers(value);
      if(numbers != null && numbers.size() > 0) {
         if(value.contains("pt")) {
            this.model.setAttribute(key, (String)numbers.get(0));
         } else if(value.contains("in")) {
            float points = DocxStyleUtils.parseFloatOr((String)numbers.get(0), 0.0F) * 72.0F;
            this.model.setAttribute(key, String.valueOf(points));
         } else if(value.contains("px")) {
            // Pixels are taken at 96 per inch and 72 points per inch, so "96px" becomes 72.0.
            float points = DocxStyleUtils.parseFloatOr((String)numbers.get(0), 0.0F) * 72.0F / 96.0F;
            this.model.setAttribute(key, String.valueOf(points));
         } else {
            // A value with no recognised unit is read as twentieths of a point, so "1440" becomes
            // 72.0.
            float points = DocxStyleUtils.parseFloatOr((String)numbers.get(0), 0.0F) / 20.0F;
            this.model.setAttribute(key, String.valueOf(points));
         }
      }
   }
}
