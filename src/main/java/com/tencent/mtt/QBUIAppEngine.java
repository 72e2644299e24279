/*
 * Holds one static day-mode flag that any code can read or set.
 */
package com.tencent.mtt;

public class QBUIAppEngine
{
    /** True while the skin in use is not the night skin; the skin manager keeps it current. */
    public static boolean sIsDayMode = true;
}
