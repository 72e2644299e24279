/*
 * Plain holder of two package-visible fields; it has no behavior.
 */
package com.tencent.FileManager;

/**
 * A cached MediaStore row for a path: its id and media type (0 audio, 1 image, 2 video).
 */
class MediaEntry {
	int id;
	int mediaType;
}
