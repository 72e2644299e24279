/*
 * Response struct for the domain white list: a map from list type to its domains, plus iDomainTime
 * and sContentMd5, read and written under JCE tags 0 to 2.
 */
package com.tencent.mtt.base.wup.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DomainWhiteListRsp extends JceStruct
{
  public Map<Integer, ArrayList<String>> mTypeDomain = null;
  public int iDomainTime = 0;
  public String sContentMd5 = "";

  public void readFrom(JceInputStream jceinputstream)
  {
    // cache_mTypeDomain is a sample passed so the reader knows the map's key and value types.
    this.mTypeDomain = jceinputstream.readMap(cache_mTypeDomain, 0, false);
    this.iDomainTime = jceinputstream.read(this.iDomainTime, 1, false);
    this.sContentMd5 = jceinputstream.readString(2, false);
  }

  public void writeTo(JceOutputStream jceoutputstream)
  {
    // A null map is left out of the stream, while iDomainTime at tag 1 is always written.
    if (this.mTypeDomain != null)
      jceoutputstream.write(this.mTypeDomain, 0);
    jceoutputstream.write(this.iDomainTime, 1);
    if (this.sContentMd5 != null)
      jceoutputstream.write(this.sContentMd5, 2);
  }

  static Map<Integer, ArrayList<String>> cache_mTypeDomain = new HashMap<Integer, ArrayList<String>>();

  static {
    ArrayList<String> domains = new ArrayList<String>();
    domains.add("");
    cache_mTypeDomain.put(0, domains);
  }
}
