/*
 * Opens a socket in connect, publishes it and its output stream under the object's lock, then
 * starts a daemon reader thread that loops in readPackets. sendPacket writes through the published
 * stream, and disconnect clears the fields and closes the socket. Every end of a reader, whether a
 * refused length, an end of stream, a read error or an outside disconnect, reaches the close
 * listeners exactly once. The reader compares its own socket with the published one to decide
 * whether to close it and whether to report an error. mConfiguration must be set before connect.
 */
package com.tencent.mtt.base.network;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TCP connection that sends packets as given and reads packets framed by the length head that
 * its {@link ConnectionConfiguration} describes, on a thread of its own, handing each to the read
 * observers.
 */
public abstract class StreamConnection {
    private ConnectionConfiguration mConfiguration = null;
    private StreamConnectionListener mConnectionListener = null;
    /**
     * Read on each packet by the reader, so a change takes effect from the next packet.
     */
    private boolean mCustomNeedHeadLen = false;
    /**
     * Copy-on-write lists let the reader thread and senders iterate while other threads add
     * observers.
     */
    private final List<PacketReadObserver> mReadObservers = new CopyOnWriteArrayList<PacketReadObserver>();
    private final List<PacketWriteObserver> mWriteObservers = new CopyOnWriteArrayList<PacketWriteObserver>();
    private final List<ConnectionListener> mCloseListeners = new CopyOnWriteArrayList<ConnectionListener>();

    /**
     * mSocket and mOutput are guarded by this and are null together when no connection is
     * published.
     */
    private Socket mSocket = null;
    private OutputStream mOutput = null;

    public ConnectionConfiguration getConfiguration() {
        return mConfiguration;
    }

    public void setConfiguration(ConnectionConfiguration configuration) {
        mConfiguration = configuration;
    }

    public void setConnectionListener(StreamConnectionListener listener) {
        mConnectionListener = listener;
    }

    /**
     * True: a packet handed to the read observers keeps its length head; false: only its body.
     */
    public void setCustomNeedHeadLen(boolean needHeadLen) {
        mCustomNeedHeadLen = needHeadLen;
    }

    public void addReadObserver(PacketReadObserver observer) {
        if (observer != null && !mReadObservers.contains(observer)) {
            mReadObservers.add(observer);
        }
    }

    public void addWriteObserver(PacketWriteObserver observer) {
        if (observer != null && !mWriteObservers.contains(observer)) {
            mWriteObservers.add(observer);
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null && !mCloseListeners.contains(listener)) {
            mCloseListeners.add(listener);
        }
    }

    public synchronized boolean isConnected() {
        return mSocket != null && mSocket.isConnected() && !mSocket.isClosed();
    }

    /**
     * Connects to the configured host and port; the listener hears onConnectSuccess or
     * onConnectFailed.
     */
    public void connect() {
        // Read once, so this attempt reports to the listener that was set when it began.
        StreamConnectionListener listener = mConnectionListener;
        final Socket socket = new Socket();
        try {
            // A null configuration throws here inside the try, and is reported as onConnectFailed
            // like a network error.
            socket.connect(new InetSocketAddress(mConfiguration.getHost(), mConfiguration.getPort()),
                    mConfiguration.getConnectTimeout());
            // After the read timeout passes without data, readFully throws an IOException, which
            // ends the reader and closes the connection.
            socket.setSoTimeout(mConfiguration.getReadTimeout());
            // Both fields are published together, so sendPacket never sees a socket without its
            // stream.
            synchronized (this) {
                mSocket = socket;
                mOutput = socket.getOutputStream();
            }
        } catch (Exception e) {
            try {
                // The socket was never published, so it is closed here and close errors are
                // ignored.
                socket.close();
            } catch (IOException ignored) {
            }
            if (listener != null) {
                listener.onConnectFailed(e);
            }
            return;
        }
        // The reader gets this socket and not the field, so later it can tell whether it is still
        // the current one.
        Thread reader = new Thread("stream-connection-reader") {
            @Override
            public void run() {
                readPackets(socket);
            }
        };
        // A daemon thread does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        // The reader is already running, so observers can receive a packet before onConnectSuccess
        // is called.
        if (listener != null) {
            listener.onConnectSuccess();
        }
    }

    /**
     * Closing the socket outside the lock makes a blocked read throw in the reader, which then
     * finds its socket no longer current and reports connectionClosed without the error.
     */
    public void disconnect() {
        Socket socket;
        synchronized (this) {
            socket = mSocket;
            mSocket = null;
            mOutput = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes the packet's bytes; false, and the connection closed, when writing fails.
     */
    public boolean sendPacket(Packet packet) {
        // Writing under the lock keeps packets from different threads from mixing their bytes; the
        // observers are called outside it.
        try {
            synchronized (this) {
                if (mOutput == null) {
                    // With nothing published, returns false without telling the write observers.
                    return false;
                }
                mOutput.write(packet.toByte());
                mOutput.flush();
            }
            for (PacketWriteObserver observer : mWriteObservers) {
                observer.onWritePacketSuccess(packet);
            }
            return true;
        } catch (IOException e) {
            // Closes the connection first, so the reader ends and the close listeners hear
            // connectionClosed.
            disconnect();
            for (PacketWriteObserver observer : mWriteObservers) {
                observer.onWritePacketFailed(packet, e);
            }
            return false;
        }
    }

    private void readPackets(Socket socket) {
        // Read once for the life of this reader.
        int headLength = mConfiguration.getHeadLength();
        IOException error = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte[] head = new byte[headLength];
                in.readFully(head);
                int length = 0;
                // Big-endian: a 4-byte head 00 00 01 04 gives 260. A head longer than 4 bytes
                // keeps only the low 32 bits.
                for (byte b : head) {
                    length = (length << 8) | (b & 0xff);
                }
                StreamConnectionListener listener = mConnectionListener;
                // A length shorter than the head cannot count the head, and a head with its top
                // bit set gives a negative length; either case, or a refusal by the listener, ends
                // the loop without an error.
                if (length < headLength || (listener != null && !listener.shouldReceivePacketWithLength(length))) {
                    break;
                }
                // With a head of 4 and a length of 260, the array holds 256 body bytes, or all 260
                // bytes with the head copied in front.
                byte[] packet = new byte[mCustomNeedHeadLen ? length : length - headLength];
                int offset = 0;
                if (mCustomNeedHeadLen) {
                    System.arraycopy(head, 0, packet, 0, headLength);
                    offset = headLength;
                }
                // Blocks until the whole rest arrives; an end of stream before that throws
                // EOFException.
                in.readFully(packet, offset, packet.length - offset);
                for (PacketReadObserver observer : mReadObservers) {
                    // Each observer gets its own Packet, but all of them share one array.
                    observer.packetReceived(new Packet(packet));
                }
            }
        } catch (IOException e) {
            error = e;
        }
        // Only the reader whose socket is still published closes it; otherwise someone else closed
        // or replaced it, and the error is dropped as expected.
        boolean current;
        synchronized (this) {
            current = mSocket == socket;
        }
        if (current) {
            disconnect();
        } else {
            error = null;
        }
        for (ConnectionListener listener : mCloseListeners) {
            if (error != null) {
                listener.connectionClosedOnError(error);
            } else {
                listener.connectionClosed();
            }
        }
    }
}
