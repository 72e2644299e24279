package okhttp3.internal.connection;

import java.io.IOException;

/**
 * Stands in for the carrier-proxy failure that the maker's own okhttp build throws (not part of
 * okhttp): the proxy's status code travels with it.
 */
public class QueenException extends IOException {
    private final int code;

    public QueenException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
