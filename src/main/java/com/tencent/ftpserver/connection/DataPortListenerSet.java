/*
 * getListeners hands out the HashSet itself, so callers add and remove listeners on it directly.
 */
package com.tencent.ftpserver.connection;

import java.util.HashSet;
import java.util.Set;

/**
 * Every data port listener of the server.
 */
public class DataPortListenerSet {

    private final Set<DataPortListener> listeners = new HashSet<DataPortListener>();

    public Set getListeners() {
        return listeners;
    }

}
