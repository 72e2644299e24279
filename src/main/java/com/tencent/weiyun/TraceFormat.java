/*
 * Builds one string in a StringWriter: the message, then a newline and the printed stack trace
 * when one is given.
 */
package com.tencent.weiyun;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Formats a log line with the stack of its throwable.
 */
public class TraceFormat {
	public static String format(String message, Throwable e) {
		StringWriter out = new StringWriter();
		// String.valueOf turns a null message into the text "null" rather than throwing.
		out.write(String.valueOf(message));
		if (e != null) {
			out.write('\n');
			e.printStackTrace(new PrintWriter(out));
		}
		return out.toString();
	}
}
