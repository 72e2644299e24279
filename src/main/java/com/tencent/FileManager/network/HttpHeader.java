/*
 * Declares empty nested classes REQ and RSP, neither with members.
 */
package com.tencent.FileManager.network;

public class HttpHeader {

	public static final class REQ {
	}

	public static final class RSP {
	}
}
