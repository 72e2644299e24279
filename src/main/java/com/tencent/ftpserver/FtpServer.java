/*
 * Runs an FTP server. start binds the port and starts a thread whose run loop accepts clients and
 * serves each one on a thread of its own. serve answers USER, PASS and QUIT itself. Any other line
 * becomes a command object found by name through reflection and run by one GenericCommandProcessor
 * that all clients share; a socket data connection left on the control connection is then started.
 * stop closes the server socket, which makes the blocked accept throw and ends run.
 */
package com.tencent.ftpserver;

import com.tencent.ftpserver.command.Command;
import com.tencent.ftpserver.command.CommandProcessor;
import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.GenericCommandProcessor;
import com.tencent.ftpserver.command.impl.ftp.SystCommand;
import com.tencent.ftpserver.connection.ControlConnection;
import com.tencent.ftpserver.connection.SocketDataConnection;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts FTP clients on a port: every client gets a control connection whose lines run as the
 * commands of command.impl.ftp (USER and PASS log in anonymously, QUIT ends). The file system is
 * the "filesystem" object of the ObjectFactory.
 */
public class FtpServer implements Runnable {

    private static Logger logger = Logger.getLogger(FtpServer.class);

    private final int port;
    private final CommandProcessor processor = new GenericCommandProcessor();
    private ServerSocket serverSocket;
    private Thread thread;

    public FtpServer(int port) {
        this.port = port;
    }

    /**
     * Does nothing while the server is running; a failed bind throws before any thread is made,
     * leaving the server stopped.
     */
    public synchronized void start() throws IOException {
        if (isRunning()) {
            return;
        }
        serverSocket = new ServerSocket(port);
        thread = new Thread(this, "FtpServer");
        thread.start();
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                logger.debug("Error closing server socket (ignoring)", e);
            }
            serverSocket = null;
        }
        thread = null;
    }

    public synchronized boolean isRunning() {
        return serverSocket != null && !serverSocket.isClosed();
    }

    public int getPort() {
        // Port 0 asks the system for a free port, so after start this reports the bound port
        // rather than 0.
        return serverSocket != null ? serverSocket.getLocalPort() : port;
    }

    @Override
    public void run() {
        // The socket is read once into a local, so after stop clears the field the loop still sees
        // the closed socket and ends.
        ServerSocket server = serverSocket;
        while (server != null && !server.isClosed()) {
            try {
                final Socket socket = server.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "FtpClient").start();
            } catch (IOException e) {
                logger.debug("Server socket closed", e);
                return;
            }
        }
    }

    void serve(Socket socket) {
        try {
            ControlConnection connection = new ControlConnection(socket);
            connection.write(reply("220", "Service ready."));
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                // Only the first space splits the line: "RETR my file.txt" gives name RETR and
                // argument "my file.txt", while "noop" gives NOOP and an empty argument.
                int space = line.indexOf(' ');
                String name = (space < 0 ? line : line.substring(0, space)).trim().toUpperCase();
                String argument = space < 0 ? "" : line.substring(space + 1).trim();
                if (name.equals("QUIT")) {
                    connection.write(reply("221", "Goodbye."));
                    break;
                } else if (name.equals("USER")) {
                    connection.write(reply("331", "Any password will do."));
                } else if (name.equals("PASS")) {
                    // Any password logs in; this attribute is what AbstractCommand.isLoggedIn
                    // checks for every other command.
                    connection.getSession().setAttribute("user.logged.in", Boolean.TRUE);
                    connection.write(reply("230", "Logged in."));
                } else {
                    Command command = createCommand(name);
                    if (command == null) {
                        connection.write(reply("502", "Command not implemented."));
                        // An unknown command keeps the connection open for the next line.
                        continue;
                    }
                    command.setName(name);
                    command.setArgument(argument);
                    command.setControlConnection(connection);
                    processor.processCommand(command);
                    // Started only after processCommand returns, so what the command parked in the
                    // session, such as a LIST or RETR channel, is already there.
                    if (connection.getDataConnection() instanceof SocketDataConnection) {
                        ((SocketDataConnection) connection.getDataConnection()).start();
                    }
                }
            }
        } catch (IOException e) {
            logger.debug("Client connection ended", e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                logger.debug("Error closing client socket (ignoring)", e);
            }
        }
    }

    /**
     * "MKD" is the class MkdCommand of command.impl.ftp; null when there is none.
     */
    static Command createCommand(String name) {
        // An empty line gives an empty name, which would make charAt(0) throw; here it ends as a
        // 502 instead.
        if (name.length() == 0) {
            return null;
        }
        // "XCWD" becomes "XcwdCommand": the first letter stays upper case and the rest is lowered.
        String simple = name.charAt(0) + name.substring(1).toLowerCase() + "Command";
        try {
            Class<?> clazz = Class.forName("com.tencent.ftpserver.command.impl.ftp." + simple);
            if (clazz == SystCommand.class) {
                // LIST answers in the "ls -l" form of a UNIX system
                return new SystCommand("UNIX Type: L8");
            }
            // A missing class, a class that is not a Command, or a failed newInstance all give
            // null, which serve answers with 502.
            return Command.class.isAssignableFrom(clazz) ? (Command) clazz.newInstance() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike AbstractCommand.createReply, this reply is tied to no command.
     */
    private static Reply reply(String code, String message) {
        Reply reply = (Reply) ObjectFactory.getObject("reply");
        reply.setCode(code);
        reply.setMessage(message);
        return reply;
    }
}
