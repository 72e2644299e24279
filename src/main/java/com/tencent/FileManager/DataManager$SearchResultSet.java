/*
 * Holds one file-name search hit. matchIndex is where the query starts in fileName; for example,
 * "ab" in "xabc.txt" gives 1.
 */
package com.tencent.FileManager;

public class DataManager$SearchResultSet
{

  final DataManager manager;
  String fileName;
  String filePath;
  int matchIndex;
  
  
  DataManager$SearchResultSet(DataManager manager,String fileName,String filePath,int matchIndex){
      this.manager = manager;
      this.fileName = fileName;
      this.filePath = filePath;
      this.matchIndex = matchIndex;
  }
}
