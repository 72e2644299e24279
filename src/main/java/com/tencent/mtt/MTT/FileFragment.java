/*
 * Holds one piece of an uploaded file: begin and end positions, the piece index, the raw bytes and
 * an MD5 string, under tags 0 to 4. Unlike the other structs here, four of its five tags are
 * required when reading, with only the end position optional, and writeTo writes every field
 * without null checks.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class FileFragment extends JceStruct
{
  public int iBeginPos;
  public int iEndPos;
  public int iFragmentIndex;
  public byte[] vData;
  
  public String sFragmentMd5;

  public FileFragment()
  {
    this.iBeginPos = 0;
    this.iEndPos = 0;
    this.iFragmentIndex = 0;
    this.vData = null;
    this.sFragmentMd5 = "";
  }

  public FileFragment(int iBeginPos, int iEndPos, int iFragmentIndex, byte[] vData, String sFragmentMd5)
  {
    this.iBeginPos = iBeginPos;
    this.iEndPos = iEndPos;
    this.iFragmentIndex = iFragmentIndex;
    this.vData = vData;
    this.sFragmentMd5 = sFragmentMd5;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.iBeginPos = jceinputstream.read(this.iBeginPos, 0, true);
    this.iEndPos = jceinputstream.read(this.iEndPos, 1, false);
    this.iFragmentIndex = jceinputstream.read(this.iFragmentIndex, 2, true);
    this.vData = (byte[])jceinputstream.read(defaultData, 3, true);
    this.sFragmentMd5 = jceinputstream.readString(4, true);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.iBeginPos, 0);
    jceoutputstream.write(this.iEndPos, 1);
    jceoutputstream.write(this.iFragmentIndex, 2);
    jceoutputstream.write(this.vData, 3);
    jceoutputstream.write(this.sFragmentMd5, 4);
  }

  static byte[] defaultData;

  static {
	  // A one-byte array is enough for the reader to learn that tag 3 holds a byte array.
	  defaultData = new byte[1];
	  defaultData[0] = 0;
  }
}
