/*
 * Being an IOException, it is also caught by IOException handlers; it carries only a message.
 */
package com.tencent.archiver.zip;

import java.io.IOException;

/**
 * A zip archive whose data can't be read: a bad header, an unsupported method or a wrong password.
 */
public class ZipFormatException extends IOException {
	public ZipFormatException(String message) {
		super(message);
	}
}
