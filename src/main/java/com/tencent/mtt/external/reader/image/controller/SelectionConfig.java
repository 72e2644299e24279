/*
 * A single static count, read and written directly, starting at zero.
 */
package com.tencent.mtt.external.reader.image.controller;

/**
 * The selection limit shared by the pickers that open the picture reader.
 */
public class SelectionConfig {
    public static int maxCount = 0;
}
