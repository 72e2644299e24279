/*
 * Orders file-list entries, each a Map, by the extension of their "fileName" alone. Entries with
 * the same extension, or with no dot at all, compare equal, because no secondary name order is
 * applied.
 */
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
    public int compare(Object lhs, Object rhs)
    {
        Map left = (Map)lhs;
        Map right = (Map)rhs;
        // Names without a dot sort first. The extension is compared including its dot and
        // case-insensitively, so "a.TXT" ties with "b.txt".
        int leftDot = left.get("fileName").toString().lastIndexOf(".");
        // lastIndexOf takes the final dot, so "a.tar.gz" compares as ".gz". ".hidden" has its dot
        // at 0, so the whole name counts as the extension.
        int rightDot = right.get("fileName").toString().lastIndexOf(".");
        // For example, "readme" against "notes" gives 0, and "readme" against "a.txt" gives -1 on
        // the next check.
        if(leftDot == -1 && rightDot == -1)
            return 0;
        if(leftDot == -1)
            return -1;
        // String.compareTo orders by UTF-16 code units rather than by locale collation, so ".doc"
        // sorts before ".pdf".
        if(rightDot == -1)
            return 1;
        else
            return left.get("fileName").toString().substring(leftDot, left.get("fileName").toString().length()).toLowerCase(Locale.CHINA).compareTo(right.get("fileName").toString().substring(rightDot, right.get("fileName").toString().length()).toLowerCase(Locale.CHINA));
    }
}
