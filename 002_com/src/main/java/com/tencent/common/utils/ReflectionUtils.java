package com.tencent.common.utils;

import java.lang.reflect.Method;

/**
 * Calls members that the platform has but does not publish.
 */
public class ReflectionUtils {

	/**
	 * Calls the static method without arguments; returns its result.
	 */
	public static Object invokeStatic(String className, String methodName) throws Exception {
		Method method = Class.forName(className).getDeclaredMethod(methodName);
		method.setAccessible(true);
		return method.invoke(null);
	}
}
