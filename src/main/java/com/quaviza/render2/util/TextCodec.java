/*
 * Decodes 8-bit metafile text by choosing a Java charset from a font's Windows character set
 * number.
 */
package com.quaviza.render2.util;

import java.nio.charset.Charset;

public class TextCodec {
	/**
	 * Decodes 8-bit metafile text in the code page of a font's character set (0 is ANSI).
	 */
	public static String decode(byte[] bytes, int charSet) {
		String name;
		switch (charSet) {
			case 128: name = "Shift_JIS"; break;
			case 129: name = "MS949"; break;
			case 134: name = "GBK"; break;
			case 136: name = "Big5"; break;
			case 161: name = "windows-1253"; break;
			case 162: name = "windows-1254"; break;
			case 177: name = "windows-1255"; break;
			case 178: name = "windows-1256"; break;
			case 186: name = "windows-1257"; break;
			case 204: name = "windows-1251"; break;
			case 222: name = "x-windows-874"; break;
			case 238: name = "windows-1250"; break;
			// Any character set not listed, ANSI included, decodes as windows-1252.
			default: name = "windows-1252"; break;
		}
		// When the runtime lacks the named charset, ISO-8859-1 is used instead; it maps every byte
		// to a character, so decoding never fails.
		Charset charset = Charset.isSupported(name) ? Charset.forName(name) : Charset.forName("ISO-8859-1");
		return new String(bytes, charset);
	}
}
