/*
 * Holds one cloud-disk file's metadata in public fields, with the name kept as UTF-8 bytes so it
 * is read and written only through getName and setName.
 */
package com.tencent.weiyun;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class WeiyunFile {
	public String fid;// 文件ID
	public byte[] pdirkey;// 父目录key
	private byte[] name;// 文件名
	public long size;// 文件大小
	public long ctime;// 创建时间
	public long mtime;// 修改时间
	public byte[] sha;// 文件sha

	public int type;// 文件类型
	public String thumburl;// 缩略图URL
	public long ttime;// 上次获取缩略图URL时间

	public String getName() {
		try {
			// A null name reads as an empty string rather than failing.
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
