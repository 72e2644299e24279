/*
 * Groups child shapes under one ShapeBase so they are laid out, drawn and cache-cleared together,
 * and sets itself as each child's parentShape.
 */
package com.SyneDor.layout;

import com.SyneDor.render.RenderCanvas;

import java.util.ArrayList;
import java.util.List;

//
// subclass of ShapeBase to represent shape groups.
//
public class ShapeGroup extends ShapeBase {
    private List children;
    public FillStyle fill;

    @Override
    public FillStyle getFill() {
        // An inheriting fill defers to the parent's getFill, which can recurse upward; with no
        // parent, the inheriting fill itself is returned.
        if (null != this.fill) {
            if (this.fill.inherit && parentShape != null) {
                return parentShape.getFill();
            } else {
                return this.fill;
            }
        } else {
            return null;
        }
    }

    public ShapeGroup() {
        super();
        this.children = new ArrayList();
        this.fill = null;
    }

    @Override
    public void drawContent(RenderCanvas canvas) {
        canvas.save();
        try {
            super.prepareCanvas(canvas);
            this.box.draw(canvas);
            // Children draw in insertion order, so later ones paint over earlier ones; an
            // exception skips the rest, but restore still runs.
            for (int i = 0; i < this.children.size(); i++) {
                ((ShapeBase) this.children.get(i)).drawContent(canvas);
            }
        } catch (Exception ex) {}
        canvas.restore();
    }

    public void addChild(ShapeBase shape) {
        if (shape != null) {
            shape.parentShape = this;
            this.children.add(shape);
        }
    }

    @Override
    public boolean layoutInto(LayoutState state, int z) {
        boolean retval;
        // The scale is computed before the base layout; every child is laid out with z 0, even
        // after one reports a change.
        super.computeScale(state, z);
        retval = super.layoutInto(state, z);
        for (int i = 0; i < this.children.size(); i++) {
            boolean changed = ((ShapeBase) this.children
                    .get(i)).layoutInto(state, 0);
            if (changed) {
                retval = true;
            }
        }
        return retval;
    }

    @Override
    public void clearCachedIndex(LayoutState state, boolean full) {
        super.clearCachedIndex(state, full);
        for (int i = 0; i < this.children.size(); i++) {
            ((ShapeBase) this.children.get(i)).clearCachedIndex(
                    state, full);
        }
    }
}
