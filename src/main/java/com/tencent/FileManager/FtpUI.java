/*
 * The page controls one FtpServer, held in a static field shared by every instance, so the server
 * outlives a recreated page. The switch button starts or stops that server. updateViews rewrites
 * the address line and the button label from isServerRunning. The static instance field points at
 * the page created most recently.
 */
package com.tencent.FileManager;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.ftpserver.FtpServer;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.impl.DummyFileSystem;

import java.io.IOException;

/**
 * The FTP page: shows the address other devices reach this one at and starts or stops the
 * server, which serves the storage through {@link DummyFileSystem}.
 */
public class FtpUI extends Activity {
	/**
	 * The port the switch starts the server on; 0 takes any free one.
	 */
	static int port = 2121;

	private static FtpUI instance;
	private static FtpServer server;

	private TextView addressView;
	private Button switchButton;

	/**
	 * The page last created, or null before it opens.
	 */
	public static FtpUI getInstance() {
		return instance;
	}

	public boolean isServerRunning() {
		return server != null && server.isRunning();
	}

	void startServer() {
		// The file system is registered only when none is there, so an object already set under
		// "filesystem" is kept.
		if (ObjectFactory.getObject("filesystem") == null) {
			ObjectFactory.setObject("filesystem", new DummyFileSystem());
		}
		if (server == null) {
			// The server is built once, with the port as it is at that moment; changes to port
			// have no effect after that.
			server = new FtpServer(port);
		}
		try {
			server.start();
		} catch (IOException e) {
			// A failed start shows the exception message and leaves the views in their stopped
			// state.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		updateViews();
	}

	void stopServer() {
		if (server != null) {
			// The server object is kept after it stops, so the next start reuses the same instance
			// and port.
			server.stop();
		}
		updateViews();
	}

	private void updateViews() {
		if (isServerRunning()) {
			// The address uses server.getPort(), the port the running server reports.
			addressView.setText(getString(R.string.ftp_address_format, getAddress(), server.getPort()));
			switchButton.setText(R.string.ftp_stop);
		} else {
			addressView.setText(R.string.ftp_stopped);
			switchButton.setText(R.string.ftp_start);
		}
	}

	/**
	 * The Wi-Fi address in dotted form, or the loopback address without Wi-Fi.
	 */
	private String getAddress() {
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
		if (ip == 0) {
			return "127.0.0.1";
		}
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to be called before setContentView, because Android rejects window features once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.ftp_ui);
		addressView = (TextView) findViewById(R.id.ftp_address);
		switchButton = (Button) findViewById(R.id.ftp_switch);
		switchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isServerRunning()) {
					stopServer();
				} else {
					startServer();
				}
			}
		});
		// Shows the state at open, which may be a server still running from an earlier page.
		updateViews();
	}
}
