/*
 * Task states; the service only ever sets CANCEL, which stops retries.
 */
package com.quaviza.sheet;

enum JsCallState{
	INIT,
	DOING,	
	DONE,
    CANCEL;
}
