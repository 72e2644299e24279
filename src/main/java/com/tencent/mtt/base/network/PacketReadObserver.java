/*
 * Called on the reader thread, once per observer per packet.
 */
package com.tencent.mtt.base.network;

/**
 * Hears each packet that a {@link StreamConnection} reads.
 */
public interface PacketReadObserver {
    public void packetReceived(Packet packet);
}
