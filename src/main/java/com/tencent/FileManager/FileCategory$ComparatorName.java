package com.tencent.FileManager;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

public class FileCategory$ComparatorName
    implements Comparator
{
    final FileCategory category;
    private Comparator collator;
    
    public FileCategory$ComparatorName(FileCategory fileCategory)
    {
        category = fileCategory;
        collator = Collator.getInstance(Locale.CHINA);
    }

    @Override
    public int compare(Object o, Object o1)
    {
        Map m = (Map)o;
        Map map1 = (Map)o1;
        // folders come before files
        if(m.containsKey("subFileNum") || map1.containsKey("subFileNum"))
        {
            if(m.containsKey("subFileNum") && !map1.containsKey("subFileNum"))
                return -1;
            // Two folders, or two files, fall through to a name comparison using Chinese
            // collation.
            return !m.containsKey("subFileNum") && map1.containsKey("subFileNum") ? 1 : collator.compare(m.get("fileName").toString(), map1.get("fileName").toString());
        } else
        {
            return collator.compare(m.get("fileName").toString(), map1.get("fileName").toString());
        }
    }
}
