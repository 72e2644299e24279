/*
 * Plain public fields read when a list page is built, so later changes do not reach that page; a
 * list holder reads its own config again each time it rebuilds its list.
 */
package com.tencent.mtt.pageframe.list;

/**
 * How ListPageFactory builds a list page: the content that fills it, who hears clicks on its
 * rows (the host), and the number of columns (more than one makes a grid) with the spacing between
 * the cells of a grid, and the padding left and right of the rows. A list holder shows the
 * columns only when useGrid is set, and starts in edit mode when mode is 1.
 */
public class PageConfig {
    public ListContent content;
    public ItemClickListener host;
    public int columnCount = 1;
    public boolean useGrid;
    public int mode;
    public int horizontalSpacing;
    public int verticalSpacing;
    public int paddingLeft;
    public int paddingRight;
}
