/*
 * Int constants for the source of a reader's pictures, numbered 0 to 2.
 */
package com.tencent.mtt.external.reader.image.ui;

/**
 * Where the pictures of a reader come from, which decides its bars.
 */
public class ImageSourceStyle {
    public static final int SOURCE_WEB_STYLE = 0;
    public static final int SOURCE_IMGE_STYLE = 1;
    public static final int DEFAFULT_IMAGE_STYLE = 2;
}
