/*
 * One unit of work that SequenceRunnableManager runs on its worker thread.
 */
package com.quaviza.doc.core.sequence;

public interface SequenceTask {

	void execute();
}
