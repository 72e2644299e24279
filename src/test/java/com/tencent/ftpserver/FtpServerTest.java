package com.tencent.ftpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.LegacyRunner;

@RunWith(LegacyRunner.class)
public class FtpServerTest {
    private final FtpServer server = new FtpServer(0);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void controlConnectionRunsCommandsAfterLogin() throws Exception {
        server.start();
        assertTrue(server.isRunning());
        try (Socket socket = new Socket("127.0.0.1", server.getPort())) {
            socket.setSoTimeout(5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            OutputStream out = socket.getOutputStream();
            assertEquals("220", in.readLine().substring(0, 3));

            out.write("CWD docs\r\n".getBytes("UTF-8"));
            assertEquals("530", in.readLine().substring(0, 3));

            out.write("USER anonymous\r\nPASS x\r\n".getBytes("UTF-8"));
            assertEquals("331", in.readLine().substring(0, 3));
            assertEquals("230", in.readLine().substring(0, 3));

            out.write("NOOP hi\r\nXYZ\r\nQUIT\r\n".getBytes("UTF-8"));
            assertEquals("200 OK hi", in.readLine());
            assertEquals("502", in.readLine().substring(0, 3));
            assertEquals("221", in.readLine().substring(0, 3));
        }
        server.stop();
        assertFalse(server.isRunning());
    }

    @Test
    public void portNamingAnotherHostIsRefused() throws Exception {
        server.start();
        try (Socket socket = new Socket("127.0.0.1", server.getPort())) {
            socket.setSoTimeout(5000);
            socket.getOutputStream().write(("USER anonymous\r\nPASS x\r\n"
                    + "PORT 10,0,0,1,4,1\r\nPORT 127,0,0,1,4,1\r\n").getBytes("UTF-8"));
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            StringBuilder codes = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                codes.append(in.readLine(), 0, 3).append(' ');
            }
            // the other host is refused, the client's own taken
            assertEquals("220 331 230 500 200 ", codes.toString());
        }
    }
}
