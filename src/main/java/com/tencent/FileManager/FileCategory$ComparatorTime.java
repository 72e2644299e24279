/*
 * Orders file-list entries, each a Map, for a time sort. Folders, which are entries with a
 * "subFileNum" key, precede files and are ranked by Chinese-locale collation of "fileName". Files
 * are compared by their Long "lastModifiedTime".
 */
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
    public int compare(Object lhs, Object rhs)
    {
        // The file branch compares times in reverse. Left 100 against right 200 gives 1, so the
        // more recent right entry sorts earlier.
        Map left = (Map)lhs;
        Map right = (Map)rhs;
        // folders come before files; files are ordered newest first
        if(left.containsKey("subFileNum") || right.containsKey("subFileNum"))
        {
            // Mixed pairs are settled by the folder flag alone; names and times are read only for
            // same-kind pairs.
            if(left.containsKey("subFileNum") && !right.containsKey("subFileNum"))
                return -1;
            else
            if(!left.containsKey("subFileNum") && right.containsKey("subFileNum"))
                return 1;
            else
                return collator.compare(left.get("fileName").toString(), right.get("fileName").toString());
        }
        else
            return ((Long)left.get("lastModifiedTime")).longValue() < ((Long)right.get("lastModifiedTime")).longValue() ? 1 : ((Long)left.get("lastModifiedTime")).longValue() == ((Long)right.get("lastModifiedTime")).longValue() ? 0 : -1;
    }
}
