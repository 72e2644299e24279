/*
 * Told once each time a connection's reader ends, with or without an error.
 */
package com.tencent.mtt.base.network;

/**
 * Hears a {@link StreamConnection} close: by its own side, or on a read error.
 */
public interface ConnectionListener {
    public void connectionClosed();

    public void connectionClosedOnError(Exception e);
}
