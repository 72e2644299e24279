/*
 * Holds the data types of a flexible layout: unit and alignment codes, value lists of terms for
 * each edge and size, a resolver that turns dimension references into pixels, and layout params
 * that carry the lists. A child's params hold one ValueList for each edge, size or centre line.
 * DimenResolver supplies the resolved pixel sizes those lists may contain, next to unresolved
 * expressions kept as strings.
 */
package com.tencent.mtt.uifw2.base.ui.widget.flex;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlexLayout
{
    public static final int UNIT_PX = 0;
    public static final int UNIT_DP = 1;
    public static final int UNIT_PERCENT = 2;
    public static final int ALIGN_CENTER = 3;
    public static final int ALIGN_END = 4;

    /**
     * Looks up the size in pixels of a dimension resource id.
     */
    public interface DimensionReader
    {
        float getDimension(int id);
    }

    /**
     * The terms of one edge or size of a child: numbers each followed by its unit (none for
     * pixels), sizes resolved from resources, references to other views and alignments, in order.
     */
    public static class ValueList
    {
        public final List<Object> values;

        public ValueList(List<?> values)
        {
            // The caller's list is copied before it is wrapped, so later changes to it do not
            // reach this one, and this field cannot be changed. A null argument throws
            // NullPointerException, while null entries are kept.
            this.values = Collections.unmodifiableList(new ArrayList<Object>(values));
        }
    }

    /**
     * A term worked out at layout time from its kind and its data.
     */
    public static class TypedValue
    {
        public final int type;
        public final int data;

        public TypedValue(int type, int data)
        {
            this.type = type;
            this.data = data;
        }
    }

    public static class DimenResolver
    {
        public static Object resolve(Context context, String expr, int type)
        {
            // Reads the dimension straight from the context's Resources, with no reader.
            return resolve(context, null, expr, type);
        }

        /**
         * A "@dimen/name" reference becomes its size in pixels, read through the reader when one
         * is given; any other expression (such as "this.width") names a size of the view itself
         * and is kept to be read when the view is laid out.
         */
        public static Object resolve(Context context, DimensionReader reader, String expr, int type)
        {
            // Only an exact leading prefix counts: "@dimen/gap" resolves, while " @dimen/gap" or
            // "this.width" comes back as the same String. A null expression throws
            // NullPointerException.
            if (!expr.startsWith("@dimen/"))
            {
                return expr;
            }
            Resources res = context.getResources();
            String name = expr.substring("@dimen/".length());
            // The name is looked up as a dimen in the application's own package, and getIdentifier
            // returns 0 when there is none.
            int id = res.getIdentifier(name, "dimen", context.getPackageName());
            if (id == 0)
            {
                // An unknown name fails at once, with the whole expression as the message, rather
                // than resolving to a size.
                throw new Resources.NotFoundException(expr);
            }
            // A resolved size comes back as a boxed Float in pixels, so callers must tell it from
            // the String returned above by its type.
            return reader != null ? reader.getDimension(id) : res.getDimension(id);
        }
    }

    /**
     * Layout params whose edges, size and centre lines are each given by a value list; a width or
     * height of -5 means the lists decide it.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams
    {
        /**
         * Each list stays null until it is set; the constructor fills only the platform width and
         * height.
         */
        public ValueList left;
        public ValueList top;
        public ValueList right;
        public ValueList bottom;
        public ValueList width;
        public ValueList height;
        public ValueList centerHorizontal;
        public ValueList centerVertical;

        public LayoutParams(int width, int height)
        {
            super(width, height);
        }
    }
}
