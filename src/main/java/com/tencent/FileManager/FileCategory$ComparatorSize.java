/*
 * Orders file-list entries, each a Map, for a size sort. Entries with a "subFileNum" key (folders)
 * come before the rest and are ranked among themselves by Chinese-locale collation of "fileName".
 * Only entries without that key are compared by their Long "fileSize" value.
 */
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
        // Collator implements Comparator, so the folder-name comparison goes through the generic
        // compare call.
        collator = Collator.getInstance(Locale.CHINA);
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        Map left = (Map)lhs;
        Map right = (Map)rhs;
        // folders come before files and are ordered by name
        if(left.containsKey("subFileNum") || right.containsKey("subFileNum"))
        {
            if(left.containsKey("subFileNum") && !right.containsKey("subFileNum"))
                return -1;
            // This mirrors the check above, so the result is antisymmetric: swapping a folder and
            // a file flips -1 to 1.
            if(!left.containsKey("subFileNum") && right.containsKey("subFileNum"))
                return 1;
            else
                return collator.compare(left.get("fileName").toString(), right.get("fileName").toString());
            
        } else
        {
            
            // Files are ordered by size, smallest first; both entries need a Long "fileSize"
            // value.
            if(((Long)left.get("fileSize")).longValue() >= ((Long)right.get("fileSize")).longValue())
            	return ((Long)left.get("fileSize")).longValue() == ((Long)right.get("fileSize")).longValue() ? 0 : 1 ;
            // This is reached only when the left size is smaller. For example, 10 against 20 gives
            // -1, 20 against 10 gives 1, and 20 against 20 gives 0. A missing "fileSize" unboxes
            // null and throws a NullPointerException.
            return -1;
        }
    }
}
