/*
 * Empty class with no fields or methods, so nothing here runs.
 */
package com.tencent.FileManager;

public class DataManager$MessageType
{
  
}
