/*
 * Enumerates four named image display styles; no behaviour is attached.
 */
package com.tencent.ipai.story.reader.image.viewer;

public enum ImageStyle {
	THUMP_LOADING_STYLE,
	SOURCE_IMGE_STYLE,
	DEFAFULT_IMAGE_STYLE,
	NO_ANIMATION_STYLE,
}
