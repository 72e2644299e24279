/*
 * Orders file-list entries, each a Map, so that entries holding a "subFileNum" key (treated as
 * folders) come before entries without one. Ties in either group are broken by comparing the
 * "fileName" values with a Chinese-locale collator.
 */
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
        // Collator implements Comparator, so it can be stored in that type; it orders strings by
        // the locale's rules rather than by raw character codes.
        collator = Collator.getInstance(Locale.CHINA);
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        Map left = (Map)lhs;
        Map right = (Map)rhs;
        // folders come before files
        if(left.containsKey("subFileNum") || right.containsKey("subFileNum"))
        {
            // For example, folder against file gives -1, and file against folder gives 1 on the
            // next line.
            if(left.containsKey("subFileNum") && !right.containsKey("subFileNum"))
                return -1;
            // Two folders, or two files, fall through to a name comparison using Chinese
            // collation.
            return !left.containsKey("subFileNum") && right.containsKey("subFileNum") ? 1 : collator.compare(left.get("fileName").toString(), right.get("fileName").toString());
        } else
        {
            // "fileName" must be present in both maps, or the toString call throws a
            // NullPointerException.
            return collator.compare(left.get("fileName").toString(), right.get("fileName").toString());
        }
    }
}
