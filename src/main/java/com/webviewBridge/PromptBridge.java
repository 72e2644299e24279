/*
 * Parses the JSON after the prefix and finds a public, exposed method of the target by name and
 * argument count. It converts each JSON argument to its parameter type and invokes the method
 * reflectively.
 */
package com.webviewBridge;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JsBridge whose calls arrive as prompt() messages: runScript invokes the named method of the
 * target and returns its result as a string (null for void, errors and messages for other bridges).
 */
public class PromptBridge extends JsBridge {

	public PromptBridge(String name, Object target) {
		super(name, target);
	}

	public String runScript(String message) {
		if (message == null || !message.startsWith(PROMPT_PREFIX)) {
			return null;
		}
		try {
			JSONObject call = new JSONObject(message.substring(PROMPT_PREFIX.length()));
			// A message addressed to another bridge's obj is declined the same way, so several
			// bridges can be tried in turn on one prompt.
			if (!name.equals(call.optString("obj"))) {
				return null;
			}
			String methodName = call.getString("method");
			JSONArray args = call.optJSONArray("args");
			// A missing args array counts as zero arguments, so only methods without parameters
			// can match.
			int count = args != null ? args.length() : 0;
			// Overloads are told apart only by parameter count: the first one with that count is
			// called, and if converting its arguments throws, the call yields null instead of
			// trying the next overload.
			for (Method method : target.getClass().getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				if (!isExposed(method) || !method.getName().equals(methodName) || types.length != count) {
					continue;
				}
				Object[] values = new Object[count];
				for (int i = 0; i < count; i++) {
					values[i] = toType(args.get(i), types[i]);
				}
				Object result = method.invoke(target, values);
				return result != null ? String.valueOf(result) : null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also reached when no method matches the name and the count.
		return null;
	}

	private static Object toType(Object value, Class<?> type) {
		// JSON null becomes Java null; for a primitive parameter, invoke then throws and the call
		// yields null.
		if (value == JSONObject.NULL) {
			return null;
		}
		// Any JSON value can fill a String parameter: 5 becomes "5" and true becomes "true".
		if (type == String.class) {
			return String.valueOf(value);
		}
		if (type == int.class || type == Integer.class) {
			// A non-number, such as the string "5", throws ClassCastException; 2.7 becomes 2
			// because intValue truncates.
			return ((Number) value).intValue();
		}
		if (type == long.class || type == Long.class) {
			return ((Number) value).longValue();
		}
		if (type == float.class || type == Float.class) {
			return ((Number) value).floatValue();
		}
		if (type == double.class || type == Double.class) {
			return ((Number) value).doubleValue();
		}
		if (type == boolean.class || type == Boolean.class) {
			// Booleans pass through; anything else is parsed from its text, so "TRUE" gives true
			// and every other value, such as 1, gives false.
			return value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value));
		}
		// Other parameter types get the raw JSON value, for example a JSONObject or JSONArray, and
		// invoke fails when it doesn't fit.
		return value;
	}
}
