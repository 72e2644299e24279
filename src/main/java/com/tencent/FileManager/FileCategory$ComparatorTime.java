package com.tencent.FileManager;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

public class FileCategory$ComparatorTime
    implements Comparator
{
    final FileCategory category;
    private Comparator collator;
    
    public FileCategory$ComparatorTime(FileCategory fileCategory)
    {
        category = fileCategory;
        collator = Collator.getInstance(Locale.CHINA);
    }
    
    @Override
    public int compare(Object o, Object o1)
    {
        Map m = (Map)o;
        Map map1 = (Map)o1;
        // folders come before files; files are ordered newest first
        if(m.containsKey("subFileNum") || map1.containsKey("subFileNum"))
        {
            if(m.containsKey("subFileNum") && !map1.containsKey("subFileNum"))
                return -1;
            else
            if(!m.containsKey("subFileNum") && map1.containsKey("subFileNum"))
                return 1;
            else
                return collator.compare(m.get("fileName").toString(), map1.get("fileName").toString());
        }
        else
            return ((Long)m.get("lastModifiedTime")).longValue() < ((Long)map1.get("lastModifiedTime")).longValue() ? 1 : ((Long)m.get("lastModifiedTime")).longValue() == ((Long)map1.get("lastModifiedTime")).longValue() ? 0 : -1;
    }
}
