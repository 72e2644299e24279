/*
 * Wraps the BackFileItem returned for an upload under tag 0, which is required on read and always
 * written; the static default item gives the reader the type to decode.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class FileUploadRsp extends JceStruct
{
  // 文件信息
  public BackFileItem stBackFile;

  public FileUploadRsp()
  {
    this.stBackFile = null;
  }

  public FileUploadRsp(BackFileItem stBackFile)
  {
    this.stBackFile = stBackFile;
  }

  public void readFrom(JceInputStream jceinputstream)
  {
    this.stBackFile = (BackFileItem)jceinputstream.read(defaultBackFile, 0, true);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    jceoutputstream.write(this.stBackFile, 0);
  }

  static BackFileItem defaultBackFile= new BackFileItem();
}
