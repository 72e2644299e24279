package com.IxraNia;

import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quaviza.sheet.ErrorCodes;
import com.webviewBridge.JsBridge;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class HtmlReaderImpl extends ReaderBase {
	private SheetListener host = null;
	private String TAG="HTMLReaderImpl";

	public HtmlReaderImpl(SheetListener host) {
		this.host = host;
	}

	@Override
	public void onCreateView(FrameLayout parentLayout) {
		host.sendCommand(2,
				(Object) null, (Object) null);

	}

	@Override
	public void handleMessage(int cmdID, Object param1, Object param2) {

	}

	@Override
	public void loadDocument() {
		// A missing or unreadable file also fails here, because isSizeAllowed returns false on any
		// exception, so it ends with -101 rather than the copy error.
		if(!isSizeAllowed(host.getFilePath())){
			host.finishWithError(-101);
			return;
		}
		registerBridge();
		// The fixed name means each load overwrites the previous copy in the cache directory.
		String txtFilePath = host.getCacheDir() + "/" + "main.html";
		boolean result = copyFile(host.getFilePath(), txtFilePath);
		if (result) {
			final String txtUrl = "file://" + txtFilePath;
			host.sendCommand(1000, txtUrl,
					(Object) null);
			// The script calls the object that registerBridge registered under the same name, so
			// registerBridge must run before this point.
			final StringBuilder sb = new StringBuilder();
			sb.append("function pageClick(event) {");
			sb.append("window.htmlreaderimpl.onSingleTap(event.clientX,event.clientY); ");
			sb.append("};");
			sb.append("window.onload = function() { ");
			sb.append("window.addEventListener('click',pageClick, false); ");
			sb.append("}");

			host.sendCommand(1000, "javascript:" + sb.toString(),
					(Object) null);
			// Sends command 19 with status 0, the same status XlsReaderImpl sends on success.
			host.sendCommand(19, (Object) null,
					Integer.valueOf(0));
			host.onLoadFinished();
		} else {
			host.finishWithError(ErrorCodes.CODE_90019);
		}
	}
	/**
	 * Asks the host through command 44 to fill outExtra. When the host reports support_prompt and
	 * the API level is below 17, the bridge script is injected as a URL. In every other case this
	 * object is handed over with command 3 under the name htmlreaderimpl.
	 */
	void registerBridge(){
		Bundle outExtra=new Bundle();
		host.sendCommand(44,(Object)null,outExtra);
		if(outExtra.getBoolean("support_prompt",false)){
			if(Build.VERSION.SDK_INT<17){
				JsBridge bridge=new JsBridge("htmlreaderimpl",this);
				host.sendCommand(1000, bridge.getInjectScript(), null);
			}else{
				host.sendCommand(3,this,"htmlreaderimpl");
			}
		}else{
			host.sendCommand(3,this,"htmlreaderimpl");
		}
	}
	/**
	 * Command 5 is sent while host is still set. Once host is cleared, any later call on this
	 * reader that uses host throws a NullPointerException.
	 */
	@Override
	public void destroy() {
		host.sendCommand(5, (Object) null, (Object) null);
		host = null;
	}

	/**
	 * Copies src to destStr in 5 KiB chunks, overwriting destStr. Returns true only after a full
	 * copy and flush; open and read/write errors are reported as CODE_90019 and give false. A
	 * failure while closing is reported as well, but it does not change a true result already
	 * returned from the try block.
	 */
	private boolean copyFile(String src, String destStr) {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(src));
			out = new BufferedOutputStream(new FileOutputStream(destStr));
			int c;
			byte[] buffer = new byte[1024 * 5];
			while ((c = in.read(buffer)) != -1) {
				out.write(buffer, 0, c);
			}
			out.flush();
			return true;
		} catch (FileNotFoundException e) {
			host.reportError(ErrorCodes.CODE_90019,TAG+"::copyFile, FileNotFoundException", e);
			e.printStackTrace();
		} catch (IOException e) {
			host.reportError(ErrorCodes.CODE_90019,TAG+"::copyFile, IOException", e);
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				host.reportError(ErrorCodes.CODE_90019,TAG+"::copyFile", e);
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public void onRelease() {
	}
	/**
	 * Treats available() on a freshly opened stream as the file length and allows up to 512 KiB
	 * inclusive. Example: a 600 KiB file gives 614400 > 524288, so the result is false.
	 */
	private boolean isSizeAllowed(String path){
		// 大于512KiB的文件拒绝打开
		final int SizeLimit=512*1024;
		BufferedInputStream in = null;
		boolean allowed=false;
		try {
			in = new BufferedInputStream(new FileInputStream(path));
			int flen=in.available();
			if(flen<=SizeLimit){
				allowed=true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return allowed;
	}
}
