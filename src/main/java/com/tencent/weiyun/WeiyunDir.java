/*
 * Holds one cloud-disk directory with raw byte keys for itself and its parent, keeping the name as
 * UTF-8 bytes behind a String getter and setter.
 */
package com.tencent.weiyun;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class WeiyunDir {
	public byte[] pdirkey;// 父目录key
	public byte[] dirkey;// 当前目录key
	private byte[] name;// 目录名
	public long ctime;// 创建时间
	public long mtime;// 修改时间

	public String getName() {
		try {
			// A null name reads as an empty string.
			byte[] nameData = (name != null) ? Arrays.copyOf(name, name.length)
					: new byte[0];
			return new String(nameData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public void setName(String newname) {
		try {
			// newname must not be null, because the catch covers only the encoding exception.
			name = newname.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
	};
}
