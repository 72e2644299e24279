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
    public int compare(Object o, Object o1)
    {
        int i = ((Integer)o).intValue();
        int j = ((Integer)o1).intValue();
        // Descending order, so removing larger indexes first keeps the smaller ones valid.
        return i <= j ? i != j ? 1 : 0 : -1;
    }
}
