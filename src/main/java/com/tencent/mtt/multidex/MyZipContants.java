/*
 * Holds ZIP format constants under the names java.util.zip uses. SIG values are record signatures
 * and HDR values are fixed header lengths in bytes. The remaining values are byte offsets of
 * fields within the central directory (CEN), end-of-central-directory (END), data descriptor (EXT)
 * and local file (LOC) records.
 */
package com.tencent.mtt.multidex;

public abstract interface MyZipContants {
	public static final long CENSIG = 33639248L;
	  public static final long EXTSIG = 134695760L;
	  public static final long ENDSIG = 101010256L;
	  public static final long LOCSIG = 67324752L;
	  public static final int CENHDR = 46;
	  public static final int EXTHDR = 16;
	  public static final int ENDHDR = 22;
	  public static final int LOCHDR = 30;
	  public static final int CENVEM = 4;
	  public static final int CENVER = 6;
	  public static final int CENFLG = 8;
	  public static final int CENHOW = 10;
	  public static final int CENTIM = 12;
	  public static final int CENCRC = 16;
	  public static final int CENSIZ = 20;
	  public static final int CENLEN = 24;
	  public static final int CENNAM = 28;
	  public static final int CENEXT = 30;
	  public static final int CENCOM = 32;
	  public static final int CENDSK = 34;
	  public static final int CENATT = 36;
	  public static final int CENATX = 38;
	  /**
	   * The 4-byte local header offset at 42 ends at 46, matching CENHDR.
	   */
	  public static final int CENOFF = 42;
	  public static final int ENDSUB = 8;
	  public static final int ENDTOT = 10;
	  public static final int ENDSIZ = 12;
	  public static final int ENDOFF = 16;
	  /**
	   * The 2-byte comment length at 20 ends at 22, matching ENDHDR.
	   */
	  public static final int ENDCOM = 20;
	  public static final int EXTCRC = 4;
	  public static final int EXTSIZ = 8;
	  /**
	   * The 4-byte uncompressed size at 12 ends at 16, matching EXTHDR.
	   */
	  public static final int EXTLEN = 12;
	  public static final int LOCVER = 4;
	  public static final int LOCFLG = 6;
	  public static final int LOCHOW = 8;
	  public static final int LOCTIM = 10;
	  public static final int LOCCRC = 14;
	  public static final int LOCSIZ = 18;
	  public static final int LOCLEN = 22;
	  public static final int LOCNAM = 26;
	  /**
	   * The 2-byte extra field length at 28 ends at 30, matching LOCHDR.
	   */
	  public static final int LOCEXT = 28;
}
