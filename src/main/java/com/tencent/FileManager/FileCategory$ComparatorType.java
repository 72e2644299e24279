package com.tencent.FileManager;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

public class FileCategory$ComparatorType
    implements Comparator
{
    final FileCategory category;

    public FileCategory$ComparatorType(FileCategory fileCategory)
    {
        category = fileCategory;
    }

    @Override
    public int compare(Object o, Object o1)
    {
        Map m = (Map)o;
        Map map1 = (Map)o1;
        // Names without a dot sort first. The extension is compared including its dot and
        // case-insensitively, so "a.TXT" ties with "b.txt".
        int i = m.get("fileName").toString().lastIndexOf(".");
        int j = map1.get("fileName").toString().lastIndexOf(".");
        if(i == -1 && j == -1)
            return 0;
        if(i == -1)
            return -1;
        if(j == -1)
            return 1;
        else
            return m.get("fileName").toString().substring(i, m.get("fileName").toString().length()).toLowerCase(Locale.CHINA).compareTo(map1.get("fileName").toString().substring(j, map1.get("fileName").toString().length()).toLowerCase(Locale.CHINA));
    }
}
