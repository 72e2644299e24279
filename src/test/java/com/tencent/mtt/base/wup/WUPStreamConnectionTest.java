/*
 * Sends a packet on a WUP stream connection before it has connected. The connection should find
 * the server listed under "2" in the IP list, deliver the bytes, and pass the decoded reply to its
 * listener. A one-shot socket server reads one length-prefixed packet and decodes it. It replies
 * with the same servant and function and a "rsp" field built from the request's "name". The test
 * waits on a latch that the data callback and the error callback both release.
 */
package com.tencent.mtt.base.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taf.UniPacket;
import com.tencent.common.serverconfig.IPListDataManager;
import com.tencent.mtt.ContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WUPStreamConnectionTest {
    private ServerSocket server;
    private WUPStreamConnection connection;

    /**
     * The client side is disconnected first, then the server socket is closed.
     */
    @After
    public void stop() throws Exception {
        if (connection != null) {
            connection.disConnectServer();
        }
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void aPacketSentBeforeConnectingReachesTheListedServerAndItsReplyTheListener() throws Exception {
        // A backlog of 1 is enough for the single client; port 0 picks a free port.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread serverThread = new Thread() {
            @Override
            public void run() {
                try {
                    Socket socket = server.accept();
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    // The first four bytes are a big-endian length that counts the whole packet,
                    // including those four bytes.
                    int length = in.readInt();
                    byte[] packet = new byte[length];
                    // readInt has already consumed the prefix, so it is written back into the
                    // buffer. The buffer then holds the packet exactly as encoded, prefix
                    // included, before decode runs.
                    packet[0] = (byte) (length >>> 24);
                    packet[1] = (byte) (length >>> 16);
                    packet[2] = (byte) (length >>> 8);
                    packet[3] = (byte) length;
                    // readFully blocks until all of the remaining length minus 4 bytes have
                    // arrived.
                    in.readFully(packet, 4, length - 4);
                    UniPacket request = new UniPacket();
                    request.decode(packet);
                    UniPacket reply = new UniPacket();
                    reply.setServantName(request.getServantName());
                    reply.setFuncName(request.getFuncName());
                    reply.put("rsp", "pong " + request.get("name"));
                    OutputStream out = socket.getOutputStream();
                    out.write(reply.encode());
                    out.flush();
                } catch (Exception e) {
                }
            }
        };
        serverThread.start();
        String address = "127.0.0.1:" + server.getLocalPort();
        // Must be done before sendData, so the connection finds this address when it connects.
        IPListDataManager.getInstance(ContextHolder.getAppContext()).updateServerList("2",
                new ArrayList<String>(Arrays.asList(address)));

        final CountDownLatch received = new CountDownLatch(1);
        final UniPacket[] reply = new UniPacket[1];
        connection = new WUPStreamConnection();
        connection.setWupConnectionListener(new WUPConnectionListener() {
            public void onReceiveData(UniPacket packet) {
                reply[0] = packet;
                received.countDown();
            }

            public void onAllServerFail() {
            }

            public void onConnectionFail(Throwable tr, int cost) {
            }

            // An error also releases the latch, so a bad reply fails on assertNotNull instead of
            // waiting the full 15 seconds.
            public void onReceiveDataError() {
                received.countDown();
            }
        });
        UniPacket request = new UniPacket();
        request.setServantName("circle");
        request.setFuncName("ping");
        request.put("name", "ann");
        // No connect call comes first, so sendData itself has to lead to a connection to the
        // listed server.
        connection.sendData(request);

        assertTrue(received.await(15, TimeUnit.SECONDS));
        assertNotNull(reply[0]);
        assertEquals("ping", reply[0].getFuncName());
        assertEquals("pong ann", reply[0].get("rsp"));
    }
}
