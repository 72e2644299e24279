/*
 * Steps the loading service runs, in the order they chain.
 */
package com.quaviza.sheet;

enum JsCallType{
	SWITCHSHEET,
	COMMON,
    SHEETDATA,
    DRAWING,
    COMPLETE;

}
