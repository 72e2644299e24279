/*
 * Turns one frame of the current thread's stack into a single line of text.
 */
package com.tencent.mtt.debug;

public class ExceptionHelper {

    /**
     * The stack frame at depth (0 is this method, 1 its caller, ...) as
     * "class.method(file:line) ", or "" when the stack is not that deep.
     */
    public static String getStackInfo(int depth) {
        // The Throwable is made inside this method, so frame 0 is getStackInfo itself.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // A negative depth also gives "".
        if (depth < 0 || depth >= stack.length) {
            return "";
        }
        StackTraceElement e = stack[depth];
        return e.getClassName() + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ") ";
    }
}
