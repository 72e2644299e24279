/*
 * SocketDataConnection sends for LIST and RETR and receives for the others.
 */
package com.tencent.ftpserver.connection;

/**
 * What a data connection is opened for.
 */
public enum DataConnectionMode {

    LIST,

    RETR,

    STOR,

    STOU

}
