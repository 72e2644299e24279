/*
 * Wraps channels for the TYPE A line-end conversion, keeping one flag of state per wrapper across
 * calls. The writer holds a trailing CR until the next byte or close decides whether to keep it;
 * the reader remembers whether the last byte it passed was CR.
 */
package com.tencent.ftpserver.filter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

/**
 * The conversion of a transfer type (TYPE A: the network's CRLF line ends become the local LF, and
 * the local LF is sent as CRLF).
 * A denied filter stands for a type this server does not convert.
 */
public class DataFilter {

    protected String type;
    /**
     * True for a type the factory does not convert; DataFilterApplicator then leaves the channel
     * unwrapped.
     */
    protected boolean denied;

    public DataFilter(String type, boolean denied) {
        this.type = type;
        this.denied = denied;
    }

    public String getType() {
        return type;
    }

    public boolean isDenied() {
        return denied;
    }

    /**
     * Wraps the channel so that each CR directly before an LF is dropped as data is written.
     */
    public WritableByteChannel apply(final WritableByteChannel channel) {
        return new WritableByteChannel() {
            private boolean pendingCr;

            @Override
            public int write(ByteBuffer src) throws IOException {
                int count = src.remaining();
                // count + 1 is enough: a held CR writes nothing itself and adds at most one byte
                // later, so the output never exceeds the input plus one CR carried from the
                // previous call.
                ByteBuffer out = ByteBuffer.allocate(count + 1);
                while (src.hasRemaining()) {
                    byte b = src.get();
                    // Example: "a\r\r\n" gives "a\r\n": the first CR is held, the second releases
                    // it and is held in turn, and the LF drops that one.
                    if (pendingCr && b != '\n') {
                        out.put((byte) '\r');
                    }
                    pendingCr = b == '\r';
                    if (!pendingCr) {
                        out.put(b);
                    }
                }
                out.flip();
                while (out.hasRemaining()) {
                    channel.write(out);
                }
                // Reports the whole input as taken, even when a held CR has not been passed on
                // yet.
                return count;
            }

            @Override
            public boolean isOpen() {
                return channel.isOpen();
            }

            @Override
            public void close() throws IOException {
                // A CR at the very end of the data is written out here, so it is not lost.
                if (pendingCr) {
                    pendingCr = false;
                    channel.write(ByteBuffer.wrap(new byte[] {'\r'}));
                }
                channel.close();
            }
        };
    }

    /**
     * Wraps the channel so that each LF not directly after a CR is read as CRLF.
     */
    public ReadableByteChannel applyRead(final ReadableByteChannel channel) {
        return new ReadableByteChannel() {
            private boolean lastCr;

            @Override
            public int read(ByteBuffer dst) throws IOException {
                // half the room, as every byte read may become two
                ByteBuffer in = ByteBuffer.allocate(dst.remaining() / 2);
                int count = channel.read(in);
                int start = dst.position();
                in.flip();
                while (in.hasRemaining()) {
                    byte b = in.get();
                    if (b == '\n' && !lastCr) {
                        dst.put((byte) '\r');
                    }
                    lastCr = b == '\r';
                    dst.put(b);
                }
                // Example: "a\nb\r\n" reads as "a\r\nb\r\n". The value returned counts the bytes
                // put into dst, which can exceed count; with a 7-byte dst only 3 bytes are read,
                // so at most 6 come out. -1 passes through at end of stream.
                return count < 0 ? count : dst.position() - start;
            }

            @Override
            public boolean isOpen() {
                return channel.isOpen();
            }

            @Override
            public void close() throws IOException {
                channel.close();
            }
        };
    }

}
