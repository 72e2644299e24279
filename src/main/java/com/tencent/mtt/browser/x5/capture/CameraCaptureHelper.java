/*
 * A single mutable static path, shared across the process and null until set.
 */
package com.tencent.mtt.browser.x5.capture;

/**
 * The file that the camera was last asked to write its picture to.
 */
public class CameraCaptureHelper {
    public static String capturedFilePath = null;
}
