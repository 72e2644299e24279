/*
 * A plain pair of public strings with no behaviour; both start null.
 */
package com.tencent.mtt.external.reader.image.imageset.model;

/**
 * A tag that a picture article carries: its id and its name.
 */
public class ImageTag {
    public String tagId;
    public String tagName;
}
