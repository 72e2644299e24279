/*
 * Carries one tap's point and pointer id into a PROCESS_SINGLE_TAP RenderCommand; the constructor
 * leaves row, column, sheet name and bounds unset.
 */
package com.quaviza.sheet.render;

import android.graphics.PointF;
import android.graphics.RectF;

    public class TapEvent {
        public PointF point = null;
        public int pointerId = -1;
        public int rowIndex = -1;
        public int columnIndex = -1;
        public String sheetName = null;
        public RectF bounds = null;

        public TapEvent(PointF p, int id) {
        	point = p;
        	pointerId = id;
        }
             
    }
