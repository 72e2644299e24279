/*
 * Pairs a ParseTaskListener with a task type for SheetParseService; execute passes the type to the
 * listener's process. A null target with type NONE acts as the stop signal.
 */
package com.quaviza.sheet.render;

import com.quaviza.sheet.ServiceException;

public class ParseTask {
	private ParseTaskListener target = null;
	private ParseTaskType taskType = ParseTaskType.NONE;
	
	public ParseTask(ParseTaskListener t, ParseTaskType type) {
		target = t;
		taskType = type;
	}
	
	public void execute() throws ServiceException {
		target.process(taskType);
	}
	
	public ParseTaskListener getTarget() {
		return target;
	}
	
	public ParseTaskType getTaskType() {
		return taskType;
	}
}
