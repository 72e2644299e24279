/*
 * Holds numeric error codes as static int fields shared across the package, all in the 90000 range
 * except CODE_0. Named codes either copy a CODE_ field or carry their own literal; the fields are
 * not final, so they are plain variables rather than compile-time constants.
 */
package com.quaviza.sheet;

public class ErrorCodes {
	public static int CODE_0 = 0;
	public static int CODE_90000 = 90000;
	public static int CODE_90001 = 90001;
	public static int CODE_90002 = 90002;
	public static int CODE_90011 = 90011;
	public static int CODE_90012 = 90012;
	public static int CODE_90013 = 90013;
	public static int CODE_90014 = 90014;
	public static int CODE_90015 = 90015;
	public static int CODE_90016 = 90016;
	public static int CODE_90017 = 90017;
	public static int CODE_90018 = 90018;
	public static int CODE_90019 = 90019;
	public static int CODE_90020 = 90020;
	public static int CODE_90021 = 90021;
	public static int CODE_90022 = 90022;
	public static int CODE_90023 = 90023;
	public static int CODE_90024 = 90024;
	public static int CODE_90025 = 90025;
	public static int CODE_90026 = 90026;
	public static int CODE_90027 = 90027;
	public static int CODE_90029 = 90029;
	public static int CODE_90030 = 90030;
	public static int CODE_90031 = 90031;
	public static int CODE_90032 = 90032;
	public static int CODE_90033 = 90033;

	/**
	 * Copied from CODE_90001 once, at class initialization; reassigning CODE_90001 later leaves
	 * this value at 90001.
	 */
	public static int ERROR_USER_CANCELED = CODE_90001;
	public static int GENERAL_ERROR = 90003;
	public static int IO_ERROR = 90004;
	public static int FILE_NOT_FOUND = 90005;
	public static int INVALID_ZIP = 90006;
	public static int XML_PARSE_ERROR = 90007;
	public static int NUMBER_FORMAT_ERROR = 90008;
	public static int PARSER_INIT_FAILED = 90009;
	public static int WORKBOOK_NOT_FOUND = 90010;
	/**
	 * Both names hold 90019, so a caller cannot tell them apart by value.
	 */
	public static int ERROR_EXCEPTION = CODE_90019;
	public static int EXCEPTION = CODE_90019;
	public static int OUT_OF_MEMORY = CODE_90024;
	/**
	 * 90028 has no CODE_ field, so this literal is its only name.
	 */
	public static int ERROR_DEFAULT = 90028;
	public static int ERROR_GET_URL = CODE_90032;
	public static int ERROR_GEN_PAGES = CODE_90033;
	public static int ERROR_ENCRYPTED = 90034;
	
	public ErrorCodes(){
		
	}
}
