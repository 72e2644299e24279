/*
 * A process-wide singleton for settings kept in config.ini in the app's files directory, plus
 * device and user information. init must run first: it takes the FileManager instance as context,
 * loads the session id and path list, builds the device info, then fills a UserInfo. Before init,
 * getUserInfo returns null and getServerUrl returns its default. saveConfig writes the same binary
 * layout that loadConfig reads.
 */
package com.tencent.FileManager;

import MDeskTop.UserInfo;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Config
{
	private static Config instance;
	private Context context;
	private List paths;
	private String deviceInfo;
	private String sessionId;
	private UserInfo userInfo;
	
	private Config()
	{
		
	}
	
	public static Config getInstance()
	{
		if (instance == null)
		{
			instance = new Config();
		}
		return instance;
	}
	
	public static File getConfigFile()
	{
		// Creates the file empty if it is missing. Returns null when that fails, and loadConfig
		// and saveConfig then skip file access.
		File f = new File(FileManager.getInstance().getFilesDir(), "config.ini");
		try
		{
			if (!f.exists())
			{
				f.createNewFile();
			}
		}
		catch (IOException e)
		{
			f = null;
		}
		return f;
	}
	
	public static File getResourceDir() {
		File f = new File(Environment.getExternalStorageDirectory(), "ResourceManager");
		if(!f.exists())
		{
			// Creates the directory, with any missing parents, on first use.
			f.mkdirs();
		}
		return f;
	}
	
	/**
	 * 组织device信息字符串，最终deviceInfo总是被置为空字符串
	 */
	private void buildDeviceInfo()
	{
		try
		{
			StringBuilder b = new StringBuilder("ADRFM_");
			b.append("P").append("/");
			b.append("010061").append("&");
			b.append("AMTT_3").append("/");
			b.append("010050").append("&");
			b.append("ADR").append("&");
			Display d = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
			DisplayMetrics metrics = new DisplayMetrics();
			d.getMetrics(metrics);
			b.append(d.getWidth()/16).append(d.getHeight()/16).append(14).append("&");
			b.append(Build.MODEL.replaceAll("[ |\\/|\\_|\\&|\\|]", "")).append("&");
			b.append("50072").append("&");
			b.append("&V3");
			deviceInfo = b.toString();
		}
		catch (Exception e) { }
		deviceInfo = "";
	}
	
	/**
	 * 组织用户信息
	 */
	private void initUserInfo() {
		// Runs after buildDeviceInfo in init, because it reads deviceInfo and context. The IMEI,
		// phone number and session id are copied only when they are non-null.
		userInfo = new UserInfo();
		
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei != null) userInfo.setImei(imei);
		String phoneNumber = tm.getLine1Number();
		if (phoneNumber != null) userInfo.setPhoneNumber(phoneNumber);
		if (sessionId != null) userInfo.setSessionId(sessionId);
		userInfo.setExtraInfo("");
		userInfo.setDeviceInfo(deviceInfo);
		userInfo.setAppId("YOUR_APP_ID");
	}
	
	/**
	 * 返回服务器地址，参数未使用。The address is the "serverUrl" setting, by default this machine.
	 * @param serviceIndex
	 */
	public String getServerUrl(int serviceIndex)
	{
		String defaultUrl = "http://127.0.0.1:28001";
		if (context == null)
			return defaultUrl;
		return context.getSharedPreferences("AppCheckUpdateConfig", Context.MODE_PRIVATE).getString("serverUrl", defaultUrl);
	}
	
	public void setSessionId(String sessionId)
	{
		// A null argument leaves the current session id unchanged.
		if (sessionId != null)
			this.sessionId = sessionId;
	}
	
	public void setPaths(List paths)
	{
		this.paths = paths;
	}
	
	public void init()
	{
		// The order matters: context must be set before the telephony calls, and loadConfig must
		// set sessionId before initUserInfo copies it.
		context = FileManager.getInstance();
		loadConfig();
		buildDeviceInfo();
		initUserInfo();
	}
	
	/**
	 * 读取程序的config文件，如果文件为空或不存在则为空或只有默认值
	 */
	public void loadConfig()
	{
		File f = getConfigFile();
		if (f != null)
		{
			try
			{
				FileInputStream fis = new FileInputStream(f);
				DataInputStream dis = new DataInputStream(fis);
				// The layout is a UTF session id, a short count, then that many UTF paths. A new,
				// empty file throws at this first read, which leaves sessionId null (set to ""
				// below) and paths unchanged.
				sessionId = dis.readUTF();
				paths = new ArrayList();
				short pathNumber = dis.readShort();
				for (int i = 0; i < pathNumber; i++)
					paths.add(dis.readUTF());
			} catch (Exception e) {}
		}
		if (sessionId == null) sessionId = "";
	}
	
	/**
	 * 保存程序运行时要保存的config文件
	 */
	public void saveConfig()
	{
		File f = getConfigFile();
		try
		{
			if (f != null)
			{
				FileOutputStream fos = new FileOutputStream(f);
				DataOutputStream dos = new DataOutputStream(fos);
				// A null session id is written as "" and a null path list as count 0, so the
				// stored layout keeps the shape loadConfig expects.
				dos.writeUTF(sessionId == null ? "" : sessionId);
				if (paths == null)
					dos.writeShort(0);
				else 
				{
					int s = paths.size();
					dos.writeShort(s);
					for (int i = 0; i < s; i++)
						dos.writeUTF((String)paths.get(i));
				}
			}
		} catch (Exception e) {}
	}
	
	public UserInfo getUserInfo() {
		return userInfo;
	}
}
