package com.tencent.mtt.uifw2.base.ui.widget.flex;

public class FlexLayout
{
    /**
     * Looks up the size in pixels of a dimension resource id.
     */
    public interface DimensionReader
    {
        float getDimension(int id);
    }
}
