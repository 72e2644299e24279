/*
 * Gives the grid and image loader the file path of one picture.
 */
package com.tencent.FileManager.gallery;

/**
 * One picture of an image list.
 */
public interface IImage {
	String getDataPath();
}
