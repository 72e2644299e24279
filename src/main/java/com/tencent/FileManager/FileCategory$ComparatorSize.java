package com.tencent.FileManager;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

public class FileCategory$ComparatorSize
    implements Comparator
{

    final FileCategory category;
    private Comparator collator;

    public FileCategory$ComparatorSize(FileCategory fileCategory)
    {
        category = fileCategory;
        collator = Collator.getInstance(Locale.CHINA);
    }

    @Override
    public int compare(Object o, Object o1)
    {
        Map m = (Map)o;
        Map map1 = (Map)o1;
        // folders come before files and are ordered by name
        if(m.containsKey("subFileNum") || map1.containsKey("subFileNum"))
        {
            if(m.containsKey("subFileNum") && !map1.containsKey("subFileNum"))
                return -1;
            if(!m.containsKey("subFileNum") && map1.containsKey("subFileNum"))
                return 1;
            else
                return collator.compare(m.get("fileName").toString(), map1.get("fileName").toString());
            
        } else
        {
            
            // Files are ordered by size, smallest first; both entries need a Long "fileSize"
            // value.
            if(((Long)m.get("fileSize")).longValue() >= ((Long)map1.get("fileSize")).longValue())
            	return ((Long)m.get("fileSize")).longValue() == ((Long)map1.get("fileSize")).longValue() ? 0 : 1 ;
            return -1;
        }
    }
}
