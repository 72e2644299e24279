/*
 * Called on the connecting thread for the outcome and on the reader thread for each length, where
 * false ends the connection.
 */
package com.tencent.mtt.base.network;

/**
 * Hears how connecting ends and decides whether a packet of the announced length is read.
 */
public interface StreamConnectionListener {
    public void onConnectSuccess();

    public void onConnectFailed(Exception e);

    public boolean shouldReceivePacketWithLength(int packetLength);
}
