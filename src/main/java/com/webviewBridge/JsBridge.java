/*
 * Builds the injection script from the target's method names and leaves running the calls to
 * subclasses; the name and the target are fixed at construction.
 */
package com.webviewBridge;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Exposes the public methods of a target object to a page as window.name. Each call in the page is
 * sent through prompt() as "jsbridge:" followed by {obj, method, args} in JSON; PromptBridge runs it.
 */
public class JsBridge {

	public static final String PROMPT_PREFIX = "jsbridge:";

	protected final String name;
	protected final Object target;

	public JsBridge(String name, Object target) {
		this.name = name;
		this.target = target;
	}

	/**
	 * A javascript: URL that defines window.name with one function per exposed method.
	 */
	public String getInjectScript() {
		StringBuilder sb = new StringBuilder();
		// Wraps everything in an immediately invoked function, so b stays local and only
		// window.name is added to the page.
		sb.append("javascript:(function(){var b={};");
		for (String method : getMethodNames()) {
			// Each stub returns prompt()'s return value, so the page gets back whatever string the
			// prompt handler answers with.
			sb.append("b.").append(method).append("=function(){return prompt('").append(PROMPT_PREFIX)
				.append("'+JSON.stringify({obj:'").append(name).append("',method:'").append(method)
				.append("',args:Array.prototype.slice.call(arguments)}));};");
		}
		sb.append("window.").append(name).append("=b;})()");
		return sb.toString();
	}

	/**
	 * Hides the methods inherited from Object, such as toString and hashCode; subclasses may
	 * override this to narrow the set further.
	 */
	protected boolean isExposed(Method method) {
		return method.getDeclaringClass() != Object.class;
	}

	private Set<String> getMethodNames() {
		// A LinkedHashSet drops the repeated names of overloads, so each name gets one stub, and
		// it keeps the order that getMethods returned.
		Set<String> names = new LinkedHashSet<String>();
		// getMethods lists public methods only, including inherited ones.
		for (Method method : target.getClass().getMethods()) {
			if (isExposed(method)) {
				names.add(method.getName());
			}
		}
		return names;
	}
}
