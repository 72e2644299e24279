/*
 * Runnable that captures an action code and two arguments and, when run, hands them unchanged to
 * the reader's dispatchCallback.
 */
package com.IxraNia;

class ReaderActionTask implements Runnable {
    final XLSXReader reader;
    final int actionId;
    final Object firstArg;
    final Object secondArg;

    ReaderActionTask(XLSXReader readerInstance, int actionCode, Object firstObj, Object secondObj) {
        reader = readerInstance;
        actionId = actionCode;
        firstArg = firstObj;
        secondArg = secondObj;
    }

    @Override // java.lang.Runnable
    public void run() {
        // There is no try block or null check here, so exceptions propagate to whatever runs the
        // task.
        reader.dispatchCallback(actionId, firstArg, secondArg);
    }
}
