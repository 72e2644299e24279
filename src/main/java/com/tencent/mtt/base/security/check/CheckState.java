/*
 * A mutable holder whose level stays 0 until a check sets it.
 */
package com.tencent.mtt.base.security.check;

/**
 * The result of a security check of a link or file: its level (0 unknown, 1 safe, 2 risky,
 * 3 dangerous).
 */
public class CheckState {
    public int level;
}
