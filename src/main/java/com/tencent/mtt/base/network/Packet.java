/*
 * Wraps the given byte array without copying it, so changes to either show in both.
 */
package com.tencent.mtt.base.network;

/**
 * The bytes of one packet sent or received on a {@link StreamConnection}.
 */
public class Packet {
    private final byte[] mData;

    public Packet(byte[] data) {
        mData = data;
    }

    public byte[] toByte() {
        return mData;
    }
}
