package com.tencent.ftpserver.connection;

/**
 * Waits on a data port for the data connections that control connections asked for.
 */
public interface DataPortListener {

    /**
     * Drops the data connection awaited for this control connection.
     */
    public void abort(ControlConnection connection);

}
