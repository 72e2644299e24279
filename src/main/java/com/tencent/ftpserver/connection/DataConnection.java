package com.tencent.ftpserver.connection;

/**
 * The connection that carries a file or a listing for one control connection.
 */
public interface DataConnection {

    /**
     * Stops the transfer; the data connection then sends the reply to ABOR itself.
     */
    public void abort();

}
