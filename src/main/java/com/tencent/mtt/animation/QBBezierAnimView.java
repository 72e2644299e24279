/*
 * Adjusts the bezier flight animation for day mode and builds a text content view. In day mode the
 * fade runs from alpha 150 to 50; otherwise both ends come from the superclass. The text setters
 * replace mContentView, so they must be called before show or startBezierAnim for the text to be
 * what is added and animated.
 */
package com.tencent.mtt.animation;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.QBUIAppEngine;
import com.tencent.mtt.animation.bezier.BezierAnimView;
import com.tencent.mtt.resource.ResourceSwitcher;
import com.tencent.mtt.proguard.KeepNameAndPublic;
import com.tencent.mtt.resource.DimensionUtils;
import com.tencent.mtt.view.common.QBTextView;

import qb.library.R;

@KeepNameAndPublic
public class QBBezierAnimView extends BezierAnimView
{
    @Override
    protected int getAlphaFrom()
    {
        if (QBUIAppEngine.sIsDayMode) {
            return 150;
        }
        else {
            return super.getAlphaFrom();
        }
    }

    @Override
    protected int getAlphaTo()
    {
        if (QBUIAppEngine.sIsDayMode) {
            return 50;
        }
        else {
            return super.getAlphaTo();
        }
    }

    public void setContentText(Context context, String msg)
    {
        // Default text size is 14 dp converted to pixels by DimensionUtils.
        setContentText(context, msg, DimensionUtils.dpToPx(14.0F));
    }

    public void setContentText(Context context, String msg, int textSize)
    {
        if (!TextUtils.isEmpty(msg))
        {
            // Newlines are stripped so the message stays on one line; a null or empty message
            // leaves the existing content view unchanged.
            msg = msg.replaceAll("\\n", "");
            mContentView = new QBTextView(context);
            ((QBTextView) mContentView).setText(msg);
            ((QBTextView) mContentView).setTextSize(textSize);
            ((QBTextView) mContentView).setTextColor(ResourceSwitcher.getColor(R.color.theme_common_color_c2));
        }
    }
}
