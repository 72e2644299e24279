/*
 * Names the load stages of a workbook; the provider starts in INIT and returns to INIT whenever
 * parsing begins.
 */
package com.quaviza.drawing;

enum WorkBookState {
	INIT, PARSING, PARSE_DONE
}
