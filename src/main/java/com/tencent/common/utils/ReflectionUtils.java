/*
 * Wraps java.lang.reflect lookups by name. Each helper finds the member, makes it accessible and
 * uses it, and every lookup or call failure reaches the caller as an exception.
 */
package com.tencent.common.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Calls members that the platform has but does not publish.
 */
public class ReflectionUtils {

	/**
	 * Calls the static method without arguments; returns its result.
	 */
	public static Object invokeStatic(String className, String methodName) throws Exception {
		// getDeclaredMethod finds methods of any access declared by that class itself, but not
		// inherited ones.
		Method method = Class.forName(className).getDeclaredMethod(methodName);
		method.setAccessible(true);
		return method.invoke(null);
	}

	/**
	 * Calls the object's public method without arguments; returns its result.
	 */
	public static Object invokeInstance(Object obj, String methodName) throws Exception {
		// getMethod takes a null parameter-type array as no parameters, and the empty varargs
		// array supplies no arguments.
		return invokeInstance(obj, methodName, null);
	}

	/**
	 * Calls the object's public method of these parameter types; returns its result.
	 */
	public static Object invokeInstance(Object obj, String methodName, Class<?>[] paramTypes, Object... args) throws Exception {
		// getMethod searches public methods, inherited ones included. setAccessible still matters
		// when the declaring class itself is not public.
		Method method = obj.getClass().getMethod(methodName, paramTypes);
		method.setAccessible(true);
		return method.invoke(obj, args);
	}

	public static Object getStaticField(String className, String fieldName) throws Exception {
		Field field = Class.forName(className).getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(null);
	}

	/**
	 * A new object of the class, made by its constructor of these parameter types.
	 */
	public static Object newInstance(String className, Class<?>[] paramTypes, Object... args) throws Exception {
		Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(paramTypes);
		constructor.setAccessible(true);
		return constructor.newInstance(args);
	}
}
