/*
 * Empty class with no fields or methods.
 */
package com.tencent.FileManager;

public class SDCardUI$MessageType {
}
