/*
 * Builds a loopback socket pair without any server. The accepted end backs a ControlConnection,
 * and the client end reads the replies line by line. Commands are filled in by command() and
 * passed straight to the processor, so the reply depends only on the processor and the command.
 */
package com.tencent.ftpserver.command.impl;

import static org.junit.Assert.assertEquals;

import com.tencent.ftpserver.command.Command;
import com.tencent.ftpserver.command.impl.ftp.NoopCommand;
import com.tencent.ftpserver.command.impl.ftp.PwdCommand;
import com.tencent.ftpserver.connection.ControlConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import start.LegacyRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The FTP server's commands run through the command processor, which writes each reply to the
 * client over its control connection; commands that need a login answer 530 before it.
 */
@RunWith(LegacyRunner.class)
public class GenericCommandProcessorTest {

    @Test
    public void repliesReachTheClientOverTheControlConnection() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // A backlog of 1 is enough for the single client, and the try block closes the server
        // socket, the client and the accepted socket.
        try (ServerSocket server = new ServerSocket(0, 1, loopback);
                Socket client = new Socket(loopback, server.getLocalPort());
                Socket accepted = server.accept()) {
            // A missing reply fails the read after ten seconds.
            client.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(client.getInputStream(), "UTF-8"));
            ControlConnection connection = new ControlConnection(accepted);
            GenericCommandProcessor processor = new GenericCommandProcessor();

            // NOOP sends its argument back after "200 OK".
            processor.processCommand(command(new NoopCommand(), "NOOP", "ping", connection));
            assertEquals("200 OK ping", in.readLine());

            // This connection never logged in, so PWD gets 530.
            processor.processCommand(command(new PwdCommand(), "PWD", "", connection));
            assertEquals("530 Not logged in.", in.readLine());
        }
    }

    /**
     * Sets name, argument and control connection on the given command and returns the same object,
     * so a call can be written inline.
     */
    private static Command command(Command command, String name, String argument,
            ControlConnection connection) {
        command.setName(name);
        command.setArgument(argument);
        command.setControlConnection(connection);
        return command;
    }

}
