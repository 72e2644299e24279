/*
 * Filename filter that rejects every name beginning with a dot and accepts all others, directories
 * included.
 */
package com.tencent.FileManager;

import java.io.File;
import java.io.FilenameFilter;

public class DataManager$UnexpectFileFilter implements FilenameFilter
{

    final DataManager manager;

    public DataManager$UnexpectFileFilter(DataManager manager){
        this.manager = manager;
    }
           @Override
           public boolean accept(File dir, String filename) {
                // Only the last name segment is tested: ".nomedia" gives 0 and is rejected,
                // "a.txt" gives 1 and "readme" gives -1, so both are kept.
                File file = new File(filename);
                String name = file.getName();
                return name.indexOf(".")!=0;
           }
         
}
