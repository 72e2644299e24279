/*
 * A lazily created, synchronized singleton. The music list has no setter here, so it stays null
 * unless code in this package assigns the field directly.
 */
package com.tencent.mtt.external.reader;

import java.util.ArrayList;

/**
 * The reader window's shared state across windows: the local music list that the music reader
 * plays through.
 */
public class FileReaderControllerProxy {

	private static FileReaderControllerProxy instance = null;

	ArrayList<String> localMusicList = null;

	public static synchronized FileReaderControllerProxy getInstance() {
		if (instance == null) {
			instance = new FileReaderControllerProxy();
		}
		return instance;
	}

	public ArrayList<String> getLocalMusicList() {
		return this.localMusicList;
	}
}
