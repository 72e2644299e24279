/*
 * Holds only a nested callback type, through which a listener gets a success flag and the
 * UserTagResult of one request.
 */
package com.tencent.mtt.external.reader.image.imageset.ui;

import com.tencent.mtt.external.reader.image.imageset.model.UserTagResult;

/**
 * The tags of a picture article and what their requests answer.
 */
public class ImageTagView {
    public interface TagResultListener {
        void onTagResult(boolean success, UserTagResult result);
    }
}
