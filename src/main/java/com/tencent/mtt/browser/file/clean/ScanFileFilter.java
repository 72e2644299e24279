/*
 * Filters directory entries by adding name and path rules on top of HiddenFileFilter's own check.
 * The rule lists are public, start empty and are filled by callers. Several lists are parallel and
 * matched by index: restrictedNames with allowedPaths, keywordGroups with groupPathPrefixes, and
 * requiredKeywordGroups with requiredPathParts. Each pair must therefore grow in step. Names are
 * lowercased before matching but rule strings are not, so only lowercase rules can match.
 */
package com.tencent.mtt.browser.file.clean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ScanFileFilter extends HiddenFileFilter
{
  public List<String> excludePaths;
  public HashSet<String> excludeNames;
  public List<ArrayList<String>> groupPathPrefixes;
  public List<ArrayList<String>> keywordGroups;
  public ArrayList<String> excludeSuffixes;
  public List<HashSet<String>> allowedPaths;
  public List<HashSet<String>> restrictedNames;
  public List<ArrayList<String>> requiredPathParts;
  public List<ArrayList<String>> requiredKeywordGroups;
  
  public ScanFileFilter()
  {
    excludePaths = new ArrayList();
    excludeNames = new HashSet();
    groupPathPrefixes = new ArrayList();
    keywordGroups = new ArrayList();
    excludeSuffixes = new ArrayList();
    allowedPaths = new ArrayList();
    restrictedNames = new ArrayList();
    requiredPathParts = new ArrayList();
    requiredKeywordGroups = new ArrayList();
  }
  
  /**
   * Rules run in a fixed order and the first decisive one wins. A directory that starts with any
   * excludePaths entry returns true at once, before any name rule is applied.
   */
  public boolean accept(File dir, String name)
  {
    if (super.accept(dir, name))
    { String paths = dir.getAbsolutePath();
      
      Iterator prefixIterator = excludePaths.iterator();
      
      while (prefixIterator.hasNext()) { String s = (String)prefixIterator.next();
        if (paths.startsWith(s)) {
          return true;
        }
      }
      String lowerName = name.toLowerCase();
      if (excludeNames.contains(lowerName))
        return false;
      // A name found in restrictedNames[i] is rejected when allowedPaths[i] is null or empty, or
      // when it holds this exact directory path. A match in any other directory lets the name go
      // on to the later rules.
      for (int i = 0; i < restrictedNames.size(); i++) {
        if (((HashSet)restrictedNames.get(i)).contains(lowerName)) {
          HashSet pathSet = (HashSet)allowedPaths.get(i);
          if ((pathSet == null) || (pathSet.size() == 0) || 
            (pathSet.contains(paths))) {
            return false;
          }
        }
      }
      boolean noExcludedSuffix = true;
      Iterator suffixIterator = excludeSuffixes.iterator();
      while (suffixIterator.hasNext()) { String string = (String)suffixIterator.next();
        if (lowerName.endsWith(string)) {
          noExcludedSuffix = false;
          break;
        }
      }
      
      // Keyword groups are only checked for names without an excluded suffix.
      if (noExcludedSuffix)
      {
        int i = 0;
        for (Iterator iterator = keywordGroups.iterator(); iterator.hasNext(); i++)
        {
          ArrayList keywords = (ArrayList)iterator.next();
          Iterator keywordIterator = keywords.iterator();
          
          while (keywordIterator.hasNext()) { String keyword = (String)keywordIterator.next();
            if (lowerName.contains(keyword))
            {
              // Index i ties group i to its own prefix list, and a keyword hit with no prefixes
              // rejects the name in every directory. Example: the name Cache.TMP becomes
              // cache.tmp, which contains the keyword cache; if that group's prefix list is empty,
              // the result is false.
              ArrayList prefixes = (ArrayList)groupPathPrefixes.get(i);
              if ((prefixes == null) || (prefixes.size() == 0))
                return false;
              Iterator pathIterator = prefixes.iterator();
              while (pathIterator.hasNext()) { String prefix = (String)pathIterator.next();
                if (paths.startsWith(prefix))
                  return false;
              }
            }
          }
        }
      }
      // This step runs for every name, whether or not it has an excluded suffix. A keyword hit in
      // group i requires the directory path to contain one of requiredPathParts[i]; otherwise the
      // name is rejected.
      int i = 0;
      for (Iterator iterator = requiredKeywordGroups.iterator(); iterator.hasNext(); i++)
      {
        ArrayList keywords = (ArrayList)iterator.next();
        Iterator keywordIterator = keywords.iterator();
        
        while (keywordIterator.hasNext()) { String keyword = (String)keywordIterator.next();
          if (lowerName.contains(keyword))
          {
            ArrayList parts = (ArrayList)requiredPathParts.get(i);
            if ((parts == null) || (parts.size() == 0))
              return false;
            boolean matched = false;
            Iterator partIterator = parts.iterator();
            while (partIterator.hasNext()) { String part = (String)partIterator.next();
              if (paths.contains(part)) {
                matched = true;
                break;
              }
            }
            if (matched == false) {
              return false;
            }
          }
        }
      }
      // Reached only when no rule rejected the name.
      return true;
    }
    return false;
  }
}
