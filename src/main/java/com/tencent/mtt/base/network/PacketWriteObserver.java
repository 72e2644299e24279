/*
 * Called on the thread that sent, after the write and flush succeed or throw.
 */
package com.tencent.mtt.base.network;

/**
 * Hears whether each packet a {@link StreamConnection} sends was written.
 */
public interface PacketWriteObserver {
    public void onWritePacketSuccess(Packet packet);

    public void onWritePacketFailed(Packet packet, Exception e);
}
