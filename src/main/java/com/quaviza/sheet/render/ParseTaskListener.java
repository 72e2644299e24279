/*
 * SheetParseService's thread calls this once for each queued ParseTask.
 */
package com.quaviza.sheet.render;

import com.quaviza.sheet.ServiceException;

public interface ParseTaskListener {
	public void process(ParseTaskType type) throws ServiceException; 
}
