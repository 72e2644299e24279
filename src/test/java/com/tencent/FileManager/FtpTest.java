/*
 * Starts the server behind FtpUI on loopback and speaks FTP to it over a raw control socket, one
 * command line and one reply line at a time. send() carries each command. passive() opens a data
 * socket from the 227 reply, and transfer() checks for 150 before data flows and for 226 after it.
 * Active mode is done by hand, with a local ServerSocket announced through PORT. The control
 * reader and writer are fields because the helpers share them with the test that holds the socket.
 * The server is stopped after each test if it is still running.
 */
package com.tencent.FileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.tencent.ftpserver.factory.ObjectFactory;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import start.LegacyHost;
import start.LegacyRunner;

/** The FTP tab: its switch starts the server over the card, and a client moves, fetches and renames files over PASV and PORT. */
@RunWith(LegacyRunner.class)
public class FtpTest {
    private File root;
    private FtpUI ftp;
    /**
     * Set when a test opens its control socket; send and transfer work only inside that socket's
     * block.
     */
    private BufferedReader in;
    private OutputStream out;

    @Before
    public void card() {
        LegacyHost.sandboxFlagOff();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        // Clears the factory's "filesystem" entry, so an object stored by an earlier test is not
        // left in place.
        ObjectFactory.setObject("filesystem", null);
    }

    @After
    public void stop() {
        // ftp stays null when a test fails before building its activity, hence the check.
        if (ftp != null && ftp.isServerRunning()) {
            ftp.stopServer();
        }
    }

    /**
     * Reads exactly one reply line, so it suits only single-line replies.
     */
    private String send(String line) throws Exception {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        return in.readLine();
    }

    /** PASV, then the command over the data port it names: sends upload, or returns what the server sends. */
    private String passive(String command, String upload) throws Exception {
        String pasv = send("PASV");
        assertEquals("227", pasv.substring(0, 3));
        // Takes the six numbers between the parentheses: four address bytes, then the port as high
        // and low byte, so (127,0,0,1,195,80) gives 195 * 256 + 80 = 50000.
        String[] p = pasv.substring(pasv.indexOf('(') + 1, pasv.indexOf(')')).split(",");
        // The data socket connects before the command is sent, and the try block closes it after
        // the final reply.
        try (Socket data = new Socket(p[0] + "." + p[1] + "." + p[2] + "." + p[3],
                Integer.parseInt(p[4]) * 256 + Integer.parseInt(p[5]))) {
            return transfer(command, data, upload);
        }
    }

    private String transfer(String command, Socket data, String upload) throws Exception {
        assertEquals("150", send(command).substring(0, 3));
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        if (upload != null) {
            data.getOutputStream().write(upload.getBytes(StandardCharsets.UTF_8));
            // Shutting down output sends end of stream, which tells the server the upload is
            // complete; without it the 226 would not come.
            data.shutdownOutput();
        } else {
            // Reads until the server closes the data connection.
            data.getInputStream().transferTo(received);
        }
        String done = in.readLine();
        assertEquals(done, "226", done.substring(0, 3));
        return upload != null ? done : received.toString("UTF-8");
    }

    @Test
    public void ftpTabStartsTheServerAndAClientMovesFiles() throws Exception {
        FileManagerTest.write(new File(root, "docs/report.doc"));
        FileManager manager = FileManagerTest.start();
        FileCategory category = (FileCategory) manager.getLocalActivityManager().getCurrentActivity();
        category.findViewById(0x7f0b0016).performClick();
        ftp = Robolectric.buildActivity(FtpUI.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        // Set before the switch is clicked; the port actually used is read back from the address
        // text.
        FtpUI.port = 0;
        ftp.findViewById(R.id.ftp_switch).performClick();
        String address = ((TextView) ftp.findViewById(R.id.ftp_address)).getText().toString();
        assertTrue(address, address.startsWith("ftp://127.0.0.1:"));

        String unique;
        try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)))) {
            socket.setSoTimeout(10000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = socket.getOutputStream();
            assertEquals("220", in.readLine().substring(0, 3));
            send("USER anonymous");
            assertEquals("230", send("PASS x").substring(0, 3));
            assertEquals("215 UNIX Type: L8 system type.", send("SYST"));
            // No PASV or PORT has come before, so there is no data connection and LIST gets 425.
            assertEquals("425", send("LIST").substring(0, 3));
            // 300 does not fit in a byte, so this PORT is refused.
            assertEquals("501", send("PORT 127,0,0,1,300,1").substring(0, 3));

            // CRLF is stored as LF: "one\r\n" and "two\r\n" become "one\ntwo\n", and APPE adds to
            // the end of what STOR wrote.
            passive("STOR notes.txt", "one\r\n");
            passive("APPE notes.txt", "two\r\n");
            assertEquals("one\ntwo\n", new String(Files.readAllBytes(new File(root, "notes.txt").toPath()), StandardCharsets.UTF_8));

            try (ServerSocket client = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                int port = client.getLocalPort();
                // The listening port is sent as high and low byte: port 50000 would go as 195,80.
                assertEquals("200", send("PORT 127,0,0,1," + (port >> 8) + "," + (port & 0xff)).substring(0, 3));
                // Written directly rather than through send, because the data connection has to be
                // accepted before the final reply can arrive.
                out.write("STOU\r\n".getBytes(StandardCharsets.UTF_8));
                assertEquals("150", in.readLine().substring(0, 3));
                // Closing the data socket ends the upload.
                try (Socket data = client.accept()) {
                    data.getOutputStream().write("three".getBytes(StandardCharsets.UTF_8));
                }
                String done = in.readLine();
                // The generated name lies between "name: " and the last ')' of the 226 reply.
                unique = done.substring(done.indexOf("name: ") + 6, done.lastIndexOf(')'));
                assertEquals("three", new String(Files.readAllBytes(new File(root, unique).toPath()), StandardCharsets.UTF_8));
            }

            assertEquals("504", send("TYPE E").substring(0, 3));
            assertEquals("200", send("TYPE I").substring(0, 3));
            String list = passive("LIST", null);
            // The | binds tighter than &&, so this needs the notes.txt line and also a line
            // starting with d, either at the very start or after some CRLF.
            assertTrue(list, list.contains(" notes.txt\r\n") && list.startsWith("d") | list.contains("\r\nd"));
            String names = passive("NLST docs", null);
            assertEquals("report.doc\r\n", names);
            assertEquals("one\ntwo\n", passive("RETR notes.txt", null));
            assertEquals("200", send("TYPE A").substring(0, 3));
            assertEquals("one\r\ntwo\r\n", passive("RETR notes.txt", null));
            assertEquals("350", send("RNFR docs/report.doc").substring(0, 3));
            assertEquals("250", send("RNTO docs/old.doc").substring(0, 3));
            assertTrue(new File(root, "docs/old.doc").isFile() && !new File(root, "docs/report.doc").exists());

            assertEquals("257", send("MKD photos").substring(0, 3));
            assertTrue(new File(root, "photos").isDirectory());
            // DELE removes the empty folder as well.
            assertEquals("250", send("DELE photos").substring(0, 3));
            assertFalse(new File(root, "photos").exists());
            assertEquals("221", send("QUIT").substring(0, 3));
        }
        manager.showFtpTaskManager();
        shadowOf(Looper.getMainLooper()).idle();
        LegacyHost.currentActivity(manager);
        ListView tasks = (ListView) manager.getLocalActivityManager().getCurrentActivity().findViewById(R.id.TaskList);
        // Keeps the latest state for each file name; notes.txt has a single key for both its STOR
        // and its APPE.
        java.util.Map<Object, Object> states = new java.util.HashMap<>();
        // an upload is done once its file, followed at "/mnt" + its path, has kept its size for a while
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && !ftp.getString(R.string.stateDone).equals(states.get(unique)); Thread.sleep(200)) {
            // Each round idles the looper and reads every row again. It stops after ten seconds,
            // in 200 ms steps, or once the STOU file reads done.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
                java.util.Map row = (java.util.Map) tasks.getAdapter().getItem(i);
                states.put(row.get("fileName"), row.get("stateStr"));
            }
        }
        assertTrue(states.toString(), states.containsKey("notes.txt"));
        assertEquals(ftp.getString(R.string.stateDone), states.get(unique));

        // A second click on the switch stops the server.
        ftp.findViewById(R.id.ftp_switch).performClick();
        assertFalse(ftp.isServerRunning());
        assertEquals(ftp.getString(R.string.ftp_stopped), ((TextView) ftp.findViewById(R.id.ftp_address)).getText().toString());
    }

    @Test
    public void abortDropsAPreparedDataConnection() throws Exception {
        ftp = Robolectric.buildActivity(FtpUI.class).setup().get();
        FtpUI.port = 0;
        // Started directly, without FileManager, because only the control connection is exercised.
        ftp.startServer();
        String address = ((TextView) ftp.findViewById(R.id.ftp_address)).getText().toString();
        try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)))) {
            socket.setSoTimeout(10000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = socket.getOutputStream();
            in.readLine();
            send("USER anonymous");
            send("PASS x");
            // PASV prepares a data connection and ABOR drops it with 226, so the NLST that follows
            // finds none and gets 425.
            assertEquals("227", send("PASV").substring(0, 3));
            assertEquals("226", send("ABOR").substring(0, 3));
            assertEquals("425", send("NLST").substring(0, 3));
        }
    }
}
