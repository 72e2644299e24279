/*
 * Each call locks the attribute map, since SocketDataConnection reads it from its own transfer
 * thread; a name stored with null reads back the same as a missing name.
 */
package com.tencent.ftpserver.session;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of one client: named attributes kept for as long as its control connection lives.
 */
public class Session {

    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public synchronized Object getAttribute(String name) {
        return attributes.get(name);
    }

    public synchronized void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public synchronized void removeAttribute(String name) {
        attributes.remove(name);
    }

}
