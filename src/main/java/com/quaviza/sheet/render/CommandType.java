/*
 * Each RenderCommand constructor sets a kind, and the render loop uses it to decide what to run.
 */
package com.quaviza.sheet.render;

enum CommandType {
	NONE, RENDER_BLOCK, PROCESS_SINGLE_TAP, PROCESS_MODIFICATION, FLUSH_MODIFICATION
}
