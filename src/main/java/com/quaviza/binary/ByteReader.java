/*
 * Decodes fixed-size integers, floats, an Android Rect and an affine Matrix from an InputStream in
 * the byte order chosen at construction. Each read pulls exactly the bytes it needs and throws
 * EOFException if the stream ends first. Only a successful read adds its bytes to count, so count
 * shows how far a caller has parsed. readFloat reinterprets the bits that readInt returns, and
 * readRect and readMatrix call those in a fixed field order.
 */
package com.quaviza.binary;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteReader {
	private InputStream in;
	private int count = 0;
	/**
	 * One 4-byte scratch buffer is reused by every fixed-size read, because an int is the widest
	 * value decoded here.
	 */
	private byte[] buf;
	private ByteOrder byteOrder;

	public ByteReader(InputStream input, ByteOrder byteOrder) {
		this.buf = new byte[4];
		// ByteOrder has only these two constants, so this check rejects a null order.
		if (byteOrder == ByteOrder.BIG_ENDIAN
				|| byteOrder == ByteOrder.LITTLE_ENDIAN) {
			this.in = input;
			this.byteOrder = byteOrder;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public int readUnsignedByte() throws IOException {
		short Num = 0;
		if (in.read(buf, 0, 1) == 1) {
			Num = (short) ((buf[0] & 0xFF) | Num); // 超过127处理
			count++;
			return Num;
		}
		throw new EOFException();
	}

	/**
	 * Returns the 16-bit value sign-extended to int: big-endian bytes FF FE give -2, where
	 * readUnsignedShort gives 65534.
	 */
	public int readSignedShort() throws IOException {
		short Num = 0;
		if (readFully(buf, 2) == 2) {
			if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
				Num = (short) ((buf[1] & 0xFF) | Num);
				Num = (short) (((short) (buf[0] & 0xFF) << 8) | Num);
			} else {
				Num = (short) ((buf[0] & 0xFF) | Num);
				Num = (short) (((short) (buf[1] & 0xFF) << 8) | Num);
			}
			count += 2;
			return Num;
		}
		throw new EOFException();
	}

	public Matrix readMatrix() throws IOException {
		float p1 = readFloat();
		float p2 = readFloat();
		float p3 = readFloat();
		float p4 = readFloat();
		float p5 = readFloat();
		float p6 = readFloat();

		Matrix M = new Matrix();
		// Android's setValues takes row-major order, so the six stream floats, taken column by
		// column, fill the top two rows as [p1 p3 p5; p2 p4 p6], with a fixed bottom row of 0 0 1.
		float[] values = { p1, p3, p5, p2, p4, p6, 0, 0, 1 };
		M.setValues(values);

		return M;
	}

	public float readFloat() throws IOException {
		return Float.intBitsToFloat(readInt());
	}

	public int readInt() throws IOException {
		int Num = 0;
		if (readFully(buf, 4) == 4) {
			if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
				Num = (buf[3] & 0xFF) | Num;
				Num = ((buf[2] & 0xFF) << 8) | Num;
				Num = ((buf[1] & 0xFF) << 16) | Num;
				Num = ((buf[0] & 0xFF) << 24) | Num;
			} else {
				Num = (buf[0] & 0xFF) | Num;
				Num = ((buf[1] & 0xFF) << 8) | Num;
				Num = ((buf[2] & 0xFF) << 16) | Num;
				Num = ((buf[3] & 0xFF) << 24) | Num;
			}
			count += 4;
			return Num;
		}
		throw new EOFException();
	}

	public Rect readRect() throws IOException {
		int left = readInt();
		int top = readInt();
		int right = readInt();
		int bottom = readInt();
		Rect r = new Rect(left, top, right, bottom);
		return r;
	}

	public short readShort() throws IOException {
		int Num = 0;
		if (readFully(buf, 2) == 2) {
			if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
				Num = (buf[1] & 0xFF) | Num;
				Num = ((buf[0] & 0xFF) << 8) | Num;
			} else {
				Num = (buf[0] & 0xFF) | Num;
				Num = ((buf[1] & 0xFF) << 8) | Num;
			}
			count += 2;
			return (short) Num;
		}
		throw new EOFException();
	}

	// 字,两个字节
	public int readUnsignedShort() throws IOException {
		int Num = 0;
		if (readFully(buf, 2) == 2) {
			if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
				Num = (buf[1] & 0xFF) | Num;
				Num = ((buf[0] & 0xFF) << 8) | Num;
			} else {
				Num = (buf[0] & 0xFF) | Num;
				Num = ((buf[1] & 0xFF) << 8) | Num;
			}
			count += 2;
			return Num;
		}
		throw new EOFException();
	}

	public void skip(int n) throws IOException {
		// InputStream.skip may skip fewer bytes than asked, so it is called again; only the end of
		// the stream throws EOFException.
		long left = n;
		while (left > 0) {
			long skipped = in.skip(left);
			if (skipped <= 0) {
				// InputStream.skip can return 0 before the end, so a single read() tells a stalled
				// skip apart from a real end of stream.
				if (in.read() < 0) {
					break;
				}
				skipped = 1;
			}
			left -= skipped;
		}
		// count moves only when all n bytes were passed; an n of zero returns at once without
		// touching the stream.
		if (left == 0) {
			count += n;
			return;
		}
		throw new EOFException();
	}

	/**
	 * Reads until len bytes are in b or the stream ends, and returns how many were read.
	 */
	private int readFully(byte[] b, int len) throws IOException {
		int off = 0;
		int n;
		// The loop also stops on a zero-byte read, and bytes consumed before a short read are not
		// added to count by the callers here.
		while (off < len && (n = in.read(b, off, len - off)) > 0) {
			off += n;
		}
		return off;
	}

	// 双字，32bit无符号，四个字节
	public long readUnsignedInt() throws IOException {
		long Num = 0;
		if (readFully(buf, 4) == 4) {
			if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
				Num = (buf[3] & 0xFF) | Num;
				Num = ((buf[2] & 0xFF) << 8) | Num;
				Num = ((buf[1] & 0xFF) << 16) | Num;
				// The top byte is widened with 0xFFL before the shift, because an int shift of
				// 0xFF by 24 turns negative and sign-extends into the long; this way FF FF FF FF
				// yields 4294967295 rather than -1.
				Num = ((buf[0] & 0xFFL) << 24) | Num;
			} else {
				Num = (buf[0] & 0xFF) | Num;
				Num = ((buf[1] & 0xFF) << 8) | Num;
				Num = ((buf[2] & 0xFF) << 16) | Num;
				Num = ((buf[3] & 0xFFL) << 24) | Num;
			}
			count += 4;
			return Num;
		}
		throw new EOFException();
	}

	public byte[] readBytes(int count) throws IOException {
		// The parameter shadows the count field, so this.count is the running total; a count of
		// zero returns an empty array.
		byte[] Buffer = new byte[count];
		if (readFully(Buffer, count) == count) {
			this.count += count;
			return Buffer;
		}
		throw new EOFException();
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return this.count;
	}

	public void close() {
		// An IOException from closing is printed, not thrown.
		try {
			this.in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
