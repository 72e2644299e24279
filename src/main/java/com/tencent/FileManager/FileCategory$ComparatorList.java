/*
 * Orders Integer values from highest to lowest, so a list of indexes sorted with it can be removed
 * front to back without shifting the indexes still waiting.
 */
package com.tencent.FileManager;

import java.util.Comparator;

public class FileCategory$ComparatorList
    implements Comparator
{
    final FileCategory category;

    public FileCategory$ComparatorList(FileCategory fileCategory)
    {
        category = fileCategory;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        int left = ((Integer)lhs).intValue();
        int right = ((Integer)rhs).intValue();
        // Returns 1 when left is smaller, 0 when equal and -1 when larger, which reverses natural
        // order; for example [1, 4, 2] sorts to [4, 2, 1].
        return left <= right ? left != right ? 1 : 0 : -1;
    }
}
