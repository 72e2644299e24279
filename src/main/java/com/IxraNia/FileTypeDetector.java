/*
 * Classifies a file by its first eight bytes. detectFileType reads them, readLittleEndianLong
 * packs them into a little-endian long, and the result is matched against two signature constants
 * to yield the codes listed on detectFileType.
 */
package com.IxraNia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileTypeDetector {
	/**
	 * 获取文件类型
	 * @param strFileName 文件路径加文件名
	 * @return 0 非文件或OLE文件，1 ZIP(xlsx)文件，2 其他文件
	 */
	public static int detectFileType(String strFileName){
		int xls_type;
		File sourceFile = new File(strFileName);
		// Paths that are missing or not regular files return 0, the same code as the OLE
		// signature, so the result alone can't tell those cases apart.
		if (!sourceFile.isFile() || !sourceFile.exists()) {
			return 0;
		} else {
			//定义几种用于此的标志
			long xlsx_flag1 = 0x04034b50;
			long xls_ole_flag = 0xe11ab1a1e011cfd0L;

			byte bytes[] = new byte[8];
			InputStream ExcelFileInput = null;
			// Open and read errors are only printed. The comparison below still runs on whatever
			// bytes were filled, and unread bytes stay 0.
			try {
				ExcelFileInput = new FileInputStream(sourceFile);
				ExcelFileInput.read(bytes);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (ExcelFileInput != null) {
					try {
						ExcelFileInput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			long bytes_flag = FileTypeDetector.readLittleEndianLong(bytes, 0);
			if (bytes_flag == xls_ole_flag) {
				xls_type = 0;
			} else if (bytes_flag == xlsx_flag1){
				xls_type = 1;
			} else {
				xls_type = 2;
			}
		}
		return xls_type;
	}

	/**
	 * Returns -1 when the length check fails. If the low four bytes alone equal the constant that
	 * detectFileType maps to 1, that value is returned whatever bytes 4 to 7 hold. Otherwise all
	 * eight bytes are packed from offset+7 down to offset. Example: bytes 01 02 03 04 05 06 07 08
	 * give 0x0807060504030201.
	 */
	static long readLittleEndianLong(byte[] data, int offset) {
		long value;
		long flag = 0;
		if ((data.length + offset) < 8) {
			return -1;
		}
		flag = data[offset + 3] << 24;
		flag = flag + (data[offset + 2] << 16);
		flag = flag + (data[offset + 1] << 8);
		flag = flag + data[offset];
		if (flag == 0x04034b50) {
			value = 0x04034b50;
		} else {
			value = data[offset + 7];
			value = value & 0xff;
			for (int i = (offset + 7) - 1; i >= offset; i = i - 1) {
				value = value << 8;
				// 串字节转换成长整,如果有负字节,则进行转换
				value = value | (data[i] & 0xff);
			}
		}
		return value;
	}
}
