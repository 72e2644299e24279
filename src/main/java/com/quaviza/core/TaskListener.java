/*
 * Callback receiving a finished task and its status code.
 */
package com.quaviza.core;

public interface TaskListener {
	int onTaskComplete(int status, Task task);
}
