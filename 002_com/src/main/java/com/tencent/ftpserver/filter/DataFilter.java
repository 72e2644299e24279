package com.tencent.ftpserver.filter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * The conversion of a transfer type (TYPE A: the network's CRLF line ends become the local LF).
 * A denied filter stands for a type this server does not convert.
 */
public class DataFilter {

    protected String type;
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
                ByteBuffer out = ByteBuffer.allocate(count + 1);
                while (src.hasRemaining()) {
                    byte b = src.get();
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
                return count;
            }

            @Override
            public boolean isOpen() {
                return channel.isOpen();
            }

            @Override
            public void close() throws IOException {
                if (pendingCr) {
                    pendingCr = false;
                    channel.write(ByteBuffer.wrap(new byte[] {'\r'}));
                }
                channel.close();
            }
        };
    }

}
