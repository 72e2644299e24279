/*
 * Wraps Class.forName, so an unknown name throws ClassNotFoundException back to the caller.
 */
package com.tencent.mtt.log.useraction.reflection;

/**
 * Finds classes by name for calls made through reflection.
 */
public class ClassResolver {

    public static Class<?> resolve(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
